/*
 * Request body sending a group id and a list of mobile numbers, fixed at construction with no
 * getters.
 */
package quaridor.connectlybase.data.api.model;

import java.util.List;

public class InvitedUserRequest {

    private String groupId;
    private List<String> mobileNumbers;

    public InvitedUserRequest(String groupId, List<String> mobileNumbers) {
        this.groupId = groupId;
        this.mobileNumbers = mobileNumbers;
    }
}
