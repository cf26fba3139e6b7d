/*
 * Saves a message, or one attachment of it, as a personal bookmark row in ORMLite, filed in a
 * folder and tied to a chat. The message is kept as JSON text and parsed on demand into a typed
 * object, for example into a PostMessage when a post attachment's icon is needed. The nested Type
 * class turns a live Message into the numeric media code stored in the type column and decides
 * which messages can be saved at all. getIconResId then maps those codes to drawables.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PersonalResource {

    /**
     * Column names for queries; each one matches the name of its field.
     */
    public static final String FIELD_FOLDER_ID = "folderId";
    public static final String FIELD_ATTACHMENT_ID = "attachmentId";
    public static final String FIELD_TYPE = "type";

    /**
     * Primary key taken from the attachment id when one is given, else from the message id, so
     * saving the same attachment twice reuses one key.
     */
    @DatabaseField(id = true)
    String id;

    @DatabaseField
    String title;

    @DatabaseField
    String messageId;

    @DatabaseField
    String message;

    @DatabaseField
    String attachmentId;

    @DatabaseField
    int type;

    @DatabaseField
    String folderId;

    @DatabaseField
    String chatOnId;

    /**
     * Set from TimeUtils.now() by the full constructor; rows read back keep their stored value.
     */
    @DatabaseField
    long created_on;

    /**
     * Not a database field, so it is never persisted: rows loaded from the database leave it null,
     * and only the full constructor sets it.
     */
    String appId;

    /**
     * Needed by ORMLite to build the rows it reads back.
     */
    public PersonalResource() {

    }

    public PersonalResource(String title, String messageId, String message, String attachmentId, int type, String folderId, String chatOnId) {

        // Example: attachmentId "a1" with messageId "m1" gives id "a1"; a null or empty
        // attachmentId gives "m1".
        this.id = !TextUtils.isEmpty(attachmentId) ? attachmentId : messageId;
        this.title = title;
        this.messageId = messageId;
        this.message = message;
        this.attachmentId = attachmentId;
        this.type = type;
        this.folderId = folderId;
        this.chatOnId = chatOnId;
        this.created_on = TimeUtils.now();
        this.appId = AppConfig.APP_ID;

    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Parses the stored JSON text into the given generic type, so the result depends on message
     * holding JSON of that shape.
     */
    public <T> T parseMessage(TypeToken<T> typeToken) {
        return JsonUtils.fromJson(message, typeToken);
    }

    public <T> T parseMessageAs(java.lang.Class<T> typeToken) {
        return JsonUtils.fromJson(message, typeToken);
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public int getType() {
        return type;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getChatOnId() {
        return chatOnId;
    }

    public long getCreatedOn() {
        return created_on;
    }

    /**
     * Switches on the type passed in, not on the type field; codes with no case, such as GIF, give
     * 0.
     */
    public int getIconResId(int type) {

        switch (type) {

            case Type.IMAGE:
            case Type.MULTIPLE_IMAGE:
                return R.drawable.ic_photo_grey_600_24dp;

            case Type.VIDEO:
                return R.drawable.ic_play_arrow_grey_24dp;

            case Type.AUDIO:
            case Type.VOICE:
                return R.drawable.ic_audiotrack_grey_24dp;

            case Type.FILE:
                return R.drawable.ic_insert_drive_file_grey_24dp;

            case Type.LINK:
                return R.drawable.ic_text_24dp;

            case Type.CONTACT:
                return R.drawable.ic_contacts_grey_600_24dp;

            case Type.TEXT:
                return R.drawable.ic_text_24dp;

            // A post with an attachment id uses that attachment's own icon when the post still
            // contains it; otherwise, or with no attachment id, the generic post icon is used.
            case Type.POST:
                if (!TextUtils.isEmpty(attachmentId)) {
                    PostMessage postMessage = parseMessageAs(PostMessage.class);
                    PostMessage.Attachment attachment = postMessage.findAttachmentById(attachmentId);
                    if (attachment != null) {
                        return attachment.getIconResource();
                    }
                }
                return R.drawable.ic_post_grey_600_24dp;
        }
        return 0;
    }

    /**
     * The media codes match the attachment types carried by AttachmentMessage, which is why
     * getMediaType can hand an attachment's type back unchanged.
     */
    public static class Type {

        public static final int IMAGE = 1;
        public static final int VIDEO = 2;
        public static final int FILE = 3;
        public static final int AUDIO = 4;
        public static final int CONTACT = 6;
        public static final int VOICE = 7;
        public static final int MULTIPLE_IMAGE = 8;
        public static final int GIF = 9;
        public static final int TEXT = 10;

        public static final int LINK = 12;
        public static final int POST = 92;

        /**
         * TEXT, LINK and POST message types are compared directly against these same codes. For an
         * attachment message, the attachment type is returned as it is when it is one of the eight
         * listed codes. Example: attachment type 8 gives MULTIPLE_IMAGE. An attachment type with
         * no constant here, content that parses to null, or any other message type all give 0.
         */
        public static int getMediaType(Message message) {

            switch (message.getMessageType()) {

                case POST:
                    return Type.POST;

                case LINK:
                    return Type.LINK;

                case TEXT:
                    return Type.TEXT;

                // attachment message
                case Message.Type.ATTACHMENT:
                    AttachmentMessage messageContent = message.getContentAs(AttachmentMessage.class);
                    if (messageContent == null) {
                        break;
                    }
                    if (messageContent.getAttachmentType() == Type.IMAGE) {
                        return Type.IMAGE;
                    } else if (messageContent.getAttachmentType() == Type.FILE) {
                        return Type.FILE;
                    } else if(messageContent.getAttachmentType() == Type.CONTACT) {
                        return Type.CONTACT;
                    } else if(messageContent.getAttachmentType() == Type.AUDIO) {
                        return Type.AUDIO;
                    } else if(messageContent.getAttachmentType() == Type.VOICE) {
                        return Type.VOICE;
                    } else if(messageContent.getAttachmentType() == Type.VIDEO) {
                        return Type.VIDEO;
                    } else if(messageContent.getAttachmentType() == Type.MULTIPLE_IMAGE) {
                        return Type.MULTIPLE_IMAGE;
                    } else if(messageContent.getAttachmentType() == Type.GIF) {
                        return Type.GIF;
                    }
                    break;
            }
            return 0;
        }

        /**
         * Accepts exactly the messages for which getMediaType returns a nonzero code: text, link,
         * post, and attachments of the eight listed kinds. Content that parses to null gives
         * false.
         */
        public static boolean isDisplayable(Message message) {

            switch (message.getMessageType()) {

                case TEXT:
                case LINK:
                case POST:
                    return true;

                // attachment message
                case Message.Type.ATTACHMENT:
                    AttachmentMessage messageContent = message.getContentAs(AttachmentMessage.class);
                    return messageContent != null && (messageContent.getAttachmentType() == Type.IMAGE
                        || messageContent.getAttachmentType() == Type.FILE
                        || messageContent.getAttachmentType() == Type.CONTACT
                        || messageContent.getAttachmentType() == Type.AUDIO
                        || messageContent.getAttachmentType() == Type.VOICE
                        || messageContent.getAttachmentType() == Type.VIDEO
                        || messageContent.getAttachmentType() == Type.MULTIPLE_IMAGE
                        || messageContent.getAttachmentType() == Type.GIF);
            }

            return false;
        }
    }
}
