/*
 * Handles the token-expired broadcast. It ends the stored session if one is active, tells the user
 * with a long toast, and opens LoginActivity as the root of a fresh task.
 */
package quaridor.connectlybase.receiver;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.ui.user.LoginActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class TokenExpiredReceiver extends BroadcastReceiver {

    @Override

    public void onReceive(Context context, Intent intent) {
        // Only this action string is handled; any other broadcast delivered here does nothing.
        if (intent.getAction().equals("quaridor.connectlybase.action.token_expired")) {
            UserSessionStore sessionStore = ConnectlyBase.getInstance().getComponent().getUserSessionStore();
            // Logout runs only for a logged-in session, so a repeated broadcast still shows the
            // toast and login screen without logging out twice.
            if(sessionStore.isLoggedIn()){
                sessionStore.logout();
            }
            Toast.makeText(context, R.string.msg_account_expired_relogin, Toast.LENGTH_LONG).show();
            // NEW_TASK is required to start an activity from a non-activity context such as a
            // receiver's. CLEAR_TASK drops the existing back stack, so the login screen is left as
            // the only activity.
            context.startActivity(
                    new Intent(context, LoginActivity.class)
                            .addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
