/*
 * Describes a mention in a message. getChatId returns senderId when chatType equals Chat.TYPE_P2P
 * and receiver for any other chat type.
 */
package quaridor.connectlybase.data.api.model;

public class Mention {

    String messageId;
    String senderId;
    String senderName;
    String receiver;

    int chatType;

    public String getSenderName() {
        return senderName;
    }

    public String getChatId() {
        return chatType == Chat.TYPE_P2P ? senderId : receiver;
    }

    public String getReceiver() {
        return receiver;
    }

}
