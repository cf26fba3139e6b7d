/*
 * Message is the chat message model stored through ORMLite, rendered as JSON by JsonUtils in
 * toString, and parceled by Message$$Parcelable. Its payload sits in the message field as JSON
 * whose shape depends on messageType. getTitle, getIcon, hasTypedContent, isContentValid,
 * isSupported and getFileUrl each switch on that type to choose the class to parse or what to
 * show. New messages start PENDING, with version and minVersion taken from Setting for their type,
 * and isSupported later checks the current Setting version against the stored minVersion. equals
 * and hashCode depend only on id.
 */
package quaridor.connectlybase.data.api.model.message;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.PersonalResource;
import quaridor.connectlybase.util.Logger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.types.SerializableType;

import java.io.Serializable;
import java.util.List;

public class Message implements Serializable, Cloneable {

    /**
     * Each constant equals the name of one field declared below. Renaming a field needs the
     * matching constant changed as well, because nothing ties them together at compile time.
     */
    public static final String FIELD_SENT_TIME = "sentTime";
    public static final String FIELD_RECEIVER = "receiver";
    public static final String FIELD_SENDER = "sender";
    public static final String FIELD_STAR = "star";
    public static final String FIELD_CHAT_TYPE = "chatType";
    public static final String FIELD_MESSAGE = "message";
    public static final String FIELD_LIKE_COUNT = "likesCount";
    public static final String FIELD_VERSION = "version";
    public static final String FIELD_LAST_MESSAGE = "lastMessage";
    public static final String FIELD_FOLLOWING = "following";
    public static final String FIELD_IS_LIKE = "isLiked";
    public static final String FIELD_PERSONAL_RESOURCE_COUNT = "personalResourceCount";
    public static final String FIELD_MIN_VERSION = "minVersion";
    public static final String FIELD_INVALIDATED = "invalidated";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_SERVER_TIME = "serverTime";
    public static final String FIELD_MENTION_IDS = "mentionedIds";
    public static final String FIELD_MESSAGE_TYPE = "messageType";
    public static final String FIELD_APP_ID = "appId";
    public static final String FIELD_MESSAGE_COUNT = "messageCount";
    public static final String FIELD_IS_FIRST_MESSAGE = "isFirstMessage";
    public static final String FIELD_MY_STATUS = "myStatus";
    public static final String FIELD_UNREAD_COUNT = "unreadCount";
    public static final String FIELD_EXPIRY_DATE = "expiryDate";

    /**
     * replyOnMessage is stored with ORMLite's SerializableType, which uses Java serialization.
     * Changing this value, or changing fields incompatibly, makes stored replies fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1409165135538981826L;

    /**
     * Primary key of the table, and the only input to equals and hashCode.
     */
    @DatabaseField(id = true)
    String id;

    @DatabaseField(index = true)
    String receiver;

    @DatabaseField(index = true)
    String sender;

    @DatabaseField
    long sentTime;

    @DatabaseField
    int messageType;

    /**
     * Holds a Status constant, set to PENDING by the constructor.
     */
    @DatabaseField(index = true)
    int status;

    @DatabaseField
    int chatType;

    /**
     * Holds a Star constant, set to Unsupported by the constructor.
     */
    @DatabaseField(index = true)
    int star;

    @DatabaseField
    String appId;

    /**
     * For SIMPLE messages this is shown as plain text by getTitle; for the other types it is JSON
     * parsed by getContentAs according to messageType.
     */
    @DatabaseField
    String message;
    /**
     * JSON of an Options object, written as text and parsed anew on each getOptions call.
     */
    @DatabaseField
    String messageOptions;
    /**
     * JSON of another whole Message, written by setLastMessage.
     */
    @DatabaseField
    String lastMessage;

    @DatabaseField
    String mentionedIds;

    /**
     * getTimeFor uses this time for messages sent by someone other than the caller.
     */
    @DatabaseField(index = true)
    long serverTime;

