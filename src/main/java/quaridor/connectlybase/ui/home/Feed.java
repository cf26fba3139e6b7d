package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.message.Message;

import android.text.TextUtils;

public class Feed extends Chat implements Comparable {

    Message lastMessage;

    String imageUrl;

    String title;

    long unreadCount;

    long unreadMentionCount;

    String formattedTime;

    boolean invalidated;

    boolean isFavourite;

    boolean isMute;

    String currentUserId;

    @Override
    public int compareTo(Object another) {
        Feed otherFeed = (Feed) another;
        return compareByLastMessage(otherFeed);
    }

    Feed() {
    }

    public Feed(Chat chat, String currentUserId) {
        super(chat.getChatOnId(), chat.getChatType());
        this.currentUserId = currentUserId;
    }


    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getFormattedTime() {
        return formattedTime;
    }

    public boolean hasUnreadMessages() {
        return unreadCount > 0;
    }

    public void setFormattedTime(String formattedTime) {
        this.formattedTime = formattedTime;
    }

    public boolean isInvalidated() {
        return invalidated;
    }

    public void setInvalidated(boolean invalidated) {
        this.invalidated = invalidated;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public long getUnreadMentionCount() {
        return unreadMentionCount;
    }

    public void setUnreadMentionCount(long unreadMentionCount) {
        this.unreadMentionCount = unreadMentionCount;
    }

    public int compareByLastMessage(Feed otherObj) {
        if (lastMessage == null && otherObj.lastMessage == null) {
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(otherObj.title)) {
                return title.toLowerCase().compareTo(otherObj.title.toLowerCase());
            } else {
                return 1;
            }
        } else if (lastMessage == null) {
            return 1;
        } else if (otherObj.lastMessage == null) {
            return -1;
        }
        // Newer messages sort first
        long otherTimestamp = otherObj.lastMessage.getTimeFor(this.currentUserId);
        long timeStamp = lastMessage.getTimeFor(this.currentUserId);

        return otherTimestamp < timeStamp ? -1 : (otherTimestamp == timeStamp ? 0 : 1);
    }

}
