/*
 * Holds one event id, set at construction, as a request payload.
 */
package quaridor.connectlybase.data.api.model;

public class AckPushNotificationRequest {
    String eventId;

    public AckPushNotificationRequest(String eventId) {
        this.eventId = eventId;
    }
}
