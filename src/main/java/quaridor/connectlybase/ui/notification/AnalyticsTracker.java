/*
 * Posts system notifications for chat messages, invites, resources, mentions, expiries and profile
 * updates, and cancels them again. Every notify method funnels into the private show, which
 * creates the channel when needed, builds the notification and attaches a tap intent for the
 * package's launcher activity. Notification ids default to the hash of the chat or group id, so a
 * chat keeps one notification that each new post replaces. Resources, message expiries and profile
 * updates use their own id's hash instead. Only notifyNewMessage stores a Notification record, and
 * onMessagesDestructed and reset clear those records alongside the shown notifications.
 */
package quaridor.connectlybase.ui.notification;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.GroupInvite;
import quaridor.connectlybase.data.api.model.Mention;
import quaridor.connectlybase.data.api.model.Notification;
import quaridor.connectlybase.data.api.model.RejectGroupInvite;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.NotificationProvider;
import quaridor.connectlybase.data.provider.NotificationRingtoneProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.util.AppPreferences;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Shows the app's notifications: new messages, results for the author, invites, resources,
 * mentions and expiry reminders. Each chat has one notification, keyed by the chat id.
 */
public class AnalyticsTracker {
    /**
     * show creates the channel under this id on Android O and later, only when it does not exist
     * yet.
     */
    static final String CHANNEL_ID = "connectly_notification_channel";

    protected final Context context;
    protected final NotificationManagerCompat notificationManager;
    protected final GroupProvider groupProvider;
    protected final UserProvider userProvider;
    protected final NotificationProvider notificationProvider;
    protected final AppPreferences appPreferences;
    protected final MessageRepository messageRepository;
    protected final NotificationRingtoneProvider notificationRingtoneProvider;

