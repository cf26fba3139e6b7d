/*
 * Processes realtime events that arrive over the socket or are replayed from the server's
 * notification list. dispatchEvent drops repeated event ids, maps the event name to a numeric
 * code, and sends the raw JSON to a handler. Handlers store changes to messages, themes and user
 * statuses, post UI events on the main-thread bus, and raise notifications unless the bus reports
 * the conversation as suppressed. Each dispatch records its timestamp as the last sync time, which
 * fetchNotifications uses as the start of the next catch-up. A static lock keeps concurrent
 * read-compare-save steps from ever lowering a stored message status.
 */
package quaridor.connectlybase.data.handler;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.CustomMessageExpireyTime;
import quaridor.connectlybase.data.api.model.GroupInvite;
import quaridor.connectlybase.data.api.model.Mention;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.NotificationEvent;
import quaridor.connectlybase.data.api.model.PersonalResourceCountChangedEvent;
import quaridor.connectlybase.data.api.model.RejectGroupInvite;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.SystemEvent;
import quaridor.connectlybase.data.api.model.UpdateEvent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.UserSearchResponse;
import quaridor.connectlybase.data.api.model.UserStatus;
import quaridor.connectlybase.data.api.model.event.GroupInviteEvent;
import quaridor.connectlybase.data.api.model.event.GroupUserMessageStatusChangeEvent;
import quaridor.connectlybase.data.api.model.event.MessageStatusChangeEvent;
import quaridor.connectlybase.data.api.model.event.NewMessageEvent;
import quaridor.connectlybase.data.api.model.event.ResourceEvent;
import quaridor.connectlybase.data.api.model.event.TypingEvent;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.event.UserMentionSearchResultEvent;
import quaridor.connectlybase.data.api.model.event.UsersProfileUpdateEvent;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.PanelMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.api.model.message.TaskMessage;
import quaridor.connectlybase.data.api.model.message.UserIntroductionMessage;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.HandledEventProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.UserStatusProvider;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.ui.custommessage.response.AnnouncementDialogActivity;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.TimeUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import dagger.Lazy;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import quaridor.connectlybase.util.Logger;

import org.parceler.Parcels;

public class RealtimeEventHandler {

    /**
     * Set by startSync after the version check and the notification fetch have been launched, and
     * cleared by stopSync. fetchNotifications returns once it has subscribed, so the flag is set
     * without waiting for the response. processNotifications hides the loading indicator only
     * while this is true.
     */
    public boolean syncStarted = false;

    /**
     * Static, so it is shared by every instance. It guards the read-then-save of message status in
     * handleMessage and updateMessageStatus.
     */
    private static final Object lock = new Object();

    @Inject
    UserSessionStore userSessionStore;
    @Inject
    ConnectlyApi apiService;
    @Inject
    MessageRepository messageProvider;
    @Inject
    MainThreadBus eventBus;
    @Inject
    AnalyticsTracker notifier;
    @Inject
    ChatProvider chatProvider;
    /**
     * The signed-in user. Its id decides whether a message counts as sent by this device, who
     * becomes a notification target, and which wording panel texts use.
     */
    @Inject
    User currentUser;
    @Inject
    UpdateEventHandler updateEventHandler;
    @Inject
    SystemEventHandler systemEventHandler;
    @Inject
    Context context;
    @Inject
    Handler mainHandler;
    @Inject
    AttachmentManager attachmentManager;
    @Inject
    UserProvider userProvider;
    @Inject
    UserStatusProvider userStatusProvider;
    @Inject
    ChatThemeProvider chatThemeProvider;
    @Inject
    SharedPreferences preferences;
    @Inject
    HandledEventProvider handledEventProvider;
    /**
     * Resolved only on the first get(). That happens when an ack, an announcement response or a
     * panel message is queued for sending.
     */
    @Inject
    Lazy<SocketManager> socketManager;
    @Inject
    AppPreferences appPreferences;
    @Inject
    AppSettingPermissionProvider settingsProvider;

    @Inject
    RealtimeEventHandler() {
    }

