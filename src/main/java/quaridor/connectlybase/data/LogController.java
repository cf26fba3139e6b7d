package quaridor.connectlybase.data;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.provider.LogDatabaseHelper;
import quaridor.connectlybase.ui.log.FileLogTree;
import quaridor.connectlybase.ui.log.ToastLogTree;
import quaridor.connectlybase.util.AppPreferences;

import android.content.Context;

/**
 * Turns the debug log on and off, and exports or trims the log files and the event database.
 */
public class LogController {
    Context context;
    AppPreferences preferences;
    FileLogTree fileLogTree;
    ToastLogTree logReceiver;
    LogDatabaseHelper logFileProvider;
    ConnectlyApi apiService;
}
