package quaridor.connectlybase.data.firebase;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.handler.RealtimeEventHandler;
import timber.log.Timber;

import android.annotation.SuppressLint;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

/**
 * Hands FCM data messages to RealtimeEventHandler. If no session existed when the service was
 * created, incoming messages are only logged.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Inject
    RealtimeEventHandler eventHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only inject when a user session exists; otherwise eventHandler stays null
        if (ConnectlyBase.getInstance().getComponent().getUserSessionStore().isLoggedIn()) {
            DaggerFirebaseComponent.builder().dataComponent(ConnectlyBase.getInstance().getUserComponent()).build().injectService(this);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // eventHandler stays null for a service created while logged out. Messages stay unhandled
        // until a new instance is created after login.
        if (remoteMessage.getData() != null && eventHandler != null) {
            Timber.d("FCM message : %s", remoteMessage.getData().toString());
            String data = remoteMessage.getData().get("data");
            String event = remoteMessage.getData().get("event");
            String serverTimeValue = remoteMessage.getData().get("serverTime");
            long serverTime = serverTimeValue != null ? Long.parseLong(serverTimeValue) : eventHandler.getLastSyncTime();
            String eventId = remoteMessage.getData().get("eventId");
            // eventId is passed through as it is, and a missing serverTime keeps the stored sync
            // time. Only data and event must be present for a dispatch.
            if (data != null && event != null) {
                eventHandler.dispatchEvent(eventId, data, event, serverTime);
            }
        } else {
            Timber.d("FCM null : %s", remoteMessage.getData().toString());
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Timber.d("FCM limit reached");
        // Pending messages were dropped by FCM, so fetch what was missed
        if (eventHandler != null) {
            Timber.d("Handle lost events as FCM limit reached");
            eventHandler.fetchNotifications();
        }
    }
}