    public AnalyticsTracker(Context context, NotificationManagerCompat notificationManager,
            GroupProvider groupProvider, UserProvider userProvider,
            NotificationProvider notificationProvider, AppPreferences appPreferences,
            MessageRepository messageRepository,
            NotificationRingtoneProvider notificationRingtoneProvider) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.groupProvider = groupProvider;
        this.userProvider = userProvider;
        this.notificationProvider = notificationProvider;
        this.appPreferences = appPreferences;
        this.messageRepository = messageRepository;
        this.notificationRingtoneProvider = notificationRingtoneProvider;
    }

    public void notifyNewMessage(Message message) {
        // The stored record and the shown notification share this chat id. For a P2P message that
        // id is the sender.
        String chatId = getChatId(message);
        Notification notification = new Notification(message.getId());
        notification.setChatOnId(chatId);
        notification.setSender(getUserName(message.getSender()));
        notification.setGroupName(getGroupName(chatId));
        notification.setMessage(message.getMessage());
        notification.setTime(message.getServerTime());
        notification.setType(Notification.TYPE_DISCUSSION_MESSAGE);
        notificationProvider.saveNotification(notification);
        // The group name wins as the title. In a P2P chat, where no group matches, the sender's
        // cached display name is used, and that name can be null; show then falls back to the app
        // name.
        String title = notification.getGroupName() != null ? notification.getGroupName() : notification.getSender();
        show(chatId, title, context.getString(R.string.app_name), notification.getGroupName());
    }

    public void notifyMessageReceived(Message message) {
        // Unlike notifyNewMessage, this saves no record and uses the app name as text.
        String chatId = getChatId(message);
        String group = getGroupName(chatId);
        show(chatId, group != null ? group : context.getString(R.string.app_name),
                context.getString(R.string.app_name), group);
    }

    public void notifyGroupInvite(GroupInvite invite) {
        show(invite.getGroupId(), invite.getGroupName(), invite.getDisplayName(), invite.getGroupName());
    }

    public void notifyRejectGroupInvite(RejectGroupInvite invite) {
        RejectGroupInvite.Data data = invite.getData();
        show(data.getGroupId(), data.getGroupName(), invite.getResponseMessage(), data.getGroupName());
    }

    public void notifyResource(Resource resource) {
        // The resource id's hash is the notification id, so each resource gets its own
        // notification instead of replacing the group's.
        show(resource.getGroupId(), getGroupName(resource.getGroupId()), resource.getTitle(),
                getGroupName(resource.getGroupId()), resource.getId().hashCode());
    }

    public void notifyMention(Mention mention) {
        show(mention.getReceiver(), mention.getSenderName(), getGroupName(mention.getReceiver()),
                getGroupName(mention.getReceiver()));
    }

    public void notifyCustomMessageExpiry(Message message) {
        // A null message is ignored. The notification id is the message id's hash, the same id
        // that onMessageExpired cancels.
        if (message == null) {
            return;
        }
        String chatId = getChatId(message);
        show(chatId, getGroupName(chatId), context.getString(R.string.app_name), getGroupName(chatId),
                message.getId().hashCode());
    }

    public void notifyProfileUpdate(BasicUser user) {
        show(user.getId(), user.getDisplayName(), context.getString(R.string.app_name), null,
                user.getId().hashCode());
    }

    public void onMessageExpired(Message message) {
        // The hash matches the one notifyCustomMessageExpiry used for the same message.
        notificationManager.cancel(message.getId().hashCode());
    }

    public void onMessagesDestructed(String chatId, long time) {
        // Stored notifications of the chat before the time are deleted even when chatId is null.
        // Only the shown notification needs a non-null id, whose hash matches show's default id.
        notificationProvider.deleteByChatBefore(chatId, time);
        if (chatId != null) {
            notificationManager.cancel(chatId.hashCode());
        }
    }

    public void cancelNotification(int notificationId) {
        notificationManager.cancel(notificationId);
    }

    public void startSession() {
        reset();
    }

    public void reset() {
        // Both the stored records and every shown notification of the app are cleared.
        // startSession does the same.
        notificationProvider.clearNotifications();
        notificationManager.cancelAll();
    }

    protected Class<?> getActivityClass(String groupId) {
        // The target is this package's launcher activity, resolved by class name. It is null when
        // the package has no launch intent or the class cannot be loaded, and then the
        // notification has no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            return launch == null ? null : Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    protected Intent[] getBackStackIntents(String groupId, String groupName) {
        // No back stack here, so the pending intent below holds only the launch intent.
        return new Intent[0];
    }

    private void show(String chatId, String title, String text, String groupName) {
        // A null chat id falls back to notification id 0.
        show(chatId, title, text, groupName, chatId == null ? 0 : chatId.hashCode());
    }

    private void show(String groupId, String title, String text, String groupName, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                // Channels are required on Android O and later before posting. Creating the
                // channel only when it is missing keeps the first settings.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_notification_small)
                .setContentTitle(title != null ? title : context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);
        Class<?> activity = getActivityClass(groupId);
        if (activity != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from a notification,
            // outside any activity task.
            Intent intent = new Intent(context, activity).putExtra("extra_chat_on_id", groupId)
                    .putExtra("extra_title", groupName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent[] back = getBackStackIntents(groupId, groupName);
            Intent[] all = new Intent[back.length + 1];
            System.arraycopy(back, 0, all, 0, back.length);
            // The launch intent goes last, so it is the top activity of the stack
            // PendingIntent.getActivities builds.
            all[back.length] = intent;
            // The notification id is the request code, so each notification gets its own pending
            // intent. FLAG_UPDATE_CURRENT replaces the extras of a pending intent that already
            // exists for that id.
            builder.setContentIntent(PendingIntent.getActivities(context, id, all,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(id, builder.build());
    }

    private String getChatId(Message message) {
        // In a P2P chat the other party is the sender, and for other chat types the receiver holds
        // the chat id.
        return message.getChatType() == Chat.TYPE_P2P ? message.getSender() : message.getReceiver();
    }

    private String getGroupName(String groupId) {
        BasicGroup group = groupId == null ? null : groupProvider.getGroupById(groupId);
        return group == null ? null : group.getName();
    }

    private String getUserName(String userId) {
        BasicUser user = userId == null ? null : userProvider.getCachedUser(userId);
        return user == null ? null : user.getDisplayName();
    }
}
