/*
 * Reports an expired message to analytics when its broadcast arrives. The message travels as JSON
 * in the intent extra "message_id", is parsed into a Message and is handed to the user component's
 * AnalyticsTracker.
 */
package quaridor.connectlybase.receiver;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.util.JsonUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MessageExpiredReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DataComponent component = ConnectlyBase.getInstance().getUserComponent();
        // With no user component there is no tracker to report to, so the broadcast is dropped.
        if (component == null) {
            return;
        }
        AnalyticsTracker analyticsTracker = component.getAnalyticsTracker();
        Message message = JsonUtils.fromJson(
                intent.getStringExtra("message_id"), Message.class);
        // Parsing can yield null, and only a parsed message is reported.
        if (message != null) {
            analyticsTracker.onMessageExpired(message);
        }
    }
}
