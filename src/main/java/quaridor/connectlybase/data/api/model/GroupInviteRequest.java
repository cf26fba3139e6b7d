/*
 * Request body naming a group and the list of user ids to invite to it, filled through the two
 * setters.
 */
package quaridor.connectlybase.data.api.model;

import java.util.List;

public class GroupInviteRequest {

    String groupId;
    List<String> userIds;

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
