/*
 * Receives SMS Retriever broadcasts and passes the message text of a successful retrieval to the
 * one listener set through setListener. A timeout is only logged. A message that arrives before
 * any listener is set is dropped.
 */
package quaridor.connectlybase.data.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import timber.log.Timber;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class MySMSBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Null until setListener is called. A later call replaces the earlier listener.
     */
    SmsListener listener;
    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    public interface SmsListener
    {
        void onSmsReceived(String message);
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()))
        {
            Bundle extras = intent.getExtras();
            // Expects the intent to carry extras holding a Status. A missing bundle or status
            // would throw a NullPointerException at the switch.
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Status codes other than SUCCESS and TIMEOUT fall through the switch with no action
            // and no log.
            switch(status.getStatusCode())
            {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                    if (listener != null) {
                        listener.onSmsReceived(message);
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    // Waiting for SMS timed out
                    Timber.d("OTP retrived timeout.");
                    break;
            }
        }
    }
}
