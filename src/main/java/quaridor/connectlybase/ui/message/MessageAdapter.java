package quaridor.connectlybase.ui.message;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.AggregationMessageBinding;
import quaridor.connectlybase.databinding.AnnouncementMessageBinding;
import quaridor.connectlybase.databinding.AttachmentGifBinding;
import quaridor.connectlybase.databinding.AudioAttachmentItemBinding;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.databinding.ListItemMessageAttachmentVideoBinding;
import quaridor.connectlybase.databinding.ListItemMessageBinding;
import quaridor.connectlybase.databinding.ListItemMessageDatePanelBinding;
import quaridor.connectlybase.databinding.ListItemMessageEventBinding;
import quaridor.connectlybase.databinding.ListItemMessageLinkBinding;
import quaridor.connectlybase.databinding.ListItemMessagePanelBinding;
import quaridor.connectlybase.databinding.MessageAttachmentContactBinding;
import quaridor.connectlybase.databinding.MessageAttachmentFileBinding;
import quaridor.connectlybase.databinding.MessageAttachmentImageBinding;
import quaridor.connectlybase.databinding.MessageAttachmentLocationBinding;
import quaridor.connectlybase.databinding.MessageAttachmentMultipleImageBinding;
import quaridor.connectlybase.databinding.MessageAttachmentVoiceBinding;
import quaridor.connectlybase.databinding.MessageHeaderContainerBinding;
import quaridor.connectlybase.databinding.MessageLikeDislikePollBinding;
import quaridor.connectlybase.databinding.MessagePostBinding;
import quaridor.connectlybase.databinding.MultiOpinionPollBinding;
import quaridor.connectlybase.databinding.SingleOpinionPollItemBinding;
import quaridor.connectlybase.databinding.TaskMessageItemBinding;
import quaridor.connectlybase.databinding.UnsupportedMessageBinding;
import quaridor.connectlybase.databinding.UserIntroductionItemBinding;
import quaridor.connectlybase.databinding.VersionUnsupportedMessageBinding;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.StyledText;
import quaridor.connectlybase.util.TimeUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter over a mixed list of wrapped header views, day labels (StringKey) and messages, each
 * mapped to its own view type. Every position in items must hold one of these three kinds, because
 * getItemViewType casts anything else to Message.
 */
