/*
 * ORMLite-mapped event record holding a numeric id, a long time and a title.
 */
package quaridor.connectlybase.data.api.model;

import com.j256.ormlite.field.DatabaseField;

public class CalenderEvents {

    @DatabaseField
    int eventId;
    @DatabaseField
    long time;
    /**
     * Marked as the id column, so title rather than eventId is the primary key; setTitle changes
     * which row an instance maps to.
     */
    @DatabaseField(id = true)
    String title;


    public int getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTime(long time) {
        this.time = time;
    }

}
