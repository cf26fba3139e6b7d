/*
 * Stores, lists, counts and deletes Notification rows through an ORM DAO keyed by String. Reads
 * return rows in ascending order of the time column. Deletes can target the whole table, a single
 * id, or one chat's rows up to a timestamp. SQL errors are logged or printed and become an empty
 * list, zero or a no-op rather than being rethrown.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.Notification;
import timber.log.Timber;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides access to notification db
 */
public class NotificationProvider {

    private RuntimeExceptionDao<Notification, String> notificationDao;

    @Inject
    public NotificationProvider(RuntimeExceptionDao<Notification, String> notificationDao) {
        this.notificationDao = notificationDao;
    }

    /**
     * createOrUpdate inserts a new row or replaces the one with the same id; the method is
     * synchronized on the instance so concurrent saves do not interleave.
     */
    public synchronized void saveNotification(Notification notification) {
        notificationDao.createOrUpdate(notification);
    }

    public List<Notification> getNotifications() {
        try {
            // Ascending order puts the oldest notification first; on failure the caller gets an
            // empty list instead of an exception.
            return notificationDao.queryBuilder().orderBy("time", true).query();
        } catch (SQLException e) {
            Timber.e(e, "Error getting notifications");
            return Collections.emptyList();
        }
    }

    public void clearNotifications() {
        try {
            TableUtils.clearTable(notificationDao.getConnectionSource(), Notification.class);
        } catch (SQLException e) {
            Timber.e(e, "Error clearing notifications");
        }
    }

    /**
     * Deletes the rows whose chatOnId equals srcUser and whose time is at or before timestamp.
     * Because le is inclusive, a notification stamped exactly at timestamp is removed. Returns the
     * number deleted, or 0 after an SQLException.
     */
    public int deleteByChatBefore(String srcUser, long timestamp) {
        try {
            DeleteBuilder<Notification, String> deleteBuilder = notificationDao.deleteBuilder();
            deleteBuilder.where().eq("chatOnId", srcUser)
                    .and().le("time", timestamp);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void deleteNotificationById(String notificationId) {
        try {
            // Queries first and then deletes the resulting list, so an unknown id deletes nothing.
            QueryBuilder<Notification, String> queryBuilder = notificationDao.queryBuilder();
            queryBuilder.where().eq("id", notificationId);
            List<Notification> notification = queryBuilder.query();
            notificationDao.delete(notification);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts every row in the table and returns the count as a long.
     */
    public long countNotifications() {
        return notificationDao.countOf();
    }
}
