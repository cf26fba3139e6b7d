/*
 * Describes a chat stored with ORMLite and keyed by chatOnId, carrying a type code, an active
 * flag, a join time and whether history has been fetched. Constructors set progressively more
 * fields, and joinTime stays at DEFAULT_JOIN_TIME (0) unless given. Equality and hashing depend
 * only on chatOnId and chatType.
 */
package quaridor.connectlybase.data.api.model;

import com.j256.ormlite.field.DatabaseField;

public class Chat {
    public static final int TYPE_P2P = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_GROUP = 3;
    public static final int TYPE_DISCUSSION = 4;
    public static final long DEFAULT_JOIN_TIME = 0;
    /**
     * Matches the name of the active field.
     */
    public static final String FIELD_ACTIVE = "active";
    @DatabaseField
    long joinTime = DEFAULT_JOIN_TIME;
    @DatabaseField(id = true)
    String chatOnId;
    @DatabaseField
    int chatType;
    @DatabaseField
    boolean active;
    @DatabaseField
    boolean historyRetrieved;

    /**
     * Gives ORMLite and Chat$$Parcelable.read an empty instance to fill.
     */
    protected Chat() {
        this.chatOnId = null;
        this.chatType = 0;
    }

    public Chat(String chatOnId, int chatType) {
        this.chatOnId = chatOnId;
        this.chatType = chatType;
    }

    public Chat(String chatOnId, int chatType, boolean active) {
        this.chatOnId = chatOnId;
        this.chatType = chatType;
        this.active = active;
    }

    public Chat(String chatOnId, int chatType, boolean active, long joinTime, boolean historyRetrieved) {
        this.chatOnId = chatOnId;
        this.chatType = chatType;
        this.active = active;
        this.joinTime = joinTime;
        this.historyRetrieved = historyRetrieved;
    }

    public int getChatType() {
        return chatType;
    }

    public String getChatOnId() {
        return chatOnId;
    }

    public boolean isP2p() {
        return this.chatType == TYPE_P2P;
    }

    /**
     * TYPE_P2P and TYPE_DISCUSSION give false here; each has its own check.
     */
    public boolean isGroupOrTopic() {
        return this.chatType == TYPE_GROUP || this.chatType == TYPE_TOPIC;
    }

    public boolean isDiscussion() {
        return chatType == TYPE_DISCUSSION;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getJoinTime() {
        return joinTime;
    }

    /**
     * True when no join time was recorded or history was already fetched; joinTime 0 gives true
     * whatever the flag, while joinTime 1500 with the flag false gives false.
     */
    public boolean isHistoryRetrievable() {
        return joinTime == DEFAULT_JOIN_TIME || historyRetrieved;
    }

    public void setHistoryRetrieved(boolean historyRetrieved) {
        this.historyRetrieved = historyRetrieved;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means an instance of a subclass never equals a plain Chat.
        if (o == null || getClass() != o.getClass()) return false;

        Chat chat = (Chat) o;

        if (chatType != chat.chatType) return false;
        // Requires this chatOnId to be non-null, as hashCode does too.
        return chatOnId.equals(chat.chatOnId);

    }

    @Override
    public int hashCode() {
        int result = chatOnId.hashCode();
        // Uses the same two fields as equals, so equal chats hash alike.
        result = 31 * result + chatType;
        return result;
    }

}
