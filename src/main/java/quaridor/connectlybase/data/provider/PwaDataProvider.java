/*
 * Reads, writes and deletes PwaData rows by String key through an ORM DAO. A read turns any
 * runtime failure into a logged error and a null result, so null means either that no row exists
 * or that the query failed.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.PwaData;
import timber.log.Timber;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PwaDataProvider {

    private final Context context;
    private final RuntimeExceptionDao<PwaData, String> pwaDataDao;

    @Inject
    public PwaDataProvider(Context context, RuntimeExceptionDao<PwaData, String> pwaDataDao) {
        this.context = context;
        this.pwaDataDao = pwaDataDao;
    }

    public PwaData getPwaData(String key) {
        try {
            return pwaDataDao.queryForId(key);
        } catch (RuntimeException e) {
            Timber.e(e, "PwaData getGroupById");
            return null;
        }
    }

    /**
     * createOrUpdate inserts a row or replaces the one with the same key, under the instance lock.
     */
    public synchronized void savePwaData(PwaData pwaData) {
        pwaDataDao.createOrUpdate(pwaData);
        Timber.d("Record Created or updated successfully");
    }

    /**
     * Deleting a key that has no row removes nothing.
     */
    public void deletePwaData(String key) {
        pwaDataDao.deleteById(key);
    }
}
