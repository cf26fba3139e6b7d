package quaridor.referboss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Takes the install referrer ("reference_id=<id>" or the bare id) and hands its reference id to the boss.
 */
public class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (TextUtils.isEmpty(referrer))
            return;
        String referenceId = referrer.contains("=") ? Uri.parse("?" + referrer).getQueryParameter("reference_id") : referrer;
        if (!TextUtils.isEmpty(referenceId)) {
            ReferBoss.feed(context.getApplicationContext(), context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            ReferBoss.setReferenceId(referenceId);
        }
    }
}
