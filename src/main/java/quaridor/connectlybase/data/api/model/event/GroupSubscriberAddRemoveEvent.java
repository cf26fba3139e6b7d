/*
 * Event holding a single group id, set in the constructor and read back only through getGroupId.
 */
package quaridor.connectlybase.data.api.model.event;

public class GroupSubscriberAddRemoveEvent {

    private String groupId;

    public GroupSubscriberAddRemoveEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