public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {

    /**
     * Plain holder for compose input. DEFAULT is one shared instance, used by the adapter until a
     * state is set and whenever null is set.
     */
    public static class ComposeState {
        static final ComposeState DEFAULT = new ComposeState();

        private String url;
        private String caption = "";
        private int progress;
        private int total;
        private boolean selected;

        public String getQuotedText() {
            return url;
        }

        public void setQuotedText(String quotedText) {
            this.url = quotedText;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public boolean isExpanded() {
            return selected;
        }

        public void setExpanded(boolean selected) {
            this.selected = selected;
        }

        public int getAnchorPosition() {
            return total;
        }

        public void setAnchorPosition(int anchorPosition) {
            this.total = anchorPosition;
        }

        public int getCursorPosition() {
            return progress;
        }

        public void setCursorPosition(int cursorPosition) {
            this.progress = cursorPosition;
        }

        /**
         * Restores the values a new instance starts with: caption empty rather than null, quoted
         * text null, both positions 0, not expanded.
         */
        public void reset() {
            caption = "";
            selected = false;
            url = null;
            progress = 0;
            total = 0;
        }
    }

    public interface MessageCallback {
    }


    private int pendingCount = 0;

    public interface AppUpdateListener {
        AppUpdateListener NO_OP = AppUpdateListener::consumeBackPress;

        void onAppUpdateClick();

        static void consumeBackPress() {
        }
    }


    private String searchQuery;

    /**
     * Most listener interfaces here carry a do-nothing constant (NO_OP or EMPTY). The constructor
     * installs these so the adapter can invoke a listener before the screen registers its own.
     */
    public interface MessageActionListener {
        MessageActionListener NO_OP = new MessageActionListener() {
            @Override
            public void onMessageResend(Message message) {

            }

            @Override
            public void onMessageDelete(Message message) {

            }
        };

        void onMessageResend(Message message);

        void onMessageDelete(Message message);
    }


    public interface MessageMenuListener {
        MessageMenuListener NO_OP = new MessageMenuListener() {
            @Override
            public void onMessageRetry(Message message) {

            }

            @Override
            public void onMessageOpen(Message message) {

            }
        };

        void onMessageRetry(Message message);


        void onMessageOpen(Message message);
    }

    public interface MessageDeleteListener {
        MessageDeleteListener NO_OP = new MessageDeleteListener() {
            @Override
            public void onMessageEdit(Message message) {

            }
        };

        void onMessageEdit(Message message);
    }

    public interface MessageCopyListener {
        MessageCopyListener NO_OP = new MessageCopyListener() {
            @Override
            public void onMessageCopy(Message message) {

            }

            @Override
            public void onMessageForward(Message message) {

            }
        };

        void onMessageCopy(Message message);

        void onMessageForward(Message message);
    }


    public interface MessageClickListener {
        void onMessageClick(Message message);
    }

    public interface LinkClickListener {
        LinkClickListener EMPTY = LinkClickListener::ignoreLinkClick;

        void onLinkClick(String url);

        static void ignoreLinkClick(String url) {
        }
    }

    public interface ImageClickListener {
        ImageClickListener EMPTY = ImageClickListener::ignore;

        void onImageViewClick(String url, String thumbnail, boolean preview);

        static void ignore(String url, String thumbnail, boolean preview) {
        }
    }

    public interface CustomFormResponseListener {
        CustomFormResponseListener EMPTY = CustomFormResponseListener::ignoreReplyClick;

        void onCustomFormResponseClick(Message message);

        static void ignoreReplyClick(Message message) {
        }
    }

    public interface TaskResponseListener {
        TaskResponseListener EMPTY = TaskResponseListener::ignoreLinkClick;

        void onTaskResponseClick(String url);

        static void ignoreLinkClick(String url) {
        }
    }

    public interface AggregationResponseListener {
        AggregationResponseListener EMPTY = AggregationResponseListener::ignoreReplyClick;

        void onAggregationResponseClick(Message message);

        static void ignoreReplyClick(Message message) {
        }
    }

    public interface OpinionPollListener {
        OpinionPollListener NO_OP = OpinionPollListener::ignoreOpinionPollResponse;

        void onOpinionPollResponseClick(Message message, boolean multiChoice);

        static void ignoreOpinionPollResponse(Message message, boolean multiChoice) {
        }
    }

    public interface EventResponseListener {
        EventResponseListener EMPTY = EventResponseListener::onAttachmentPrimary;

        void onEventResponse(Message message, int responseType);

        static void onAttachmentPrimary(Message message, int eventId) {
        }
    }

    public interface LikeDislikePollListener {
        LikeDislikePollListener EMPTY = LikeDislikePollListener::ignoreOpinionPollResponse;

        void onLikeDislikePollResponse(Message message, boolean multiChoice);

        static void ignoreOpinionPollResponse(Message message, boolean multiChoice) {
        }
    }

    public interface ProfileClickListener {
        ProfileClickListener NO_OP = ProfileClickListener::ignoreProfileClick;

        void onProfileClick(BasicUser user);

        static void ignoreProfileClick(BasicUser user) {
        }
    }

    public interface AttachmentListener {
        AttachmentListener EMPTY = new AttachmentListener() {
            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {

            }

            @Override
            public void onAttachmentPosition(int adapterPosition) {

            }
        };

        void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment);

        void onAttachmentPosition(int adapterPosition);
    }

    public interface ContactClickListener {
        ContactClickListener EMPTY = ContactClickListener::ignoreContactClick;

        void onContactClicked(AttachmentMessage.Contact contact);

        static void ignoreContactClick(AttachmentMessage.Contact contact) {
        }
    }

    public interface LocationClickListener {
        LocationClickListener NO_OP = LocationClickListener::ignoreLocationClick;

        void onLocationClicked(double lat, double lng);

        static void ignoreLocationClick(double lat, double lng) {
        }
    }

    public interface DiscussionListener {
        DiscussionListener EMPTY = DiscussionListener::ignoreReplyClick;

        void openDiscussion(Message message);

        static void ignoreReplyClick(Message message) {
        }
    }

    public interface ShareClickListener {
        ShareClickListener NO_OP = ShareClickListener::ignoreReplyClick;

        void onShareClicked(Message message);

        static void ignoreReplyClick(Message message) {
        }
    }

    public interface PostAttachmentListener {
        PostAttachmentListener NO_OP = PostAttachmentListener::onAttachmentPrimary;

        void onPostAttachmentClicked(Message message, int cardPosition);

        static void onAttachmentPrimary(Message message, int cardPosition) {
        }
    }

    public interface AttachmentActionListener {
        AttachmentActionListener NO_OP = new AttachmentActionListener() {
            @Override
            public void onAttachmentPrimary(Message message, int productId) {

            }

            @Override
            public void onAttachmentSecondary(Message message, int productId) {

            }

            @Override
            public void onAttachmentDismiss(Message message) {

            }
        };

        void onAttachmentPrimary(Message message, int productId);

        void onAttachmentSecondary(Message message, int productId);

        void onAttachmentDismiss(Message message);
    }

    public interface FileClickListener {
        FileClickListener EMPTY = FileClickListener::onAttachmentClick;

        void onFileClicked(Message message, AttachmentMessage<AttachmentMessage.File> attachment);

        static void onAttachmentClick(Message message, AttachmentMessage attachment) {
        }
    }

    public interface ReplyClickListener {
        ReplyClickListener NO_OP = ReplyClickListener::ignoreReplyClick;

        void onReplyClicked(Message message);

        static void ignoreReplyClick(Message message) {
        }
    }

    /**
     * Wrapped header views always sit at the front, followed by day labels interleaved with
     * messages. Indexes in this list are the adapter positions.
     */
    private final List<Object> items = new ArrayList<>();
    private ArrayList<Integer> positions = new ArrayList<>();
    private StyledText.LinkifyText.LinkClickListener linkifyListener = new StyledText.LinkifyText.LinkClickListener() {
        @Override
        public void onLinkClicked(String mention) {
            // Resolves the mention to a user and passes it to whichever profileClickListener is
            // current at that moment. A failed lookup only prints a stack trace.
            userProvider.getUser(mention)
                    .a(AndroidSchedulers.mainThread())
                    .a(user -> {
                        openProfile(user);
                    }, Throwable::printStackTrace);
        }

        private void openProfile(BasicUser user) throws Exception {
            profileClickListener.onProfileClick(user);
        }
    };


    private final LayoutInflater inflater;
    private final Context context;
    private final User currentUser;

    private final AppSettingPermissionProvider appSettings;

    private boolean hasGroupAdminFlag;
    private boolean hasGroupOwnerFlag;

    private boolean headersEnabled = false;

    private ReplyClickListener actionListener2;
    private ShareClickListener actionListener;
    private DiscussionListener discussionListener;

    private FileClickListener fileClickListener;
    private AttachmentActionListener fileListener;
    private MessageCopyListener messageActionListener;
    private MessageMenuListener messageMenuListener;
    private MessageDeleteListener messageDeleteListener;

    private LocationClickListener locationListener;
    private ContactClickListener contactListener;
    private AttachmentListener downloadListener;
    private ComposeState composeState;

    private final UserProvider userProvider;
    private ProfileClickListener profileClickListener;
    private LikeDislikePollListener likeDislikeListener;
    private OpinionPollListener opinionPollListener;
    private AggregationResponseListener aggregationResponseListener;
    private EventResponseListener eventResponseListener;
    private ImageClickListener imageListener;
    private TaskResponseListener reactionListener;
    private LinkClickListener linkListener;
    private final GroupProvider groupProvider;
    private PostAttachmentListener postAttachmentListener;
    private CustomFormResponseListener customFormResponseListener;

    private final MessageRepository messageRepository;
    private MessageActionListener optionsListener;
    private AppUpdateListener appUpdateListener;

    private Activity activity;
    private final AttachmentManager attachmentDownloader;
    private boolean showHeaders;
    private int totalBytes = 0;

    /**
     * Every listener starts as its do-nothing constant and compose state as ComposeState.DEFAULT.
     * Day headers are on by default.
     */
    public MessageAdapter(
            Activity activity,
            Context context,
            User currentUser,
            UserProvider userProvider,
            GroupProvider groupProvider,
            MessageRepository messageRepository,
            AttachmentManager attachmentDownloader,
            AppSettingPermissionProvider appSettings) {

        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.currentUser = currentUser;
        this.userProvider = userProvider;
        this.groupProvider = groupProvider;
        this.messageRepository = messageRepository;
        this.appSettings = appSettings;

        actionListener2 = ReplyClickListener.NO_OP;
        fileClickListener = FileClickListener.EMPTY;
        locationListener = LocationClickListener.NO_OP;
        contactListener = ContactClickListener.EMPTY;
        downloadListener = AttachmentListener.EMPTY;
        profileClickListener = ProfileClickListener.NO_OP;
        likeDislikeListener = LikeDislikePollListener.EMPTY;
        opinionPollListener = OpinionPollListener.NO_OP;
        aggregationResponseListener = AggregationResponseListener.EMPTY;
        eventResponseListener = EventResponseListener.EMPTY;
        imageListener = ImageClickListener.EMPTY;
        reactionListener = TaskResponseListener.EMPTY;
        linkListener = LinkClickListener.EMPTY;
        fileListener = AttachmentActionListener.NO_OP;
        postAttachmentListener = PostAttachmentListener.NO_OP;
        customFormResponseListener = CustomFormResponseListener.EMPTY;
        actionListener = ShareClickListener.NO_OP;
        discussionListener = DiscussionListener.EMPTY;
        messageActionListener = MessageCopyListener.NO_OP;
        optionsListener = MessageActionListener.NO_OP;
        appUpdateListener = AppUpdateListener.NO_OP;
        composeState = ComposeState.DEFAULT;
        this.attachmentDownloader = attachmentDownloader;
        showHeaders = true;
        selectable = false;
        messageMenuListener = MessageMenuListener.NO_OP;
        messageDeleteListener = MessageDeleteListener.NO_OP;
    }

    /**
     * Replaces all messages and day labels but keeps wrapped header views at the front, in their
     * existing order. Messages are appended without per-item notifications, and the list is
     * refreshed once at the end.
     */
    public void setMessages(List<Message> messages, boolean includeHeaders) {
        List<ViewWrapper> headers = new ArrayList<>();
        for (Object item : this.items) {
            if (item instanceof ViewWrapper) {
                headers.add((ViewWrapper) item);
            }
        }
        // includeHeaders is stored as fromRepository, which makes getMessageAt fetch each message
        // from messageRepository by id.
        this.fromRepository = includeHeaders;
        this.items.clear();
        this.items.addAll(headers);

        // Counts messages only; day labels and header views are not included.
        messageCount = 0;
        for (Message message : messages) {
            addMessage(message, false);
            messageCount++;
        }
        notifyDataSetChanged();
    }

    private boolean fromRepository;

    private int messageCount;

    /**
     * Only this overload increments messageCount. Calling addMessage(message, notifyInsertion)
     * directly leaves the count unchanged.
     */
    public void addMessage(Message message) {
        messageCount++;
        addMessage(message, true);
    }

    /**
     * Appends a message, preceded by its day label when headers are shown and that label is not
     * yet in the list. Labels are checked against the whole list, so each one appears once. A
     * message from a day that is already labelled goes at the end, not under that earlier label.
     */
    public void addMessage(Message message, boolean notifyInsertion) {
        String day = TimeUtils2.formatRelativeDay(message.getTimeFor(currentUser.getId()));
        // Capitalizes only the first character, so "today" becomes "Today". substring(0, 1) throws
        // on an empty string, so formatRelativeDay must return at least one character.
        String dayText = day.substring(0, 1).toUpperCase() + day.substring(1);
        int count = 1;
        StringKey key = new StringKey(dayText);
        // The key is a fresh instance, so this check relies on StringKey equality by label text.
        if (showHeaders && !items.contains(key)) {
            items.add(key);
            count = 2;
        }
        items.add(message);
        if (notifyInsertion) {
            // Both new items sit at the end, and count is 1, or 2 when a label was added. For
            // example, with 12 items after adding a label and a message, the inserted range starts
            // at 10 and covers 2 items.
            notifyItemRangeInserted(items.size() - count, count);
        }
    }

    /**
     * Finds the old entry through Message equality, the same lookup findMessageById does with a
     * Message built from an id alone. A message that is not in the list is ignored.
     */
    public void updateMessage(Message message) {
        int position = indexOfItem(message);
        if (position != -1) {
            items.set(position, message);
            notifyItemChanged(position);
        }
    }

    /**
     * -1 is ignored; any other index outside the list makes ArrayList.set throw. The index must
     * point at a message slot, or a label or header view is overwritten.
     */
    public void replaceMessageAt(Message message, int index) {
        if (index != -1) {
            items.set(index, message);
            notifyItemChanged(index);
        }
    }

    public int indexOfItem(Object item) {
        return items.indexOf(item);
    }

    /**
     * Returns null when no item matches a Message built from this id.
     */
    public Message findMessageById(String id) {
        int index = items.indexOf(new Message(id));
        if (index != -1) {
            return (Message) items.get(index);
        }
        return null;
    }

    public int getMessageCount() {
        return messageCount;
    }

    private int highlightedPosition = 0;

    /**
     * Triggers a full rebind, not just the old and new positions.
     */
    public void setHighlightedPosition(int position) {
        highlightedPosition = position;
        notifyDataSetChanged();
    }


    /**
     * Returns the index that was refreshed, or -1 when the id is not in the list.
     */
    public int notifyMessageChanged(String id) {
        int index = items.indexOf(new Message(id));
        if (index != -1) {
            notifyItemChanged(index);
        }
        return index;
    }


    /**
     * Only affects messages added later. Existing day labels stay and nothing is redrawn.
     */
    public void setShowHeaders(boolean showHeaders) {
        this.showHeaders = showHeaders;
    }

    private ChatTheme chatTheme;

    public void setChatTheme(ChatTheme chatTheme) {
        this.chatTheme = chatTheme;
    }

    public void setShowAvatars(boolean hasGroupOwnerFlag) {
        this.hasGroupOwnerFlag = hasGroupOwnerFlag;
    }

    public void setShowTimestamps(boolean hasGroupAdminFlag) {
        this.hasGroupAdminFlag = hasGroupAdminFlag;
    }


    /**
     * Unlike the other listener setters, null keeps the current listener rather than resetting to
     * the no-op.
     */
    public void setReplyClickListener(ReplyClickListener actionListener2) {
        if (actionListener2 != null) {
            this.actionListener2 = actionListener2;
        }
    }

    /**
     * Null restores the do-nothing constant. The same rule holds for the setters below except
     * setMessageMenuListener, setImageClickListener and setSelectionListener, which store their
     * argument as given.
     */
    public void setFileClickListener(FileClickListener fileClickListener) {
        if (fileClickListener == null) {
            this.fileClickListener = FileClickListener.EMPTY;
        } else {
            this.fileClickListener = fileClickListener;
        }
    }

    public void setFileActionListener(AttachmentActionListener fileListener) {
        if (fileListener == null) {
            this.fileListener = AttachmentActionListener.NO_OP;
        } else {
            this.fileListener = fileListener;
        }
    }

    public void setPostAttachmentListener(PostAttachmentListener postAttachmentListener) {
        if (postAttachmentListener == null) {
            this.postAttachmentListener = PostAttachmentListener.NO_OP;
        } else {
            this.postAttachmentListener = postAttachmentListener;
        }
    }

    public void setLocationClickListener(LocationClickListener locationListener) {
        if (locationListener == null) {
            this.locationListener = LocationClickListener.NO_OP;
        } else {
            this.locationListener = locationListener;
        }
    }

    public void setContactClickListener(ContactClickListener contactListener) {
        if (contactListener == null) {
            this.contactListener = ContactClickListener.EMPTY;
        } else {
            this.contactListener = contactListener;
        }
    }

    public void setTaskResponseListener(TaskResponseListener listener) {
        if (listener == null) {
            this.reactionListener = TaskResponseListener.EMPTY;
        } else {
            this.reactionListener = listener;
        }
    }

    public void setLinkClickListener(LinkClickListener listener) {
        if (listener == null) {
            this.linkListener = LinkClickListener.EMPTY;
        } else {
            this.linkListener = listener;
        }
    }

    public void setComposeState(ComposeState composeState) {
        if (composeState == null) {
            this.composeState = ComposeState.DEFAULT;
        } else {
            this.composeState = composeState;
        }
    }

    public void setAttachmentListener(AttachmentListener downloadListener) {
        if (downloadListener == null) {
            this.downloadListener = AttachmentListener.EMPTY;
        } else {
            this.downloadListener = downloadListener;
        }
    }

    /**
     * Stores the query and rebinds every row.
     */
    public void setSearchQuery(String text) {
        searchQuery = text;
        notifyDataSetChanged();
    }

    public int selectedPosition;

    public void setProfileClickListener(ProfileClickListener profileClickListener) {
        if (profileClickListener == null) {
            this.profileClickListener = ProfileClickListener.NO_OP;
        } else {
            this.profileClickListener = profileClickListener;
        }
    }

    public void setLikeDislikePollResponseListener(LikeDislikePollListener likeDislikeListener) {
        if (likeDislikeListener == null) {
            this.likeDislikeListener = LikeDislikePollListener.EMPTY;
        } else {
            this.likeDislikeListener = likeDislikeListener;
        }
    }

    public void setEventResponseListener(EventResponseListener eventResponseListener) {
        if (eventResponseListener == null) {
            this.eventResponseListener = EventResponseListener.EMPTY;
        } else {
            this.eventResponseListener = eventResponseListener;
        }
    }


    public void setOpinionPollResponseListener(OpinionPollListener opinionPollListener) {
        if (opinionPollListener == null) {
            this.opinionPollListener = OpinionPollListener.NO_OP;
        } else {
            this.opinionPollListener = opinionPollListener;
        }
    }

    public void setAggregationResponseListener(AggregationResponseListener aggregationResponseListener) {
        if (aggregationResponseListener == null) {
            this.aggregationResponseListener = AggregationResponseListener.EMPTY;
        } else {
            this.aggregationResponseListener = aggregationResponseListener;
        }
    }

    public void setMessageRetryListener(MessageMenuListener messageRetryListener) {
        if (messageRetryListener == null) {
            this.messageMenuListener = MessageMenuListener.NO_OP;
        } else {
            this.messageMenuListener = messageRetryListener;
        }
    }

    private MessageClickListener actionListener3;

    public void setMessageMenuListener(MessageClickListener menuListener) {
        this.actionListener3 = menuListener;
    }

    public void setImageClickListener(ImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setShareClickListener(ShareClickListener actionListener) {
        if (actionListener == null) {
            this.actionListener = ShareClickListener.NO_OP;
        } else {
            this.actionListener = actionListener;
        }
    }

    public void setDiscussionOpenListener(DiscussionListener discussionListener) {
        if (discussionListener == null) {
            this.discussionListener = DiscussionListener.EMPTY;
        } else {
            this.discussionListener = discussionListener;
        }
    }

    public void setMessageCopyListener(MessageCopyListener messageActionListener) {
        if (messageActionListener == null) {
            this.messageActionListener = MessageCopyListener.NO_OP;
        } else {
            this.messageActionListener = messageActionListener;
        }
    }

    public void setMessageDeleteListener(MessageDeleteListener listener) {
        if (listener == null) {
            this.messageDeleteListener = MessageDeleteListener.NO_OP;
        } else {
            this.messageDeleteListener = listener;
        }
    }

    public void setMessageActionListener(MessageActionListener optionsListener) {
        if (optionsListener == null) {
            this.optionsListener = MessageActionListener.NO_OP;
        } else {
            this.optionsListener = optionsListener;
        }
    }

    public void setAppUpdateListener(AppUpdateListener appUpdateListener) {
        if (appUpdateListener == null) {
            this.appUpdateListener = AppUpdateListener.NO_OP;
        } else {
            this.appUpdateListener = appUpdateListener;
        }
    }

    public void setSelectionListener(MessageCallback attachmentClickListener) {
        this.attachmentClickListener = attachmentClickListener;
    }

    public void setCustomFormResponseListener(CustomFormResponseListener customFormResponseListener) {
        if (customFormResponseListener == null) {
            this.customFormResponseListener = CustomFormResponseListener.EMPTY;
        } else {
            this.customFormResponseListener = customFormResponseListener;
        }
    }


    /**
     * Each new header view goes to index 0, ahead of earlier ones. Header views report FOOTER as
     * their view type, and setMessages keeps them.
     */
    public void addHeaderView(View headerView) {
        ViewWrapper wrapper = new ViewWrapper(headerView);
        items.add(0, wrapper);
        notifyDataSetChanged();
    }

    /**
     * With fromRepository set, returns the repository copy for the id at this position, or null
     * when that id is null. The position must hold a Message, or the cast throws. -1 returns null.
     */
    public Message getMessageAt(int position) {
        if (position != -1) {
            if (fromRepository) {
                String messageId = ((Message) items.get(position)).getId();
                return messageId != null ? messageRepository.getMessageById(messageId) : null;
            }
            return (Message) items.get(position);
        }
        return null;
    }

    /**
     * Returns the item just before position only when it is a message with a dedicated holder. Day
     * labels, header views, panels (9), unsupported rows (903), fallback rows (902) and bare type
     * 11 give null, as do position 0 and positions at or past the end. The case list must be kept
     * in step with the message cases in onCreateViewHolder.
     */
    public Message getPreviousMessage(int position) {
        if (position > 0 && position < getItemCount()) {
            // --position moves to the previous item before both the type check and the get.
            switch (getItemViewType(--position)) {
                case 10:
                case 90:
                case 91:
                case 92:
                case 11001:
                case 11002:
                case 11003:
                case 11004:
                case 11005:
                case 11006:
                case 11007:
                case 11008:
                case 11009:
                case 12:
                case 20:
                case 30:
                case 40:
                case 50:
                case 60:
                case 70:
                case 100:
                case 110:
                    return (Message) items.get(position);
                default:
                    return null;
            }
        }
        return null;
    }

    public Object getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Collects the items at keys of the SparseBooleanArray whose value is true and whose key is an
     * index inside items, in ascending key order. When e() is 0, the result is
     * Collections.emptyList(), which cannot be modified.
     */
    public List<Message> getSelectedMessages() {
        if (e() != 0) {
            List<Message> messages = new ArrayList<>();
            SparseBooleanArray array = f();
            for (int i = 0; i < array.size(); i++) {
                int position = array.keyAt(i);
                if (array.valueAt(i) && position >= 0 && position < items.size()) {
                    try {
                        messages.add((Message) items.get(position));
                    } catch (IndexOutOfBoundsException e2) {
                        break;
                    }
                }
            }
            return messages;
        }
        return Collections.emptyList();
    }


    public int selectedPosition2 = 0;

    /**
     * Codes for non-message rows. They must not collide with any message type or attachment code
     * handled below. Header views added through addHeaderView use FOOTER, and getItemViewType
     * returns the fallback code 902 inline.
     */
    private static final int HEADER = 900;
    private static final int FOOTER = 901;
    private static final int UNSUPPORTED = 903;

    /**
     * ViewWrapper gives FOOTER and StringKey gives HEADER. A message without typed or valid
     * content gives 902, and an unsupported message gives UNSUPPORTED. Otherwise the result is the
     * message type or, for type 11, the attachment code. The unsupported check runs first, so an
     * unsupported attachment never has its JSON parsed.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof ViewWrapper) {
            return FOOTER;
        }
        if (item instanceof StringKey) {
            return HEADER;
        }
        Message message = ((Message) item);

        if (Message.hasTypedContent(message) && message.isContentValid()) {
            if (!message.isSupported()) {
                return UNSUPPORTED;
            }
            // Attachment messages get the view type message type * 1000 + attachment type
            if (message.getMessageType() == 11) {
                // The message JSON is parsed on every call. If it yields null, the row reports
                // plain 11, which has no case in onCreateViewHolder or onBindViewHolder and gets
                // the default layout unbound.
                AttachmentMessage attachmentMessage = JsonUtils.fromJson(message.getMessage(), AttachmentMessage.class);
                if (attachmentMessage != null) {
                    // For example, attachment type 4 gives 11 * 1000 + 4 = 11004, which is shown
                    // by MediaProgressHolder.
                    return message.getMessageType() * 1000 + attachmentMessage.getAttachmentType();
                }
            }
            return message.getMessageType();
        }
        return 902;
    }

    /**
     * Each view type gets its own binding, except 90 and 91, which share one holder. Any type
     * without a case, including 902 and a bare 11, gets the version-unsupported layout. The holder
     * class made here for a type must match the cast onBindViewHolder uses for that type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 9:
                return new PanelViewHolder(ListItemMessagePanelBinding.inflate(inflater, parent, false));
            case 10:
                return new AttachmentViewHolder(ListItemMessageBinding.inflate(inflater, parent, false));
            case 90:
            case 91:
                return new TaskResponseViewHolder(TaskMessageItemBinding.inflate(inflater, parent, false));
            case 92:
                return new ContactViewHolder(MessagePostBinding.inflate(inflater, parent, false));
            case HEADER:
                return new MessageHeaderHolder(ListItemMessageDatePanelBinding.inflate(inflater, parent, false));
            case FOOTER:
                return new ContainerViewHolder(MessageHeaderContainerBinding.inflate(inflater, parent, false));
            case 11001:
                return new ButtonFileHolder(MessageAttachmentImageBinding.inflate(inflater, parent, false));
            case 11002:
                return new EventMessageHolder(ListItemMessageAttachmentVideoBinding.inflate(inflater, parent, false));
            case 11003:
                return new ImageFileHolder(MessageAttachmentFileBinding.inflate(inflater, parent, false));
            case 11004:
                return new MediaProgressHolder(AudioAttachmentItemBinding.inflate(inflater, parent, false));
            case 11005:
                return new AudioMessageHolder(MessageAttachmentLocationBinding.inflate(inflater, parent, false));
            case 11006:
                return new ContactHolder(MessageAttachmentContactBinding.inflate(inflater, parent, false));
            case 11007:
                return new FileProgressHolder(MessageAttachmentVoiceBinding.inflate(inflater, parent, false));
            case 11008:
                return new AggregationMessageHolder(MessageAttachmentMultipleImageBinding.inflate(inflater, parent, false));
            case 11009:
                return new DocumentHolder(AttachmentGifBinding.inflate(inflater, parent, false));
            case 12:
                return new ImageMessageHolder(ListItemMessageLinkBinding.inflate(inflater, parent, false));
            case 20:
                return new ContactMessageHolder(AnnouncementMessageBinding.inflate(inflater, parent, false));
            case 30:
                return new LikeDislikePollViewHolder(MessageLikeDislikePollBinding.inflate(inflater, parent, false));
            case 40:
                return new FileMessageHolder(SingleOpinionPollItemBinding.inflate(inflater, parent, false));
            case 50:
                return new MultiChoiceViewHolder(MultiOpinionPollBinding.inflate(inflater, parent, false));
            case 60:
                return new AggregationHolder(AggregationMessageBinding.inflate(inflater, parent, false));
            case 70:
                return new EventViewHolder(ListItemMessageEventBinding.inflate(inflater, parent, false));
            case 100:
                return new PollHolder(UserIntroductionItemBinding.inflate(inflater, parent, false));
            case 110:
                return new CustomFormViewHolder(ListItemCustomFormBinding.inflate(inflater, parent, false));
            case UNSUPPORTED:
                return new AppUpdateBannerViewHolder(UnsupportedMessageBinding.inflate(inflater, parent, false));
            default:
                return new AppUpdateViewHolder(VersionUnsupportedMessageBinding.inflate(inflater, parent, false));
        }
    }


private boolean selectable;
private MessageCallback attachmentClickListener;

    /**
     * Casts each holder to the class onCreateViewHolder made for the same view type, so changing
     * one side without the other throws ClassCastException. UNSUPPORTED, 902 and a bare 11 get no
     * type-specific binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case HEADER:
                bindText((MessageHeaderHolder) holder, position);
                break;

            case 9:
                bindPanel((PanelViewHolder) holder, position);
                break;

            case FOOTER:
                ViewWrapper wrapper = (ViewWrapper) items.get(position);
                ((ContainerViewHolder) holder).attachView(wrapper.view);
                break;

            default:
                switch (itemViewType) {
                    case 90:
                    case 91:
                        bindTask((TaskResponseViewHolder) holder);
                        break;
                    case 10:
                        bindAttachment((AttachmentViewHolder) holder, position);
                        break;
                    case 11002:
                        bindImageMessage((EventMessageHolder) holder, position);
                        break;
                    case 11006:
                        bindContact((ContactHolder) holder, position);
                        break;
                    case 11005:
                        bindLocation((AudioMessageHolder) holder, position);
                        break;
                    case 11007:
                        bindFile((FileProgressHolder) holder, position);
                        break;
                    case 11003:
                        bindFile((ImageFileHolder) holder, position);
                        break;
                    case 11004:
                        bindDocument((MediaProgressHolder) holder, position);
                        break;
                    case 11008:
                        bindMultiFileItem((AggregationMessageHolder) holder, position);
                        break;
                    case 11001:
                        bindFileItem((ButtonFileHolder) holder, position);
                        break;
                    case 11009:
                        bindVideoMessage((DocumentHolder) holder, position);
                        break;
                    case 20:
                        bindAnnouncement((ContactMessageHolder) holder, position);
                        break;
                    case 110:
                        bindCustomForm((CustomFormViewHolder) holder, position);
                        break;
                    case 12:
                        bindLinkItem((ImageMessageHolder) holder, position);
                        break;
                    case 50:
                        bindMultiChoice((MultiChoiceViewHolder) holder, position);
                        break;
                    case 70:
                        bindEvent((EventViewHolder) holder);
                        break;
                    case 40:
                        bindSingleChoice((FileMessageHolder) holder, position);
                        break;
                    case 60:
                        bindAggregation((AggregationHolder) holder, position);
                        break;
                    case 30:
                        bindPoll((LikeDislikePollViewHolder) holder, position);
                        break;
                    case 100:
                        bindUserIntroduction((PollHolder) holder, position);
                        break;
                    case 92:
                        bindPost((ContactViewHolder) holder);
                        break;
                }
                break;
        }
        // Runs after the type-specific bind for every BindingViewHolder, so the root's selected
        // flag set here from f(position) is the one that remains.
        if (holder instanceof BindingViewHolder) {
            ((BindingViewHolder) holder).binding.getRoot().setSelected(f(position));
        }
    }
}