    @DatabaseField
    long messageCount;
    @DatabaseField
    int myStatus;
    @DatabaseField
    int personalResourceCount;
    @DatabaseField
    long likesCount;
    @DatabaseField
    long unreadCount;

    /**
     * version is the content version stamped when the message is built; minVersion is the lowest
     * reader version that isSupported accepts.
     */
    @DatabaseField
    int version;
    @DatabaseField
    int minVersion;

    /**
     * Stored as one serialized blob, so a reply that has its own reply is saved with its whole
     * chain.
     */
    @DatabaseField(persisterClass = SerializableType.class)
    Message replyOnMessage;

    @DatabaseField
    boolean isFirstMessage;

    @DatabaseField
    boolean following;

    @DatabaseField
    boolean isLiked;

    @DatabaseField
    String resourceId;

    @DatabaseField
    boolean invalidated;

    @DatabaseField
    long expiryDate;

    /**
     * Stored by ORMLite, but Message$$Parcelable does not write it, so a parceled copy comes back
     * with read false.
     */
    @DatabaseField
    boolean read;

    /**
     * These two counters have no DatabaseField and are not parceled, so they exist only on the
     * in-memory instance.
     */
    int discussionCount;
    int receivedCount;

    public long getExpiryDate() {
        return expiryDate;
    }

    /**
     * No-argument constructor used for deserialization.
     */
    protected Message() {
        // Passes a null id, so equals and hashCode throw until an id is set. messageType 0 matches
        // no Type, so Setting gives version 0 and minVersion 0.
        this(null, null, null, 0, 0, 0, 0L);
    }

    /**
     * Builds an otherwise empty message with only the id given.
     */
    public Message(String id) {
        this(id, null, null, 0, 0, 0, 0L);
    }

    /**
     * Generates a fresh unique id and delegates to the full constructor.
     */
    public Message(String receiver, String sender, long sentTime, int messageType, int chatType, long expiryDate) {
        this(AppUtils.generateUniqueId(), receiver, sender, sentTime, messageType, chatType, expiryDate);
    }

    /**
     * Also fixes status to PENDING, star to Unsupported and appId to AppConfig.APP_ID. For
     * example, an ANNOUNCEMENT (20) gets version 2 and minVersion 1 from Setting.
     */
    Message(String id, String receiver, String sender, long sentTime, int messageType, int chatType, long expiryDate) {
        this.id = id;
        this.receiver = receiver;
        this.sender = sender;
        this.sentTime = sentTime;
        this.messageType = messageType;
        this.status = Status.PENDING;
        this.chatType = chatType;
        this.star = Star.Unsupported;
        this.appId = AppConfig.APP_ID;
        this.expiryDate = expiryDate;
        version = Setting.getVersionFor(messageType);
        minVersion = Setting.getMinVersionFor(messageType);
        myStatus = 0;
    }

    /**
     * The int product id.hashCode() * 31 may wrap, and is then boxed as a Long and rehashed. For
     * id "a": 97 * 31 = 3007, and Long.hashCode(3007) is 3007. A negative product comes out
     * bit-inverted, because its sign-extended upper half is folded in. A null id throws.
     */
    @Override
    public int hashCode() {
        return Long.valueOf(id.hashCode() * 31).hashCode();
    }

    /**
     * Equality compares ids only, so copies and parcel round trips equal the original. A null id
     * on this object throws unless both references are the same object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Message) {
            Message other = (Message) obj;
            return id.equals(other.id);
        }
        return false;
    }

    /**
     * The six-argument constructor takes receiver before sender, so the new message goes to the
     * given id, is sent by myId, and gets a freshly generated id. It copies the type and raw
     * payload but sets no replyOnMessage. The star is switched to Off only when
     * PersonalResource.Type.isDisplayable accepts the new message.
     */
    public Message createReply(String myId, String id, int chatType) {
        Message message = new Message(id, myId, TimeUtils.now(), messageType, chatType, 0);
        message.setMessage(this.message);
        if (PersonalResource.Type.isDisplayable(message)) {
            message.setStar(Star.Off);
        }
        return message;
    }

