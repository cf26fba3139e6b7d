/*
 * Forwards a list of messages to chats the user picks. onCreate unpacks the messages and the
 * source chat id, reads which chat ids to hide, and works out from the user's role in the main
 * group whether forwarding is permitted. It then adds a ShareFragment that reports the picked
 * chats back through onSelectionChanged. For each chosen chat, every message is copied as a reply
 * addressed to that chat, has its file captions cleared and is stored locally. The copy is then
 * either sent through the socket or, when a file has no URL, handed to the attachment manager.
 * Picking one chat opens it afterwards; picking several just closes the screen.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.socket.SocketEventNames;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.group.GroupDetailActivity;
import quaridor.connectlybase.ui.share.ShareFragment;
import quaridor.connectlybase.ui.share.ShareHost;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.JsonUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.google.gson.reflect.TypeToken;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class MessageForwardActivity extends BaseActivity
        implements BaseToolbarFragment.ToolbarHost, ShareHost {

    @Inject
    User currentUser;

    @Inject
    MessageRepository messageStore;

    @Inject
    SocketManager socketClient;

    @Inject
    AttachmentManager attachmentHelper;

    @Inject
    AppSettingPermissionProvider appSettings;

    @Inject
    GroupProvider groupStore;

    /**
     * Messages unpacked from the message_list extra. Their order here is the order in which each
     * chat receives them.
     */
    private ArrayList<Message> forwardMessages;
    private String chatId;

    ArrayList<String> excludedChatIds;
    private List<Integer> chatIds;
    /**
     * Result of the permission check on the main group. isForwardAllowed combines it with the
     * message types.
     */
    private boolean canForward;

    /**
     * Builds the launch intent with the Parceler-wrapped messages and the source chat id.
     * exclude_chat_ids is not set here, and onCreate treats its absence as an empty list.
     */
    public static Intent createIntent(Context context, List<Message> messageList,
                                      String chatId) {

        Intent intent = new Intent(context, MessageForwardActivity.class);
        intent.putExtra("message_list", Parcels.wrap(messageList));
        intent.putExtra("chat_id", chatId);
        return intent;
    }

    @Override
    protected void preCreate() {
        // Fills the @Inject fields. onCreate reads groupStore, currentUser and appSettings, so
        // these must already be injected when it runs.
        DaggerMessageComponent.builder()
                .dataComponent(getDataComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frame);
        setTitle("");
        readIntent(getIntent());
        if (getIntent() != null) {
            excludedChatIds = getIntent().getStringArrayListExtra("exclude_chat_ids");
        } else {
            excludedChatIds.add(AppConfig.MAIN_GROUP_ID);
        }
        // getStringArrayListExtra yields null when the extra was not supplied. An empty list keeps
        // the fragment argument non-null.
        if (excludedChatIds == null) excludedChatIds = new ArrayList<>();
        BasicGroup chatGroup = groupStore.getGroupById(AppConfig.MAIN_GROUP_ID);
        int userRole = chatGroup.getRole(currentUser.getId());
        // The user's role in the main group selects the permission values that are passed to
        // hasListPermission below.
        this.chatIds = appSettings.findChatPermissionValues(userRole);
        canForward = chatGroup.hasListPermission(chatIds, chatGroup.getRole(currentUser.getId()), 3);

        // Runs only on a fresh start. After a restore the fragment manager already holds the
        // ShareFragment, and adding another would stack a duplicate.
        if(savedInstanceState == null) {
            // isForwardAllowed is evaluated once here and handed to the fragment as an argument.
            ShareFragment fragment = ShareFragment.newInstance(getString(R.string.title_message_forward),
                    false, isForwardAllowed(), excludedChatIds);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    private void readIntent(Intent intent) {
        forwardMessages = Parcels.unwrap(intent.getParcelableExtra("message_list"));
        chatId = getIntent().getStringExtra("chat_id");
    }

    @Override
    protected boolean trackScreen() {
        if(chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    /**
     * Any POST message disables forwarding regardless of permission. With no POST messages,
     * including an empty list, the permission result decides.
     */
    private boolean isForwardAllowed() {
        for(Message message : forwardMessages) {
            if(message.getMessageType() == Message.Type.POST)
                return false;
        }
        return canForward;
    }

    @Override
    public void onToolbarAttached() {
    }

    @Override
    public void onSelectionChanged(List<Chat> chatList) {
        // Exactly one chat forwards the messages and then opens that chat with RESULT_OK. Any
        // other size, zero included, forwards to each chat and closes without setting a result.
        // The message loop is the outer one, so each chat gets the messages in list order.
        if(chatList.size() == 1) {
            forwardToChat(chatList.get(0));
        } else {
            // forward to multiple users
            for(Message message : forwardMessages) {
                for(Chat chat : chatList) {
                    forwardMessage(chat, message);
                }
            }
            finish();
        }
    }

    private void forwardToChat(Chat chat) {
        for(Message message : forwardMessages) {
            forwardMessage(chat, message);
        }
        openChat(chat);
    }

    /**
     * Messages that are neither ATTACHMENT nor POST, locations, contacts and attachments whose
     * files all have URLs reach the socket send at the end. A file missing its URL routes the copy
     * to saveMessageAttachments, and the method returns without a socket send.
     */
    private void forwardMessage(Chat chat, Message message) {
        // createReply addresses the copy from the current user to the target chat's id and type.
        Message replyMessage = message.createReply(currentUser.getId(),
                chat.getChatOnId(), chat.getChatType());

        // re-serialize the attachment content and clear file captions
        prepareAttachments(replyMessage);

        // Checked before saveMessage: once the copy is stored, the chat would have a latest
        // message and the flag would always be false.
        replyMessage.setFirstMessage(messageStore.getLatestMessage(chat.getChatOnId()) == null);

        messageStore.saveMessage(replyMessage);

        if(replyMessage.getMessageType() == Message.Type.ATTACHMENT) {
            // Parsed without type arguments only to read the attachment type. Each branch below
            // parses the typed content again.
            AttachmentMessage attachmentMessage = JsonUtils.fromJson(replyMessage.getMessage(),
                    AttachmentMessage.class);

            boolean isAttachmentType = AttachmentManager.isAttachmentType(
                    attachmentMessage.getAttachmentType());

            if(!isAttachmentType ||
                    attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_LOCATION ||
                    attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_CONTACT) {

                // don't need to handle non attachment type;
            } else if(attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                AttachmentMessage<List<AttachmentMessage.File>> filesAttachment =
                        replyMessage.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage
                                .File>>>() {});

                boolean hasUnavailableAttachment = false;
                // Stops at the first file without a URL. Files before it have already had their
                // offline path cleared; files after it keep theirs.
                for(AttachmentMessage.File file : filesAttachment.getAttachment()) {
                    if(!file.hasUrl()) {
                        hasUnavailableAttachment = true;
                        break;
                    }
                    // when forwarding clear the offlinePath
                    file.setOfflinePath(null);
                }

                // A single missing URL sends the whole copy to the attachment manager instead of
                // the socket.
                if(hasUnavailableAttachment) {
                    attachmentHelper.saveMessageAttachments(replyMessage);
                    return;
                }

                // Writes the cleared offline paths back into the message body before it is sent.
                replyMessage.setMessageFromObject(filesAttachment);
            } else {
                AttachmentMessage<AttachmentMessage.File> fileAttachment =
                        JsonUtils.fromJson(replyMessage.getMessage(),
                                new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {});

                if(!fileAttachment.getAttachment().hasUrl()) {
                    attachmentHelper.saveMessageAttachments(replyMessage);
                    return;
                }

                fileAttachment.getAttachment().setOfflinePath(null);
                replyMessage.setMessageFromObject(fileAttachment);
            }
        } else if(replyMessage.getMessageType() == Message.Type.POST) {
            // The post content is copied, written back into the message and saved a second time
            // before its attachments are checked.
            PostMessage postMessage = replyMessage.getContentAs(PostMessage.class).copy();
            replyMessage.setMessageFromObject(postMessage);

            messageStore.saveMessage(replyMessage);

            boolean hasUnavailableAttachment = false;
            // Same rule as for image sets: the first attachment without a URL stops the loop and
            // routes the message to the attachment manager.
            for(PostMessage.Attachment attachment : postMessage.getAttachments()) {
                if(!attachment.hasUrl()) {
                    hasUnavailableAttachment = true;
                    break;
                }
                // when forwarding clear the offlinePath
                attachment.setOfflinePath(null);
            }

            if(hasUnavailableAttachment) {
                attachmentHelper.saveMessageAttachments(replyMessage);
                return;
            }
            replyMessage.setMessageFromObject(postMessage);
        }

        // The socket event name is chosen from the copy's message type.
        socketClient.sendMessage(SocketEventNames.eventNameForType(replyMessage.getMessageType()),
                replyMessage);
    }

    /**
     * Acts only on ATTACHMENT messages. Image sets and single files lose their caption names,
     * while contacts and locations are parsed and written back unchanged. Other message types are
     * left untouched.
     */
    private void prepareAttachments(Message replyMessage) {
        if(replyMessage.getMessageType() == Message.Type.ATTACHMENT) {
            AttachmentMessage attachmentMessage = JsonUtils.fromJson(replyMessage.getMessage(),
                    AttachmentMessage.class);

            if(attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                AttachmentMessage<List<AttachmentMessage.File>> filesAttachment =
                        replyMessage.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage
                                .File>>>() {});

                for (AttachmentMessage.File file : filesAttachment.getAttachment()) {
                    file.setCaptionName(null);
                }
                replyMessage.setMessageFromObject(filesAttachment);
            } else if(attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_CONTACT) {
                AttachmentMessage<AttachmentMessage.Contact> contactAttachment =
                        replyMessage.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage
                                .Contact>>() {});

                replyMessage.setMessageFromObject(contactAttachment);
            } else if(attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_LOCATION) {
                // location messages can be forwarded as they are
                AttachmentMessage<AttachmentMessage.Location> locationAttachment =
                        replyMessage.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage
                                .Location>>() {});

                replyMessage.setMessageFromObject(locationAttachment);
            } else {
                AttachmentMessage<AttachmentMessage.File> fileAttachment =
                        JsonUtils.fromJson(replyMessage.getMessage(),
                                new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {});
                fileAttachment.getAttachment().setCaptionName(null);
                replyMessage.setMessageFromObject(fileAttachment);
            }
        }
    }

    /**
     * P2P chats open the personal chat, using the chat id as the user id. All other chats open
     * group detail, using it as the group id. RESULT_OK is set only on this single-chat path.
     */
    private void openChat(Chat chat) {
        startActivity(chat.isP2p() ?
                new Intent(getApplicationContext(), PersonalChatActivity.class)
                        .putExtra("extra_user_id", chat.getChatOnId()) :
                new Intent(getApplicationContext(), GroupDetailActivity.class)
                        .putExtra("group_id", chat.getChatOnId()));

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    @Override
    public void onAddToFavourites() {
    }
}
