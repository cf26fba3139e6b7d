/*
 * Immutable event carrying a list of user ids for a profile update; the list reference is stored
 * as given.
 */
package quaridor.connectlybase.data.api.model.event;

import java.util.List;

public class UsersProfileUpdateEvent {

    public final List<String> userIds;

    public UsersProfileUpdateEvent(List<String> userIds) {
        this.userIds = userIds;
    }

}
