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
import android.support.v4.app.ac;
import android.support.v4.app.ai;
import android.support.v4.app.z;

import com.quaridor.premiumapp.home.FeedActivity;
import com.quaridor.premiumapp.home.MainActivity;
import com.quaridor.premiumapp.home.PremiumGroupLoadActivity;

import in.bizbrain.monarchcare.R;

import java.util.Random;

/**
 * Adds a request-accepted notification. Notifications for one specific group open FeedActivity,
 * with PremiumGroupLoadActivity as the back stack; all other groups keep the base behaviour.
 */
public class PremiumNotifier extends AnalyticsTracker {


    public PremiumNotifier(Context context, ac notificationManager, GroupProvider groupProvider, UserProvider userProvider, NotificationProvider notificationProvider, AppPreferences appPreferences, MessageRepository messageRepository, NotificationRingtoneProvider notificationRingtoneProvider) {
        super(context, notificationManager, groupProvider, userProvider,
                notificationProvider, appPreferences, messageRepository,
                notificationRingtoneProvider);
    }


    public void showRequestAcceptedNotification() {
        Intent listActivityIntent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        ai stackBuilder = ai.a(context);
        stackBuilder.b(listActivityIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT);

        z.c_2 mBuilder =
                new z.c_2(context)
                        .a(R.drawable.app_notification_small)
                        .a((CharSequence) context.getString(quaridor.referboss.R.string.app_name))
                        .b(context.getString(R.string.msg_request_accepted))
                        .a(resultPendingIntent)
                        .c(context.getString(R.string.msg_request_accepted))
                        .b(-1)
                        .c(true);


        // Each call draws a fresh random id, so successive notifications usually get distinct ids.
        int mNotificationId = new Random().nextInt();
        // Builds the notification and issues it.
        notificationManager.a(mNotificationId, mBuilder.b());
    }

    @Override
    protected Class<?> getActivityClass(String groupId) {
        // The comparison is an exact string match, and a null groupId throws.
        if (groupId.equals("8c27c8f5171704ae514325af235b7dbf")) {
            return FeedActivity.class;
        }
        else {
            return super.getActivityClass(groupId);
        }
    }

    @Override
    protected Intent[] getBackStackIntents(String groupId, String groupName) {
        if (groupId.equals("8c27c8f5171704ae514325af235b7dbf")) {
            Intent intent = new Intent(context, PremiumGroupLoadActivity.class);
            // The group name travels under the invite_reject_message key.
            intent.putExtra("invite_reject_message", groupName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return new Intent[]{intent};
        }
        else {
            return super.getBackStackIntents(groupId, groupName);
        }
    }

}
