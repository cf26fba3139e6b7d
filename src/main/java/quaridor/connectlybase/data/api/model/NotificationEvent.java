/*
 * Holds a named event with its JSON payload, id and time. Ordering is by time ascending, so a
 * sorted collection of these runs from oldest to newest.
 */
package quaridor.connectlybase.data.api.model;

import com.google.gson.JsonObject;

public class NotificationEvent implements Comparable {

	String event;
	JsonObject message;
	String eventId;
	long time;
	
	/**
	 * Uses the raw Comparable, so the argument is cast, and a non-NotificationEvent throws
	 * ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return compareByTime((NotificationEvent)another);
	}
	public String getEventId() {
		return eventId;
	}
	
	public JsonObject getMessage() {
		return message;
	}

	public String getEvent() {
		return event;
	}
	
	public long getTime() {
		return time;
	}
	
	/**
	 * Only the sign of the difference is returned. For times 100 and 250 the difference is -150,
	 * which gives -1, so the earlier event sorts first, and equal times give 0.
	 */
	public int compareByTime(NotificationEvent other){
		long difference = this.time - other.getTime();
		return difference  == 0 ? 0: difference > 0 ? 1:-1;
	}
}
