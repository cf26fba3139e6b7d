// Stand-in for Firebase Messaging 17 (not served beside the support library), for this app's build: only the members it calls.
// A start intent whose string extras form the data map is delivered to onMessageReceived; the action
// "com.google.firebase.messaging.DELETED" calls onDeletedMessages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_DELETED = "com.google.firebase.messaging.DELETED";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_DELETED.equals(intent.getAction())) {
                onDeletedMessages();
            } else {
                Map<String, String> data = new HashMap<>();
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        if (value != null) data.put(key, String.valueOf(value));
                    }
                }
                onMessageReceived(new RemoteMessage(data));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) { }
    public void onDeletedMessages() { }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
