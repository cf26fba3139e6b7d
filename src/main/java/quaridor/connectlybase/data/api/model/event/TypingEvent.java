/*
 * Immutable event saying that userId is typing toward receiver in a chat of type chatType.
 * Equality and hashing use only receiver, userId and chatType, so two events for the same typist
 * and target count as one in sets and maps. getTargetId picks the conversation key by chat type.
 */
package quaridor.connectlybase.data.api.model.event;

import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.util.JsonUtils;

import android.text.TextUtils;

public class TypingEvent {

    public final String receiver;
    public final String userId;
    public final String userName;
    public final String nickName;

    public final int chatType;

    public TypingEvent(String receiver, String userId, int chatType) {
        this.receiver = receiver;
        this.userId = userId;
        this.chatType = chatType;
        this.userName = null;
        this.nickName= null ;
    }

    /**
     * Prefers a non-empty nickName and otherwise falls back to userName; the constructor sets both
     * to null, so instances built here return null.
     */
    public String getDisplayName() {
        if (nickName != null && !TextUtils.isEmpty(nickName)) {
            return nickName;
        } else {
            return userName;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TypingEvent that = (TypingEvent) o;

        if (chatType != that.chatType) return false;
        if (!receiver.equals(that.receiver)) return false;
        return userId.equals(that.userId);

    }

    public String getTargetId() {
        // For a peer-to-peer chat the typist's own id identifies the conversation; for any other
        // chatType the receiver does.
        if(chatType == Chat.TYPE_P2P) {
            return userId;
        } else  {
            return receiver;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual 31 multiplier, so equal events
        // always hash alike.
        int result = receiver.hashCode();
        result = 31 * result + userId.hashCode();
        result = 31 * result + chatType;
        return result;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
