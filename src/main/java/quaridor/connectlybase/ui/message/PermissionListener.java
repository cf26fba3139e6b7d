/*
 * Callback that receives a changed custom message permission.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.model.CustomMessagePermission;

public interface PermissionListener {

    void onPermissionChanged(CustomMessagePermission permission);
}
