/*
 * Response pairing an id with its message expiry period, exposed through read-only getters.
 */
package quaridor.connectlybase.data.api.model;

public class MessageExpiryTime {

    String id;

    long messageExpiryPeriod;

    public String getId() {
        return id;
    }

    public long getMessageExpiryPeriod() {
        return messageExpiryPeriod;
    }
}