    /**
     * eventId is the dedup key, data is the JSON payload, event is the wire name and time becomes
     * the new last sync time. The time is saved for duplicates and for unknown names as well, so a
     * replay does not fetch them again.
     */
    public void dispatchEvent(String eventId, String data, String event, long time) {
        // Repeats are skipped except for "msg_ack" and "message_like", which are applied again.
        // For example, a second "typing" event with the same id is only logged. A repeated
        // "msg_ack" still reaches updateMessageStatus, which never lowers a status, so the same
        // ack changes nothing.
        if (handledEventProvider.isHandled(eventId) && !event.equals("msg_ack") && !event.equals("message_like")) {
            Logger.log("Duplicate event " + event + " : " + eventId + " : " + data);
            // The time is stored before returning so the next fetchNotifications call starts after
            // this duplicate.
            saveLastSyncTime(time);
            return;
        }

        // The id is marked before the handler runs. If the handler throws, the event is still
        // recorded as handled, and a later replay skips it.
        handledEventProvider.markHandled(eventId);

        int eventCode;

        // Maps the socket event name to the handler code below.
        switch (event) {
            case "msg_12":
                eventCode = 1;
                break;
            case "msg_20":
                eventCode = 9;
                break;
            case "msg_30":
                eventCode = 11;
                break;
            case "msg_40":
                eventCode = 13;
                break;
            case "msg_50":
                eventCode = 15;
                break;
            case "msg_60":
                eventCode = 17;
                break;
            case "msg_70":
                eventCode = 19;
                break;
            case "msg_90":
                eventCode = 21;
                break;
            case "msg_91":
                eventCode = 22;
                break;
            case "msg_90_result":
                eventCode = 23;
                break;
            case "msg_91_result":
                eventCode = 24;
                break;
            case "mention_user":
                eventCode = 25;
                break;
            case "msg_92":
                eventCode = 26;
                break;
            case "msg_110":
                eventCode = 27;
                break;
            case "msg_110_result":
                eventCode = 28;
                break;
            case "theme-updated":
                eventCode = 29;
                break;
            case "theme-removed":
                eventCode = 30;
                break;
            case "message_like":
                eventCode = 31;
                break;
            case "invitation_rejected":
                eventCode = 32;
                break;
            case "typing":
                eventCode = 33;
                break;
            case "user_online_status_changed":
                eventCode = 34;
                break;
            case "require_application_update":
                eventCode = 35;
                break;
            case "search_user":
                eventCode = 36;
                break;
            case "personal_resource_count_changed":
                eventCode = 37;
                break;
            case "system_event":
                eventCode = 38;
                break;
            case "msg_100":
                eventCode = 39;
                break;
            case "msg_100_result":
                eventCode = 40;
                break;
            case "custom-message-response-reminder":
                eventCode = 41;
                break;
            case "msg_10":
                eventCode = 0;
                break;
            case "msg_30_result":
                eventCode = 12;
                break;
            case "msg_40_result":
                eventCode = 14;
                break;
            case "msg_50_result":
                eventCode = 16;
                break;
            case "msg_60_result":
                eventCode = 18;
                break;
            case "msg_20_result":
                eventCode = 10;
                break;
            case "msg_70_result":
                eventCode = 20;
                break;
            case "msg_common":
                eventCode = 2;
                break;
            case "user_group_msg_ack":
                eventCode = 4;
                break;
            case "msg_ack":
                eventCode = 3;
                break;
            case "custom-message-close-manually":
                eventCode = 5;
                break;
            case "user_update":
                eventCode = 8;
                break;
            case "update_notification":
                eventCode = 6;
                break;
            case "invitation":
                eventCode = 7;
                break;
            // An unknown name gets -1, which matches no case in the next switch. Nothing is
            // handled, but the sync time is still saved at the end.
            default:
                eventCode = -1;
                break;
        }

        // Message-carrying events go to handleMessage with their own name, which later selects
        // extra actions. The "_result" events are decoded into a typed Result and merged into the
        // stored message. Codes 1 and 2 pass literals equal to the incoming name, so they behave
        // like the other handleMessage cases.
        switch (eventCode) {
            case 0:
                handleMessage(event, data);
                break;
            case 1:
                handleMessage("msg_12", data);
                break;
            case 2:
                handleMessage("msg_common", data);
                break;
            case 3:
                handleAck(JsonUtils.fromJson(data, Message.Ack.class));
                break;
            case 4:
                handleGroupAck(JsonUtils.fromJson(data, Message.Ack.class));
                break;
            // These payloads carry their own id, which is checked apart from the outer eventId.
            // The same update delivered under two different event ids is therefore handled only
            // once.
            case 6:
            case 7:
            case 5:
                // A null parse result, such as from an empty payload, makes these three events a
                // no-op.
                UpdateEvent updateEvent = JsonUtils.fromJson(data, UpdateEvent.class);
                if (updateEvent != null && !handledEventProvider.isHandled(updateEvent.getId())) {
                    handledEventProvider.markHandled(updateEvent.getId());
                    handleUpdateEvent(updateEvent);
                }
                break;
            case 8:
                handleUsersProfileUpdate(JsonUtils.fromJson(data, String[].class));
                break;
            case 9:
                handleMessage(event, data);
                break;
            case 10:
                applyAnnouncementResult(JsonUtils.fromJson(data, AnnouncementMessage.Result.class));
                break;
            case 11:
                handleMessage(event, data);
                break;
            case 12:
                applyLikeDislikePollResult(JsonUtils.fromJson(data, LikeDislikePollMessage.Result.class));
                break;
            case 13:
                handleMessage(event, data);
                break;
            case 14:
                applySingleChoiceResult(JsonUtils.fromJson(data, SingleChoiceMessage.Result.class));
                break;
            case 15:
                handleMessage(event, data);
                break;
            case 16:
                applyMultiChoiceResult(JsonUtils.fromJson(data, MultiChoiceMessage.Result.class));
                break;
            case 17:
                handleMessage(event, data);
                break;
            case 18:
                applyAggregationResult(JsonUtils.fromJson(data, AggregationMessage.Result.class));
                break;
            case 19:
                handleMessage(event, data);
                break;
            case 20:
                applyEventResult(JsonUtils.fromJson(data, EventMessage.Result.class));
                break;
            case 21:
                handleMessage(event, data);
                break;
            case 22:
                handleMessage(event, data);
                break;
            case 23:
            case 24:
                applyTaskResult(JsonUtils.fromJson(data, TaskMessage.Result.class));
                break;
            case 25:
                handleMention(JsonUtils.fromJson(data, Mention.class));
                break;
            case 26:
                handleMessage(event, data);
                break;
            case 27:
                handleMessage(event, data);
                break;
            case 28:
                applyCustomFormResult(JsonUtils.fromJson(data, CustomFormMessage.Result.class));
                break;
            case 29:
                updateChatTheme(JsonUtils.fromJson(data, ChatTheme.class));
                break;
            case 30:
                removeChatTheme(JsonUtils.fromJson(data, ChatTheme.class));
                break;
            case 31:
                // The inner id is recorded but never checked here. Together with the exemption in
                // the outer check, a like update is applied every time it arrives.
                UpdateEvent messageLikeEvent = JsonUtils.fromJson(data, UpdateEvent.class);
                if (messageLikeEvent != null) {
                    handledEventProvider.markHandled(messageLikeEvent.getId());
                    this.handleMessageLike(messageLikeEvent);
                }
                break;
            case 32:
                this.handleRejectGroupInvite(JsonUtils.fromJson(data, RejectGroupInvite.class));
                break;
            case 33:
                this.publishTyping(JsonUtils.fromJson(data, TypingEvent.class));
                break;
            case 34:
                this.handleUserStatus(JsonUtils.fromJson(data, UserStatus.class));
                break;
            case 35:
                this.requireAppUpdate();
                break;
            case 36:
                this.handleUserSearchResult(JsonUtils.fromJson(data, UserSearchResponse.class));
                break;
            case 37:
                // Uses the same inner-id dedup as update_notification, invitation and
                // custom-message-close-manually.
                UpdateEvent personalResourceCountChanged = JsonUtils.fromJson(data, UpdateEvent.class);
                if (personalResourceCountChanged != null && !handledEventProvider.isHandled(personalResourceCountChanged.getId())) {
                    handledEventProvider.markHandled(personalResourceCountChanged.getId());
                    this.handlePersonalResourceCount(personalResourceCountChanged);
                }
                break;
            case 41:
                this.handleExpiryReminder(data);
                break;
            case 38:
                // The outer eventId, not an id from the payload, is what reaches
                // systemEventHandler.
                SystemEvent systemEvent = JsonUtils.fromJson(data, SystemEvent.class);
                if (systemEvent != null) {
                    systemEventHandler.handle(eventId, systemEvent);
                }
                break;
            case 39:
                handleMessage(event, data);
                break;
            case 40:
                applyUserIntroductionResult(JsonUtils.fromJson(data, UserIntroductionMessage.Result.class));
                break;
        }

        // This is reached only if the handler returns normally. An exception skips saving the
        // time, even though the id was already marked handled.
        saveLastSyncTime(time);
    }

