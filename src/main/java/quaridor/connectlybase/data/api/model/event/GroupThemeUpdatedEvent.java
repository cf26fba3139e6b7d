/*
 * Immutable event wrapping one GroupTheme, stored privately at construction and exposed through
 * getGroupTheme; a null theme is kept as null.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.GroupTheme;

public class GroupThemeUpdatedEvent {

    private final GroupTheme groupTheme;

    public GroupThemeUpdatedEvent(GroupTheme groupTheme) {
        this.groupTheme = groupTheme;
    }

    public GroupTheme getGroupTheme() {
        return groupTheme;
    }
}
