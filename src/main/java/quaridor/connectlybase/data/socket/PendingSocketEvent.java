package quaridor.connectlybase.data.socket;

/**
 * A socket event waiting to be sent; also the body of the sendSocketEvent API call.
 */
public class PendingSocketEvent {
    String id;
    String event;
    Object data;

    public PendingSocketEvent() {
    }

    public PendingSocketEvent(String id, String event, Object data) {
        this.id = id;
        this.event = event;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PendingSocketEvent{id=" + id + ", event=" + event + ", data=" + data + "}";
    }
}
