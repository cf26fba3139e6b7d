/*
 * Extends the shared notification tracker with one extra notification, shown when a group join
 * request is accepted, and reroutes notification taps for a single fixed group id. For that group,
 * getActivityClass opens FeedActivity and getBackStackIntents starts PremiumGroupLoadActivity with
 * the group name attached. Every other group id falls through to the base class.
 * showRequestAcceptedNotification builds an intent for MainActivity together with its parent stack
 * and posts a notification that clears itself when tapped.
 */
package com.quaridor.premiumapp.data.events;

import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.NotificationProvider;
import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.util.AppPreferences;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;

import com.quaridor.premiumapp.home.FeedActivity;
import com.quaridor.premiumapp.home.MainActivity;
import com.quaridor.premiumapp.home.PremiumGroupLoadActivity;

import in.bizbrain.monarchcare.R;

import java.util.Random;

public class PremiumNotifier extends AnalyticsTracker {


    public PremiumNotifier(Context context, NotificationManagerCompat notificationManager, GroupProvider groupProvider, UserProvider userProvider, NotificationProvider notificationProvider, AppPreferences appPreferences, MessageRepository messageRepository, NotificationRingtoneProvider notificationRingtoneProvider) {
        super(context, notificationManager, groupProvider, userProvider,
                notificationProvider, appPreferences, messageRepository,
                notificationRingtoneProvider);
    }


    /**
     * Called from GroupSubscriberEventHandler once the user appears in the subscriber list of the
     * fixed group.
     */
    public void showRequestAcceptedNotification() {
        // NEW_TASK is needed because the activity may be started from a notification, outside any
        // existing task.
        Intent listActivityIntent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        // The parent stack makes Back from MainActivity go to its declared parent activities
        // instead of leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(listActivityIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // replaces its extras each time.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.app_notification_small)
                        .setContentTitle(context.getString(quaridor.referboss.R.string.app_name))
                        .setContentText(context.getString(R.string.msg_request_accepted))
                        .setContentIntent(resultPendingIntent)
                        .setTicker(context.getString(R.string.msg_request_accepted))
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setAutoCancel(true);


        // Each call picks a fresh random id, so a new notification normally sits beside earlier
        // ones instead of replacing them; ids repeat only when Random happens to repeat.
        int mNotificationId = new Random().nextInt();
        // Builds the notification and issues it.
        notificationManager.notify(mNotificationId, mBuilder.build());
    }

    @Override
    protected Class<?> getActivityClass(String groupId) {
        // groupId must be non-null, because equals is called on it.
        if (groupId.equals("8c27c8f5171704ae514325af235b7dbf")) {
            return FeedActivity.class;
        }
        else {
            return super.getActivityClass(groupId);
        }
    }

    @Override
    protected Intent[] getBackStackIntents(String groupId, String groupName) {
        // groupId must be non-null here as well; matching groups get a one-entry back stack
        // instead of the base stack.
        if (groupId.equals("8c27c8f5171704ae514325af235b7dbf")) {
            Intent intent = new Intent(context, PremiumGroupLoadActivity.class);
            // The group name goes in under the key invite_reject_message for
            // PremiumGroupLoadActivity to read.
            intent.putExtra("invite_reject_message", groupName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return new Intent[]{intent};
        }
        else {
            return super.getBackStackIntents(groupId, groupName);
        }
    }

}
