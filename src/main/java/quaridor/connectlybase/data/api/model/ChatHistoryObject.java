/*
 * Read-only holder for a receiver id, join time and chat type, filled through package access as
 * ChatHistoryObject$$Parcelable.read does.
 */
package quaridor.connectlybase.data.api.model;

public class ChatHistoryObject {

    String receiverId;
    long joinTime;
    int chatType;

    public int getChatType() {
        return chatType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public long getJoinTime() {
        return joinTime;
    }

}
