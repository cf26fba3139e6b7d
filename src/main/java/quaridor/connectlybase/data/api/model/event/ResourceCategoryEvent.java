/*
 * Immutable event pairing a ResourceCategory with an action code, EVENT_ADD (1), EVENT_EDIT (2) or
 * EVENT_DELETE (3); the constructor stores any int without checking it against these constants,
 * and the getters return the public fields.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.ResourceCategory;

public class ResourceCategoryEvent {

    public static final int EVENT_ADD = 1;

    public static final int EVENT_EDIT = 2;

    public static final int EVENT_DELETE = 3;

    public final ResourceCategory resourceCategory;

    public final int event ;

    public ResourceCategoryEvent(int event, ResourceCategory resourceCategory) {
        this.event = event;
        this.resourceCategory = resourceCategory;
    }

    public ResourceCategory getResourceCategory() {
        return resourceCategory;
    }

    public int getEvent() {
        return event;
    }
}
