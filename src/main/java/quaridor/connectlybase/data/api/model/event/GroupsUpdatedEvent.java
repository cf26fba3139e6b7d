/*
 * Event with an optional group id: the no-argument constructor leaves it null, so getGroupId then
 * returns null.
 */
package quaridor.connectlybase.data.api.model.event;

public class GroupsUpdatedEvent {
    String groupId ;

    public GroupsUpdatedEvent(){
    }

    public GroupsUpdatedEvent(String id){
        this.groupId = id ;
    }

    public String getGroupId() {
        return groupId;
    }
}
