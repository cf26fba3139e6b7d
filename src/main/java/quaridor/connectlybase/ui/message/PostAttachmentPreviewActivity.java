/*
 * Turns a post's attachment list into the shared multi-image pager's launch intent.
 * createIntentForAttachmentsAt keeps only the image attachments, copies each one into an
 * AttachmentMessage.File and maps the tapped index onto the filtered list. The other two factories
 * delegate to it, and preCreate injects the fields through the message component.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import android.content.Context;
import android.content.Intent;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the image attachments of a post, opened at the tapped attachment.
 */
public class PostAttachmentPreviewActivity extends MultiImagePreviewActivity {
    User currentUser;
    UserProvider nameRepository;
    ConnectlyApi apiService;
    GroupProvider groupRepository;
    MessageRepository messageRepository;
    PersonalResourceProvider personalResourceProvider;
    AppSettingPermissionProvider settings;

    /**
     * Only image attachments are paged; the position is moved to the tapped image among them.
     */
    public static Intent createIntentForAttachmentsAt(Context context, List<PostMessage.Attachment> attachments, int position,
                                                      String chatId, String groupBookmarkTitle) {
        ArrayList<AttachmentMessage.File> files = new ArrayList<>();
        // selected stays 0 when the position is out of range or points at a non-image attachment.
        int selected = 0;
        for (int i = 0; i < attachments.size(); i++) {
            PostMessage.Attachment attachment = attachments.get(i);
            if (attachment.getType() != PostMessage.Attachment.TYPE_IMAGE) continue;
            // The index is taken before the add, so it equals the file's index. For example, with
            // [video, image, image] and position 2, i=1 adds at index 0, and at i=2 selected
            // becomes 1.
            if (i == position) selected = files.size();
            // Only the name, url and offline path are carried over into the File.
            AttachmentMessage.File file = new AttachmentMessage.File();
            file.setName(attachment.getName());
            file.setUrl(attachment.getUrl());
            file.setOfflinePath(attachment.getOfflinePath());
            files.add(file);
        }
        return new Intent(context, PostAttachmentPreviewActivity.class)
                .putExtra("extra_attachment_files", Parcels.wrap(files))
                .putExtra("extra_selected_position", selected)
                .putExtra("extra_chat_id", chatId)
                .putExtra("extra_group_bookmark_title", groupBookmarkTitle);
    }

    public static Intent createIntentForAttachments(Context context, List<PostMessage.Attachment> attachments, String chatId,
                                                    String groupBookmarkTitle) {
        // Opens at the first image, because position 0 maps to selected 0 whatever the first
        // attachment's type.
        return createIntentForAttachmentsAt(context, attachments, 0, chatId, groupBookmarkTitle);
    }

    public static Intent createIntentForMessage(Context context, Message message, int position, boolean fromResults,
                                                String groupBookmarkTitle) {
        // The post content supplies the attachments, and the message's receiver serves as the chat
        // id.
        return createIntentForAttachmentsAt(context, message.getContentAs(PostMessage.class).getAttachments(), position,
                message.getReceiver(), groupBookmarkTitle);
    }

    @Override
    protected void preCreate() {
        DaggerMessageComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }
}
