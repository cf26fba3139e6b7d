/*
 * Thin wrapper over the calendar event DAO that inserts, looks up and deletes CalenderEvents rows
 * by their String id.
 */
package quaridor.connectlybase.data.provider;

import quaridor.connectlybase.data.api.model.CalenderEvents;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import javax.inject.Inject;

public class CalendarEventsProvider {
    private RuntimeExceptionDao<CalenderEvents, String> calendarEventsDao;
    @Inject
    public CalendarEventsProvider(RuntimeExceptionDao<CalenderEvents, String> dao){
        this.calendarEventsDao=dao;
    }

    public synchronized void saveEvent(CalenderEvents events){
        // create only inserts, so saving an event whose id already exists makes the DAO throw
        // rather than update the row.
        calendarEventsDao.create(events);
    }

    public CalenderEvents getEvent(String eventId){
      return  calendarEventsDao.queryForId(eventId);
    }

    public void deleteEvent(String eventId) {
        calendarEventsDao.deleteById(eventId);
    }
}
