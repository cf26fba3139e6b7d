/*
 * Deletes chat messages older than each group's expiry period, and keeps a repeating alarm that
 * starts this service for as long as a group needs it. startDestructAlarm loads the current group
 * list and passes it to scheduleAlarm, which cancels the earlier alarm and re-arms it only when a
 * group has an expiry. Each alarm firing runs onHandleIntent on the service's worker thread, which
 * checks every group through deleteExpiredMessages. The data component is fetched in onCreate; if
 * it is null, the service does nothing.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.event.AutoDestructMessageEvent;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.util.TimeUtils;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class AutoDestructMessagesService extends IntentService {

    private DataComponent dataManager;

    private GroupProvider groupProvider;

    public AutoDestructMessagesService() {
        super("AutoDestructMsgService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataManager = ConnectlyBase.getInstance().getUserComponent();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (dataManager == null) return;
        groupProvider = dataManager.getGroupProvider();
        // Each emitted list is flattened into single groups, and the trampoline scheduler keeps
        // the work on the calling worker thread. Errors end the subscription and are only logged.
        groupProvider.observeAllGroups()
                .flatMapIterable(list -> (Iterable<BasicGroup>) toIterable(list))
                .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .subscribe(this::deleteExpiredMessages,
                        e -> logDestructError(e));
    }

    private static void logDestructError(Throwable e) throws Exception {
        timber.log.Timber.e(e, "Destruct message error");
    }

    private void deleteExpiredMessages(BasicGroup group) {
        if (group.hasMessageExpiry()) {
            // The cutoff is now minus the period: with now 1,000,000 and a period of 60,000,
            // messages before 940,000 are deleted.
            long time = TimeUtils.now() - group.getMessageExpiryPeriod();
            int messagesDeleted = dataManager.getMessageRepository().deleteMessagesBefore(group.getId(), time);
            if (messagesDeleted > 0) {
                // A group without a parent is opened as a group chat, and any other group as a
                // topic.
                int entityType = group.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC;
                // This blocks until the chat is emitted, which is acceptable on the service's
                // worker thread.
                Chat chat = dataManager.getChatProvider().observeChat(group.getId(), entityType).blockingFirst();
                dataManager.getEventBus().postToMainThread(new AutoDestructMessageEvent(chat));
                dataManager.getAnalyticsTracker().onMessagesDestructed(chat.getChatOnId(), time);
            }
        }
    }

    public static void startDestructAlarm(Context context) {
        DataComponent dataManager = ConnectlyBase.getInstance().getUserComponent();
        dataManager.getGroupProvider().observeAllGroups()
                .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .subscribe(list -> scheduleAlarm(context, list),
                        e -> logStatusError(e));
    }

    // Repeats every minute while any group has auto-destructing messages
    private static void scheduleAlarm(Context context, List<BasicGroup> groups) throws Exception {
        boolean hasMessageExpiry = false;
        for (BasicGroup basicGroup : groups) {
            if (basicGroup.hasMessageExpiry()) {
                hasMessageExpiry = true;
                break;
            }
        }
        Intent intent = new Intent(context, AutoDestructMessagesService.class);
        // The same request code and target give back the same PendingIntent on every call, so the
        // cancel below removes any alarm set before.
        PendingIntent pendingIntent = PendingIntent.getService(context,
                303, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        // Cancelling first stops the alarm once no group expires and keeps repeated calls from
        // stacking alarms.
        alarmManager.cancel(pendingIntent);
        if (hasMessageExpiry) {
            // The first run is one interval from now. RTC alarms do not wake a sleeping device.
            alarmManager.setInexactRepeating(AlarmManager.RTC, TimeUtils.now() + 60000L,
                    60000L, pendingIntent);
        }
    }

    private static void logStatusError(Throwable e) throws Exception {
        timber.log.Timber.e(e, "Status Update Destruct message error");
    }

    /**
     * An unchecked cast helper so the raw list can serve as the Iterable that flatMapIterable
     * needs. It returns the same list.
     */
    private static Iterable toIterable(List list) throws Exception {
        return list;
    }
}
