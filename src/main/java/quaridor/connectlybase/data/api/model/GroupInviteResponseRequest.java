/*
 * Request body answering one invite: the invite id, an int response code, and an optional filled
 * join form.
 */
package quaridor.connectlybase.data.api.model;

public class GroupInviteResponseRequest {

    String inviteId;
    int response;
    CustomFormV2 joinForm;

    public GroupInviteResponseRequest(String inviteId, int response, CustomFormV2 joinForm) {
        this.inviteId = inviteId;
        this.response = response;
        this.joinForm = joinForm;
    }
}
