/*
 * Keeps one dialog per helper, built in the constructor; setShowing changes it only when its state
 * differs.
 */
package quaridor.connectlybase.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows or hides one indeterminate progress dialog.
 */
public class ProgressDialogHelper {
    private final ProgressDialog dialog;

    public ProgressDialogHelper(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // Back presses cannot dismiss it; only setShowing(false) does.
        dialog.setCancelable(false);
    }

    /**
     * Checking isShowing makes repeated calls with the same value harmless.
     */
    public void setShowing(boolean showing) {
        if (showing && !dialog.isShowing()) {
            dialog.show();
        } else if (!showing && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
