/*
 * Immutable event carrying one UserStatus; matchesStatus compares its id to a given string.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.UserStatus;

public class UserStatusChangeEvent {

    public final UserStatus userStatus;

    public UserStatusChangeEvent(UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public boolean matchesStatus(String status) {
        // Calls equals on the stored status id, so a null userStatus or id throws, while a null
        // argument simply yields false.
        return userStatus.getId().equals(status);
    }
}
