/*
 * Background service that runs the daily log maintenance and schedules or cancels the alarm that
 * starts it. When started, it works only if debug mode is on and storage permission is granted: it
 * exports events from yesterday's start onward, clears the stored log events, and then trims the
 * log files. scheduleDailyLog and cancelDailyLog build the same PendingIntent, so a cancel matches
 * the alarm a schedule set.
 */
package quaridor.connectlybase.ui.log;

import quaridor.connectlybase.AppComponent;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.LogController;
import quaridor.connectlybase.data.provider.LogProvider;
import quaridor.connectlybase.util.PermissionHelper;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class SaveLogService extends IntentService {

    private AppComponent component;

    public SaveLogService() {
        super("SaveLogService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The component is fetched once per service instance, before onHandleIntent runs on the
        // worker thread.
        component = ConnectlyBase.getInstance().getComponent();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        boolean isLog = component.getAppPreferences().isDebugMode();
        if(isLog && PermissionHelper.hasStoragePermissionFor(this)) {
            LogController logController = component.getLogController();
            LogProvider logProvider = component.getLogProvider();
            // The export runs before clearLogs so the events are written out before the store is
            // emptied.
            logController.exportEventDatabase(TimeUtils2.yesterdayStart().getTimeInMillis());
            logProvider.clearLogs();
            // Trimming is asked for with the value 7 after clearing, once the new export exists.
            logController.trimLogFiles(7);
        }
    }


    public static void scheduleDailyLog(Context context) {
        PendingIntent pIntent = createPendingIntent(context);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel any previous alarms.
        alarm.cancel(pIntent);
        // The first run is at the start of tomorrow, then about once a day; inexact RTC alarms do
        // not wake the device and may be batched.
        long firstLauchTime = TimeUtils2.tomorrowStart().getTimeInMillis();
        alarm.setInexactRepeating(AlarmManager.RTC, firstLauchTime, AlarmManager.INTERVAL_DAY, pIntent);
    }

    private static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, SaveLogService.class);
        // The fixed request code and identical intent make the PendingIntent here match the one
        // used in cancel; FLAG_UPDATE_CURRENT reuses an existing one instead of creating a second.
        return PendingIntent.getService(context, 304, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void cancelDailyLog(Context context) {
        PendingIntent pIntent = createPendingIntent(context);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel any previous alarms.
        alarm.cancel(pIntent);
    }

}
