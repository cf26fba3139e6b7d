/*
 * Opens a SQLite file named connectly_log.db in the app's private "logs" directory at schema
 * version 1 and creates the Log table on first open. getLogDir and getLogFile rebuild the same
 * location so other code can reach the file directly.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.Log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LogDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Kept so that getLogDir can resolve the directory again after construction.
     */
    Context context;

    @Inject
    LogDatabaseHelper(Context context) {
        // Giving an absolute path as the database name puts the file in the logs directory instead
        // of the default databases folder; getDir creates that directory if it is missing, and the
        // null is the cursor factory.
        super(context, context.getDir("logs", Context.MODE_PRIVATE).getAbsolutePath()
                + File.separator + "connectly_log.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // onCreate cannot throw SQLException, so a failure is rethrown unchecked and opening
            // the database fails instead of continuing without the table.
            TableUtils.createTable(connectionSource, Log.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only one schema version exists, nothing to migrate
    }

    public File getLogDir() {
        return context.getDir("logs", Context.MODE_PRIVATE);
    }

    /**
     * Must stay in step with the constructor, since both join the logs directory with
     * "connectly_log.db".
     */
    public File getLogFile() {
        File logDir = getLogDir();
        return new File(logDir.getAbsolutePath(), "connectly_log.db");
    }
}
