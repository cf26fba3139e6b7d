/*
 * Represents a shared group resource built from a chat message, with likes, a creator, a folder
 * and category ids. The message is JSON text, parsed on demand into a LinkMessage or a
 * PostMessage. The numeric type decides which form is parsed, what description is shown, whether
 * there is content to open and which icon is drawn. Type.isPreviewable applies the same codes to a
 * live Message.
 */
package quaridor.connectlybase.data.api.model;

import quaridor.connectlybase.R;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class Resource {

    String id;
	String title;
	String messageId;
	String message;
	int type;
	String groupId;
	String attachmentId;
	int likesCount;
	boolean isLikedByUser;
	String createdBy;
	String folderId;
	long created_on;
    /**
     * A null list and an empty list stay distinct here, and Resource$$Parcelable carries either
     * one through a parcel.
     */
    List<String> resource_category_ids;
	
 	public String getId() {
 		return id;
 	}
 	
 	public String getTitle() {
 		return title;
 	}

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getResourceCategoryIds() {
        return resource_category_ids;
    }

    public void setResourceCategoryIds(List<String> resourceCategoryIds) {
        this.resource_category_ids = resourceCategoryIds;
    }

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * What the lists show of the resource: its text, or for a link its title and description,
	 * one a line; other types show their attachment instead.
	 */
	public String getDescription() {
		// Text resources return the raw message, while image, file and every other non-link type
		// give null.
		if (type != Type.LINK) {
			return type == Type.TEXT ? message : null;
		}
		LinkMessage link = parseMessageAs(LinkMessage.class);
		// Example: a link titled "Docs" with no description gives "Docs"; with the description
		// "Guide" it gives "Docs\nGuide"; with only a description it gives "Guide". If parsing
		// yields null, the result is null.
		if (link == null || TextUtils.isEmpty(link.getDescription())) {
			return link != null ? link.getTitle() : null;
		}
		return TextUtils.isEmpty(link.getTitle()) ? link.getDescription() : link.getTitle() + "\n" + link.getDescription();
	}

	public <T> T parseMessage(TypeToken<T> typeToken) {
		return JsonUtils.fromJson(message, typeToken);
	}

	public <T> T parseMessageAs(java.lang.Class<T> typeToken) {
		return JsonUtils.fromJson(message, typeToken);
	}

	public void setMessage(String message) {
		this.message = message;
	}

 	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

 	public void setAttachmentId(String attachmentId) {
 		this.attachmentId = attachmentId;
 	}

 	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

 	public int getLikesCount() {
 		return likesCount;
 	}

 	public void setLikesCount(int likesCount) {
 		this.likesCount = likesCount;
 	}

 	public String getCreatedBy() {
 		return createdBy;
 	}

 	public long getCreatedOn() {
 		return created_on;
 	}

 	public boolean isLikedByUser() {
		return isLikedByUser;
	}

	public void setLikedByUser(boolean isLikedByUser) {
		this.isLikedByUser = isLikedByUser;
	}

	public String getFolderId() {
		return folderId;
	}

	/**
	 * Every media, link and text type counts as having content. A post counts only when its chosen
	 * attachment exists and is of a supported kind, and any other code gives false.
	 */
	public boolean hasContent() {

		switch (this.type) {

			case Type.IMAGE:
			case Type.VIDEO:
			case Type.FILE:
			case Type.AUDIO:
			case Type.VOICE:
			case Type.LINK:
			case Type.CONTACT:
			case Type.GIF:
				return true;

			case Type.TEXT:
				return true;

			case Type.POST_MEDIA:
				PostMessage postMessage = parseMessageAs(PostMessage.class);
				if (postMessage == null) {
					return false;
				}
			 	// Only a null attachmentId falls back to the post's first attachment, and a post
			 	// with no attachments then yields none, so the result is false. A non-null id,
			 	// even an empty one, is looked up by id.
			 	PostMessage.Attachment attachment = attachmentId != null ? postMessage.findAttachmentById(attachmentId) : (postMessage.getAttachments().isEmpty() ? null : postMessage.getAttachments().get(0));
			 	return attachment != null && attachment.isSupportedType();

			default:
				return false;
		}
	}
 	 	
	/**
	 * Maps the type code to a drawable; GIF and unknown codes give 0.
	 */
	public int getIconResId() {

		switch (type) {
		
			case Type.IMAGE:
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

            // Picks the post attachment the same way hasContent does and uses that attachment's
            // own icon, or gives 0 when none is found.
            case Type.POST_MEDIA:
                PostMessage postMessage = parseMessageAs(PostMessage.class);
                PostMessage.Attachment attachment = attachmentId != null ? postMessage.findAttachmentById(attachmentId) : (postMessage.getAttachments().isEmpty() ? null : postMessage.getAttachments().get(0));
                if (attachment != null) {

                  return attachment.getIconResource();
                }
                return 0;
		}
		return 0;	
	}
		
	/**
	 * The codes match those in PersonalResource.Type, and POST_MEDIA shares the value of its POST.
	 */
	public static class Type {
	 	
	 	public static final int IMAGE = 1;
	 	public static final int VIDEO = 2;
	 	public static final int FILE = 3;
	 	public static final int AUDIO = 4;
	 	public static final int CONTACT = 6;
	 	public static final int VOICE = 7;
	 	public static final int GIF = 9;
	 	public static final int TEXT = 10;

	 	public static final int LINK = 12;
        public static final int POST_MEDIA = 92;

	 	/**
	 	 * Text and link messages always count as previewable. For an attachment message, the
	 	 * attachment type must be one of the seven listed codes, so type 8, which
	 	 * PersonalResource.Type calls MULTIPLE_IMAGE, gives false. For a post, attachmentId must
	 	 * name one of its attachments. A null message or any other message type gives false.
	 	 */
	 	public static boolean isPreviewable(Message message, String attachmentId) {

	 		if (message == null) {
	 			return false;
			}

	 		switch (message.getMessageType()) {

				case TEXT:
				case LINK:
					return true;

				// attachment message
				case Message.Type.ATTACHMENT:
					AttachmentMessage messageContent = message.getContentAs(AttachmentMessage.class);
					return messageContent.getAttachmentType() == Type.IMAGE
							|| messageContent.getAttachmentType() == Type.FILE
							|| messageContent.getAttachmentType() == Type.CONTACT
							|| messageContent.getAttachmentType() == Type.AUDIO
							|| messageContent.getAttachmentType() == Type.VOICE
							|| messageContent.getAttachmentType() == Type.VIDEO
							|| messageContent.getAttachmentType() == Type.GIF;

				case POST_MEDIA:
					PostMessage postMessage = message.getContentAs(PostMessage.class);
					PostMessage.Attachment attachment = postMessage.findAttachmentById(attachmentId);
					return attachment != null;
			}

	 		return false;
		}
	}
}
