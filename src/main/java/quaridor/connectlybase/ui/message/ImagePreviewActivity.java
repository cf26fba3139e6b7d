/*
 * Builds the launch intent that pages a single message's file attachment in the shared multi-image
 * screen. The File attachment is read out of the message content and wrapped, as a one-element
 * list, under "extra_attachment_files", with the chat id beside it. preCreate fills the activity's
 * fields through the message component, which is built on the app's data component.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;

import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Full-screen pager for the single image of an image attachment message.
 */
public class ImagePreviewActivity extends MultiImagePreviewActivity {
    MessageRepository messageRepository;
    User currentUser;
    ConnectlyApi messageApi;
    PersonalResourceProvider personalResourceStore;
    AppSettingPermissionProvider settingsStore;

    public static Intent createIntent(Context context, Message message, String chatId, boolean showOptions) {
        // The anonymous TypeToken keeps the generic File type, so the content is read as an
        // attachment that holds a File.
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(
                new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {});
        return new Intent(context, ImagePreviewActivity.class)
                .putExtra("extra_attachment_files", Parcels.wrap(new ArrayList<>(Collections.singletonList(attachment.getAttachment()))))
                .putExtra("extra_chat_id", chatId);
    }

    /**
     * The message's receiver is passed as the chat id, and showOptions is passed as false.
     */
    public static Intent createAttachmentsIntent(Context context, Message message) {
        return createIntent(context, message, message.getReceiver(), false);
    }

    @Override
    protected void preCreate() {
        DaggerMessageComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }
}
