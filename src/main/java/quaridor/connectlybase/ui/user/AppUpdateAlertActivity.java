package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.BaseActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Tells the user that a newer version is needed and opens its store page. A forced alert (the
 * server refused the call for the old version) cannot be put off; it closes the app instead.
 */
public class AppUpdateAlertActivity extends BaseActivity {

    // Set while the alert is on screen, so the API layer does not open a second one.
    public static boolean visible;

    public static Intent createIntent(Context context, boolean forced) {
        return createIntentWithMessage(context, null, forced);
    }

    public static Intent createIntentWithMessage(Context context, String message, boolean forced) {
        return new Intent(context, AppUpdateAlertActivity.class)
                .putExtra("extra_message", message)
                .putExtra("extra_forced", forced)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("extra_message");
        boolean forced = getIntent().getBooleanExtra("extra_forced", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.title_app_update)
                .setMessage(TextUtils.isEmpty(message) ? getString(R.string.msg_app_update) : message)
                .setCancelable(false)
                .setPositiveButton(R.string.action_update, (dialog, which) -> openStore());
        if (forced) {
            builder.setNegativeButton(R.string.action_later, (dialog, which) -> finishAffinity());
        } else {
            builder.setNegativeButton(R.string.action_later, (dialog, which) -> finish());
        }
        builder.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        if (getIntent().getBooleanExtra("extra_forced", false)) {
            finishAffinity();
        } else {
            finish();
        }
    }
}
