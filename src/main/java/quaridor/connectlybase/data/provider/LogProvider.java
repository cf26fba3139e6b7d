/*
 * Appends Log rows through an ORM DAO and can wipe the whole Log table. addLog is synchronized on
 * the instance, so concurrent writers insert one at a time.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.Log;
import timber.log.Timber;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LogProvider {

    private RuntimeExceptionDao<Log, String> logDao;

    @Inject
    public LogProvider(RuntimeExceptionDao<Log, String> logDao) {
        this.logDao = logDao;
    }

    public synchronized void addLog(Log log) {
        logDao.create(log);
    }

    public void clearLogs() {
        try {
            // Removes every row but keeps the table; an SQLException is logged and not rethrown.
            TableUtils.clearTable(logDao.getConnectionSource(), Log.class);
        } catch (SQLException e) {
            Timber.e(e, "Error clearing logs");
        }
    }
}
