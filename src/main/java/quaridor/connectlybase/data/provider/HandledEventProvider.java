/*
 * Event ids are recorded in the handledevent table so a caller can check isHandled before acting
 * and call markHandled afterwards. A null id is never stored and always reports as unhandled.
 */
package quaridor.connectlybase.data.provider;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Remembers the ids of events already handled, so a repeated event is dropped.
 */
public class HandledEventProvider {
    private final RuntimeExceptionDao<HandledEvent, String> dao;

    public HandledEventProvider(RuntimeExceptionDao<HandledEvent, String> dao) {
        this.dao = dao;
    }

    public boolean isHandled(String eventId) {
        return eventId != null && dao.idExists(eventId);
    }

    public void markHandled(String eventId) {
        if (eventId == null) {
            return;
        }
        // The mark time is stored with the id; marking again overwrites the row with the new time
        // instead of failing.
        dao.createOrUpdate(new HandledEvent(eventId, System.currentTimeMillis()));
    }

    /**
     * Row type keyed by event id; the no-argument constructor is for ORMLite.
     */
    @DatabaseTable(tableName = "handledevent")
    public static class HandledEvent {
        @DatabaseField(id = true)
        String id;
        @DatabaseField
        long time;

        public HandledEvent() {
        }

        public HandledEvent(String id, long time) {
            this.id = id;
            this.time = time;
        }
    }
}
