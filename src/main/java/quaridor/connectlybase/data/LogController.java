/*
 * Switches the file log on and off and manages exported copies of the event database. setEnabled
 * stores the choice in preferences when they are set and plants or uproots fileLogTree in Timber.
 * exportEventDatabase copies the database file under a name stamped with a day, and trimLogFiles
 * later removes all but the newest copies. Both export and trim find the folder through
 * getLogDirectory.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.LogDatabaseHelper;
import quaridor.connectlybase.data.provider.LogProvider;
import quaridor.connectlybase.ui.log.FileLogTree;
import quaridor.connectlybase.ui.log.LogFileManager;
import quaridor.connectlybase.ui.log.ToastLogTree;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.FileUtils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Turns the debug log on and off, and exports or trims the log files and the event database.
 */
public class LogController {
    Context context;
    AppPreferences preferences;
    FileLogTree fileLogTree;
    ToastLogTree toastLogTree;
    LogDatabaseHelper logDatabaseHelper;
    ConnectlyApi apiService;
    LogProvider logProvider;
    LogFileManager logFileManager;

    public LogController() {
    }

    public LogController(Context context, LogProvider logProvider, LogFileManager logFileManager) {
        this.context = context;
        this.logProvider = logProvider;
        this.logFileManager = logFileManager;
    }

    public void setEnabled(boolean enabled) {
        if (preferences != null) {
            preferences.setDebugModeEnabled(enabled);
        }
        if (fileLogTree != null) {
            // Checking the forest keeps the tree from being planted twice, which would write each
            // line twice, and skips uprooting a tree that is not planted.
            if (enabled && !Timber.forest().contains(fileLogTree)) {
                Timber.plant(fileLogTree);
            } else if (!enabled && Timber.forest().contains(fileLogTree)) {
                Timber.uproot(fileLogTree);
            }
        }
    }

    /**
     * Copies the event database into the log directory as event-&lt;date of since&gt;.db.
     */
    public File exportEventDatabase(long since) {
        // The source is always connectly_log.db in the app's private logs folder, whatever
        // getLogDirectory returns.
        File database = new File(context.getDir("logs", Context.MODE_PRIVATE), "connectly_log.db");
        // The name carries only the day of since, in the default time zone, so two exports on one
        // day target the same file.
        File target = new File(getLogDirectory(), "event-"
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(since)) + ".db");
        try {
            FileUtils.copyFile(database, target);
            return target;
        } catch (RuntimeException e) {
            // A RuntimeException from the copy is logged and becomes a null result, which callers
            // must check.
            Timber.e(e, "Event database export failed");
            return null;
        }
    }

    /**
     * Keeps the newest keepCount exported event files and deletes the rest.
     */
    public void trimLogFiles(int keepCount) {
        File[] files = getLogDirectory().listFiles((dir, name) -> name.startsWith("event-"));
        // listFiles gives null when the folder cannot be read; nothing is deleted then, or when
        // the count is already within keepCount.
        if (files == null || files.length <= keepCount) {
            return;
        }
        // Sorting newest first puts the files to keep below index keepCount; with 5 files and
        // keepCount 3, indexes 3 and 4, the two oldest, are deleted.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = keepCount; i < files.length; i++) {
            files[i].delete();
        }
    }

    private File getLogDirectory() {
        // Without a LogFileManager this falls back to the private logs folder, so context must be
        // set; mkdirs runs on each call so the folder exists before listing or copying.
        File dir = logFileManager != null ? logFileManager.getLogDirectory() : context.getDir("logs", Context.MODE_PRIVATE);
        dir.mkdirs();
        return dir;
    }
}