    /**
     * The data argument is cast to String, so any other type throws ClassCastException. A message
     * is new when the repository does not yet hold it. Only new messages trigger side actions,
     * NewMessageEvent and possibly a notification. Known messages are saved again and published as
     * UpdateMessageEvent.
     */
    public void handleMessage(String event, Object data) {
        Message message = JsonUtils.fromJson((String) data, Message.class);

        // Messages that fail Message.hasTypedContent are dropped before any ack is sent.
        if (!Message.hasTypedContent(message)) {
            return;
        }

        // The delivery ack is queued before the message is stored or published.
        sendMessageAck(message.getId());
        // The stored server time is overwritten with the device's current time, not a value from
        // the payload.
        message.setServerTime(TimeUtils.now());

        // Newness is decided outside the lock. Two concurrent deliveries of one id could both see
        // it as new.
        boolean isNew = !messageProvider.messageExists(message);

        if (isNew) {
            // Side actions run before the save. Downloads, the announcement dialog and the
            // discussion parent update all see the message as not yet stored.
            handleMessageActions(event, message);
        }

        // Held so that updateMessageStatus cannot change the stored status between this read and
        // the save.
        synchronized (lock) {

            if (!isNew) {
                Message oldMessage = messageProvider.getMessageById(message.getId());
                if (oldMessage != null) {
                    // Status only moves forward. If the stored status is 3 and this copy says 1,
                    // the message is saved with 3.
                    if (message.getStatus() < oldMessage.getStatus()) {
                        message.setStatus(oldMessage.getStatus());
                    }
                }
            }

            messageProvider.saveMessage(message);
        }

        if (isNew) {
            eventBus.postToMainThread(new NewMessageEvent(event, message));
            // A notification is raised only for new messages sent by someone else, in a
            // conversation the bus does not report as suppressed.
            if (!message.isSentBy(currentUser.getId()) && !isMessageHandled(getConversationId(message))) {
                notifier.notifyNewMessage(message);
            }
        } else {
            eventBus.postToMainThread(new UpdateMessageEvent(message));
        }
    }

    /**
     * Sends a CLIENT_DELIVERED ack for one message id. It uses a fresh unique event id and the
     * same "msg_ack" name that incoming acks arrive under.
     */
    private void sendMessageAck(String id) {
        Message.Ack ack = new Message.Ack(Message.Status.CLIENT_DELIVERED, id);
        socketManager.get().enqueueEvent(AppUtils.generateUniqueId(), "msg_ack", ack);
    }

    /**
     * The event name picks at most one content-specific action. The discussion check is separate,
     * so a "msg_common" message in a discussion chat runs both handleFileMessage and
     * handleDiscussionMessage.
     */
    private void handleMessageActions(String event, Message message) {
        if (event.equals("msg_20")) {
            handleAnnouncement(message);
        } else if (event.equals("msg_common")) {
            handleFileMessage(message);
        } else if (event.equals("msg_92")) {
            handleFeedMessage(message);
        }

        if (message.getChatType() == Chat.TYPE_DISCUSSION) {
            handleDiscussionMessage(message);
        }
    }

