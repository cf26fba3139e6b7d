/*
 * Schedules and shows a reminder notification for an event: scheduleExpiryAlarm sets a one-shot
 * alarm that starts this IntentService, and onHandleIntent posts a notification whose tap opens
 * AttachEventActivity.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.custommessage.AttachEventActivity;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

public class EventResultAlarmManager extends IntentService {
    private NotificationManager notificationManager;

    public EventResultAlarmManager() {
        super("EventResultAlarmManager");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        showNotification("Event expire soon");
    }

    private void showNotification(String title) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Request code 22 with FLAG_UPDATE_CURRENT reuses one pending intent, and the fixed
        // notification id 1 makes each new reminder replace the previous one.
        PendingIntent intent = PendingIntent.getActivity(this, 22, new Intent(this, AttachEventActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_notification_small)
                .setOngoing(false)
                .setContentTitle("Event Message")
                .setContentText(title)
                .setContentIntent(intent)
                .setTicker(title)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(intent);

        notificationManager.notify(1, builder.build());
    }

    public static void scheduleExpiryAlarm(Context context, long time) {
        PendingIntent intent = PendingIntent.getService(
                context, 22, new Intent(context, EventResultAlarmManager.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intent);

        // Fire 30 minutes before the given time
        long triggerAt = time - 30 * 60 * 1000L;
        // 30 * 60 * 1000 is 1,800,000 ms, so a time of 10:00 sets the alarm for 09:30; RTC uses
        // wall-clock time and does not wake a sleeping device.
        alarmManager.set(AlarmManager.RTC, triggerAt, intent);
    }
}