    /**
     * Shallow copy through Object.clone: strings and replyOnMessage are shared with the original.
     * Message implements Cloneable, so the catch branch cannot be reached.
     */
    public Message copy() {
        try {
            return (Message) super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new AssertionError();
        }
    }

    /**
     * copy calls super.clone rather than this method, so the delegation does not recurse.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    public int getChatType() {
        return chatType;
    }

    public String getId() {
        return id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The payload is parsed twice, once for the null test and once for the value returned. The
     * caller gets the second parse, or null when the first one fails.
     */
    public <T> T getContentAs(Class<T> messageClass) {
        return JsonUtils.fromJson(message, messageClass) == null ? null : JsonUtils.fromJson(message, messageClass);
    }

    public <T> T getContentByType(TypeToken<T> typeToken) {
        return JsonUtils.fromJson(message, typeToken);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the JSON form so that getContentAs or getContentByType can rebuild the object later.
     */
    public void setMessageFromObject(Object object) {
        this.message = JsonUtils.toJson(object);
    }

    public void setMessageOptions(String messageOptions) {
        this.messageOptions = messageOptions;
    }

    /**
     * Returns null when no options are set or the string is empty. Each call parses a new Options,
     * so changing the result does not change messageOptions until setMessageOptions is called with
     * new JSON.
     */
    public Options getOptions() {
        if (TextUtils.isEmpty(messageOptions)) {
            return null;
        }
        return JsonUtils.fromJson(messageOptions, Options.class);
    }

    public String getMentionedIds() {
        return mentionedIds;
    }

    /**
     * Exact string comparison; a null sender throws NullPointerException.
     */
    public boolean isSentBy(String personId) {
        return sender.equals(personId);
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * For the caller's own messages the local sentTime is used, for others the serverTime. With
     * myId "u1" and sender "u2", serverTime is returned.
     */
    public long getTimeFor(String myId) {
        return sender.equals(myId) ? sentTime : serverTime;
    }

    /**
     * False for both null and empty resourceId.
     */
    public boolean hasResource() {
        return !TextUtils.isEmpty(resourceId);
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isInvalidated() {
        return invalidated;
    }

    public void setInvalidated(boolean invalidated) {
        this.invalidated = invalidated;
    }

    /**
     * PANEL and LINK need a payload that parses, since the parsed object is used directly. SIMPLE
     * returns the raw text, the other known types return a fixed string resource, and unknown
     * types return null.
     */
    public String getTitle(Context context) {
        switch (messageType) {
            case Type.PANEL:
                return getContentAs(PanelMessage.class).getText();
            case Type.SIMPLE:
                return message;
            case Type.ATTACHMENT:
                AttachmentMessage attachmentMessage = getContentAs(AttachmentMessage.class);
                if (attachmentMessage != null) {
                    if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_IMAGE) {
                        return context.getString(R.string.image);
                    } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_FILE) {
                        return context.getString(R.string.file);
                    } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_LOCATION) {
                        return context.getString(R.string.location);
                    } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_CONTACT) {
                        return context.getString(R.string.contact);
                    } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_AUDIO) {
                        return context.getString(R.string.audio);
                    } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_VIDEO) {
                        return context.getString(R.string.video);
                    } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_VOICE) {
                        return context.getString(R.string.voice_message);
                    } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                        return context.getString(R.string.title_images);
                    } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_GIF) {
                        return context.getString(R.string.title_gif);
                    }
                }

                // Also reached when the attachment payload fails to parse, not only for an
                // unlisted attachment type.
                return "Attachment";
            case Type.LINK:
                LinkMessage linkMessage = getContentAs(LinkMessage.class);
                return linkMessage.getMessage();
            case Type.ANNOUNCEMENT:
                return context.getString(R.string.title_announcement);
            case Type.LIKE_DISLIKE_POLL:
                return context.getString(R.string.title_like_dislike_poll);
            case Type.SINGLE_OPINION_POLL:
                return context.getString(R.string.title_single_opinion_poll);
            case Type.MULTI_OPINION_POLL:
                return context.getString(R.string.title_multiple_opinion_poll);
            case Type.EVENT:
                return context.getString(R.string.title_event);
            case Type.AGGREGATION:
                return context.getString(R.string.title_aggregation);
            case Type.TASK:
                return context.getString(R.string.title_task);
            case Type.POST:
                return context.getString(R.string.title_post);
            case Type.CHECKLIST:
                return context.getString(R.string.title_checklist);
            case Type.USER_INTRODUCTION:
                return context.getString(R.string.title_user_introduction);
            case Type.CUSTOM_FORM:
                return context.getString(R.string.title_custom_form);

        }
        return null;
    }

    /**
     * LINK and SIMPLE get no icon, as do PANEL and unknown types that fall past the switch. POST
     * and CUSTOM_FORM share one drawable.
     */
    public Drawable getIcon(Context context) {
        switch (messageType) {
            case Type.ANNOUNCEMENT:
                return ContextCompat.getDrawable(context, R.drawable.ic_announcement_grey600_24dp);
            case Type.LIKE_DISLIKE_POLL:
            case Type.SINGLE_OPINION_POLL:
            case Type.MULTI_OPINION_POLL:
                return ContextCompat.getDrawable(context, R.drawable.ic_poll_grey_600_24dp);
            case Type.EVENT:
                return ContextCompat.getDrawable(context, R.drawable.ic_event_note_grey_600_24dp);
            case Type.AGGREGATION:
                return ContextCompat.getDrawable(context, R.drawable.ic_cal_grey600_24dp);
            case Type.LINK:
            case Type.SIMPLE:
                return null;
            case Type.TASK:
            case Type.CHECKLIST:
                return ContextCompat.getDrawable(context, R.drawable.ic_task_grey_600_24dp);
            case Type.USER_INTRODUCTION:
                return ContextCompat.getDrawable(context, R.drawable.ic_person_grey_600_48dp);
            case Type.POST:
                return ContextCompat.getDrawable(context, R.drawable.ic_post_grey_600_24dp);
            case Type.CUSTOM_FORM:
                return ContextCompat.getDrawable(context, R.drawable.ic_post_grey_600_24dp);
            case Type.ATTACHMENT:
                return ContextCompat.getDrawable(context, R.drawable.ic_attach_file_grey_600_24dp);
        }
        return null;
    }

    /**
     * In a P2P chat where someone else sent the message, the sender is the other party. For a
     * message sent by myId, or any other chat type, receiver is returned. For example, P2P with
     * sender "u2" and myId "u1" gives "u2".
     */
    public String getOtherParty(String myId) {
        return chatType == Chat.TYPE_P2P && !sender.equals(myId) ? sender : receiver;
    }

    public void setMentionedIds(String mentionedIds) {
        this.mentionedIds = mentionedIds;
    }

    public int getPersonalResourceCount() {
        return personalResourceCount;
    }

    public void setPersonalResourceCount(int personalResourceCount) {
        this.personalResourceCount = personalResourceCount;
    }

    public void setFirstMessage(boolean firstMessage) {
        isFirstMessage = firstMessage;
    }

    public long getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(long messageCount) {
        this.messageCount = messageCount;
    }

    /**
     * Serializes the whole given Message to JSON, including its own reply chain.
     */
    public void setLastMessage(Message message) {
        this.lastMessage = JsonUtils.toJson(message);
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(long likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getDiscussionCount() {
        return discussionCount;
    }

    public void setDiscussionCount(int discussionCount) {
        this.discussionCount = discussionCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public Message getReplyOnMessage() {
        return replyOnMessage;
    }

    public void setReplyOnMessage(Message replyOnMessage) {
        this.replyOnMessage = replyOnMessage;
    }

    /**
     * Returns false only for null or a payload that fails to parse. SIMPLE and unknown types
     * return true without parsing.
     */
    public static boolean hasTypedContent(Message message) {
        if (message == null) return false;
        switch (message.getMessageType()) {
            case Type.SIMPLE:
                return true;
            case Type.ATTACHMENT:
                // Using JsonElement as the type argument leaves the attachment body as raw JSON,
                // so only the outer AttachmentMessage shape has to parse.
                AttachmentMessage<JsonElement> attachment = JsonUtils.fromJson(message.getMessage(), new TypeToken<AttachmentMessage<JsonElement>>() {
                });
                return attachment != null;
            case Type.LINK:
                return message.getContentAs(LinkMessage.class) != null;
            case Type.ANNOUNCEMENT:
                return message.getContentAs(AnnouncementMessage.class) != null;
            case Type.LIKE_DISLIKE_POLL:
                return message.getContentAs(LikeDislikePollMessage.class) != null;
            case Type.SINGLE_OPINION_POLL:
                return message.getContentAs(SingleChoiceMessage.class) != null;
            case Type.MULTI_OPINION_POLL:
                return message.getContentAs(MultiChoiceMessage.class) != null;
            case Type.EVENT:
                return message.getContentAs(EventMessage.class) != null;
            case Type.AGGREGATION:
                return message.getContentAs(AggregationMessage.class) != null;
            case Type.TASK:
            case Type.CHECKLIST:
                return message.getContentAs(TaskMessage.class) != null;
            case Type.USER_INTRODUCTION:
                return message.getContentAs(UserIntroductionMessage.class) != null;
            case Type.POST:
                return message.getContentAs(PostMessage.class) != null;
            case Type.CUSTOM_FORM:
                return message.getContentAs(CustomFormMessage.class) != null;
            default:
                return true;
        }
    }

    /**
     * Only ATTACHMENT and POST payloads are parsed and checked here. The other listed types pass
     * without parsing, and unknown types fail, unlike hasTypedContent, which accepts them.
     */
    public boolean isContentValid() {
        switch (messageType) {
            case Type.ANNOUNCEMENT:
            case Type.LIKE_DISLIKE_POLL:
            case Type.SINGLE_OPINION_POLL:
            case Type.MULTI_OPINION_POLL:
            case Type.EVENT:
            case Type.AGGREGATION:
            case Type.USER_INTRODUCTION:
            case Type.CUSTOM_FORM:
            case Type.PANEL:
            case Type.SIMPLE:
            case Type.LINK:
            case Type.TASK:
            case Type.CHECKLIST:
                return true;
            case Type.ATTACHMENT:
                AttachmentMessage attachmentMessage = JsonUtils.fromJson(message, AttachmentMessage.class);
                return attachmentMessage != null && attachmentMessage.isValidType();
            case Type.POST:
                PostMessage postMessage = JsonUtils.fromJson(message, PostMessage.class);
                return postMessage != null && postMessage.allSupported();
            default:
                return false;
        }
    }

    /**
     * A message from a sender with minVersion 1 for ANNOUNCEMENT passes, because the current
     * version is 2; one with minVersion 3 fails. ATTACHMENT and POST payloads are parsed again to
     * apply their own support checks.
     */
    public boolean isSupported() {
        boolean isSupported = isContentValid() && Setting.getVersionFor(messageType) >= minVersion;
        if (isSupported && messageType == Type.ATTACHMENT) {
            AttachmentMessage attachmentMessage = JsonUtils.fromJson(message, AttachmentMessage.class);
            return attachmentMessage != null && attachmentMessage.isSupported();
        }
        if (isSupported && messageType == Type.POST) {
            PostMessage postMessage = JsonUtils.fromJson(message, PostMessage.class);
            return postMessage != null && postMessage.allCompatible();
        }
        return isSupported;
    }

    /**
     * Works on the message passed in, not on this instance. Codes 11001, 11002 and 11009 hold a
     * single File, and 11008 holds a list from which the first entry is used, so that list must
     * not be empty. In both cases the offline path wins over the URL when it is set.
     */
    public String getFileUrl(Message message) {
        switch (getTypeCode(message)) {
            case Type.LINK:
            case Type.SIMPLE:
            case Type.ANNOUNCEMENT:
            case Type.LIKE_DISLIKE_POLL:
            case Type.SINGLE_OPINION_POLL:
            case Type.MULTI_OPINION_POLL:
            case Type.EVENT:
            case Type.AGGREGATION:
            case Type.USER_INTRODUCTION:
            case Type.CUSTOM_FORM:
            case Type.TASK:
            case Type.CHECKLIST:
                return null;
            case Type.ATTACHMENT * 1000 + 1:
            case Type.ATTACHMENT * 1000 + 2:
            case Type.ATTACHMENT * 1000 + 9:
                AttachmentMessage.File file = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                }).getAttachment();
                Logger.log("File Url :" + file.getUrl());
                if (file.getOfflinePath() != null) {
                    return file.getOfflinePath();
                }
                return file.getUrl();
            case Type.ATTACHMENT * 1000 + 8:
                AttachmentMessage.File fileImage = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                }).getAttachment().get(0);
                Logger.log("File Url :" + fileImage.getUrl());
                if (fileImage.getOfflinePath() != null) {
                    return fileImage.getOfflinePath();
                }
                return fileImage.getUrl();
            case Type.POST:
                return null;
            // Plain code 11 means the attachment payload could not be parsed, so there is no file
            // to point at.
            case Type.ATTACHMENT:
            case Type.ATTACHMENT * 1000 + 3:
            case Type.ATTACHMENT * 1000 + 4:
            case Type.ATTACHMENT * 1000 + 5:
            case Type.ATTACHMENT * 1000 + 6:
            case Type.ATTACHMENT * 1000 + 7:
                return null;
        }
        return null;
    }

    // Attachments are coded as message type * 1000 + attachment type.
    public int getTypeCode(Message message) {
        // An unparseable attachment keeps plain code 11. Because every Type value is below 1000,
        // codes such as 11002 cannot clash with a plain message type.
        if (message.getMessageType() == Type.ATTACHMENT) {
            AttachmentMessage attachmentMessage = JsonUtils.fromJson(message.getMessage(), AttachmentMessage.class);
            if (attachmentMessage != null) {
                return (message.getMessageType() * 1000 + attachmentMessage.getAttachmentType());
            }
        }
        return message.getMessageType();
    }

    public static boolean isCustomMessageType(int type) {
        // True for every type except PANEL, LINK, SIMPLE and ATTACHMENT, including unknown values
        // such as 0.
        return type != Type.PANEL && !isBasicType(type);
    }

    public static boolean isBasicType(int type) {
        switch (type) {
            case Type.LINK:
            case Type.SIMPLE:
            case Type.ATTACHMENT:
                return true;

        }
        return false;
    }

    /**
     * Pairs one status with the ids of the messages it applies to.
     */
    public static final class Ack {
        int status;
        String[] messageIds;

        public Ack(int status, String... messageIds) {
            this.status = status;
            this.messageIds = messageIds;
        }

        /**
         * A null array is replaced by an empty one and kept, so callers never get null. Varargs
         * already give an empty array when no ids are passed; null arises only when null is passed
         * explicitly.
         */
        public String[] getMessageIds() {
            if (messageIds == null) {
                messageIds = new String[0];
            }
            return messageIds;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return JsonUtils.toJson(this);
        }
    }

    /**
     * Both fields default to 0, meaning RESPONSE_VIEW_ALL and RESPONSE_UPDATE_BLOCK. The
     * package-private no-argument constructor is the one Message$Options$$Parcelable calls.
     */
    public static final class Options {
        public static final int RESPONSE_VIEW_ALL = 0;
        public static final int RESPONSE_VIEW_OWNER = 1;
        public static final int RESPONSE_VIEW_RESPONDENT = 2;
        public static final int RESPONSE_UPDATE_BLOCK = 0;
        public static final int RESPONSE_UPDATE_REPLACE = 1;
        public static final int RESPONSE_UPDATE_APPEND = 2;
        int responseView;
        int responseUpdate;

        Options() {
        }

        public Options(int responseUpdate) {
            this.responseUpdate = responseUpdate;
        }

        public void setResponseView(int responseView) {
            this.responseView = responseView;
        }

        /**
         * With responseView RESPONSE_VIEW_OWNER and both ids "u1", the result is true. A null
         * ownerId throws in that case, and values outside 0 to 2 always deny.
         */
        public boolean canView(String myId, String ownerId, boolean isRespondent) {
            switch (responseView) {
                case RESPONSE_VIEW_ALL:
                    return true;
                case RESPONSE_VIEW_OWNER:
                    return ownerId.equals(myId);
                case RESPONSE_VIEW_RESPONDENT:
                    return isRespondent;
                default:
                    return false;
            }
        }
    }

    /**
     * Values kept in Message.status; every new message starts at PENDING.
     */
    public static class Status {
        public static final int PENDING = 0;
        public static final int SERVER_DELIVERED = 1;
        public static final int CLIENT_DELIVERED = 2;
        public static final int SEEN = 3;
    }

    /**
     * Version is what this build stamps on the messages it creates; MinVersion is the lowest
     * reader version those messages declare they need.
     */
    public static class Setting {
        public static class Version {
            public static final int VERSION_TASK = 1;
            public static final int VERSION_CHECKLIST = 1;
            public static final int VERSION_EVENT = 1;
            public static final int VERSION_POST = 1;
            public static final int VERSION_CUSTOM_FORM = 1;
            public static final int VERSION_ANNOUNCEMENT = 2;
            public static final int VERSION_MULTI_OPINION_POLL = 2;
            public static final int VERSION_SINGLE_OPINION_POLL = 2;
            public static final int VERSION_LIKE_DISLIKE_POLL = 1;
            public static final int VERSION_AGGREGATION = 1;
            public static final int VERSION_USER_INTRODUCTION = 1;
            public static final int VERSION_PANEL = 1;
            public static final int VERSION_SIMPLE = 1;
            public static final int VERSION_ATTACHMENT = 1;
            public static final int VERSION_LINK = 1;
        }

        public static class MinVersion {
            public static final int MIN_VERSION_TASK = 0;
            public static final int MIN_VERSION_CHECKLIST = 0;
            public static final int MIN_VERSION_EVENT = 0;
            public static final int MIN_VERSION_POST = 0;
            public static final int MIN_VERSION_CUSTOM_MESSAGE = 0;
            public static final int MIN_VERSION_ANNOUNCEMENT = 1;
            public static final int MIN_VERSION_MULTI_OPINION_POLL = 1;
            public static final int MIN_VERSION_SINGLE_OPINION_POLL = 1;
            public static final int MIN_VERSION_LIKE_DISLIKE_POLL = 0;
            public static final int MIN_VERSION_AGGREGATION = 0;
            public static final int MIN_VERSION_USER_INTRODUCTION = 0;
            public static final int MIN_VERSION_PANEL = 0;
            public static final int MIN_VERSION_SIMPLE = 0;
            public static final int MIN_VERSION_ATTACHMENT = 0;
            public static final int MIN_VERSION_LINK = 0;
        }

        /**
         * Types missing from the switch get 0. A new Type needs a case here and in
         * getMinVersionFor, or its messages are stamped with version 0.
         */
        public static int getVersionFor(int messageType) {
            switch (messageType) {
                case Type.ATTACHMENT:
                    return Version.VERSION_ATTACHMENT;
                case Type.TASK:
                    return Version.VERSION_TASK;
                case Type.CHECKLIST:
                    return Version.VERSION_CHECKLIST;
                case Type.POST:
                    return Version.VERSION_POST;
                case Type.CUSTOM_FORM:
                    return Version.VERSION_CUSTOM_FORM;
                case Type.EVENT:
                    return Version.VERSION_EVENT;
                case Type.ANNOUNCEMENT:
                    return Version.VERSION_ANNOUNCEMENT;
                case Type.MULTI_OPINION_POLL:
                    return Version.VERSION_MULTI_OPINION_POLL;
                case Type.SINGLE_OPINION_POLL:
                    return Version.VERSION_SINGLE_OPINION_POLL;
                case Type.LIKE_DISLIKE_POLL:
                    return Version.VERSION_LIKE_DISLIKE_POLL;
                case Type.AGGREGATION:
                    return Version.VERSION_AGGREGATION;
                case Type.USER_INTRODUCTION:
                    return Version.VERSION_USER_INTRODUCTION;
                case Type.PANEL:
                    return Version.VERSION_PANEL;
                case Type.SIMPLE:
                    return Version.VERSION_SIMPLE;
                case Type.LINK:
                    return Version.VERSION_LINK;
                default:
                    return 0;
            }
        }

        public static int getMinVersionFor(int messageType) {
            switch (messageType) {
                case Type.ATTACHMENT:
                    return MinVersion.MIN_VERSION_ATTACHMENT;
                case Type.TASK:
                    return MinVersion.MIN_VERSION_TASK;
                case Type.CHECKLIST:
                    return MinVersion.MIN_VERSION_CHECKLIST;
                case Type.POST:
                    return MinVersion.MIN_VERSION_POST;
                case Type.CUSTOM_FORM:
                    return MinVersion.MIN_VERSION_CUSTOM_MESSAGE;
                case Type.EVENT:
                    return MinVersion.MIN_VERSION_EVENT;
                case Type.ANNOUNCEMENT:
                    return MinVersion.MIN_VERSION_ANNOUNCEMENT;
                case Type.MULTI_OPINION_POLL:
                    return MinVersion.MIN_VERSION_MULTI_OPINION_POLL;
                case Type.SINGLE_OPINION_POLL:
                    return MinVersion.MIN_VERSION_SINGLE_OPINION_POLL;
                case Type.LIKE_DISLIKE_POLL:
                    return MinVersion.MIN_VERSION_LIKE_DISLIKE_POLL;
                case Type.AGGREGATION:
                    return MinVersion.MIN_VERSION_AGGREGATION;
                case Type.USER_INTRODUCTION:
                    return MinVersion.MIN_VERSION_USER_INTRODUCTION;
                case Type.PANEL:
                    return MinVersion.MIN_VERSION_PANEL;
                case Type.SIMPLE:
                    return MinVersion.MIN_VERSION_SIMPLE;
                case Type.LINK:
                    return MinVersion.MIN_VERSION_LINK;
                default:
                    return 0;
            }
        }

    }

    /**
     * These numbers are stored in the messageType column and drive every type switch in Message.
     * Changing one changes how existing rows are read.
     */
    public static class Type {
        public static final int PANEL = 9;
        public static final int SIMPLE = 10;
        public static final int ATTACHMENT = 11;
        public static final int LINK = 12;
        public static final int ANNOUNCEMENT = 20;
        public static final int LIKE_DISLIKE_POLL = 30;
        public static final int SINGLE_OPINION_POLL = 40;
        public static final int MULTI_OPINION_POLL = 50;
        public static final int AGGREGATION = 60;
        public static final int EVENT = 70;
        public static final int USER_INTRODUCTION = 100;
        public static final int CUSTOM_FORM = 110;
        public static final int TASK = 90;
        public static final int POST = 92;
        public static final int CHECKLIST = 91;
        public static final int[] POLL_TYPES = new int[]{LIKE_DISLIKE_POLL, MULTI_OPINION_POLL, SINGLE_OPINION_POLL};
    }

    /**
     * The constructor sets Unsupported, and createReply sets Off for messages that
     * PersonalResource.Type.isDisplayable accepts.
     */
    public static class Star {
        public static final int Unsupported = 0;
        public static final int On = 1;
        public static final int Off = 2;
    }
}
