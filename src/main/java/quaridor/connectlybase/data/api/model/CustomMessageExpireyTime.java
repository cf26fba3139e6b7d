package quaridor.connectlybase.data.api.model;

/**
 * Data of the custom-message expiry events: which message, its new expiry time and its sender.
 */
public class CustomMessageExpireyTime {
    ExpiryMessage message;

    public ExpiryMessage getMessage() {
        return message;
    }

    public static class ExpiryMessage {
        String messageId;
        long expiryTime;
        String senderId;

        public String getMessageId() { return messageId; }
        public long getExpiryTime() { return expiryTime; }
        public String getSenderId() { return senderId; }
    }
}