    /**
     * For a discussion message, the receiver is the parent message's id. The parent gets this
     * reply as its last message and both counts raised by one. The +1 covers the reply itself,
     * which handleMessage saves only after this runs. For example, 4 stored replies give a message
     * count of 5. The parent is published on the bus but not written back to the repository here.
     */
    private void handleDiscussionMessage(Message message) {
        if (isMessageHandled(getConversationId(message))) {
            return;
        }

        Message parentMessage = messageProvider.getMessageById(message.getReceiver());
        Logger.log("onNewMessageInDiscussion:  " + JsonUtils.toJson(parentMessage));

        if (parentMessage == null) {
            return;
        }
        parentMessage.setLastMessage(message);
        parentMessage.setMessageCount(messageProvider.countStoredForReceiver(message.getReceiver()) + 1L);
        parentMessage.setUnreadCount(messageProvider.getUnreadCount(message.getReceiver(), 4) + 1L);

        eventBus.postToMainThread(new UpdateMessageEvent(parentMessage));
    }

    private void handleFileMessage(Message message) {
        // Nothing is downloaded when the auto-download setting is off. Existing attachments keep
        // whatever offline paths they already have.
        final boolean isAutoFileDownload = settingsProvider.isAutoFileDownloadEnabled();

        if (!isAutoFileDownload) {
            return;
        }

        messageProvider.getMessageById(message.getId());

        // The attachment is first read with an untyped JsonElement payload. This gives the
        // attachment type before the payload is known to be one file or a list of files.
        AttachmentMessage attachmentMessage = message.getContentByType(new TypeToken<AttachmentMessage<JsonElement>>() {
        });

        if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
            // For multi-image messages, only the first file's offline path is checked. If it is
            // missing, attachmentManager downloads for the whole message.
            AttachmentMessage<List<AttachmentMessage.File>> multiFileMessage = JsonUtils.fromJson(message.getMessage(),
                    new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                    });

