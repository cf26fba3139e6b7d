/*
 * Request body carrying a single message expiry period, fixed at construction.
 */
package quaridor.connectlybase.data.api.model;

public class MessageExpirySettingRequest {

    long messageExpiryPeriod;

    public MessageExpirySettingRequest(long messageExpiryPeriod) {
        this.messageExpiryPeriod = messageExpiryPeriod;
    }
}
