/*
 * Immutable event carrying a GroupInvite and an int response code; the one-argument constructor
 * fills the code with NO_RESPONSE (0), while the two-argument one stores whatever int it is given.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.GroupInvite;

public class GroupInviteEvent {

    public static final int NO_RESPONSE = 0;

    public final GroupInvite groupInvite;

    public final int inviteResponse;

    public GroupInviteEvent(GroupInvite groupInvite) {
        this.groupInvite = groupInvite;
        this.inviteResponse = NO_RESPONSE;
    }

    public GroupInviteEvent(GroupInvite groupInvite, int inviteResponse) {
        this.groupInvite = groupInvite;
        this.inviteResponse = inviteResponse;
    }

}