            if (multiFileMessage.getAttachment().get(0).getOfflinePath() == null) {
                attachmentManager.downloadAttachments(message);
            }

        } else {
            // Single-attachment payloads are reparsed as one File. The download starts only when
            // that file has no offline path yet.
            AttachmentMessage<AttachmentMessage.File> fileMessage = JsonUtils.fromJson(message.getMessage(),
                    new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                    });

            if (fileMessage.getAttachment().getOfflinePath() == null) {
                attachmentManager.downloadAttachments(message);
            }
        }
    }

    /**
     * Used for "msg_92" messages. Post attachments are fetched only when the auto-download setting
     * is on.
     */
    private void handleFeedMessage(Message message) {
        final boolean isAutoFileDownload = settingsProvider.isAutoFileDownloadEnabled();

        if (!isAutoFileDownload) {
            return;
        }

        attachmentManager.downloadPostMessageAttachments(message);
    }

    /**
     * Attachments follow the auto-download setting even for the user's own announcements. For
     * others' announcements, myStatus is set to SEEN on the object that handleMessage saves next.
     * Then either the dialog opens or, when the conversation is suppressed, the response is sent
     * at once without showing anything.
     */
    private void handleAnnouncement(Message message) {
        final boolean isAutoFileDownload = settingsProvider.isAutoFileDownloadEnabled();

        if (isAutoFileDownload) {
            attachmentManager.downloadAnnouncementMessageAttachments(message);
        }

        if (message.isSentBy(currentUser.getId())) {
            return;
        }

        message.setMyStatus(Message.Status.SEEN);

        if (!eventBus.isSuppressed(message.getOtherParty(currentUser.getId()))) {
            Intent intent = new Intent(context, AnnouncementDialogActivity.class);
            intent.putExtra("announcement_message", Parcels.wrap(message));
            // The injected context is a plain Context, and Android requires this flag when
            // starting an activity outside an Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            sendAnnouncementResponse(message);
        }
    }

    /**
     * Builds the announcement response from the message id, the current time and the user's id. It
     * is queued on the socket as "msg_20_response" under a fresh event id. This method is also
     * public for callers outside the dispatch path.
     */
    public void sendAnnouncementResponse(Message originMessage) {
        AnnouncementMessage.Response response = new AnnouncementMessage.Response();
        response.id = originMessage.getId();
        response.time = TimeUtils.now();
        response.userId = currentUser.getId();

        socketManager.get().enqueueEvent(AppUtils.generateUniqueId(), "msg_20_response", response);
    }

    /**
     * Picks the key used for suppression checks and for panel replies. A P2P message from someone
     * else maps to its sender. Every other message maps to its receiver. For example, B's P2P
     * message to me gives B's id, and my P2P message to B gives B's id as the receiver.
     */
    private String getConversationId(Message message) {
        if (message.getChatType() == Chat.TYPE_P2P && !message.isSentBy(currentUser.getId())) {
            return message.getSender();
        }

        return message.getReceiver();
    }

    /**
     * Only delegates to eventBus.isSuppressed with the conversation id.
     */
    private boolean isMessageHandled(String receiverId) {
        return eventBus.isSuppressed(receiverId);
    }

    /**
     * Applies the ack's single status to every message id it lists, one at a time.
     */
    public void handleAck(Message.Ack ack) {
        for (String id : ack.getMessageIds()) {
            updateMessageStatus(id, ack.getStatus());
        }
    }

    /**
     * Raises a stored status but never lowers it. For example, a stored 2 with an incoming 3 is
     * updated, while an incoming 1 is ignored. An unknown id does nothing.
     * MessageStatusChangeEvent is posted only when the repository reports that the update
     * succeeded.
     */
    public void updateMessageStatus(String messageId, int status) {
        boolean statusUpdated = false;
        Message message = null;

        synchronized (lock) {
            message = messageProvider.getMessageById(messageId);
            if (message != null && message.getStatus() < status) {
                message.setStatus(status);
                statusUpdated = messageProvider.updateMessage(message);
            }
        }

        // The event is posted after the lock is released, so bus delivery never holds the lock.
        if (statusUpdated) {
            eventBus.postToMainThread(new MessageStatusChangeEvent(message));
        }
    }

    /**
     * Group acks change no stored status. Each listed message is re-read from the repository and
     * posted so the UI can refresh.
     */
    private void handleGroupAck(Message.Ack ack) {
        for (String id : ack.getMessageIds()) {
            Message message = messageProvider.getMessageById(id);
            eventBus.postToMainThread(new GroupUserMessageStatusChangeEvent(message));
        }
    }

    /**
     * Handles "invitation", "resource-added" and "resource-removed" here. Every other event name
     * goes to updateEventHandler.
     */
    public void handleUpdateEvent(UpdateEvent update) {
        if (update.getEvent().equals("invitation")) {
            GroupInvite invite = update.parseData(GroupInvite.class);
            // The invite notification is skipped for a suppressed group id. GroupInviteEvent is
            // posted in both cases.
            if (!eventBus.isSuppressed(String.valueOf(invite.getGroupId()))) {
                notifier.notifyGroupInvite(invite);
            }
            eventBus.postToMainThread(new GroupInviteEvent(invite));
        } else if (update.getEvent().equals("resource-added")) {
            Resource resource = update.parseData(Resource.class);
            // The resource is linked to its message only when that message exists locally. POST
            // messages store the resource id on the matching attachment and reserialize their
            // content. Other message types go through updateMessageContent. If no attachment
            // matches in a POST, nothing is updated.
            if (resource != null && resource.getMessageId() != null) {
                Message message = messageProvider.getMessageById(resource.getMessageId());
                if (message != null) {
                    if (message.getMessageType() == Message.Type.POST) {
                        PostMessage postMessage = message.getContentAs(PostMessage.class);
                        PostMessage.Attachment attachment = postMessage.findAttachmentById(resource.getAttachmentId());
                        if (attachment != null) {
                            attachment.setResourceId(resource.getId());
                            message.setMessage(JsonUtils.toJson(postMessage));
                            messageProvider.updateMessage(message);
                            eventBus.postToMainThread(new UpdateMessageEvent(message));
                        }
                    } else {
                        messageProvider.updateMessageContent(message, resource.getId());
                        eventBus.postToMainThread(new UpdateMessageEvent(message));
                    }

                }
            }
            // A notification is raised for resources added by other users. ResourceEvent is posted
            // even when the resource has no message id.
            if (!update.getEventBy().equals(currentUser.getId())) {
                notifier.notifyResource(resource);
            }
            eventBus.postToMainThread(new ResourceEvent(resource));
        } else if (update.getEvent().equals("resource-removed")) {
            Resource resource = update.parseData(Resource.class);
            // Removal mirrors addition but clears the resource id. Unlike addition, it raises no
            // notification and posts ResourceEvent only when the resource names a message.
            if (resource != null && resource.getMessageId() != null) {
                Message message = messageProvider.getMessageById(resource.getMessageId());
                if (message != null) {
                    if (message.getMessageType() == Message.Type.POST) {
                        PostMessage postMessage = message.getContentAs(PostMessage.class);
                        PostMessage.Attachment attachment = postMessage.findAttachmentById(resource.getAttachmentId());
                        if (attachment != null) {
                            attachment.setResourceId(null);
                            message.setMessage(JsonUtils.toJson(postMessage));
                            messageProvider.updateMessage(message);
                            eventBus.postToMainThread(new UpdateMessageEvent(message));
                        }
                    } else {
                        messageProvider.updateMessageContent(message, null);
                        eventBus.postToMainThread(new UpdateMessageEvent(message));
                    }
                }

                eventBus.postToMainThread(new ResourceEvent(resource));
            }
        } else {
            updateEventHandler.handleEvent(update);
        }
    }

    /**
     * Posts ResourceEvent for callers outside the socket path, without touching any stored
     * message.
     */
    public void publishResource(Resource resource) {
        eventBus.postToMainThread(new ResourceEvent(resource));
    }

    /**
     * Deletes a theme by id. A null theme or a theme without an id is ignored.
     */
    public void removeChatTheme(ChatTheme chatTheme) {
        if (chatTheme != null && chatTheme.getId() != null) {
            chatThemeProvider.deleteTheme(chatTheme.getId());
        }
    }

    /**
     * Saves only themes that chatThemeProvider already reports as existing. An update for an
     * unknown theme is ignored.
     */
    public void updateChatTheme(ChatTheme chatTheme) {
        if (chatTheme != null && chatThemeProvider.themeExists(chatTheme)) {
            chatThemeProvider.saveTheme(chatTheme);
        }
    }

    /**
     * Replaces the stored result only when none exists or the new seenCount is higher. For
     * example, stored 5 and incoming 3 is ignored, so an out-of-order result cannot roll the count
     * back. When an update happens on the user's own announcement, a notification is raised unless
     * that conversation is suppressed.
     */
    public void applyAnnouncementResult(AnnouncementMessage.Result result) {
        if (result == null) {
            return;
        }

        Message messageHolder = messageProvider.getMessageById(result.id);
        if (messageHolder == null) {
            return;
        }

        AnnouncementMessage message = JsonUtils.fromJson(messageHolder.getMessage(), AnnouncementMessage.class);

        if (message == null) return;

        if (message.getResult() == null || message.getResult().seenCount < result.seenCount) {
            message.setResult(result);
            messageHolder.setMessage(JsonUtils.toJson(message));

            messageProvider.updateMessage(messageHolder);

            eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));

            if (messageHolder.getSender().equals(currentUser.getId())) {
                if (!isMessageHandled(getConversationId(messageHolder))) {
                    notifier.notifyMessageReceived(messageHolder);
                }
            }
        }
    }

    /**
     * Merges a poll result into the stored message content. Unknown messages and unparsable
     * content are skipped. Unlike announcements, the result is replaced unconditionally. The
     * message is saved, then republished. A notification goes to the sender only when that sender
     * is the current user and the conversation is not suppressed.
     */
    public void applyLikeDislikePollResult(LikeDislikePollMessage.Result result) {
        if (result == null) {
            return;
        }

        Message messageHolder = messageProvider.getMessageById(result.getId());
        if (messageHolder == null) {
            return;
        }

        LikeDislikePollMessage message = messageHolder.getContentAs(LikeDislikePollMessage.class);

        if (message == null) return;

        message.setResult(result);
        messageHolder.setMessageFromObject(message);

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));

        if (messageHolder.getSender().equals(currentUser.getId())) {
            if (!isMessageHandled(getConversationId(messageHolder))) {
                notifier.notifyMessageReceived(messageHolder);
            }
        }
    }

    /**
     * Follows the same merge, save, publish and sender-notify steps as the poll result, for
     * single-choice content.
     */
    public void applySingleChoiceResult(SingleChoiceMessage.Result result) {
        if (result == null) {
            return;
        }

        Message messageHolder = messageProvider.getMessageById(result.id);
        if (messageHolder == null) {
            return;
        }

        SingleChoiceMessage message = messageHolder.getContentAs(SingleChoiceMessage.class);

        if (message == null) return;

        message.setResult(result);
        messageHolder.setMessageFromObject(message);

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));

        if (messageHolder.getSender().equals(currentUser.getId())) {
            if (!isMessageHandled(getConversationId(messageHolder))) {
                notifier.notifyMessageReceived(messageHolder);
            }
        }
    }

    /**
     * Follows the same merge steps, for multi-choice content. The whole result replaces the
     * previous one, with no count comparison.
     */
    public void applyMultiChoiceResult(MultiChoiceMessage.Result result) {
        if (result == null) {
            return;
        }

        Message messageHolder = messageProvider.getMessageById(result.id);
        if (messageHolder == null) {
            return;
        }

        MultiChoiceMessage message = messageHolder.getContentAs(MultiChoiceMessage.class);

        if (message == null) return;

        message.setResult(result);
        messageHolder.setMessageFromObject(message);

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));

        if (messageHolder.getSender().equals(currentUser.getId())) {
            if (!isMessageHandled(getConversationId(messageHolder))) {
                notifier.notifyMessageReceived(messageHolder);
            }
        }
    }

    /**
     * Follows the same merge steps, for user-introduction content. This is reached from
     * "msg_100_result".
     */
    public void applyUserIntroductionResult(UserIntroductionMessage.Result result) {
        if (result == null) {
            return;
        }

        Message messageHolder = messageProvider.getMessageById(result.id);
        if (messageHolder == null) {
            return;
        }

        UserIntroductionMessage message = messageHolder.getContentAs(UserIntroductionMessage.class);

        if (message == null) return;

        message.setResult(result);
        messageHolder.setMessageFromObject(message);

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));

        if (messageHolder.getSender().equals(currentUser.getId())) {
            if (!isMessageHandled(getConversationId(messageHolder))) {
                notifier.notifyMessageReceived(messageHolder);
            }
        }

    }

    /**
     * Besides storing the result, it updates the current user's own response. The last response
     * becomes currentResponse only when its user id matches the current user, ignoring case.
     * Otherwise the existing currentResponse is kept, so another person's answer never replaces
     * the local user's.
     */
    public void applyAggregationResult(AggregationMessage.Result result) {
        if (result == null) {
            return;
        }

        Message messageHolder = messageProvider.getMessageById(result.id);
        if (messageHolder == null) {
            return;
        }

        AggregationMessage message = messageHolder.getContentAs(AggregationMessage.class);

        if (message == null) return;

        message.setResult(result);
        if (result.lastResponse.userId.equalsIgnoreCase(currentUser.getId())) {
            message.setCurrentResponse(result.lastResponse);
        } else {
            message.setCurrentResponse(message.getCurrentResponse());
        }
        messageHolder.setMessageFromObject(message);

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));

        if (messageHolder.getSender().equals(currentUser.getId())) {
            if (!isMessageHandled(getConversationId(messageHolder))) {
                notifier.notifyMessageReceived(messageHolder);
            }
        }
    }

    /**
     * Follows the same merge, save, publish and sender-notify steps, for event-message content.
     */
    public void applyEventResult(EventMessage.Result result) {
        if (result == null) {
            return;
        }

        Message messageHolder = messageProvider.getMessageById(result.getId());
        if (messageHolder == null) {
            return;
        }

        EventMessage message = messageHolder.getContentAs(EventMessage.class);

        if (message == null) return;

        message.setResult(result);
        messageHolder.setMessageFromObject(message);

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));

        if (messageHolder.getSender().equals(currentUser.getId())) {
            if (!isMessageHandled(getConversationId(messageHolder))) {
                notifier.notifyMessageReceived(messageHolder);
            }
        }
    }

    /**
     * Follows the same merge steps, for custom-form content. This is reached from
     * "msg_110_result".
     */
    private void applyCustomFormResult(CustomFormMessage.Result result) {
        if (result == null) {
            return;
        }

        Message messageHolder = messageProvider.getMessageById(result.getId());

        if (messageHolder == null) {
            return;
        }

        CustomFormMessage message = messageHolder.getContentAs(CustomFormMessage.class);

        if (message == null) {
            return;
        }

        message.setResult(result);
        messageHolder.setMessageFromObject(message);

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));

        if (messageHolder.getSender().equals(currentUser.getId())) {
            if (!isMessageHandled(getConversationId(messageHolder))) {
                notifier.notifyMessageReceived(messageHolder);
            }
        }
    }

    /**
     * Stores the task result, then builds a panel message describing the last response. It looks
     * up the responding user, formats the text, builds the message, and saves and sends it. Those
     * later steps run on a new thread after getUser emits, so the method returns before the panel
     * message exists. Errors only print a stack trace. No notification is raised here.
     */
    public void applyTaskResult(TaskMessage.Result result) {
        if (result == null) {
            return;
        }

        Message messageHolder = messageProvider.getMessageById(result.getId());
        if (messageHolder == null) {
            return;
        }

        TaskMessage task = messageHolder.getContentAs(TaskMessage.class);

        task.setResult(result);
        messageHolder.setMessageFromObject(task);

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));

        TaskMessage.Response response = result.getLastResponse();

        userProvider.getUser(response.getUserId())
                .observeOn(Schedulers.newThread())
                .map(user -> buildTaskText(task, response, user))
                .map(text -> buildPanelMessage(messageHolder, text))
                .subscribe(this::saveAndPublishMessage, Throwable::printStackTrace);
    }

    /**
     * Finds the task name whose id matches the response's task id. If none matches, taskText stays
     * null in the formatted text. Completion state and whether the responder is the current user
     * select one of four string resources. The looked-up user is used only for someone else's
     * display name.
     */
    private String buildTaskText(TaskMessage task, TaskMessage.Response response, BasicUser user) throws Exception {
        String taskText = null;

        for (TaskMessage.Task item : task.getTasks()) {
            if (item.getId().equals(response.getTaskId())) {
                taskText = item.getName();
                break;
            }
        }

        String messageText;

        if (response.isCompleted()) {
            messageText = currentUser.getId().equals(response.getUserId())
                    ? context.getString(R.string.panel_task_completed_current_user, taskText, task.getText())
                    : context.getString(R.string.panel_task_completed, user.getDisplayName(), taskText, task.getText());
        } else {
            messageText = currentUser.getId().equals(response.getUserId())
                    ? context.getString(R.string.panel_task_uncompleted_current_user, taskText, task.getText())
                    : context.getString(R.string.panel_task_uncompleted, user.getDisplayName(), taskText, task.getText());
        }
        return messageText;
    }

    /**
     * The panel message goes to the task message's conversation, with the current user as sender,
     * the current time, type PANEL and the same chat type. The details hold a fresh unique id,
     * "msg_90_response" and the id of the task message it answers.
     */
    private Message buildPanelMessage(Message taskDoneMessage, String messageText) throws Exception {
        PanelMessage panelMessage = new PanelMessage(messageText);
        panelMessage.setDetails(AppUtils.generateUniqueId(), "msg_90_response", taskDoneMessage.getId());

        Message message = new Message(getConversationId(taskDoneMessage), currentUser.getId(),
                TimeUtils.now(), Message.Type.PANEL, taskDoneMessage.getChatType(), 0L);

        message.setMessageFromObject(panelMessage);
        return message;
    }

    /**
     * Saves the message first, so it is stored locally before it is sent. It is then queued as
     * "msg_9" using its own id as the event id, and published as a new message.
     */
    private void saveAndPublishMessage(Message responseMessage) throws Exception {
        messageProvider.saveMessage(responseMessage);
        socketManager.get().enqueueEvent(responseMessage.getId(), "msg_9", responseMessage);
        eventBus.postToMainThread(new NewMessageEvent("msg_9", responseMessage));
    }

    /**
     * Forwards the parsed TypingEvent to the bus unchanged, with no storage.
     */
    public void publishTyping(TypingEvent data) {
        eventBus.postToMainThread(data);
    }

    /**
     * A null or empty array does nothing. The listed users are marked invalidated before the bus
     * event is posted. Each id that is a favourite also gets a ProfileUpdateNotifyJob scheduled.
     */
    public void handleUsersProfileUpdate(String[] userIds) {
        if (userIds != null && userIds.length > 0) {
            List<String> userIdList = Arrays.asList(userIds);
            userProvider.markUsersInvalidated(userIdList);
            eventBus.postToMainThread(new UsersProfileUpdateEvent(userIdList));
            for (String id : userIdList) {
                if (userProvider.isFavourite(id)) {
                    ProfileUpdateNotifyJob.schedule(id);
                }
            }
        }
    }

    /**
     * Stores the latest status. startSync and resetUserStatus clear all statuses.
     */
    public void handleUserStatus(UserStatus status) {
        userStatusProvider.saveStatus(status);
    }

    /**
     * Publishes the users from a mention search response for the UI.
     */
    public void handleUserSearchResult(UserSearchResponse response) {
        eventBus.postToMainThread(new UserMentionSearchResultEvent(response.getUsers()));
    }

    /**
     * Only sets a preference flag. Nothing else happens here.
     */
    public void requireAppUpdate() {
        appPreferences.setUpdateRequired(true);
    }

    /**
     * Takes the like count from the event. It recomputes unread and message counts using the
     * message's own id as receiver, which counts stored replies addressed to it. There is no +1
     * here, unlike handleDiscussionMessage. An unknown message id is skipped.
     */
    public void handleMessageLike(UpdateEvent updateEvent) {
        MessageLikeEvent messageLikeEvent = updateEvent.parseData(MessageLikeEvent.class);

        Message messageHolder = messageProvider.getMessageById(messageLikeEvent.getMessageId());
        if (messageHolder == null) {
            return;
        }

        messageHolder.setLikesCount(messageLikeEvent.getLikesCount());
        messageHolder.setUnreadCount(messageProvider.getUnreadCount(messageHolder.getId(), 4));
        messageHolder.setMessageCount(messageProvider.countStoredForReceiver(messageHolder.getId()));

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));
    }

    public void handlePersonalResourceCount(UpdateEvent updateEvent) {
        PersonalResourceCountChangedEvent personalResourceCountChangedEvent = updateEvent.parseData(PersonalResourceCountChangedEvent.class);

        Message messageHolder = messageProvider.getMessageById(personalResourceCountChangedEvent.getMessageId());
        if (messageHolder == null) {
            return;
        }
        // These counts are recomputed from stored replies. The logged snapshot shows that
        // recomputed unread count.
        messageHolder.setUnreadCount(messageProvider.getUnreadCount(messageHolder.getId(), 4));
        messageHolder.setMessageCount(messageProvider.countStoredForReceiver(messageHolder.getId()));

        Logger.log("personalResourceCountChangedEvent : " + JsonUtils.toJson(messageHolder));
        // The stored unread count becomes the event's personal resource count, replacing the value
        // computed two lines above.
        messageHolder.setUnreadCount(personalResourceCountChangedEvent.getPersonalResourcesCount());

        messageProvider.updateMessage(messageHolder);

        eventBus.postToMainThread(new UpdateMessageEvent(messageHolder));
    }

    /**
     * Only forwards the rejection to the notifier. No stored data changes.
     */
    public void handleRejectGroupInvite(RejectGroupInvite rejectGroupInvite) {
        notifier.notifyRejectGroupInvite(rejectGroupInvite);
    }

    /**
     * Clears cached statuses, reports the app version if needed and starts the catch-up fetch, in
     * that order. The flag is set last, after both requests have been launched.
     */
    public void startSync() {
        userStatusProvider.clearStatuses();
        fetchInitialData();
        fetchNotifications();
        this.syncStarted = true;
    }

    private void fetchInitialData() {
        // Skips the version report once the session store says the version is current.
        if (userSessionStore.isAppVersionCurrent()) {
            return;
        }

        String userId = currentUser.getId();

        // Reports AppConfig.versionCode for the current user on an io thread. The version is
        // marked saved only on a successful response, so a failed call is retried on the next
        // startSync.
        apiService.updateAppVersion(userId, 1, AppConfig.versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onInitialDataFetched, RealtimeEventHandler::handleError);
    }

    private static void handleError(Throwable throwable) throws Exception {
        // Failures of the version update are ignored.
    }

    private void onInitialDataFetched(RestResponse<JsonElement> response) throws Exception {
        if (response != null && response.isSuccessful()) {
            userSessionStore.saveAppVersion();
        }
    }

    public void fetchNotifications() {

        // Requests events since the last sync time. On the very first run, getLastSyncTime falls
        // back to the current time. The response is processed on a new thread.
        apiService.getNotifications(getLastSyncTime())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(this::processNotifications, Throwable::printStackTrace);
    }

    /**
     * Shows the loading indicator when a user component exists. It then sorts the events with
     * their natural ordering and replays each one through dispatchEvent, with the message
     * re-serialized to JSON. A 100 ms pause follows each event, so 50 events take at least 5
     * seconds. An interrupt only prints its stack trace and the loop continues.
     */
    private void processNotifications(RestResponse<List<NotificationEvent>> response) throws Exception {
        if (ConnectlyBase.getInstance().getUserComponent() != null) {
            ConnectlyBase.getInstance().getUserComponent().getLoadingController().show();
        }
        Collections.sort(response.getData());

        for (final NotificationEvent notification : response.getData()) {
            dispatchEvent(notification.getEventId(), JsonUtils.toJson(notification.getMessage()), notification.getEvent(), notification.getTime());
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The loading indicator is hidden only when sync is flagged as started at the end of
        // processing.
        if (this.syncStarted) {
            if (ConnectlyBase.getInstance().getUserComponent() != null) {
                ConnectlyBase.getInstance().getUserComponent().getLoadingController().hide();
            }
        }
    }

    /**
     * Only clears the flag. It does not stop a fetch that is already running.
     */
    public void stopSync() {
        this.syncStarted = false;
    }

    /**
     * A mention notification is skipped when its chat id is suppressed on the bus.
     */
    public void handleMention(Mention mention) {
        if (isMessageHandled(mention.getChatId())) {
            return;
        }

        notifier.notifyMention(mention);
    }

    /**
     * Parses the reminder and looks up the referenced message locally. It notifies only when the
     * reminder's sender is not the current user. The data argument must be a String.
     */
    public void handleExpiryReminder(Object rawData){

        CustomMessageExpireyTime.ExpiryMessage message = JsonUtils.fromJson((String) rawData, CustomMessageExpireyTime.class).getMessage();
        if(!currentUser.getId().equals(message.getSenderId())) {
            notifier.notifyCustomMessageExpiry(messageProvider.getMessageById(message.getMessageId()));
        }
    }

    public void saveLastSyncTime(long time) {
        // Saves under "last_sync_time" with apply(), which writes in the background. A read made
        // right after still sees the new value from the in-memory copy.
        preferences.edit().putLong("last_sync_time", time).apply();
    }

    public long getLastSyncTime() {
        // The current time is returned when nothing has been saved, so an unsynced device does not
        // request older events.
        return preferences.getLong("last_sync_time", TimeUtils.now());
    }

    /**
     * Clears statuses the same way startSync does, without starting any fetch.
     */
    public void resetUserStatus() {
        userStatusProvider.clearStatuses();
    }
}
