/*
 * Saves and looks up NotificationRingtone rows by their String id. Saves use createOrUpdate under
 * the instance lock, so each id maps to one row, and getRingtone returns null when nothing is
 * stored for the id.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.NotificationRingtone;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import javax.inject.Inject;

public class NotificationRingtoneProvider {

    private RuntimeExceptionDao<NotificationRingtone, String> ringtoneDao;

    @Inject
    public NotificationRingtoneProvider(RuntimeExceptionDao<NotificationRingtone, String> ringtoneDao) {
        this.ringtoneDao = ringtoneDao;
    }

    public synchronized void saveRingtone(NotificationRingtone ringtone) {
        ringtoneDao.createOrUpdate(ringtone);
    }

    public NotificationRingtone getRingtone(String ringtoneId) {
        return ringtoneDao.queryForId(ringtoneId);
    }
}
