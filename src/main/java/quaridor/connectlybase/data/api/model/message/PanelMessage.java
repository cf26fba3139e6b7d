/*
 * Models a panel message with text, a normal or highlight type, and event details and a user id
 * that can be attached after construction.
 */
package quaridor.connectlybase.data.api.model.message;

public class PanelMessage {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HIGHLIGHT = 1;
    int type = TYPE_NORMAL;
    String text;
    String data;
    String event;
    String userId;
    String eventId;

    public PanelMessage(String text) {
        this(text, TYPE_NORMAL);
        eventId = eventId;
    }

    /**
     * Sets the event id, event and data together and returns this, so the call can be chained onto
     * the constructor.
     */
    public PanelMessage setDetails(String eventId, String event, String data) {
        this.eventId = eventId;
        this.event = event;
        this.data = data;
        return this;
    }

    /**
     * type is stored as given, with no check against TYPE_NORMAL or TYPE_HIGHLIGHT.
     */
    public PanelMessage(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }
}
