package quaridor.connectlybase.ui.message;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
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
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.PanelMessage;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.NetworkUtils;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.google.gson.reflect.TypeToken;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.util.AppUtils;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import java.util.Calendar;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.api.model.message.TaskMessage;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.data.api.model.message.UserIntroductionMessage;
import quaridor.connectlybase.util.FileUtils;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import java.io.IOException;
import android.databinding.ViewDataBinding;
import android.view.MotionEvent;
import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.receiver.MessageExpiredReciver;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import quaridor.connectlybase.databinding.MultiImageMessageBinding;
import quaridor.connectlybase.databinding.PostAttachmentBinding;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.BaseAdapter;
import android.graphics.PorterDuff;
import android.widget.SeekBar;

/**
 * Adapter over a mixed list of wrapped header views, day labels (StringKey) and messages, each
 * mapped to its own view type. Every position in items must hold one of these three kinds, because
 * getItemViewType casts anything else to Message.
 */
public class MessageAdapter extends com.multichoice.adapter.MultiChoiceAdapter<RecyclerView.ViewHolder> {

    /**
     * Plain holder for compose input. DEFAULT is one shared instance, used by the adapter until a
     * state is set and whenever null is set.
     */
    public static class ComposeState {
        static final ComposeState DEFAULT = new ComposeState();

        private String quotedText;
        private String caption = "";
        private int cursorPosition;
        private int anchorPosition;
        private boolean expanded;

        public String getQuotedText() {
            return quotedText;
        }

        public void setQuotedText(String quotedText) {
            this.quotedText = quotedText;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public int getAnchorPosition() {
            return anchorPosition;
        }

        public void setAnchorPosition(int anchorPosition) {
            this.anchorPosition = anchorPosition;
        }

        public int getCursorPosition() {
            return cursorPosition;
        }

        public void setCursorPosition(int cursorPosition) {
            this.cursorPosition = cursorPosition;
        }

        /**
         * Restores the values a new instance starts with: caption empty rather than null, quoted
         * text null, both positions 0, not expanded.
         */
        public void reset() {
            caption = "";
            expanded = false;
            quotedText = null;
            cursorPosition = 0;
            anchorPosition = 0;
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
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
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

    private ReplyClickListener replyClickListener;
    private ShareClickListener shareClickListener;
    private DiscussionListener discussionListener;

    private FileClickListener fileClickListener;
    private AttachmentActionListener fileListener;
    private MessageCopyListener messageCopyListener;
    private MessageMenuListener messageMenuListener;
    private MessageDeleteListener messageDeleteListener;

    private LocationClickListener locationListener;
    private ContactClickListener contactListener;
    private AttachmentListener attachmentListener;
    private ComposeState composeState;

    private final UserProvider userProvider;
    private ProfileClickListener profileClickListener;
    private LikeDislikePollListener likeDislikeListener;
    private OpinionPollListener opinionPollListener;
    private AggregationResponseListener aggregationResponseListener;
    private EventResponseListener eventResponseListener;
    private ImageClickListener imageListener;
    private TaskResponseListener taskResponseListener;
    private LinkClickListener linkListener;
    private final GroupProvider groupProvider;
    private PostAttachmentListener postAttachmentListener;
    private CustomFormResponseListener customFormResponseListener;

    private final MessageRepository messageRepository;
    private MessageActionListener messageActionListener;
    private AppUpdateListener appUpdateListener;

    private Activity activity;
    private final AttachmentManager attachmentManager;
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
            AttachmentManager attachmentManager,
            AppSettingPermissionProvider appSettings) {

        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.currentUser = currentUser;
        this.userProvider = userProvider;
        this.groupProvider = groupProvider;
        this.messageRepository = messageRepository;
        this.appSettings = appSettings;
        this.appSettingPermissionProvider = appSettings;

        replyClickListener = ReplyClickListener.NO_OP;
        fileClickListener = FileClickListener.EMPTY;
        locationListener = LocationClickListener.NO_OP;
        contactListener = ContactClickListener.EMPTY;
        attachmentListener = AttachmentListener.EMPTY;
        profileClickListener = ProfileClickListener.NO_OP;
        likeDislikeListener = LikeDislikePollListener.EMPTY;
        opinionPollListener = OpinionPollListener.NO_OP;
        aggregationResponseListener = AggregationResponseListener.EMPTY;
        eventResponseListener = EventResponseListener.EMPTY;
        imageListener = ImageClickListener.EMPTY;
        taskResponseListener = TaskResponseListener.EMPTY;
        linkListener = LinkClickListener.EMPTY;
        fileListener = AttachmentActionListener.NO_OP;
        postAttachmentListener = PostAttachmentListener.NO_OP;
        customFormResponseListener = CustomFormResponseListener.EMPTY;
        shareClickListener = ShareClickListener.NO_OP;
        discussionListener = DiscussionListener.EMPTY;
        messageCopyListener = MessageCopyListener.NO_OP;
        messageActionListener = MessageActionListener.NO_OP;
        appUpdateListener = AppUpdateListener.NO_OP;
        composeState = ComposeState.DEFAULT;
        this.attachmentManager = attachmentManager;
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
        // The selection is kept by position: it follows its messages to their new positions.
        List<Message> selected = getSelectedMessages();
        finishActionMode();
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
        for (Message message : selected) toggleSelection(indexOfItem(message));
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

    public void setPublicChat(boolean hasGroupOwnerFlag) {
        this.hasGroupOwnerFlag = hasGroupOwnerFlag;
    }

    public void setMultiUserChat(boolean hasGroupAdminFlag) {
        this.hasGroupAdminFlag = hasGroupAdminFlag;
    }


    /**
     * Unlike the other listener setters, null keeps the current listener rather than resetting to
     * the no-op.
     */
    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        if (replyClickListener != null) {
            this.replyClickListener = replyClickListener;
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
            this.taskResponseListener = TaskResponseListener.EMPTY;
        } else {
            this.taskResponseListener = listener;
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

    public void setAttachmentListener(AttachmentListener attachmentListener) {
        if (attachmentListener == null) {
            this.attachmentListener = AttachmentListener.EMPTY;
        } else {
            this.attachmentListener = attachmentListener;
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

    private MessageClickListener itemClickListener;

    public void setMessageMenuListener(MessageClickListener menuListener) {
        this.itemClickListener = menuListener;
    }

    public void setImageClickListener(ImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        if (shareClickListener == null) {
            this.shareClickListener = ShareClickListener.NO_OP;
        } else {
            this.shareClickListener = shareClickListener;
        }
    }

    public void setDiscussionOpenListener(DiscussionListener discussionListener) {
        if (discussionListener == null) {
            this.discussionListener = DiscussionListener.EMPTY;
        } else {
            this.discussionListener = discussionListener;
        }
    }

    public void setMessageCopyListener(MessageCopyListener messageCopyListener) {
        if (messageCopyListener == null) {
            this.messageCopyListener = MessageCopyListener.NO_OP;
        } else {
            this.messageCopyListener = messageCopyListener;
        }
    }

    public void setMessageDeleteListener(MessageDeleteListener listener) {
        if (listener == null) {
            this.messageDeleteListener = MessageDeleteListener.NO_OP;
        } else {
            this.messageDeleteListener = listener;
        }
    }

    public void setMessageActionListener(MessageActionListener messageActionListener) {
        if (messageActionListener == null) {
            this.messageActionListener = MessageActionListener.NO_OP;
        } else {
            this.messageActionListener = messageActionListener;
        }
    }

    public void setAppUpdateListener(AppUpdateListener appUpdateListener) {
        if (appUpdateListener == null) {
            this.appUpdateListener = AppUpdateListener.NO_OP;
        } else {
            this.appUpdateListener = appUpdateListener;
        }
    }

    public void setSelectionListener(MessageCallback selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setInteractive(boolean selectable) {
        this.selectable = selectable;
    }

    public void setMessage(Message message) {
        setMessages(Collections.singletonList(message), false);
    }

    public void setMemberCount(int memberCount) {
        this.cachedGroupValue = memberCount;
    }

    public void setPlaybackState(ReplyMessageDialog.PlaybackState playbackState) {
        this.playbackState = playbackState == null ? ReplyMessageDialog.PlaybackState.DEFAULT : playbackState;
        notifyDataSetChanged();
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
     * Whether the row still shows this message, so that a late result is not bound to a row that
     * was reused for another message meanwhile.
     */
    private boolean stillShows(RecyclerView.ViewHolder holder, Message message) {
        Message shown = getMessageAt(holder.getAdapterPosition());
        return shown != null && shown.getId().equals(message.getId());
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
                case Message.Type.SIMPLE:
                case Message.Type.TASK:
                case Message.Type.CHECKLIST:
                case Message.Type.POST:
                case 11001:
                case 11002:
                case 11003:
                case 11004:
                case 11005:
                case 11006:
                case 11007:
                case 11008:
                case 11009:
                case Message.Type.LINK:
                case Message.Type.ANNOUNCEMENT:
                case Message.Type.LIKE_DISLIKE_POLL:
                case Message.Type.SINGLE_OPINION_POLL:
                case Message.Type.MULTI_OPINION_POLL:
                case Message.Type.AGGREGATION:
                case Message.Type.EVENT:
                case Message.Type.USER_INTRODUCTION:
                case Message.Type.CUSTOM_FORM:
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
     * index inside items, in ascending key order. When getSelectedItemCount() is 0, the result is
     * Collections.emptyList(), which cannot be modified.
     */
    public List<Message> getSelectedMessages() {
        if (getSelectedItemCount() != 0) {
            List<Message> messages = new ArrayList<>();
            SparseBooleanArray array = getSelectedPositions();
            for (int i = 0; i < array.size(); i++) {
                int position = array.keyAt(i);
                if (array.valueAt(i) && position >= 0 && position < items.size()) {
                    try {
                        messages.add((Message) items.get(position));
                    } catch (IndexOutOfBoundsException e) {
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
            if (message.getMessageType() == Message.Type.ATTACHMENT) {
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
            case Message.Type.PANEL:
                return new PanelViewHolder(ListItemMessagePanelBinding.inflate(inflater, parent, false));
            case Message.Type.SIMPLE:
                return new AttachmentViewHolder(ListItemMessageBinding.inflate(inflater, parent, false));
            case Message.Type.TASK:
            case Message.Type.CHECKLIST:
                return new TaskResponseViewHolder(TaskMessageItemBinding.inflate(inflater, parent, false));
            case Message.Type.POST:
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
            case Message.Type.LINK:
                return new ImageMessageHolder(ListItemMessageLinkBinding.inflate(inflater, parent, false));
            case Message.Type.ANNOUNCEMENT:
                return new ContactMessageHolder(AnnouncementMessageBinding.inflate(inflater, parent, false));
            case Message.Type.LIKE_DISLIKE_POLL:
                return new LikeDislikePollViewHolder(MessageLikeDislikePollBinding.inflate(inflater, parent, false));
            case Message.Type.SINGLE_OPINION_POLL:
                return new FileMessageHolder(SingleOpinionPollItemBinding.inflate(inflater, parent, false));
            case Message.Type.MULTI_OPINION_POLL:
                return new MultiChoiceViewHolder(MultiOpinionPollBinding.inflate(inflater, parent, false));
            case Message.Type.AGGREGATION:
                return new AggregationHolder(AggregationMessageBinding.inflate(inflater, parent, false));
            case Message.Type.EVENT:
                return new EventViewHolder(ListItemMessageEventBinding.inflate(inflater, parent, false));
            case Message.Type.USER_INTRODUCTION:
                return new PollHolder(UserIntroductionItemBinding.inflate(inflater, parent, false));
            case Message.Type.CUSTOM_FORM:
                return new CustomFormViewHolder(ListItemCustomFormBinding.inflate(inflater, parent, false));
            case UNSUPPORTED:
                return new AppUpdateBannerViewHolder(UnsupportedMessageBinding.inflate(inflater, parent, false));
            default:
                return new AppUpdateViewHolder(VersionUnsupportedMessageBinding.inflate(inflater, parent, false));
        }
    }


private boolean selectable;
private MessageCallback selectionListener;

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

            case Message.Type.PANEL:
                bindPanel((PanelViewHolder) holder, position);
                break;

            case FOOTER:
                ViewWrapper wrapper = (ViewWrapper) items.get(position);
                ((ContainerViewHolder) holder).attachView(wrapper.view);
                break;

            default:
                switch (itemViewType) {
                    case Message.Type.TASK:
                    case Message.Type.CHECKLIST:
                        bindTask((TaskResponseViewHolder) holder);
                        break;
                    case Message.Type.SIMPLE:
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
                    case Message.Type.ANNOUNCEMENT:
                        bindAnnouncement((ContactMessageHolder) holder, position);
                        break;
                    case Message.Type.CUSTOM_FORM:
                        bindCustomForm((CustomFormViewHolder) holder, position);
                        break;
                    case Message.Type.LINK:
                        bindLinkItem((ImageMessageHolder) holder, position);
                        break;
                    case Message.Type.MULTI_OPINION_POLL:
                        bindMultiChoice((MultiChoiceViewHolder) holder, position);
                        break;
                    case Message.Type.EVENT:
                        bindEvent((EventViewHolder) holder);
                        break;
                    case Message.Type.SINGLE_OPINION_POLL:
                        bindSingleChoice((FileMessageHolder) holder, position);
                        break;
                    case Message.Type.AGGREGATION:
                        bindAggregation((AggregationHolder) holder, position);
                        break;
                    case Message.Type.LIKE_DISLIKE_POLL:
                        bindPoll((LikeDislikePollViewHolder) holder, position);
                        break;
                    case Message.Type.USER_INTRODUCTION:
                        bindUserIntroduction((PollHolder) holder, position);
                        break;
                    case Message.Type.POST:
                        bindPost((ContactViewHolder) holder);
                        break;
                }
                break;
        }
        // Runs after the type-specific bind for every BindingViewHolder, so the root's selected
        // flag set here from isSelected(position) is the one that remains.
        if (holder instanceof BindingViewHolder) {
            ((BindingViewHolder) holder).binding.getRoot().setSelected(isSelected(position));
        }
    }

    private MessageListener messageListener;
    private ReplyMessageDialog.PlaybackState playbackState = ReplyMessageDialog.PlaybackState.DEFAULT;
    public int incrementer;

    /**
     * VH for handling panel messages.
     */
    class PanelViewHolder extends RecyclerView.ViewHolder {
        ListItemMessagePanelBinding binding;

        public PanelViewHolder(ListItemMessagePanelBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

    }

    private void bindFile(FileProgressHolder holder, int position) {
        Message message = getMessageAt(position);
        // A null message returns early and leaves the holder as last bound.
        if (message == null) {
            return;
        }

        holder.binding.setMessage(message);
        AttachmentMessage<AttachmentMessage.File> attachmentWrapper = message.getContentByType(
                new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                });

        AttachmentMessage.File file = attachmentWrapper.getAttachment();

        holder.binding.setAttachment(attachmentWrapper.getAttachment());
        boolean isOwn = message.isSentBy(currentUser.getId());

        holder.binding.setSelf(isOwn);
        if (isOwn) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser user = userProvider.getCachedUser(message.getSender());
            // A missing or invalidated cache entry starts a fetch. Until it returns, the holder is
            // bound with whatever the cache held, which may be null or invalidated.
            if (user == null || user.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fetchedUser -> {
                            if (stillShows(holder, message)) {
                                bindFileUser(holder, fetchedUser);
                            }
                        }, Throwable::printStackTrace);
            }
            holder.setUser(user);
        }

        // True for every message after the first in a run from one sender. The first message of a
        // run, or a message with no predecessor, gets false.
        Message previousMessage = getPreviousMessage(position);
        boolean hidden = previousMessage != null &&
                previousMessage.getSender().equals(message.getSender());
        holder.binding.setSelected(hidden);
        holder.binding.playIcon.setVisibility(View.GONE);

        // With the second permission off, only own files without a URL get the transfer view.
        // Every other file keeps the first child of the animator.
        if (!appSettings.isSaveOfflineMediaEnabled()) {
            holder.binding.animator.setDisplayedChild(0);

            if (isOwn) {
                if (!file.hasUrl()) {
                    holder.binding.animator.setDisplayedChild(1);
                    int res;
                    // While a transfer runs, the icon becomes a close icon. The bar stays
                    // indeterminate as long as the reported progress is 0.
                    if (attachmentManager.isAttachmentDownloading(file.getId())) {
                        res = R.drawable.ic_close_black_24dp;
                        holder.binding.progressBar.setIndeterminate(file.getProgress() == 0);
                    } else {
                        holder.binding.progressBar.setIndeterminate(false);
                        res = isOwn ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable
                                .ic_file_download_grey_600_24dp;
                    }
                    holder.binding.avatarImage.setImageResource(res);
                    holder.binding.progressBar.setProgress(file.getProgress());
                    holder.binding.playIcon.setOnClickListener(null);
                } else {
                    holder.binding.playIcon.setVisibility(View.VISIBLE);
                }
            }
            boolean isPlaying = playbackState.getSourcePath().equals(message.getId()) && playbackState.isPlaying();
            holder.setDownloading(isPlaying);
            if (playbackState.getSourcePath().equals(message.getId())) {
                holder.binding.seekBar.setProgress(playbackState.getProgress());
                holder.binding.seekBar.setMax(playbackState.getDuration());
                holder.binding.setPlaybackPosition(
                        (int) (file.getLength() * playbackState.getProgress() / playbackState.getDuration()));
            } else {
                // Holders are recycled, so a message that is not the one in the playback state has
                // its seek bar and shown position reset here.
                holder.binding.seekBar.setProgress(0);
                holder.binding.setPlaybackPosition((int) file.getLength());
            }
            // This listener captures the position from bind time. The discussion handler reads the
            // holder's current adapter position at click time instead.
            holder.binding.playIcon.setOnClickListener(view -> onFileAttachmentClick(position,
                    message, attachmentWrapper, view));
            holder.binding.playIcon.setOnLongClickListener(view ->
                    performFileLongClick(holder, view));
        } else {
            holder.binding.avatarImage.setVisibility(View.GONE);
            holder.binding.progressFrame.setVisibility(View.GONE);
            // With the second permission on, the play view appears only once hasSource is true for
            // this side. Otherwise the row shows the transfer state.
            boolean isDownloaded = file.hasSource(isOwn);
            if (isDownloaded) {
                holder.binding.playIcon.setVisibility(View.VISIBLE);
                holder.binding.animator.setDisplayedChild(0);
                boolean isPlaying = playbackState.getSourcePath().equals(message.getId()) && playbackState.isPlaying();
                holder.setDownloading(isPlaying);

                if (playbackState.getSourcePath().equals(message.getId())) {
                    holder.binding.seekBar.setProgress(playbackState.getProgress());
                    holder.binding.seekBar.setMax(playbackState.getDuration());
                    holder.binding.setPlaybackPosition(
                            (int) (file.getLength() * playbackState.getProgress() / playbackState.getDuration()));
                } else {
                    holder.binding.seekBar.setProgress(0);
                    holder.binding.setPlaybackPosition((int) file.getLength());
                }
                holder.binding.playIcon.setOnClickListener(view -> onFileAttachmentPreview(position,
                        message, attachmentWrapper, view));
                holder.binding.playIcon.setOnLongClickListener(view -> performFileLongClick2(holder, view));
            } else {
                holder.binding.playIcon.setVisibility(View.GONE);
                holder.binding.animator.setDisplayedChild(1);

                int res;
                if (attachmentManager.isAttachmentDownloading(file.getId())) {
                    holder.binding.avatarImage.setVisibility(View.GONE);
                    holder.binding.progressFrame.setVisibility(View.VISIBLE);
                    res = R.drawable.ic_close_black_24dp;
                    holder.binding.progressBar.setIndeterminate(file.getProgress() == 0);
                } else {
                    holder.binding.avatarImage.setVisibility(View.VISIBLE);
                    holder.binding.progressBar.setIndeterminate(false);
                    res = isOwn ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable
                            .ic_file_download_grey_600_24dp;
                }
                holder.binding.avatarImage.setImageResource(res);
                holder.binding.avatarImage.setOnClickListener(view -> onFileAttachmentClick(position, message, attachmentWrapper, view));
                holder.binding.progressBar.setProgress(file.getProgress());
                holder.binding.playIcon.setOnClickListener(null);
            }
        }

        // Forces pending data-binding changes to apply now rather than on the next frame, so a
        // recycled row does not briefly show the previous message.
        holder.binding.executePendingBindings();
        holder.binding.avatarView.setOnClickListener(view -> onFileProfileClick(holder, view));
        holder.binding.actionLayout.setOnClickListener(view -> onFileDiscussionClick(holder,
                message, view));
        holder.binding.shareIcon.setOnClickListener(view -> onFileLikeAction(holder, message, view));
        holder.binding.durationText.setOnClickListener(view -> onFileEditClick(message, view));
        holder.binding.profileImage.setOnClickListener(view -> onFileMenuClick(message, view));
        // Both branches set every themed colour, so a recycled holder moving between own and other
        // messages does not keep the other side's colours.
        if (chatTheme != null) {
            if (isOwn) {
                holder.binding.cardView.setCardBackgroundColor(
                        chatTheme.getOwnBubbleColor(context));
                holder.binding.playIcon.setBackgroundColor(
                        chatTheme.getOwnBubbleDetailColor(context));
                holder.binding.contentFrame.setBackgroundColor(chatTheme.getOwnBubbleDetailColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(
                        chatTheme.getOtherBubbleColor(context));
                holder.binding.playIcon.setBackgroundColor(
                        chatTheme.getOtherBubbleDetailColor(context));
                holder.binding.contentFrame.setBackgroundColor(chatTheme.getOtherBubbleDetailColor(context));

            }
        }
    }

    /**
     * Declared to throw Exception to fit RxJava's Consumer. A null user leaves the holder as it
     * was.
     */
    private static void bindFileUser(FileProgressHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onFileAttachmentClick(int position, Message message, AttachmentMessage attachmentWrapper, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
            return;
        }
        attachmentListener.onAttachmentClick(message, attachmentWrapper);
    }

    /**
     * Passes the long press on to the row's root view so the row's own long-click handling runs.
     * Returning true consumes the event.
     */
    private static boolean performFileLongClick(FileProgressHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    private void onFileAttachmentPreview(int position, Message message, AttachmentMessage attachmentWrapper, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
            return;
        }
        attachmentListener.onAttachmentClick(message, attachmentWrapper);
    }

    private static boolean performFileLongClick2(FileProgressHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    private void onFileProfileClick(FileProgressHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onFileDiscussionClick(FileProgressHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    private void onFileLikeAction(FileProgressHolder holder, Message message, View view) {
        // Network type 0 counts as offline: a short snackbar is shown and no listener is called.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
            return;
        }
        // Liked messages go to onMessageForward, all others go to onMessageCopy.
        if (message.isLiked()) {
            messageCopyListener.onMessageForward(message);
        } else {
            messageCopyListener.onMessageCopy(message);
        }
    }

    private void onFileEditClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onFileMenuClick(Message message, View view) {
        // A star value of 0 ignores the click, 1 deletes, and any other value resends.
        if (message.getStar() == 0) {
            return;
        }
        if (message.getStar() == 1) {
            messageActionListener.onMessageDelete(message);
        } else {
            messageActionListener.onMessageResend(message);
        }
    }

    private void bindDocument(MediaProgressHolder holder, int position) {
        Message message = getMessageAt(position);
        if (message == null) {
            return;
        }

        holder.binding.setMessage(message);
        AttachmentMessage<AttachmentMessage.File> attachmentWrapper = message.getContentByType(
                new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                });

        AttachmentMessage.File file = attachmentWrapper.getAttachment();

        holder.binding.setAttachment(attachmentWrapper.getAttachment());

        boolean isOwn = message.isSentBy(currentUser.getId());

        holder.binding.setOwn(isOwn);
        if (isOwn) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser user = userProvider.getCachedUser(message.getSender());
            if (user == null || user.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fetchedUser -> {
                            if (stillShows(holder, message)) {
                                bindDocumentUser(holder, fetchedUser);
                            }
                        }, Throwable::printStackTrace);
            }
            holder.setUser(user);
        }

        Message previousMessage = getPreviousMessage(position);
        boolean hidden = previousMessage != null &&
                previousMessage.getSender().equals(message.getSender());
        holder.binding.setDownloading(hidden);
        // Starts at the full length and is replaced below by the played portion when this message
        // is the one in the playback state.
        holder.binding.setProgress((int) file.getLength());
        holder.binding.shareIcon.setVisibility(View.VISIBLE);

        if (!appSettings.isSaveOfflineMediaEnabled()) {
            // Hidden by default. It is shown again only while the attachment is transferring.
            holder.binding.seekLayout.setVisibility(View.GONE);

            if (isOwn) {
                if (!file.hasUrl()) {
                    int res;
                    if (attachmentManager.isAttachmentDownloading(file.getId())) {
                        res = R.drawable.ic_close_black_24dp;
                        holder.binding.progressBar.setVisibility(View.VISIBLE);
                        holder.binding.progressBar.setIndeterminate(file.getProgress() == 0);
                        holder.binding.seekLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.progressBar.setVisibility(View.INVISIBLE);
                        res = isOwn ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable
                                .ic_file_download_grey_600_24dp;
                    }
                    holder.binding.statusIcon.setImageResource(res);
                    holder.binding.progressBar.setProgress(file.getProgress());
                    holder.binding.shareIcon.setOnClickListener(null);
                } else {
                    holder.binding.shareIcon.setVisibility(View.VISIBLE);
                }
            }
            boolean isPlaying = playbackState.getSourcePath().equals(message.getId()) && playbackState.isPlaying();
            holder.setDownloading(isPlaying);
            if (playbackState.getSourcePath().equals(message.getId())) {
                holder.binding.seekBar.setVisibility(View.VISIBLE);
                holder.binding.seekBar.setProgress(playbackState.getProgress());
                holder.binding.seekBar.setMax(playbackState.getDuration());
                holder.binding.setProgress(
                        (int) (file.getLength() * playbackState.getProgress() / playbackState.getDuration()));
            } else {
                holder.binding.seekBar.setVisibility(View.GONE);
                holder.binding.seekBar.setProgress(0);
            }
            holder.binding.shareIcon.setOnClickListener(view -> onMediaAttachmentClick(position, message,
                    attachmentWrapper, view));
            holder.binding.shareIcon.setOnLongClickListener(view -> performMediaLongClick(holder, view));
        } else {
            holder.binding.statusIcon.setVisibility(View.GONE);
            holder.binding.seekLayout.setVisibility(View.GONE);
            boolean isDownloaded = file.hasSource(isOwn);
            if (isDownloaded) {
                boolean isPlaying = playbackState.getSourcePath().equals(message.getId()) && playbackState.isPlaying();
                holder.setDownloading(isPlaying);
                holder.binding.shareIcon.setVisibility(View.VISIBLE);

                if (playbackState.getSourcePath().equals(message.getId())) {
                    holder.binding.seekBar.setVisibility(View.VISIBLE);
                    holder.binding.seekBar.setProgress(playbackState.getProgress());
                    holder.binding.seekBar.setMax(playbackState.getDuration());
                    holder.binding.setProgress(
                            (int) (file.getLength() * playbackState.getProgress() / playbackState.getDuration()));
                } else {
                    holder.binding.seekBar.setVisibility(View.GONE);
                    holder.binding.seekBar.setProgress(0);
                }
                holder.binding.shareIcon.setOnClickListener(view -> onMediaAttachmentPreview(position,
                        message, attachmentWrapper, view));
                holder.binding.shareIcon.setOnLongClickListener(view -> performMediaLongClick2(holder, view));

            } else {
                holder.binding.shareIcon.setVisibility(View.GONE);
                if (attachmentManager.isAttachmentDownloading(file.getId())) {
                    holder.binding.statusIcon.setVisibility(View.GONE);
                    holder.binding.progressBar.setVisibility(View.VISIBLE);
                    holder.binding.progressBar.setIndeterminate(file.getProgress() == 0);
                    holder.binding.seekLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.statusIcon.setVisibility(View.VISIBLE);
                    holder.binding.progressBar.setVisibility(View.INVISIBLE);
                    int res = isOwn ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable
                            .ic_file_download_grey_600_24dp;
                    holder.binding.statusIcon.setImageResource(res);
                }
                holder.binding.statusIcon.setOnClickListener(view -> onMediaAttachmentClick(position, message, attachmentWrapper, view));
                holder.binding.progressBar.setProgress(file.getProgress());
                holder.binding.shareIcon.setOnClickListener(null);
            }
        }

        holder.binding.executePendingBindings();

        holder.binding.avatarImage.setOnClickListener(view -> onMediaProfileClick(holder, view));
        holder.binding.bodyLayout.setOnClickListener(view -> onMediaDiscussionClick(holder, message, view));
        holder.binding.messageText.setOnClickListener(view -> onMediaLikeAction(holder, message, view));
        holder.binding.countText.setOnClickListener(view -> onMediaEditClick(message, view));
        holder.binding.menuIcon.setOnClickListener(view -> onMediaMenuClick(message, view));
        if (chatTheme != null) {
            if (isOwn) {
                holder.binding.cardView.setCardBackgroundColor(
                        chatTheme.getOwnBubbleColor(context));
                holder.binding.playButton.setBackgroundColor(
                        chatTheme.getOwnBubbleDetailColor(context));
                holder.binding.actionLayout.setBackgroundColor(chatTheme.getOwnBubbleDetailColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(
                        chatTheme.getOtherBubbleColor(context));
                holder.binding.playButton.setBackgroundColor(
                        chatTheme.getOtherBubbleDetailColor(context));
                holder.binding.actionLayout.setBackgroundColor(chatTheme.getOtherBubbleDetailColor(context));

            }
        }
    }

    private static void bindDocumentUser(MediaProgressHolder holder, BasicUser basicUser) throws Exception {
        if (basicUser != null) {
            holder.setUser(basicUser);
            holder.binding.executePendingBindings();
        }
    }

    private void onMediaAttachmentClick(int position, Message message, AttachmentMessage attachmentWrapper, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
            return;
        }
        attachmentListener.onAttachmentClick(message, attachmentWrapper);
    }

    private static boolean performMediaLongClick(MediaProgressHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    private void onMediaAttachmentPreview(int position, Message message, AttachmentMessage attachmentWrapper, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
            return;
        }
        attachmentListener.onAttachmentClick(message, attachmentWrapper);
    }

    private static boolean performMediaLongClick2(MediaProgressHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    private void onMediaProfileClick(MediaProgressHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onMediaDiscussionClick(MediaProgressHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    private void onMediaLikeAction(MediaProgressHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (message.isLiked()) {
            messageCopyListener.onMessageForward(message);
        } else {
            messageCopyListener.onMessageCopy(message);
        }
    }

    private void onMediaEditClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onMediaMenuClick(Message message, View view) {
        if (message.getStar() == 0) {
            return;
        }
        if (message.getStar() == 1) {
            messageActionListener.onMessageDelete(message);
        } else {
            messageActionListener.onMessageResend(message);
        }
    }

    private void bindPanel(PanelViewHolder holder, int position) {
        Message message = getMessageAt(position);
        if (message == null) {
            return;
        }

        final PanelMessage panel = message.getContentAs(PanelMessage.class);

        holder.binding.setPanelText(panel.getText());
        holder.binding.setPanelIndex(panel.getType());
        holder.binding.executePendingBindings();
        holder.binding.panelTitle.setOnClickListener(view -> onPanelClick(panel, message, view));

        if (chatTheme != null) {
            // Type 0 uses the plain panel colour. Any other type uses the highlight colour for the
            // title and for the background and divider gradients.
            if (panel.getType() == PanelMessage.TYPE_NORMAL) {
                DrawableStyler.setBackgroundColor(holder.binding.panelTitle, chatTheme.getPanelColor(context));
            } else {
                DrawableStyler.setBackgroundColor(holder.binding.panelTitle, chatTheme.getPanelHighlightColor(context));
                DrawableStyler.setGradientColors(holder.binding.panelBackground, chatTheme.getPanelHighlightColor(context), 0);
                DrawableStyler.setGradientColors(holder.binding.panelDivider, chatTheme.getPanelHighlightColor(context), 0);
            }
        }
    }

    private void onPanelClick(PanelMessage panel, Message message, View view) {
        // A panel naming a user opens that profile, except for the current user, where the click
        // does nothing. Without a user id, only the "msg_90_response" event is acted on.
        if (!TextUtils.isEmpty(panel.getUserId())) {
            if (!panel.getUserId().equals(currentUser.getId())) {
                BasicUser user = userProvider.getCachedUser(panel.getUserId());
                // A valid cached user opens at once. Otherwise the profile opens when the fetch
                // returns, and fetch errors are only printed.
                if (user != null && !user.isInvalidated()) {
                    profileClickListener.onProfileClick(user);
                } else {
                    userProvider.getUser(panel.getUserId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(basicUser -> openProfile(basicUser), Throwable::printStackTrace);
                }
            }
        } else if ("msg_90_response".equals(panel.getEvent())) {
            taskResponseListener.onTaskResponseClick(panel.getData());
        }
    }

    /**
     * A null result from the fetch is ignored.
     */
    private void openProfile(BasicUser basicUser) throws Exception {
        if (basicUser != null) {
            profileClickListener.onProfileClick(basicUser);
        }
    }

    private void bindText(MessageHeaderHolder holder, int position) {
        // Expects a StringKey at this position. Any other entry type throws ClassCastException.
        StringKey key = (StringKey) items.get(position);

        holder.binding.setDateText(key.key);
        holder.binding.executePendingBindings();
    }
    private int layoutMode;
    public int memberCount;
    private int loadedCount = 0;
    public int unreadCount = 0;
    private final AppSettingPermissionProvider appSettingPermissionProvider;
    private ContactClickListener contactClickListener;
    /**
     * Binds an announcement row: sender, attachment summary, seen progress, group label, click
     * handlers and card colour. If no message is found at the position, nothing is bound.
     */
    private void bindAnnouncement(final ContactMessageHolder holder, final int position) {
        List<AnnouncementMessage.Attachment> imageList = new ArrayList<>();
        List<AnnouncementMessage.Attachment> audioList = new ArrayList<>();
        List<AnnouncementMessage.Attachment> fileList = new ArrayList<>();

        final Message message = getMessageAt(position);
        if (message == null) return;
        holder.binding.setMessage(message);
        boolean isMine = (message.isSentBy(currentUser.getId()));
        holder.binding.setOwn(isMine);

        if (isMine) {
            holder.setUser(currentUser);
        } else {
            // The sender is resolved again only when the holder shows nobody yet or shows a
            // different user. A recycled holder that already shows the right sender skips the
            // lookup.
            if (holder.getUser() == null
                    || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser sender = userProvider.getCachedUser(message.getSender());
                if (sender == null || sender.isInvalidated()) {
                    userProvider
                            .getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(user -> {
                                if (stillShows(holder, message)) {
                                    bindAnnouncementSender(holder, user);
                                }
                            }, e -> {
                                e.printStackTrace();
                            });
                }
                // The cached value is set even when it is null or invalidated, so the avatar may
                // be blank or stale until the fetch above returns and rebinds on the main thread.
                holder.setUser(sender);
            }
        }

        // The divisor for the seen percentage is one less than resolveGroupValue(message).
        int total = resolveGroupValue(message) - 1;

        holder.binding.executePendingBindings();

        AnnouncementMessage announcement = message.getContentAs(AnnouncementMessage.class);

        String info = "";

        if(announcement.getAttachmentList() !=null && !announcement.getAttachmentList().isEmpty()){

            // type 1 is an image, type 3 a file, anything else audio
            for(AnnouncementMessage.Attachment attachment : announcement.getAttachmentList()){
                if(attachment.getType()==AnnouncementMessage.Attachment.TYPE_IMAGE)
                    imageList.add(attachment);
                else if(attachment.getType()==AnnouncementMessage.Attachment.TYPE_FILE)
                    fileList.add(attachment);
                else
                    audioList.add(attachment);
            }
        }
        if (!imageList.isEmpty()) {

            // This builds a summary such as "2 Images, 1 File, 3 Audio". An announcement without
            // attachments gets an empty body text.
            info = imageList.size()+" Image";

            if (imageList.size() != 1) {
                info += "s";
            }
        }

        if (!fileList.isEmpty()) {
            if (info != null && info != "") {
                // The separator is added only when an earlier part was already written.
                info += ", ";
            }
            if (fileList.size() != 1) {
                info += fileList.size() + " Files";
            } else {
                info += fileList.size()+" File";
            }
        }
        if (!audioList.isEmpty()) {
            if (info != null && info != "") {
                info += ", ";
            }

            // Audio is never pluralised: three clips read "3 Audio".
            info +=audioList.size()+" Audio";
        }

        holder.binding.bodyText.setText(info);


        holder.binding.setAnnouncement(announcement);
        holder.binding.setTitle(announcement.getText());

        int seen = 0;

        if (announcement.getResult()!=null) {
            seen = announcement.getResult().getSeenCount();
        }

        int progress = 0;

        if (total > 0) {
            // The 100d makes the arithmetic floating point, so seen * 100 cannot overflow int. The
            // result is truncated once by the cast. For example, seen 2 of total 3 gives 66.
            progress = (int) (seen * 100d / total);
        } else if (seen > 0)
            progress = 100;

        // Keeps the value within the bar's range when seen exceeds total, for example 5 of 4 gives
        // 125 and is capped at the maximum.
        progress = Math.min(progress, holder.binding.progressBar.getMax());

        holder.binding.setProgress(progress);


        String groupName = null;
        // The group name is shown only to admins or owners, and only when chatType is not 1.
        // Top-level groups need the admin flag and groups with a parent need the owner flag. In
        // every other case the label is cleared to null.
        if ((hasGroupAdminFlag || hasGroupOwnerFlag)
                && message.getChatType() != Chat.TYPE_P2P) {
            BasicGroup group = groupProvider.getGroupById(message.getReceiver());
            if (group != null
                    && ((group.hasNoParent() && hasGroupAdminFlag) || group.hasParent() && hasGroupOwnerFlag)) {
                groupName = group.getName();
            }
        }
        holder.binding.setGroupName(groupName);
        holder.binding.executePendingBindings();

        holder.binding.backgroundImage.setOnClickListener( // the announcement's picture
                view -> onAnnouncementImageClick(position, announcement, view));
        holder.binding.backgroundImage.setOnLongClickListener(view -> onAnnouncementLongClick(holder, view));
        holder.binding.profileAvatar.setOnClickListener(view -> onAnnouncementProfileClick(holder, view));
        holder.binding.discussionButton.setOnClickListener(
                view -> onAnnouncementDiscussionClick(holder, message, view));
        holder.binding.menuButton.setOnClickListener(
                view -> onAnnouncementMenuClick(holder, message, view));
        holder.binding.replyButton.setOnClickListener(
                view -> onAnnouncementReplyClick(message, view));
        holder.binding.pollButton.setOnClickListener(
                view -> onAnnouncementPollClick(message, view));

        // With no theme, the card keeps whatever background it already has.
        if (chatTheme != null) {
            if (isMine) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getSentCardColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getReceivedCardColor(context));
            }
        }
    }

    /**
     * Runs from an asynchronous user fetch, so the bindings are flushed at once instead of waiting
     * for the next frame. A null user leaves the holder unchanged.
     */
    private static void bindAnnouncementSender(ContactMessageHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onAnnouncementImageClick(int position, AnnouncementMessage announcement, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            imageListener.onImageViewClick(announcement.getImageUrl(), null, true);
        }
    }

    /**
     * Forwards the image's long click to the row root, so the image triggers the same long-click
     * handling as the row and returns its result.
     */
    private static boolean onAnnouncementLongClick(ContactMessageHolder holder, View view) {
        return holder.binding.getRoot().performLongClick();
    }

    private void onAnnouncementProfileClick(ContactMessageHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onAnnouncementDiscussionClick(ContactMessageHolder holder, Message message,
                                               View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    /**
     * Offline, the menu shows only a snackbar and calls no listener. Online, isLiked() decides
     * between forward and copy.
     */
    private void onAnnouncementMenuClick(ContactMessageHolder holder, Message message, View view) {
        // network type 0 means no connection
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(),
                    R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);
            } else {
                messageCopyListener.onMessageCopy(message);
            }
        }
    }

    private void onAnnouncementReplyClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    /**
     * A star of 0 does nothing, 1 deletes, and any other value resends.
     */
    private void onAnnouncementPollClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * Binds a like/dislike poll row: sender, due or closed state, last response, group label,
     * answer buttons, click handlers and card colour.
     */
    private void bindPoll(final LikeDislikePollViewHolder holder, final int position) {
        final Message message = getMessageAt(position);
        if (message == null) return;
        holder.binding.setMessage(message);
        boolean isMine = (message.isSentBy(currentUser.getId()));
        holder.binding.setOwnMessage(isMine);

        if (isMine) {
            holder.setUser(currentUser);
        } else {
            if (holder.getUser() == null
                    || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser sender = userProvider.getCachedUser(message.getSender());
                if (sender == null || sender.isInvalidated()) {
                    userProvider
                            .getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(user -> {
                                if (stillShows(holder, message)) {
                                    bindPollSender(holder, user);
                                }
                            }, e -> {
                                e.printStackTrace();
                            });
                }
                holder.setUser(sender);
            }
        }

        LikeDislikePollMessage poll = message.getContentAs(LikeDislikePollMessage.class);

        holder.binding.setPoll(poll);

        long now = Calendar.getInstance().getTimeInMillis();

        long expiry = poll.getDueDate();

        // A poll is open only while its due date is positive and still in the future. A
        // non-positive or past due date shows it as closed and hides the due layout.
        if (expiry > now && expiry > 0) {
            holder.binding.dueLayout.setVisibility(View.VISIBLE);
            // scheduleMessageExpiry(...) is called only for polls that are still open.
            scheduleMessageExpiry(expiry, message);
            String expiryText = TimeUtils2.formatDurationBetween(now, expiry);
            holder.binding.timeText.setText("Due in " + expiryText);
            holder.binding.timeText.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_expiry_time_due));
        } else if (expiry < now || expiry <= 0) {
            holder.binding.dueLayout.setVisibility(View.GONE);
            holder.binding.timeText.setText("Closed");
            holder.binding.timeText.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_expiry_time_closed));
        }

        String groupName = null;

        LikeDislikePollMessage.Result responseResult = poll.getResult();

        // Shows who answered last. A cache miss or invalidated entry is fetched and bound later,
        // while the response text below is set immediately.
        if (responseResult != null && poll.getResult().getLastResponse() != null
                && poll.getResult().getLastResponse().getUserId() != null) {
            BasicUser responseUser = userProvider.getCachedUser(
                    poll.getResult().getLastResponse().getUserId());
            if (responseUser == null || responseUser.isInvalidated()) {
                holder.binding.setSender(null);
                userProvider
                        .getUser(poll.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            if (stillShows(holder, message)) {
                                bindPollUser(holder, user);
                            }
                        }, e -> {
                            e.printStackTrace();
                        });
            } else {
                holder.binding.setSender(responseUser);
                holder.binding.setSenderSelf(responseUser.getId().equals(currentUser.getId()));
            }
            holder.binding.setResponseText(poll.getResult().getLastResponse().getResponseText());
        } else {
            // Without a last response, the sender is cleared so a recycled holder does not show an
            // earlier poll's responder.
            holder.binding.setSender(null);
        }

        if ((hasGroupAdminFlag || hasGroupOwnerFlag)
                && message.getChatType() != Chat.TYPE_P2P) {
            BasicGroup group = groupProvider.getGroupById(message.getReceiver());
            if (group != null
                    && ((group.hasNoParent() && hasGroupAdminFlag) || group.hasParent() && hasGroupOwnerFlag)) {
                groupName = group.getName();
            }
        }
        holder.binding.setGroupName(groupName);
        holder.binding.executePendingBindings();

        // answer 1 is yes, 0 is no
        holder.binding.yesButton.setActivated(poll.getCurrentResponse() != null
                && poll.getCurrentResponse().getResponse() == LikeDislikePollMessage.Response.YES);
        holder.binding.noButton.setActivated(poll.getCurrentResponse() != null
                && poll.getCurrentResponse().getResponse() == LikeDislikePollMessage.Response.NO);

        holder.binding.yesButton.setOnClickListener(view -> onPollYesClick(position, message, view));
        holder.binding.noButton.setOnClickListener(view -> onPollNoClick(position, message, view));

        // The toast text is taken from the reply views as they read at bind time. Later changes to
        // those views are not reflected until the row is bound again.
        String content = context.getString(R.string.msg_replied_at,
                holder.binding.viewerFooter.nameText.getText(),
                holder.binding.viewerFooter.timeText.getText());
        holder.binding.viewerFooter.getRoot().setOnClickListener(view -> onPollTextClick(position,
                content, view));

        holder.binding.imageView.setOnClickListener(
                view -> onPollImageClick(position, poll, view));
        holder.binding.imageView.setOnLongClickListener(
                view -> onPollLongClick(holder, view));
        holder.binding.profileButton.setOnClickListener(view -> onPollProfileClick(holder, view));
        holder.binding.discussionButton.setOnClickListener(
                view -> onPollDiscussionClick(holder, message, view));
        holder.binding.menuButton.setOnClickListener(
                view -> onPollMenuClick(holder, message, view));
        holder.binding.reportButton.setOnClickListener(
                view -> onPollReplyClick(message, view));
        holder.binding.optionsButton.setOnClickListener(
                view -> onPollActionClick(message, view));

        if (chatTheme != null) {
            if (isMine) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getSentCardColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getReceivedCardColor(context));
            }
        }
    }

    private static void bindPollSender(LikeDislikePollViewHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void bindPollUser(LikeDislikePollViewHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.binding.setSender(user);
            holder.binding.setSenderSelf(user.getId().equals(currentUser.getId()));
            holder.binding.executePendingBindings();
        }
    }

    /**
     * The yes and no handlers use the position captured at bind time.
     */
    private void onPollYesClick(int position, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            likeDislikeListener.onLikeDislikePollResponse(message, true);
        }
    }

    private void onPollNoClick(int position, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            likeDislikeListener.onLikeDislikePollResponse(message, false);
        }
    }

    private void onPollTextClick(int position, String text, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private void onPollImageClick(int position, LikeDislikePollMessage poll, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            imageListener.onImageViewClick(poll.getImageUrl(), null, true);
        }
    }

    private static boolean onPollLongClick(LikeDislikePollViewHolder holder, View view) {
        return holder.binding.getRoot().performLongClick();
    }

    private void onPollProfileClick(LikeDislikePollViewHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onPollDiscussionClick(LikeDislikePollViewHolder holder, Message message,
                                       View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onPollMenuClick(LikeDislikePollViewHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);
            } else {
                messageCopyListener.onMessageCopy(message);
            }
        }
    }

    private void onPollReplyClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onPollActionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * Binds an event row. Unlike the other binders, it reads the message at the holder's own
     * adapter position.
     */
    private void bindEvent(final EventViewHolder holder) {

        final Message message = getMessageAt(holder.getAdapterPosition());
        if (message == null) return;
        holder.binding.setMessage(message);
        boolean isMine = (message.isSentBy(currentUser.getId()));
        holder.binding.setOwn(isMine);

        if (isMine) {
            holder.setUser(currentUser);
            // The response layout is hidden for the user's own events and for closed events
            // (below), and is shown otherwise.
            holder.binding.responseLayout.setVisibility(View.GONE);
        } else {
            holder.binding.responseLayout.setVisibility(View.VISIBLE);
            if (holder.getUser() == null
                    || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser sender = userProvider.getCachedUser(message.getSender());
                if (sender == null || sender.isInvalidated()) {
                    userProvider
                            .getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(user -> {
                                if (stillShows(holder, message)) {
                                    bindEventSender(holder, user);
                                }
                            }, e -> {
                                e.printStackTrace();
                            });
                }
                holder.setUser(sender);
            }
        }

        EventMessage event = message.getContentAs(EventMessage.class);

        holder.binding.setEventMessage(event);

        long now = Calendar.getInstance().getTimeInMillis();

        long expiry = event.getDueDate();

        // An event is open only while its due date is positive and in the future, and scheduleMessageExpiry(...) is
        // called only in that case.
        if (expiry > now && expiry > 0) {
            scheduleMessageExpiry(expiry, message);
            String expiryText = TimeUtils2.formatDurationBetween(now, expiry);
            holder.binding.timeText.setText("Due in " + expiryText);
            holder.binding.timeText.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_expiry_time_due));
        } else if (expiry < now || expiry <= 0) {
            holder.binding.responseLayout.setVisibility(View.GONE);
            holder.binding.timeText.setText("Closed");
            holder.binding.timeText.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_expiry_time_closed));
        }

        // The map thumbnail and its click handler are set only for events that have a location.
        if (event.hasLocation()) {
            Glide.with(context)
                    .load(AppUtils.getStaticMapUrl(context, event.getLat(), event.getLng(), 100))
                    .into(holder.binding.locationImage);
            holder.binding.locationImage.setOnClickListener(
                    view -> onEventLocationClick(holder, event, view));
        }

        EventMessage.Result responseResult = event.getResult();

        String groupName = null;

        // The last responder is resolved the same way as for polls: from the cache, or fetched and
        // bound later.
        if (responseResult != null && event.getResult().getLastResponse() != null
                && event.getResult().getLastResponse().getUserId() != null) {
            BasicUser responseUser = userProvider.getCachedUser(
                    event.getResult().getLastResponse().getUserId());
            if (responseUser == null || responseUser.isInvalidated()) {
                holder.binding.setSender(null);
                userProvider
                        .getUser(event.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            if (stillShows(holder, message)) {
                                bindEventUser(holder, user);
                            }
                        }, e -> {
                            e.printStackTrace();
                        });
            } else {
                holder.binding.setSender(responseUser);
                holder.binding.setSenderSelf(responseUser.getId().equals(currentUser.getId()));
            }
            holder.binding.setResponseText(event.getResult().getLastResponse().getResponseText());
        } else {
            holder.binding.setSender(null);
        }

        if ((hasGroupAdminFlag || hasGroupOwnerFlag)
                && message.getChatType() != Chat.TYPE_P2P) {
            BasicGroup group = groupProvider.getGroupById(message.getReceiver());
            if (group != null
                    && ((group.hasNoParent() && hasGroupAdminFlag) || group.hasParent() && hasGroupOwnerFlag)) {
                groupName = group.getName();
            }
        }
        holder.binding.setGroupName(groupName);
        holder.binding.executePendingBindings();

        // answer 1 is accept, 0 is decline, 2 is maybe
        holder.binding.acceptButton.setActivated(event.getCurrentResponse() != null
                && event.getCurrentResponse().getResponse() == EventMessage.Response.YES);
        holder.binding.declineButton.setActivated(event.getCurrentResponse() != null
                && event.getCurrentResponse().getResponse() == EventMessage.Response.NO);
        holder.binding.maybeButton.setActivated(event.getCurrentResponse() != null
                && event.getCurrentResponse().getResponse() == EventMessage.Response.MAYBE);

        holder.binding.acceptButton.setOnClickListener(
                view -> onEventAcceptClick(holder, message, view));
        holder.binding.declineButton.setOnClickListener(
                view -> onEventDeclineClick(holder, message, view));
        holder.binding.maybeButton.setOnClickListener(
                view -> onEventMaybeClick(holder, message, view));
        holder.binding.profileButton.setOnClickListener(view -> onEventProfileClick(holder, view));
        holder.binding.imageView.setOnClickListener(
                view -> onEventImageClick(holder, event, view));
        holder.binding.imageView.setOnLongClickListener(
                view -> onEventLongClick(holder, view));
        holder.binding.discussionButton.setOnClickListener(
                view -> onEventDiscussionClick(holder, message, view));
        holder.binding.menuButton.setOnClickListener(
                view -> onEventMenuClick(holder, message, view));
        holder.binding.replyButton.setOnClickListener(
                view -> onEventReplyClick(message, view));
        holder.binding.optionsButton.setOnClickListener(
                view -> onEventActionClick(message, view));

        if (chatTheme != null) {
            if (isMine) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getSentCardColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getReceivedCardColor(context));
            }
        }
    }

    private static void bindEventSender(EventViewHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onEventLocationClick(EventViewHolder holder, EventMessage event, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            locationListener.onLocationClicked(event.getLat(), event.getLng());
        }
    }

    private void bindEventUser(EventViewHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.binding.setSender(user);
            holder.binding.setSenderSelf(user.getId().equals(currentUser.getId()));
            holder.binding.executePendingBindings();
        }
    }

    /**
     * The accept, decline and maybe handlers send answers 1, 0 and 2, matching the button states
     * set in bindEvent.
     */
    private void onEventAcceptClick(EventViewHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            eventResponseListener.onEventResponse(message, EventMessage.Response.YES);
        }
    }

    private void onEventDeclineClick(EventViewHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            eventResponseListener.onEventResponse(message, EventMessage.Response.NO);
        }
    }

    private void onEventMaybeClick(EventViewHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            eventResponseListener.onEventResponse(message, EventMessage.Response.MAYBE);
        }
    }

    private void onEventProfileClick(EventViewHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onEventImageClick(EventViewHolder holder, EventMessage event, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            imageListener.onImageViewClick(event.getImageUrl(), null, true);
        }
    }

    private static boolean onEventLongClick(EventViewHolder holder, View view) {
        return holder.binding.getRoot().performLongClick();
    }

    private void onEventDiscussionClick(EventViewHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onEventMenuClick(EventViewHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);
            } else {
                messageCopyListener.onMessageCopy(message);
            }
        }
    }

    private void onEventReplyClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onEventActionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * The position comes from the holder itself. If no message is found there, the method returns
     * early and the row keeps whatever it last showed.
     */
    private void bindTask(TaskResponseViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();

        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        viewHolder.binding.setMessage(message);

        if (message.isSentBy(currentUser.getId())) {
            viewHolder.binding.setSelf(true);

            viewHolder.setUser(currentUser);
        } else {
            viewHolder.binding.setSelf(false);
            // The sender is looked up only when the holder has no user yet or shows a different
            // sender. Rebinding a row for the same sender costs nothing.
            if (viewHolder.getUser() == null
                    || !viewHolder.getUser().getId().equals(message.getSender())) {
                final BasicUser user = userProvider.getCachedUser(message.getSender());
                // On a cache miss or an invalidated entry, a fetch starts here. The reply arrives
                // on the main thread and replaces the user set below. A failed fetch is only
                // printed, so the row keeps the cached value.
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(cachedUser -> {
                                if (stillShows(viewHolder, message)) {
                                    bindTaskUser(viewHolder, cachedUser);
                                }
                            }, Throwable::printStackTrace);
                }
                // This runs even when the cached user is null or invalidated, so the row shows
                // that value until the fetch completes.
                viewHolder.setUser(user);

            }
        }
        final TaskMessage taskMessage = message.getContentAs(TaskMessage.class);

        viewHolder.binding.setTask(taskMessage);

        // Percentage of completed tasks
        int progress = 0;
        if (taskMessage.getResult() != null) {
            if (taskMessage.getResult().getDoneTasks() != null && taskMessage.getTasks() != null) {
                // Integer percentage, truncated. For example, 3 completed out of 8 tasks gives 300
                // / 8 = 37. It stays 0 unless the result and both task lists are present.
                progress = taskMessage.getResult().getDoneTasks().size() * 100 / taskMessage.getTasks().size();
            }
        }
        viewHolder.binding.setProgress(progress);

        // Applies the bound values now instead of on the next frame, so a recycled row does not
        // briefly show the previous message.
        viewHolder.binding.executePendingBindings();

        viewHolder.binding.thumbnail.setOnClickListener(view -> onTaskImageClick(viewHolder, taskMessage, view));

        // A long press on the thumbnail is passed to the row's root view, so it triggers the same
        // long-click behaviour as the rest of the row.
        viewHolder.binding.thumbnail.setOnLongClickListener(view -> onTaskLongClick(viewHolder, view));

        viewHolder.binding.avatar.setOnClickListener(view -> onTaskProfileClick(viewHolder, view));
        // Card colours are set only when a theme exists. Without one, the card keeps the colour it
        // already had.
        if (chatTheme != null) {
            if (message.isSentBy(currentUser.getId())) {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getOutgoingCardColor(context));
            } else {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getIncomingCardColor(context));
            }
        }

        viewHolder.binding.discussionButton.setOnClickListener(view -> onTaskDiscussionClick(viewHolder, message, view));

        viewHolder.binding.menuButton.setOnClickListener(view -> onTaskMenuClick(viewHolder, message, view));

        viewHolder.binding.actionButton.setOnClickListener(view -> onMessageActionClick(message, view));

        viewHolder.binding.optionsButton.setOnClickListener(view -> onOpinionPollOptionsClick(message, view));
    }

    /**
     * A null user from the fetch is ignored and the current binding is left as it is.
     */
    private static void bindTaskUser(TaskResponseViewHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.setUser(cachedUser);
            viewHolder.binding.executePendingBindings();
        }
    }

    private void onTaskImageClick(TaskResponseViewHolder viewHolder, TaskMessage taskMessage, View view) {
        if (isActionModeActive()) {
            toggleSelection(viewHolder.getAdapterPosition());
        } else {
            imageListener.onImageViewClick(taskMessage.getImageUrl(), null, true);
        }
    }

    private static boolean onTaskLongClick(TaskResponseViewHolder viewHolder, View view) {
        return viewHolder.binding.getRoot().performLongClick();
    }

    private void onTaskProfileClick(TaskResponseViewHolder viewHolder, View view) {
        profileClickListener.onProfileClick(viewHolder.getUser());
    }

    private void onTaskDiscussionClick(TaskResponseViewHolder viewHolder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(viewHolder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onTaskMenuClick(TaskResponseViewHolder viewHolder, Message message, View view) {
        // A network type of 0 shows the network error snackbar, and no listener is called.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(viewHolder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            // Flagged messages go to forward, all others go to copy.
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);
            } else {
                messageCopyListener.onMessageCopy(message);
            }
        }
    }

    private void onMessageActionClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onOpinionPollOptionsClick(Message message, View view) {
        // A send state of 0 does nothing, 1 leads to delete, and any other value leads to resend.
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * The position passed in is captured by the click lambdas below. Their selection toggles act
     * on the position this row had at bind time.
     */
    private void bindSingleChoice(FileMessageHolder viewHolder, int position) {

        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        viewHolder.binding.setMessage(message);
        if (message.isSentBy(currentUser.getId())) {
            viewHolder.binding.setOurs(true);
            viewHolder.setUser(currentUser);
        } else {
            viewHolder.binding.setOurs(false);
            if (viewHolder.getUser() == null
                    || !viewHolder.getUser().getId().equals(message.getSender())) {
                final BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(cachedUser -> {
                                if (stillShows(viewHolder, message)) {
                                    loadSingleChoiceUser(viewHolder, cachedUser);
                                }
                            }, Throwable::printStackTrace);
                }
                viewHolder.setUser(user);

            }

        }

        final SingleChoiceMessage singleChoiceMessage = message.getContentAs(SingleChoiceMessage.class);

        viewHolder.binding.setPoll(singleChoiceMessage);
        Calendar c = Calendar.getInstance();
        long timeInMillis = System.currentTimeMillis();
        long expiryMillis = singleChoiceMessage.getDueDate();
        // The poll counts as open only when the expiry is positive and later than now. An open
        // poll shows the respond button, schedules its expiry and shows the remaining time.
        if (expiryMillis > timeInMillis && expiryMillis > 0) {
            viewHolder.binding.respondButton.setVisibility(View.VISIBLE);
            scheduleMessageExpiry(expiryMillis, message);
            String dur = TimeUtils2.formatDurationBetween(timeInMillis, expiryMillis);
            viewHolder.binding.headerText.setText("Due in " + dur);
            viewHolder.binding.headerText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_due));
        } else if (expiryMillis < timeInMillis || expiryMillis <= 0) {
            viewHolder.binding.respondButton.setVisibility(View.GONE);
            viewHolder.binding.headerText.setText("Closed");
            viewHolder.binding.headerText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_closed));
        }

        String topText = null;

        // The last-response block is filled only when the result, its last response and that
        // response's user id are all present. Otherwise the binding's user is cleared.
        if (singleChoiceMessage.getResult() != null
                && singleChoiceMessage.getResult().getLastResponse() != null
                && singleChoiceMessage.getResult().getLastResponse().getUserId() != null) {
            BasicUser cachedUser = userProvider.getCachedUser(singleChoiceMessage.getResult().getLastResponse().getUserId());


            // The same cache-then-fetch pattern as for the sender, but the fetched user goes only
            // to the binding (see bindSingleChoiceUser).
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(singleChoiceMessage.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fetchedUser -> {
                            if (stillShows(viewHolder, message)) {
                                bindSingleChoiceUser(viewHolder, fetchedUser);
                            }
                        }, Throwable::printStackTrace);

            } else {
                viewHolder.binding.setUser(cachedUser);
                // The response area is enabled only when the last responder is the current user.
                viewHolder.binding.setEnabled((cachedUser.getId().equals(currentUser.getId())));

            }
            viewHolder.binding.setTimestamp(singleChoiceMessage.getResult().getLastResponse().getTime());
        } else {

            viewHolder.binding.setUser(null);
        }

        // The group name is shown only when this adapter has the admin or owner flag and the user
        // actually holds that matching role in the message's group. Chat type 1 never shows it.
        if (hasGroupAdminFlag || hasGroupOwnerFlag) {

            if (message.getChatType() != Chat.TYPE_P2P) {
                BasicGroup group = groupProvider.getGroupById(message.getReceiver());

                if (group != null
                        && ((group.hasNoParent() && hasGroupAdminFlag)
                        || (group.hasParent() && hasGroupOwnerFlag))) {
                    topText = group.getName();
                }
            }
        }
        viewHolder.binding.setText(topText);
        int responseCount = resolveGroupValue(message);

        int progress = 0;

        if (singleChoiceMessage.getResult() != null) {
            if (responseCount != 0) {
                // Done in double and then truncated. For example, 7 responses out of a group value
                // of 20 gives 35, and 1 out of 3 gives 33. A group value of 0 leaves progress at
                // 0, which avoids dividing by zero.
                progress = (int) (singleChoiceMessage.getResult().getResponseCount() * 100.0 / responseCount);

            }
        }

        viewHolder.binding.setProgress(progress);

        viewHolder.binding.executePendingBindings();

        viewHolder.binding.respondButton.setOnClickListener(view -> onSingleChoiceOpinionClick(position, message, view));

        viewHolder.binding.avatar.setOnClickListener(view -> onSingleChoiceProfileClick(viewHolder, view));

        // This must stay after executePendingBindings. It reads the responder name and time from
        // the views, which would otherwise still hold the previous row's text. The string is fixed
        // at bind time, and later async user loads do not change it.
        String replyText = context.getString(R.string.msg_replied_at, viewHolder.binding.lastResponseLayout.nameText.getText(), viewHolder.binding.lastResponseLayout.timeText.getText());

        viewHolder.binding.lastResponseLayout.getRoot().setOnClickListener(view -> onSingleChoiceReplyClick(position, replyText, view));

        viewHolder.binding.pollImage.setOnClickListener(view -> onSingleChoiceImageClick(position, singleChoiceMessage, view));

        viewHolder.binding.pollImage.setOnLongClickListener(view -> onSingleChoiceLongClick(viewHolder, view));

        viewHolder.binding.countLayout.setOnClickListener(view -> onSingleChoiceDiscussionClick(viewHolder, message, view));

        viewHolder.binding.thumbIcon.setOnClickListener(view -> onSingleChoiceMenuClick(viewHolder, message, view));

        viewHolder.binding.totalVotes.setOnClickListener(view -> onSingleChoiceReportClick(message, view));

        viewHolder.binding.bulletIcon.setOnClickListener(view -> onSingleChoiceOptionsClick(message, view));

        if (chatTheme != null) {
            if (message.isSentBy(currentUser.getId())) {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getOutgoingCardColor(context));
            } else {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getIncomingCardColor(context));
            }
        }

    }

    /**
     * Sets the message sender on the holder, which is what the avatar click opens.
     */
    private static void loadSingleChoiceUser(FileMessageHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.setUser(cachedUser);
            viewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Sets the last responder on the binding only. The holder's user stays the sender, so a
     * profile click still opens the sender.
     */
    private void bindSingleChoiceUser(FileMessageHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.binding.setUser(cachedUser);
            viewHolder.binding.setEnabled((cachedUser.getId().equals(currentUser.getId())));
            viewHolder.binding.executePendingBindings();
        }
    }

    private void onSingleChoiceOpinionClick(int position, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            // false tells the listener this is a single-choice poll, and onMultiChoiceOpinionClick passes true for
            // multi-choice.
            opinionPollListener.onOpinionPollResponseClick(message, false);
        }
    }

    private void onSingleChoiceProfileClick(FileMessageHolder viewHolder, View view) {
        profileClickListener.onProfileClick(viewHolder.getUser());
    }

    private void onSingleChoiceReplyClick(int position, String replyText, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            Toast.makeText(context, replyText, Toast.LENGTH_SHORT).show();
        }
    }

    private void onSingleChoiceImageClick(int position, SingleChoiceMessage singleChoiceMessage, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            imageListener.onImageViewClick(singleChoiceMessage.getImageUrl(), null, true);
        }
    }

    private static boolean onSingleChoiceLongClick(FileMessageHolder viewHolder, View view) {
        return viewHolder.binding.getRoot().performLongClick();
    }

    private void onSingleChoiceDiscussionClick(FileMessageHolder viewHolder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(viewHolder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onSingleChoiceMenuClick(FileMessageHolder viewHolder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(viewHolder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);
            } else {
                messageCopyListener.onMessageCopy(message);
            }
        }
    }

    private void onSingleChoiceReportClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onSingleChoiceOptionsClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * Same flow as bindSingleChoice. setIsVoted here receives whether the current user sent the
     * message.
     */
    private void bindMultiChoice(MultiChoiceViewHolder viewHolder, int position) {

        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        viewHolder.binding.setMessage(message);
        if (message.isSentBy(currentUser.getId())) {
            viewHolder.binding.setIsVoted(true);
            viewHolder.setUser(currentUser);
        } else {
            viewHolder.binding.setIsVoted(false);
            if (viewHolder.getUser() == null
                    || !viewHolder.getUser().getId().equals(message.getSender())) {
                final BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(cachedUser -> {
                                if (stillShows(viewHolder, message)) {
                                    loadMultiChoiceUser(viewHolder, cachedUser);
                                }
                            }, Throwable::printStackTrace);
                }
                viewHolder.setUser(user);

            }

        }

        final MultiChoiceMessage multiChoiceMessage = message.getContentAs(MultiChoiceMessage.class);

        viewHolder.binding.setMultiChoiceMessage(multiChoiceMessage);
        Calendar c = Calendar.getInstance();
        // Current time comes from Calendar here, and from System.currentTimeMillis in
        // bindSingleChoice. Both give epoch milliseconds.
        long timeInMillis = c.getTimeInMillis();
        long expiryTimestamp = multiChoiceMessage.getDueDate();
        // Same open/closed rule as the single-choice poll: positive and later than now means open.
        if (expiryTimestamp > timeInMillis && expiryTimestamp > 0) {
            viewHolder.binding.actionButton.setVisibility(View.VISIBLE);
            scheduleMessageExpiry(expiryTimestamp, message);
            String dur = TimeUtils2.formatDurationBetween(timeInMillis, expiryTimestamp);
            viewHolder.binding.votesText.setText("Due in " + dur);
            viewHolder.binding.votesText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_due));
        } else if (expiryTimestamp < timeInMillis || expiryTimestamp <= 0) {
            viewHolder.binding.actionButton.setVisibility(View.GONE);
            viewHolder.binding.votesText.setText("Closed");
            viewHolder.binding.votesText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_closed));
        }

        String topText = null;

        if (multiChoiceMessage.getResult() != null
                && multiChoiceMessage.getResult().getLastResponse() != null
                && multiChoiceMessage.getResult().getLastResponse().getUserId() != null) {
            BasicUser cachedUser = userProvider.getCachedUser(multiChoiceMessage.getResult().getLastResponse().getUserId());


            // The cached responder is bound at once. Otherwise the fetched one is applied later
            // through bindMultiChoiceUser.
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(multiChoiceMessage.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fetchedUser -> {
                            if (stillShows(viewHolder, message)) {
                                bindMultiChoiceUser(viewHolder, fetchedUser);
                            }
                        }, Throwable::printStackTrace);

            } else {
                viewHolder.binding.setCurrentUser(cachedUser);
                viewHolder.binding.setIsOwnMessage(cachedUser.getId().equals(currentUser.getId()));

            }
            viewHolder.binding.setTimestamp(multiChoiceMessage.getResult().getLastResponse().getTime());
        } else {

            viewHolder.binding.setCurrentUser(null);
        }

        // Group name shown only for a matching admin or owner role, never for chat type 1.
        if (hasGroupAdminFlag || hasGroupOwnerFlag) {

            if (message.getChatType() != Chat.TYPE_P2P) {
                BasicGroup group = groupProvider.getGroupById(message.getReceiver());

                if (group != null
                        && ((group.hasNoParent() && hasGroupAdminFlag)
                        || (group.hasParent() && hasGroupOwnerFlag))) {
                    topText = group.getName();
                }
            }
        }

        viewHolder.binding.setQuestion(topText);
        int responseCount = resolveGroupValue(message);

        int progress = 0;

        if (multiChoiceMessage.getResult() != null) {
            if (responseCount != 0) {
                // The percentage is truncated, and a response count of 0 leaves progress at 0.
                progress = (int) (multiChoiceMessage.getResult().getResponseCount() * 100.0 / responseCount);

            }
        }
        viewHolder.binding.setVoteCount(progress);
        viewHolder.binding.executePendingBindings();

        viewHolder.binding.actionButton.setOnClickListener(view -> onMultiChoiceOpinionClick(position, message, view));

        viewHolder.binding.avatar.setOnClickListener(view -> onMultiChoiceProfileClick(viewHolder, view));

        // Reads header text after executePendingBindings so it reflects this message, not a
        // recycled one.
        String replyText = context.getString(R.string.msg_replied_at, viewHolder.binding.headerBinding.nameText.getText(), viewHolder.binding.headerBinding.timeText.getText());

        viewHolder.binding.headerBinding.getRoot().setOnClickListener(view -> onMultiChoiceReplyClick(position, replyText, view));

        viewHolder.binding.checkIcon.setOnClickListener(view -> onMultiChoiceImageClick(position, multiChoiceMessage, view));

        viewHolder.binding.checkIcon.setOnLongClickListener(view -> onMultiChoiceLongClick(viewHolder, view));

        viewHolder.binding.optionsLayout.setOnClickListener(view -> onMultiChoiceDiscussionClick(viewHolder, message, view));

        viewHolder.binding.pollIcon.setOnClickListener(view -> onMultiChoiceMenuClick(viewHolder, message, view));

        viewHolder.binding.expiryText.setOnClickListener(view -> onMultiChoiceReportClick(message, view));

        viewHolder.binding.statusIcon.setOnClickListener(view -> onMultiChoiceOptionsClick(message, view));
        if (chatTheme != null) {
            if (message.isSentBy(currentUser.getId())) {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getOutgoingCardColor(context));
            } else {
                viewHolder.binding.card.setCardBackgroundColor(chatTheme.getIncomingCardColor(context));
            }
        }
    }

    private static void loadMultiChoiceUser(MultiChoiceViewHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.setUser(cachedUser);
            viewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Updates only the binding's last-responder fields. The holder's sender, used for profile
     * clicks, is left unchanged.
     */
    private void bindMultiChoiceUser(MultiChoiceViewHolder viewHolder, BasicUser cachedUser) throws Exception {
        if (cachedUser != null) {
            viewHolder.binding.setCurrentUser(cachedUser);
            viewHolder.binding.setIsOwnMessage(cachedUser.getId().equals(currentUser.getId()));
            viewHolder.binding.executePendingBindings();
        }
    }

    private void onMultiChoiceOpinionClick(int position, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            opinionPollListener.onOpinionPollResponseClick(message, true);
        }
    }

    private void onMultiChoiceProfileClick(MultiChoiceViewHolder viewHolder, View view) {
        profileClickListener.onProfileClick(viewHolder.getUser());
    }

    private void onMultiChoiceReplyClick(int position, String replyText, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            Toast.makeText(context, replyText, Toast.LENGTH_SHORT).show();
        }
    }

    private void onMultiChoiceImageClick(int position, MultiChoiceMessage multiChoiceMessage, View view) {
        if (isActionModeActive()) {
            toggleSelection(position);
        } else {
            imageListener.onImageViewClick(multiChoiceMessage.getImageUrl(), null, true);
        }
    }

    private static boolean onMultiChoiceLongClick(MultiChoiceViewHolder viewHolder, View view) {
        return viewHolder.binding.getRoot().performLongClick();
    }

    private void onMultiChoiceDiscussionClick(MultiChoiceViewHolder viewHolder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(viewHolder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onMultiChoiceMenuClick(MultiChoiceViewHolder viewHolder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(viewHolder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);
            } else {
                messageCopyListener.onMessageCopy(message);
            }
        }
    }

    private void onMultiChoiceReportClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onMultiChoiceOptionsClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    class ContactViewHolder extends BindingViewHolder<MessagePostBinding> {
        private MessagePostBinding binding;
        private BasicUser user;

        public ContactViewHolder(MessagePostBinding binding) {
            super(binding);
            this.binding = binding;
            this.binding.setHighlighted(selectable);
            // The theme colour is applied once, when the holder is created; holders made while
            // chatTheme is null keep the layout default even if a theme is set later.
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.avatarInitial, chatTheme.getAvatarColor(context));
            }
        }

        @Override
        public void onItemClick(int position, Message message) {
            // A null message skips the access check but still reaches itemClickListener. The third
            // argument is always true here, while the custom form holder passes whether a current
            // response exists.
            if (message != null && !message.getOptions().canView(currentUser.getId(), message.getSender(), true)) {
                return;
            }
            if(itemClickListener!=null){
                itemClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }
    }

    /**
     * Binds the message at the holder's current adapter position; returns without changing the
     * holder when no message is found there.
     */
    private void bindPost(final ContactViewHolder holder) {
        final Message message = getMessageAt(holder.getAdapterPosition());

        if (message == null) {
            return;
        }

        holder.binding.setMessage(message);

        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding.setOwn(isOwn);
        if (isOwn) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser cachedUser = userProvider.getCachedUser(message.getSender());
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            if (stillShows(holder, message)) {
                                loadPostUser(holder, user);
                            }
                        }, Throwable::printStackTrace);
            }

            holder.setUser(cachedUser);
        }

        final PostMessage postMessage = message.getContentAs(PostMessage.class);

        holder.binding.setPostMessage(postMessage);
        String groupText=null;
        // A group name is looked up only when the chat type is not 1. The admin flag covers groups
        // without a parent and the owner flag covers groups with one. groupText starts as null so
        // a recycled holder never keeps an earlier group's name.
        if ((hasGroupAdminFlag || hasGroupOwnerFlag) && (message.getChatType() != Chat.TYPE_P2P)) {
            BasicGroup group = groupProvider.getGroupById(message.getReceiver());
            if (group != null && ((group.hasNoParent() && hasGroupAdminFlag) || (group.hasParent() && hasGroupOwnerFlag))) {
                groupText=group.getName();
            }
        }
        holder.binding.setText(groupText);
        holder.binding.executePendingBindings();

        holder.binding.attachmentsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        PostAttachmentAdapter adapter = (PostAttachmentAdapter) holder.binding.attachmentsList.getAdapter();
        // The attachment adapter is reused when it already belongs to this message id, so a rebind
        // of the same message only updates its attachments; any other message gets a new adapter.
        if (adapter != null && adapter.message.getId().equals(message.getId())) {
            adapter.updateAttachments(postMessage.getAttachments(), message);
        } else {
            PostAttachmentAdapter postAttachmentAdapter = new PostAttachmentAdapter(context, postMessage.getAttachments(), message);
            holder.binding.attachmentsList.setAdapter(postAttachmentAdapter);
        }

        // Listeners are set on every bind so they capture this bind's message rather than the one
        // a recycled holder showed before.
        holder.binding.avatar.setOnClickListener(v -> {

            openPostProfile(holder, v);
        });
        holder.binding.statusIcon.setOnClickListener(v -> {
            onPostShareClick(holder, message, v);
        });
        holder.binding.layoutPost.setOnClickListener(v -> {
            onPostDiscussionClick(holder, message, v);
        });
        holder.binding.thumbUpIcon.setOnClickListener(v -> {
            onPostActionClick(holder, message, v);
        });
        holder.binding.sharesText.setOnClickListener(v -> {
            onDeleteClick(message, v);
        });

        holder.binding.replyIcon.setOnClickListener(v -> {
            onOptionsClick(message, v);
        });

        // Without a chat theme the card keeps its layout background colour.
        if (chatTheme != null) {
            if (isOwn) {
                holder.binding.bubble.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                holder.binding.bubble.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    /**
     * Declared to throw Exception so it fits as the body of the RxJava success consumer. A null
     * user is ignored, keeping whatever the bind set.
     */
    private static void loadPostUser(ContactViewHolder holder, BasicUser user) throws Exception {
        if (user == null) {
            return;
        }
        holder.setUser(user);
        holder.binding.executePendingBindings();
    }

    private void openPostProfile(final ContactViewHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onPostShareClick(ContactViewHolder holder, Message message, View v) {
        if(isActionModeActive()){
            toggleSelection(holder.getAdapterPosition());
            return;
        }
        shareClickListener.onShareClicked(message);
    }

    private void onPostDiscussionClick(ContactViewHolder holder, Message message, View v) {
        if(isActionModeActive()){
            toggleSelection(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    /**
     * With network type 0 only a snackbar is shown and no listener is called. Otherwise the call
     * follows the current liked state: unlike when liked, like when not.
     */
    private void onPostActionClick(ContactViewHolder holder, Message message, View v) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);
            } else {
                messageCopyListener.onMessageCopy(message);
            }
        }
    }

    private void onDeleteClick(Message message, View v) {
        messageDeleteListener.onMessageEdit(message);
    }

    /**
     * Star 0 does nothing; 1 calls onStarred and every other value calls onNotStarred.
     */
    private void onOptionsClick(Message message, View v) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * Returns without changing the holder when no message is found at the position.
     */
    private void bindAggregation(final AggregationHolder holder, final int position) {
        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        holder.binding.setMessage(message);

        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding.setOwn(isOwn);
        if (isOwn) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser cachedUser = userProvider.getCachedUser(message.getSender());
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            if (stillShows(holder, message)) {
                                loadAggregationUser(holder, user);
                            }
                        }, Throwable::printStackTrace);
            }
            holder.setUser(cachedUser);
        }

        final AggregationMessage aggregationMessage = message.getContentAs(AggregationMessage.class);

        holder.binding.setAggregation(aggregationMessage);
        // getDueDate is compared directly against this epoch-millisecond reading.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long dueTime = aggregationMessage.getDueDate();
        // Open only while the due time is positive and still ahead of now; any due time of zero or
        // less takes the Closed branch. A due time 5000 ms ahead shows the respond button and a
        // remaining-time label.
        if (dueTime > currentTime && dueTime > 0) {
            holder.binding.respondButton.setVisibility(View.VISIBLE);

            scheduleMessageExpiry(dueTime, message);

            String remainingTime = TimeUtils2.formatDurationBetween(currentTime, dueTime);
            holder.binding.dateText.setText("Due in " + remainingTime);
            holder.binding.dateText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_due));
        } else if (dueTime < currentTime || dueTime <= 0) {
            holder.binding.respondButton.setVisibility(View.GONE);
            holder.binding.dateText.setText("Closed");
            holder.binding.dateText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_closed));
        }
        // The last responder comes from cache when fresh, otherwise after the fetch; setSelected
        // marks whether that responder is the current user. With no last response the user is
        // cleared so a recycled holder shows none.
        if (aggregationMessage.getResult() != null && aggregationMessage.getResult().getLastResponse() != null && aggregationMessage.getResult().getLastResponse().getUserId() != null) {
            BasicUser cachedUser = userProvider.getCachedUser(aggregationMessage.getResult().getLastResponse().getUserId());
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(aggregationMessage.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            if (stillShows(holder, message)) {
                                bindAggregationUser(holder, user);
                            }
                        }, Throwable::printStackTrace);
            } else {
                holder.binding.setUser(cachedUser);
                holder.binding.setSelected(cachedUser.getId().equals(currentUser.getId()));
            }
            holder.binding.setResponseText(aggregationMessage.getResult().getLastResponse().getResponseText());
        } else {
            holder.binding.setUser(null);
        }

        int totalCount = resolveGroupValue(message);
        int progress = 0;
        // Share of responses as a truncated whole percent: 3 responses of 7 gives 42.857, stored
        // as 42. A total of zero or a missing result leaves 0 and avoids dividing by zero.
        if (aggregationMessage.getResult() != null && totalCount != 0)
            progress = (int) (((aggregationMessage.getResult().getResponseCount()) * 100.0) / totalCount);

        holder.binding.setProgress(progress);

        holder.binding.executePendingBindings();

        String aggregationTitle = AggregationMessage.getAggregationTypeName(context, aggregationMessage.getType()) + " " + aggregationMessage.getLabel() + " : ";
        // boldEnd marks where the type and label part ends, so the spans below style only the
        // appended result value; for "Label : " followed by "12" they cover just "12".
        int boldEnd = aggregationTitle.length();
        if (aggregationMessage.getResult() != null)
            aggregationTitle = aggregationTitle + aggregationMessage.getResult().getAggregatedResultText();

        Spannable spannable = new SpannableString(aggregationTitle);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_text)), boldEnd, aggregationTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.1f), boldEnd, aggregationTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.binding.headerText.setText(spannable);

        holder.binding.respondButton.setOnClickListener(v -> {
            onAggregationClick(position, message, v);
        });
        holder.binding.avatarImage.setOnClickListener(v -> {
            openAggregationProfile(holder, v);
        });
        // Built after executePendingBindings so the label and value texts already hold this
        // message's data. The string is fixed at bind time and does not follow later changes to
        // those views.
        String aggregationResponse = context.getString(R.string.msg_replied_at, holder.binding.customHeader.nameText.getText(), holder.binding.customHeader.timeText.getText());
        holder.binding.customHeader.getRoot().setOnClickListener(v -> {
            showRepliedToast(position, aggregationResponse, v);
        });
        holder.binding.attachmentImage.setOnClickListener(v -> {
            onAggregationImageClick(position, aggregationMessage, v);
        });
        holder.binding.attachmentImage.setOnLongClickListener(v -> {
            return onAggregationLongClick(holder, v);
        });
        holder.binding.footerLayout.setOnClickListener(v -> {
            onAggregationDiscussionClick(holder, message, v);
        });
        holder.binding.thumbUpIcon.setOnClickListener(v -> {
            onAggregationActionClick(holder, message, v);
        });
        holder.binding.summaryText.setOnClickListener(v -> {
            onAggregationDeleteClick(message, v);
        });

        holder.binding.iconView.setOnClickListener(v -> {
            onAggregationOptionsClick(message, v);
        });
        if (chatTheme != null) {
            if (isOwn) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    /**
     * Null users are ignored so the value set during binding stays.
     */
    private static void loadAggregationUser(AggregationHolder holder, BasicUser user) throws Exception {
        if (user == null) {
            return;
        }

        holder.setUser(user);
        holder.binding.executePendingBindings();
    }

    /**
     * A null user leaves the last-responder binding as it was.
     */
    private void bindAggregationUser(final AggregationHolder holder, final BasicUser user)
            throws Exception {
        if (user == null) {
            return;
        }

        holder.binding.setUser(user);
        holder.binding.setSelected(user.getId().equals(currentUser.getId()));
        holder.binding.executePendingBindings();
    }

    private void onAggregationClick(int position, Message message, View v) {
        if(isActionModeActive()){
            toggleSelection(position);
            return;
        }
        aggregationResponseListener.onAggregationResponseClick(message);
    }

    private void openAggregationProfile(final AggregationHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void showRepliedToast(int position, String aggregationResponse, View v) {
        if(isActionModeActive()){
            toggleSelection(position);
            return;
        }

        Toast.makeText(context, aggregationResponse, Toast.LENGTH_SHORT).show();

    }

    private void onAggregationImageClick(int position, AggregationMessage aggregationMessage, View v) {
        if(isActionModeActive()){
            toggleSelection(position);
            return;
        }
        imageListener.onImageViewClick(aggregationMessage.getImageUrl(), null, true);
    }

    /**
     * Forwards the long click to the item root so the image shares the item's long-click handling;
     * returns whether the root consumed it.
     */
    private static boolean onAggregationLongClick(AggregationHolder holder, View v) {
        return holder.binding.getRoot().performLongClick();
    }

    private void onAggregationDiscussionClick(AggregationHolder holder, Message message, View v) {
        if(isActionModeActive()){
            toggleSelection(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    private void onAggregationActionClick(AggregationHolder holder, Message message, View v) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);
            } else {
                messageCopyListener.onMessageCopy(message);
            }
        }
    }

    private void onAggregationDeleteClick(Message message, View v) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onAggregationOptionsClick(Message message, View v) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * Returns without changing the holder when no message is found at the position.
     */
    private void bindCustomForm(final CustomFormViewHolder holder, final int position) {

        final Message message = getMessageAt(position);

        if (message == null) {
            return;
        }

        holder.binding.setMessage(message);

        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding.setSelf(isOwn);
        if (isOwn) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser cachedUser = userProvider.getCachedUser(message.getSender());
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            if (stillShows(holder, message)) {
                                loadCustomFormUser(holder, user);
                            }
                        }, Throwable::printStackTrace);
            }
            holder.setUser(cachedUser);
        }

        final CustomFormMessage customFormMessage = message.getContentAs(CustomFormMessage.class);

        ListItemCustomFormBinding binding = holder.binding;
        binding.setCustomFormMessage(customFormMessage);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long dueTime = customFormMessage.getDueDate();
        // Same open and closed rule as for aggregations: open only while the due time is positive
        // and ahead of now.
        if (dueTime > currentTime && dueTime > 0) {
            binding.actionButton.setVisibility(View.VISIBLE);

            scheduleMessageExpiry(dueTime, message);
            String remainingTime = TimeUtils2.formatDurationBetween(currentTime, dueTime);
            binding.nameText.setText("Due in " + remainingTime);
            binding.nameText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_due));
        } else if (dueTime < currentTime || dueTime <= 0) {
            binding.actionButton.setVisibility(View.GONE);
            binding.nameText.setText("Closed");
            binding.nameText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_expiry_time_closed));
        }
        // setCompact is true when the last responder is the current user. With no last response
        // the sender is cleared so a recycled holder shows none.
        if (customFormMessage.getResult() != null && customFormMessage.getResult().getLastResponse() != null && customFormMessage.getResult().getLastResponse().getUserId() != null) {
            BasicUser cachedUser = userProvider.getCachedUser(customFormMessage.getResult().getLastResponse().getUserId());
            if (cachedUser == null || cachedUser.isInvalidated()) {
                userProvider.getUser(customFormMessage.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            if (stillShows(holder, message)) {
                                bindCustomFormUser(holder, user);
                            }
                        }, Throwable::printStackTrace);
            } else {
                binding.setSender(cachedUser);
                binding.setCompact(cachedUser.getId().equals(currentUser.getId()));
            }
            binding.setBodyText(customFormMessage.getResult().getLastResponse().getResponseText());
        } else {
            binding.setSender(null);
        }

        int totalCount = resolveGroupValue(message);
        int progress = 0;
        // Same truncated percentage as for aggregations; a zero total or missing result leaves 0.
        if (customFormMessage.getResult() != null && totalCount != 0)
            progress = (int) (((customFormMessage.getResult().getResponseCount()) * 100.0) / totalCount);

        binding.setPosition(progress);
        holder.binding.executePendingBindings();

        binding.actionButton.setOnClickListener(v -> {
            onCustomFormRespondClick(position, message, v);
        });

        binding.userAvatar.setOnClickListener(view -> {
            openCustomFormProfile(holder, view);
        });
        // Built after executePendingBindings so the toast uses this form's label and value texts,
        // not those of a message the recycled holder showed before.
        String aggregationResponse = context.getString(R.string.msg_replied_at, binding.formActions.nameText.getText(), binding.formActions.timeText.getText());
        binding.formActions.getRoot().setOnClickListener(v -> {
            showCustomFormToast(position, aggregationResponse, v);
        });

        binding.contentLayout.setOnClickListener(v -> {
            onCustomFormDiscussionClick(holder, message, v);
        });

        binding.thumbnail.setOnClickListener(v -> {
            onCustomFormActionClick(holder, message, v);
        });

        binding.countText.setOnClickListener(v -> {
            onCustomFormDeleteClick(message, v);
        });
        binding.statusIcon.setOnClickListener(v -> {
            onCustomFormOptionsClick(message, v);
        });

        if (chatTheme != null) {
            if (isOwn) {
                binding.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    private static void loadCustomFormUser(CustomFormViewHolder holder, BasicUser user) throws Exception {
        if (user == null) {
            return;
        }

        holder.setUser(user);
        holder.binding.executePendingBindings();
    }

    /**
     * A null user leaves the sender binding as it was.
     */
    private void bindCustomFormUser(final CustomFormViewHolder holder, final BasicUser user)
            throws Exception {
        if (user == null) {
            return;
        }

        holder.binding.setSender(user);
        holder.binding.setCompact(user.getId().equals(currentUser.getId()));
        holder.binding.executePendingBindings();
    }

    private void onCustomFormRespondClick(int position, Message message, View v) {
        if(isActionModeActive()){
            toggleSelection(position);
            return;
        }
        customFormResponseListener.onCustomFormResponseClick(message);
    }

    private void openCustomFormProfile(final CustomFormViewHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void showCustomFormToast(int position, String aggregationResponse, View v) {
        if(isActionModeActive()){
            toggleSelection(position);
            return;
        }
        Toast.makeText(context, aggregationResponse, Toast.LENGTH_SHORT).show();

    }

    private void onCustomFormDiscussionClick(CustomFormViewHolder holder, Message message, View v) {
        if(isActionModeActive()){
            toggleSelection(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    private void onCustomFormActionClick(CustomFormViewHolder holder, Message message, View v) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);
            } else {
                messageCopyListener.onMessageCopy(message);
            }
        }
    }

    private void onCustomFormDeleteClick(Message message, View v) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onCustomFormOptionsClick(Message message, View v) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * Holder for user introduction items. binding is kept so that bind code and asynchronous
     * callbacks can update the same binding later.
     */
    class PollHolder extends BindingViewHolder<UserIntroductionItemBinding> {

        private BasicUser user;
        private UserIntroductionItemBinding binding;

      
        /**
         * Sets both the field and the binding. A null user is passed through unchanged.
         */
        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }


        /**
         * Clicks are forwarded only for introductions that already have a result. The message is
         * looked up again by the holder's current adapter position rather than the position
         * argument.
         */
        @Override
        public void onItemClick(int position, Message message) {
            UserIntroductionMessage validateMessage = message.getContentAs(UserIntroductionMessage.class);

            if (validateMessage.getResult() == null) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }

        public PollHolder(UserIntroductionItemBinding binding) {
            super(binding);
            this.binding = binding;
            // The theme colour is applied only when the holder is constructed. It reflects
            // chatTheme as it was at creation time and is not reapplied on bind.
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.nameText, chatTheme.getPrimaryColor(context));
            }
        }
    }

    /**
     * Helper class that can hold views
     */
    static class ViewWrapper {
        final View view;

        public ViewWrapper(View view) {
            this.view = view;
        }
    }

    /**
     * Holder for custom form messages
     */
    class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {

        private BasicUser user;
        private ListItemCustomFormBinding binding;

        public CustomFormViewHolder(ListItemCustomFormBinding binding) {
            super(binding);
            this.binding = binding;
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.bodyText, chatTheme.getPrimaryColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }
        /**
         * The form is checked against the current user, the sender, and whether a response already
         * exists. When it is not allowed, the click is dropped without notifying anyone.
         */
        @Override
        public void onItemClick(int position, Message message) {
            CustomFormMessage validateMessage = message.getContentAs(CustomFormMessage.class);
            boolean hasProvided = validateMessage.getCurrentResponse() != null;
            // check for message validation
            if (!message.getOptions().canView(currentUser.getId(), message.getSender(), hasProvided)) {
                return;
            }


            if (itemClickListener != null) {
                itemClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * Bind a user introduction element
     */
    private void bindUserIntroduction(PollHolder holder, final int pos) {
        // A null message ends binding early and leaves the holder's previous content in place.
        Message message = getMessageAt(pos);
        if (message == null) {
            return; // invalid type
        }
        holder.binding.setMessage(message);
        holder.binding.setCurrentUserId(currentUser.getId());

        UserIntroductionMessage introduction = message.getContentAs(UserIntroductionMessage.class);
        holder.binding.setIntroduction(introduction);
        String userId = introduction.getUserId();

        // load message sender and check whether the current user may act on it
        BasicUser user = userProvider.getCachedUser(message.getSender());
        // The sender's avatar and the secondary button depend on group roles. The button is hidden
        // when the current user's role lacks permission over the sender's role.
        BasicGroup group = groupProvider.getGroupById(AppConfig.GROUP_ID);
        holder.binding.secondaryButton.setVisibility(View.VISIBLE);
        if (user != null && !user.isInvalidated()) {
            int ownRole = group.getRole(currentUser.getId());
            int senderRole = group.getRole(user.getId());
            if (!group.hasListPermission(appSettings.getPermission(ownRole), ownRole, senderRole)) {
                holder.binding.secondaryButton.setVisibility(View.GONE);
            }
        } else {
            // Cache miss or invalidated entry: the lookup runs asynchronously, and
            // onIntroductionSenderLoaded repeats the role check once a user arrives.
            userProvider.getUser(message.getSender())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fetchedUser -> {
                        if (stillShows(holder, message)) {
                            onIntroductionSenderLoaded(holder, group, fetchedUser);
                        }
                    }, Throwable::printStackTrace);
        }
        // This runs even when the cached user is null or invalidated. The holder shows that value
        // until the asynchronous result replaces it.
        holder.setUser(user);

        // load the introduced user
        if (userId != null) {
            BasicUser introducedUser = userProvider.getCachedUser(userId);
            if (introducedUser != null && !introducedUser.isInvalidated()) {
                holder.binding.setOtherUser(introducedUser);
            } else {
                userProvider.getUser(userId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fetchedUser -> {
                            if (stillShows(holder, message)) {
                                loadIntroducedUser(holder, fetchedUser);
                            }
                        }, Throwable::printStackTrace);
            }
        } else {
            holder.binding.setOtherUser(null);
        }

        // The primary button is activated only when a status exists and is active. A null status
        // renders as inactive.
        holder.binding.primaryButton.setActivated(introduction.getResponse() != null && introduction.getResponse().isGreeted());

        holder.binding.primaryButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionPrimaryClick(holder, message, view));
        holder.binding.secondaryButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionSecondaryClick(message, view));
        holder.binding.avatarImage.setOnClickListener(view -> MessageAdapter.this.onIntroductionProfileClick(holder.user, view));
        holder.binding.contentContainer.setOnClickListener(view -> MessageAdapter.this.onIntroductionDiscussionClick(holder, message, view));
        holder.binding.infoButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionInfoClick(holder, message, view));
        holder.binding.menuButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionMenuClick(message, view));
        holder.binding.reactionButton.setOnClickListener(view -> MessageAdapter.this.onIntroductionReactionClick(message, view));
    }

    /**
     * Asynchronous sender callback. executePendingBindings pushes the changes immediately, because
     * this runs after the bind pass has finished. A null user leaves the holder untouched.
     */
    private void onIntroductionSenderLoaded(PollHolder holder, BasicGroup group, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            int ownRole = group.getRole(currentUser.getId());
            int senderRole = group.getRole(user.getId());
            if (!group.hasListPermission(appSettings.getPermission(ownRole), ownRole, senderRole)) {
                holder.binding.secondaryButton.setVisibility(View.GONE);
            }
            holder.binding.executePendingBindings();
        }
    }

    /**
     * Same pattern as the sender callback: a null result is ignored, and a non-null one is bound
     * immediately.
     */
    private static void loadIntroducedUser(PollHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.binding.setOtherUser(user);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * When isActionModeActive() is true, the click goes to toggleSelection() with the holder's current position instead of the
     * retry listener. The same split is used by every discussion click below.
     */
    private void onIntroductionPrimaryClick(PollHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            messageMenuListener.onMessageRetry(message);
        }
    }

    private void onIntroductionSecondaryClick(Message message, View view) {
        messageMenuListener.onMessageOpen(message);
    }

    private void onIntroductionProfileClick(BasicUser user, View view) {
        profileClickListener.onProfileClick(user);
    }

    private void onIntroductionDiscussionClick(PollHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    /**
     * With network type 0 the action is replaced by a short snackbar and no listener is called.
     * Otherwise, liked messages go to forward and others go to copy.
     */
    private void onIntroductionInfoClick(PollHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageCopyListener.onMessageForward(message);
        } else {
            messageCopyListener.onMessageCopy(message);
        }
    }

    private void onIntroductionMenuClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    /**
     * Star 0 does nothing, 1 deletes, and any other value resends. For example, a star of 2 leads
     * to onMessageResend.
     */
    private void onIntroductionReactionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * Bind a contact element
     */
    private void bindContact(ContactHolder holder, final int pos) {
        // Contact bubbles use the same sender, same-sender and theme rules as the other types.
        // Only the contact name is set directly on the view.
        Message message = getMessageAt(pos);
        if (message == null) {
            return; // invalid type
        }
        holder.binding.setMessage(message);

        // get contact from message
        AttachmentMessage.Contact contact = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
        }).getAttachment();

        // check if sent by currentUser
        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding.setOwnMessage(isOwn);

        // load message sender
        if (isOwn) {
            holder.setUser(currentUser);
        } else {
            // The sender is looked up only when the holder shows no user or a different one.
            // Rebinding the same sender skips both the cache and the network.
            if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fetchedUser -> {
                                if (stillShows(holder, message)) {
                                    loadContactAvatar(holder, fetchedUser);
                                }
                            }, Throwable::printStackTrace);
                }
                holder.setUser(user);
            }
        }
        // For the first message there is no previous one, so sameSender is false. Senders of both
        // messages must be non-null for equals.
        Message prevMessage = getPreviousMessage(pos);
        holder.binding.setSameSender(prevMessage != null && prevMessage.getSender().equals(message.getSender()));

        // set contact info
        holder.binding.nameText.setText(contact.getName());

        // Bindings are flushed before listeners and theme colours are set. The views then already
        // carry the new message when those steps run.
        holder.binding.executePendingBindings();

        holder.binding.avatarImage.setOnClickListener(view -> MessageAdapter.this.onContactProfileClick(holder, view));
        holder.binding.contentContainer.setOnClickListener(view -> MessageAdapter.this.onContactDiscussionClick(holder, message, view));
        holder.binding.infoButton.setOnClickListener(view -> MessageAdapter.this.onContactInfoClick(holder, message, view));
        holder.binding.menuButton.setOnClickListener(view -> MessageAdapter.this.onContactMenuClick(message, view));
        holder.binding.reactionButton.setOnClickListener(view -> MessageAdapter.this.onContactReactionClick(message, view));

        // Without a theme, card and root colours are not touched here. Own and other messages
        // otherwise take separate bubble and background colours.
        if (chatTheme != null) {
            if (isOwn) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
                holder.binding.rootLayout.setBackgroundColor(chatTheme.getOwnBackgroundColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
                holder.binding.rootLayout.setBackgroundColor(chatTheme.getOtherBackgroundColor(context));
            }
        }

    }

    /**
     * A null user is ignored, and a loaded one is bound and flushed immediately.
     */
    private static void loadContactAvatar(ContactHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onContactProfileClick(ContactHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onContactDiscussionClick(ContactHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onContactInfoClick(ContactHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageCopyListener.onMessageForward(message);
        } else {
            messageCopyListener.onMessageCopy(message);
        }
    }

    private void onContactMenuClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onContactReactionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * Bind a location element
     */
    private void bindLocation(AudioMessageHolder holder, final int pos) {
        Message message = getMessageAt(pos);
        if (message == null) {
            return; // invalid type
        }
        holder.binding.setMessage(message);

        // get location from message
        AttachmentMessage.Location location = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Location>>() {
        }).getAttachment();

        // load the map image
        Glide.with(context)
                .load(AppUtils.getStaticMapUrl(context,
                        location.getLat(),
                        location.getLng(), 200))
                .into(holder.binding.mapImage);

        // set location info
        if (location.getAddress() != null && !location.getAddress().isEmpty()) {
            holder.binding.addressLayout.setVisibility(View.VISIBLE);
            holder.binding.addressText.setText(location.getAddress());
            if (location.getName() != null) {
                holder.binding.nameText.setVisibility(View.VISIBLE);
                holder.binding.nameText.setText(location.getName());
            } else {
                holder.binding.nameText.setVisibility(View.GONE);
            }
        } else {
            holder.binding.addressLayout.setVisibility(View.GONE);
        }

        // check if sent by currentUser
        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding.setSelf(isOwn);

        // load message sender
        if (isOwn) {
            holder.setUser(currentUser);
        } else {
            if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fetchedUser -> {
                                if (stillShows(holder, message)) {
                                    loadLocationAvatar(holder, fetchedUser);
                                }
                            }, Throwable::printStackTrace);
                }
                holder.setUser(user);
            }
        }

        // check if previous message was sent by the same user
        Message prevMessage = getPreviousMessage(pos);
        holder.binding.setSameSender(prevMessage != null && prevMessage.getSender().equals(message.getSender()));

        holder.binding.executePendingBindings();

        holder.binding.avatarImage.setOnClickListener(view -> MessageAdapter.this.onLocationProfileClick(holder, view));
        holder.binding.contentContainer.setOnClickListener(view -> MessageAdapter.this.onLocationDiscussionClick(holder, message, view));
        holder.binding.infoButton.setOnClickListener(view -> MessageAdapter.this.onLocationInfoClick(holder, message, view));
        holder.binding.menuButton.setOnClickListener(view -> MessageAdapter.this.onLocationMenuClick(message, view));
        holder.binding.reactionButton.setOnClickListener(view -> MessageAdapter.this.onLocationReactionClick(message, view));

        if (chatTheme != null) {
            if (isOwn) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    /**
     * A null user is ignored, and a loaded one is bound and flushed immediately.
     */
    private static void loadLocationAvatar(AudioMessageHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onLocationProfileClick(AudioMessageHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onLocationDiscussionClick(AudioMessageHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onLocationInfoClick(AudioMessageHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageCopyListener.onMessageForward(message);
        } else {
            messageCopyListener.onMessageCopy(message);
        }
    }

    private void onLocationMenuClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onLocationReactionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }

    /**
     * Bind a file element
     */
    private void bindFile(ImageFileHolder holder, final int pos) {
        // File bubbles show transfer state through progressBar, downloadContainer and
        // attachmentIcon. Which of these are used depends on isSaveOfflineMediaEnabled.
        Message message = getMessageAt(pos);
        if (message == null) {
            return; // invalid type
        }
        holder.binding.setMessage(message);

        // get attached file
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        AttachmentMessage.File file = attachment.getAttachment();
        holder.binding.setFile(attachment.getAttachment());

        // check if sent by currentUser
        boolean isOwn = message.isSentBy(currentUser.getId());
        holder.binding.setOwn(isOwn);

        // load message sender
        if (isOwn) {
            holder.setUser(currentUser);
        } else {
            if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser user = userProvider.getCachedUser(message.getSender());
                if (user == null || user.isInvalidated()) {
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fetchedUser -> {
                                if (stillShows(holder, message)) {
                                    loadFileAvatar(holder, fetchedUser);
                                }
                            }, Throwable::printStackTrace);
                }
                holder.setUser(user);
            }
        }

        // check if previous message was sent by the same user
        Message prevMessage = getPreviousMessage(pos);
        holder.binding.setSameSender(prevMessage != null && prevMessage.getSender().equals(message.getSender()));

        if (!appSettings.isSaveOfflineMediaEnabled()) {
            // With the setting disabled, only the user's own files that have no URL yet get a
            // progress or upload state. All other files leave these views as they were.
            if (isOwn && !file.hasUrl()) {
                // sender is the user, means this is a file that user has uploaded
                // check if the attachment is uploading
                if (attachmentManager.isAttachmentDownloading(file.getId())) {
                    holder.binding.progressBar.setVisibility(View.VISIBLE);
                    int stateIcon = R.drawable.ic_close_black_24dp;

                    holder.binding.downloadContainer.setVisibility(View.VISIBLE);
                    // Progress 0 shows an indeterminate spinner. Any other value, for example 40,
                    // shows a determinate bar at 40.
                    holder.binding.progressBar.setIndeterminate(file.getProgress() == 0);
                } else {
                    holder.binding.progressBar.setVisibility(View.INVISIBLE);
                    int stateIcon = R.drawable.ic_file_upload_grey_600_24dp;

                    holder.binding.attachmentIcon.setImageResource(stateIcon);
                }
                holder.binding.progressBar.setProgress(file.getProgress());
            }
        } else {
            // Both views are hidden first, so every branch below starts from a known state even on
            // a recycled holder.
            holder.binding.attachmentIcon.setVisibility(View.GONE);
            holder.binding.downloadContainer.setVisibility(View.GONE);
            // A local source means nothing needs transferring, so no transfer UI is shown.
            if (file.hasSource(isOwn)) {
                // local file exists
                holder.binding.downloadContainer.setVisibility(View.GONE);
            } else {
                if (attachmentManager.isAttachmentDownloading(file.getId())) {
                    // show loader
                    holder.binding.progressBar.setVisibility(View.VISIBLE);
                    holder.binding.downloadContainer.setVisibility(View.VISIBLE);
                    holder.binding.progressBar.setIndeterminate(file.getProgress() == 0);
                } else {
                    // show upload or download
                    holder.binding.attachmentIcon.setVisibility(View.VISIBLE);
                    holder.binding.progressBar.setVisibility(View.INVISIBLE);
                    // When idle, own files show the upload icon and others show the download icon.
                    int stateIcon = isOwn ? R.drawable.ic_file_upload_grey_600_24dp
                            : R.drawable.ic_file_download_grey_600_24dp;

                    holder.binding.attachmentIcon.setImageResource(stateIcon);
                }
                holder.binding.progressBar.setProgress(file.getProgress());
            }
        }

        holder.binding.executePendingBindings();

        // Each file bubble routes clicks from its own set of views. The handlers match those of
        // the other message types.
        holder.binding.avatarImage.setOnClickListener(view -> MessageAdapter.this.onFileProfileClick(holder, view));
        holder.binding.reactionsContainer.setOnClickListener(view -> MessageAdapter.this.onFileDiscussionClick(holder, message, view));
        holder.binding.checkIcon.setOnClickListener(view -> MessageAdapter.this.onFileInfoClick(holder, message, view));
        holder.binding.titleText.setOnClickListener(view -> MessageAdapter.this.onFileMenuClick(message, view));
        holder.binding.errorIcon.setOnClickListener(view -> MessageAdapter.this.onFileReactionClick(message, view));

        if (chatTheme != null) {
            if (isOwn) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
                holder.binding.downloadIcon.setBackgroundColor(chatTheme.getOwnBackgroundColor(context));
                holder.binding.bubbleContainer.setBackgroundColor(chatTheme.getOwnBackgroundColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
                holder.binding.downloadIcon.setBackgroundColor(chatTheme.getOtherBackgroundColor(context));
                holder.binding.bubbleContainer.setBackgroundColor(chatTheme.getOtherBackgroundColor(context));
            }
        }
    }

    /**
     * A null user is ignored, and a loaded one is bound and flushed immediately.
     */
    private static void loadFileAvatar(ImageFileHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onFileProfileClick(ImageFileHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onFileDiscussionClick(ImageFileHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onFileInfoClick(ImageFileHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageCopyListener.onMessageForward(message);
        } else {
            messageCopyListener.onMessageCopy(message);
        }
    }

    private void onFileReactionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }
    }
    private MessageClickListener messageClickListener;

    public interface CustomFormResponseClickListener {
        CustomFormResponseClickListener EMPTY = CustomFormResponseClickListener::ignoreCustomFormResponseClick;

        void onCustomFormResponseClick(Message message);

        static void ignoreCustomFormResponseClick(Message message) {

        }
    }

    public interface AggregationResponseClickListener {
        AggregationResponseClickListener EMPTY = AggregationResponseClickListener::ignoreAggregationResponseClick;

        void onAggregationResponseClick(Message message);

        static void ignoreAggregationResponseClick(Message message) {

        }
    }

    public interface LikeDislikePollResponseListener {
        LikeDislikePollResponseListener EMPTY = LikeDislikePollResponseListener::ignoreLikeDislikePollResponse;

        void onLikeDislikePollResponse(Message message, boolean liked);

        static void ignoreLikeDislikePollResponse(Message message, boolean liked) {

        }
    }

    /**
     * EMPTY is an anonymous class because the interface has two abstract methods, so a lambda
     * cannot implement it.
     */
    public interface FileMessageListener {
        FileMessageListener EMPTY = new FileMessageListener() {
            @Override
            public void onFileMessage(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {

            }

            @Override
            public void onPositionChanged(int position) {

            }
        };

        void onFileMessage(Message message, AttachmentMessage<AttachmentMessage.File> attachment);

        void onPositionChanged(int position);
    }

    public interface OpenDiscussionListener {
        OpenDiscussionListener EMPTY = OpenDiscussionListener::ignoreOpenDiscussion;

        void openDiscussion(Message message);

        static void ignoreOpenDiscussion(Message message) {

        }
    }

    /**
     * Binds one image or file attachment row: sender avatar, grouping with the previous message,
     * progress and action overlays, thumbnail source, click handlers and bubble colour. A position
     * with no message leaves the row untouched.
     */
    private void bindImageMessage(final EventMessageHolder holder, int position) {
        final Message message = getMessageAt(position);
        if (message == null) {
            return;
        }
        holder.binding.setMessage(message);

        AttachmentMessage attachmentMessage = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        AttachmentMessage.File file = (AttachmentMessage.File) attachmentMessage.getAttachment();


        holder.binding.setFile((AttachmentMessage.File) attachmentMessage.getAttachment());

        final boolean isSelf = message.isSentBy(currentUser.getId());
        holder.binding.setIsSelfMessage(isSelf);
        if (isSelf) {
            holder.setUser(currentUser);
        } else {
            // The sender is looked up only when the holder shows a different user, so rebinding a
            // row from the same sender does no lookup. The cached user, which may be null or
            // stale, is shown at once. A fresh copy arrives later on the main thread, and a failed
            // fetch is only printed.
            if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser cachedUser = userProvider.getCachedUser(message.getSender());
                if (cachedUser == null || cachedUser.isInvalidated()) {
                    //noinspection unchecked
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(senderUser -> {
                                if (stillShows(holder, message)) {
                                    onAvatarUrlLoaded(holder, senderUser);
                                }
                            }, Throwable::printStackTrace);
                }
                holder.setUser(cachedUser);
            }
        }
        Message previous  = getPreviousMessage(position);

        // False for the first message and whenever the previous message has another sender. The
        // previous sender must be non-null.
        holder.binding.setIsLeftAligned(previous != null && previous.getSender().equals(message.getSender()));
        if (!appSettings.isSaveOfflineMediaEnabled()) {
            holder.binding.progressContainer.setVisibility(View.INVISIBLE);
            holder.binding.actionContainer.setVisibility(View.INVISIBLE);
            if(isSelf)
            {
                if (!file.hasUrl()) {
                    holder.binding.progressBar.setProgress(file.getProgress());
                    if (attachmentManager.isAttachmentDownloading(file.getId())) {
                        // The bar spins only while no progress has been reported. For example,
                        // progress 0 gives an indeterminate bar, and 40 gives a bar filled to 40.
                        holder.binding.progressBar.setIndeterminate(file.getProgress()==0);

                        holder.binding.actionContainer.setVisibility(View.INVISIBLE);


                        holder.binding.progressContainer.setVisibility(View.VISIBLE);

                    } else {


                        holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                        int icon = isSelf ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;

                        holder.binding.actionIcon.setImageResource(icon);
                        holder.binding.actionContainer.setVisibility(View.VISIBLE);


                    }
                }

                holder.binding.playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));



                if (file.getOfflinePath() != null) {
                    Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.thumbnail);

                } else {

                    Glide.with(context).asBitmap().load(file.getThumbnailUrl()).into(holder.binding.thumbnail);

                }
            }
            else
            {

                Glide.with(context).asBitmap().load(file.getThumbnailUrl()).into(holder.binding.thumbnail);

                holder.binding.playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));


            }


        } else {
            // Without a source for this side, the row shows transfer state instead of a viewable
            // file: a progress bar while the attachment manager reports it downloading, otherwise
            // an action icon.
            if (file.hasSource(isSelf)) {
                if (file.isOfflineFileExisting()) {
                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);
                    Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.thumbnail);
                    holder.binding.playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                } else {
                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);
                    // The thumbnail URL is preferred. The full file URL is used when the thumbnail
                    // is null or empty, and both pass through replaceImageSizeFirst.
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.thumbnail);
                    } else {
                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.thumbnail);
                    }
                    holder.binding.playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));

                }
            } else {
                holder.binding.progressBar.setProgress(file.getProgress());
                if (attachmentManager.isAttachmentDownloading(file.getId())) {
                    holder.binding.progressBar.setIndeterminate(file.getProgress()==0);

                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);


                    holder.binding.progressContainer.setVisibility(View.VISIBLE);

                } else {


                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    int icon = isSelf ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;

                    holder.binding.actionIcon.setImageResource(icon);
                    holder.binding.actionContainer.setVisibility(View.VISIBLE);


                }
                if (isSelf) {

                    Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.thumbnail);
                }
                else
                {
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {

                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.thumbnail);

                    } else {

                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.thumbnail);

                    }

                }


            }
        }
        // Flushes the new message, file and user into the views now rather than on the next frame.
        // A recycled row would otherwise briefly show the previous item's data.
        holder.binding.executePendingBindings();
        holder.binding.avatar.setOnClickListener(view -> onAvatarClick(holder, view));
        holder.binding.contentLayout.setOnClickListener(view -> onDiscussionClick(holder, message, view));
        holder.binding.actionButton.setOnClickListener(view -> onActionClick(holder, message, view));
        holder.binding.retryButton.setOnClickListener(view -> onRetryClick2(message, view));
        holder.binding.reactionButton.setOnClickListener(view -> onReactionClick2(message, view));
        // With no theme set, the card keeps the background it already has.
        if (chatTheme != null) {
            if (isSelf) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getSelfBubbleColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));

            }
        }

    }


    /**
     * A null user is ignored, so the cached user set during binding stays. Pending bindings are
     * executed because this runs after binding, outside the adapter's pass.
     */
    private static void onAvatarUrlLoaded(EventMessageHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * The user may still be null if the cache missed and the fetch has not finished.
     */
    private void onAvatarClick(EventMessageHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onDiscussionClick(EventMessageHolder holder, Message message, View view) {
        // When isActionModeActive() is true, the tap goes to toggleSelection() with the row's current position instead of opening
        // the discussion.
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());

        } else {
            discussionListener.openDiscussion(message);

        }

    }

    private void onActionClick(EventMessageHolder holder, Message message, View view) {
        // Network type 0 is handled as offline: a snackbar is shown and no action listener is
        // called.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            // Liked messages go to forward, all others to copy.
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);

            } else {
                messageCopyListener.onMessageCopy(message);

            }
        }
    }

    private void onRetryClick2(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onReactionClick2(Message message, View view) {
        // Star value 0 does nothing, 1 deletes, and any other value, negatives included, resends.
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);

            }
        }
    }

    /**
     * Binds one video or GIF attachment row. The structure matches the image row, and playback
     * starts only from the play button.
     */
    private void bindVideoMessage(final DocumentHolder holder, int position) {
        final Message message = getMessageAt(position);
        if (message == null) {
            return;
        }
        holder.binding.setMessage(message);

        AttachmentMessage attachmentMessage = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        AttachmentMessage.File file = (AttachmentMessage.File) attachmentMessage.getAttachment();


        holder.binding.setAttachment((AttachmentMessage.File) attachmentMessage.getAttachment());

        final boolean isSelf = message.isSentBy(currentUser.getId());
        holder.binding.setIsSelf(isSelf);
        if (isSelf) {
            holder.setUser(currentUser);
        } else {
            if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser cachedUser = userProvider.getCachedUser(message.getSender());
                if (cachedUser == null || cachedUser.isInvalidated()) {
                    //noinspection unchecked
                    userProvider.getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(senderUser -> {
                                if (stillShows(holder, message)) {
                                    onAvatarUrlLoaded2(holder, senderUser);
                                }
                            }, Throwable::printStackTrace);
                }
                holder.setUser(cachedUser);
            }
        }

        Message previous  = getPreviousMessage(position);

        // True only when the previous message exists and has the same sender.
        holder.binding.setShowHeader(previous != null && previous.getSender().equals(message.getSender()));

        // With the second permission off, the row starts as a still image with a play button. Only
        // an own message whose file has no URL yet hides the button.
        if (!appSettings.isSaveOfflineMediaEnabled()) {
            holder.binding.progressContainer.setVisibility(View.INVISIBLE);
            holder.binding.actionContainer.setVisibility(View.INVISIBLE);


            holder.binding.playButton.setVisibility(View.VISIBLE);
            holder.binding.videoView.setVisibility(View.GONE);
            holder.binding.imageView.setVisibility(View.VISIBLE);
            if(isSelf)
            {
                if (!file.hasUrl()) {
                    holder.binding.playButton.setVisibility(View.GONE);

                    holder.binding.progressBar.setProgress(file.getProgress());
                    if (attachmentManager.isAttachmentDownloading(file.getId())) {
                        holder.binding.progressBar.setIndeterminate(file.getProgress()==0);

                        holder.binding.actionContainer.setVisibility(View.INVISIBLE);

                        holder.binding.progressContainer.setVisibility(View.VISIBLE);

                    } else {


                        holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                        int icon = isSelf ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;

                        holder.binding.actionIcon.setImageResource(icon);
                        holder.binding.actionContainer.setVisibility(View.VISIBLE);


                    }
                }

                if (file.getOfflinePath() != null) {
                    // Non-GIF files load with asBitmap, so only a static frame is decoded. GIFs
                    // use the default Glide load, which returns an animatable drawable.
                    if (!FileUtils.getMimeType(file.getOfflinePath()).equals("image/gif")) {
                        Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.imageView);
                    } else {
                        Glide.with(context).load(file.getOfflinePath()).into(holder.binding.imageView);

                    }
                } else {
                    // The MIME type comes from the full file URL even when the thumbnail is the
                    // image that gets loaded. The thumbnail's load mode therefore follows the
                    // original file's type.
                    String mimeType = FileUtils.getMimeType(file.getUrl());
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                        if (!mimeType.equals("image/gif")) {

                            Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                        }

                    } else {

                        if (!mimeType.equals("image/gif")) {

                            Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);

                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);
                        }

                    }

                }
            }
            else  {
                String mimeType = FileUtils.getMimeType(file.getUrl());

                if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {

                    if (!mimeType.equals("image/gif")) {
                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                    } else {
                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                    }

                } else {
                    if (!mimeType.equals("image/gif")) {
                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);

                    } else {
                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);
                    }
                }
            }
        } else {

            // An offline copy shows a local preview. A GIF is decoded directly so it can be
            // started and stopped in place.
            if (file.hasSource(isSelf)) {
                if (file.isOfflineFileExisting()) {
                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);

                    if (!FileUtils.getMimeType(file.getOfflinePath()).equals("image/gif")) {
                        holder.binding.playButton.setVisibility(View.VISIBLE);
                        holder.binding.videoView.setVisibility(View.GONE);
                        holder.binding.imageView.setVisibility(View.VISIBLE);

                        Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.imageView);
                    } else {
                        holder.binding.videoView.setVisibility(View.GONE);
                        holder.binding.imageView.setVisibility(View.VISIBLE);
                        holder.binding.playButton.setVisibility(View.VISIBLE);

                        try {
                            final GifDrawable gifFromFile = new GifDrawable(file.getOfflinePath());
                            // Stopped right after decoding so the GIF shows a still frame until
                            // the play button is tapped. On IOException the same file is handed
                            // to Glide, which replaces whatever drawable the view already held.
                            gifFromFile.stop();
                            holder.binding.imageView.setImageDrawable(gifFromFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Glide.with(context).load(file.getOfflinePath()).into(holder.binding.imageView);
                        }

                    }

                } else {
                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);
                    String mimeType = FileUtils.getMimeType(file.getUrl());


                    holder.binding.videoView.setVisibility(View.GONE);
                    holder.binding.imageView.setVisibility(View.VISIBLE);
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {

                        if (!mimeType.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getThumbnailUrl()).into(holder.binding.imageView);
                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                        }


                    } else {
                        if (!mimeType.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getUrl()).into(holder.binding.imageView);
                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);

                        }

                    }

                }

            } else {

                holder.binding.progressBar.setProgress(file.getProgress());
                if (attachmentManager.isAttachmentDownloading(file.getId())) {
                    holder.binding.progressBar.setIndeterminate(file.getProgress()==0);

                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);

                    holder.binding.progressContainer.setVisibility(View.VISIBLE);

                } else {


                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    int icon = isSelf ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;

                    holder.binding.actionIcon.setImageResource(icon);
                    holder.binding.actionContainer.setVisibility(View.VISIBLE);


                }
                // An own file without a source gets no play button, and its preview comes from the
                // local path.
                if (isSelf) {
                    String mimeType = FileUtils.getMimeType(file.getOfflinePath());
                    holder.binding.playButton.setVisibility(View.GONE);
                        if (!mimeType.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.imageView);

                        } else {
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                            Glide.with(context).asBitmap().load(file.getOfflinePath())
                                    .apply(options).into(holder.binding.imageView);
                        }
                }
                else
                {

                    String mimeType = FileUtils.getMimeType(file.getUrl());


                    holder.binding.videoView.setVisibility(View.GONE);
                    holder.binding.imageView.setVisibility(View.VISIBLE);


                    holder.binding.playButton.setVisibility(View.GONE);
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {

                        if (!mimeType.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getThumbnailUrl()).into(holder.binding.imageView);


                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                        }


                    } else {
                        if (!mimeType.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getUrl()).into(holder.binding.imageView);

                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);

                        }

                    }
                }


            }
        }
        // Bindings are flushed before the listeners are attached. The play listener captures this
        // bind's file, so a recycled row plays its new attachment.
        holder.binding.executePendingBindings();

        holder.binding.playButton.setOnClickListener(view -> {


            onVideoClick(file, holder, view);


        });
        holder.binding.avatar.setOnClickListener(view -> onAvatarClick(holder, view));
        holder.binding.contentLayout.setOnClickListener(view -> onDiscussionClick(holder, message, view));
        holder.binding.actionButton.setOnClickListener(view -> onActionClick(holder, message, view));
        holder.binding.retryButton.setOnClickListener(view -> onRetryClick(message, view));
        holder.binding.reactionButton.setOnClickListener(view -> onReactionClick(message, view));
        if (chatTheme != null) {
            if (isSelf) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getSelfBubbleColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }

    }

    /**
     * A null user is ignored and the cached user stays. Bindings are executed at once because the
     * result arrives after the row was bound.
     */
    private static void onAvatarUrlLoaded2(DocumentHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * Does nothing to the views unless the second permission is enabled and an offline copy
     * exists. The completion listener is replaced on every tap either way.
     */
    private void onVideoClick(AttachmentMessage.File file, DocumentHolder holder, View view) {
        if (appSettings.isSaveOfflineMediaEnabled()) {

            if (file.getOfflinePath() != null) {


                if (!FileUtils.getMimeType(file.getOfflinePath()).equals("image/gif")) {
                    // Each tap sets a new completion listener below, which counts this row's
                    // plays on its own.
                    selectedPosition2 = 0;

                    holder.binding.videoView.setVisibility(View.VISIBLE);
                    holder.binding.imageView.setVisibility(View.GONE);
                    holder.binding.playButton.setVisibility(View.GONE);
                    holder.binding.videoView.setVideoURI(Uri.parse(file.getOfflinePath()));
                    holder.binding.videoView.requestFocus();
                    holder.binding.videoView.start();
                } else {
                    holder.binding.videoView.setVisibility(View.GONE);
                    holder.binding.imageView.setVisibility(View.VISIBLE);
                    Drawable mgifDrawable = holder.binding.imageView.getDrawable();
                    if (mgifDrawable instanceof GifDrawable) {
                        // Only a GifDrawable put into the image view by the bind step for an
                        // offline GIF is toggled. A Glide-loaded drawable is a different type.
                        GifDrawable gifDrawable = (GifDrawable) mgifDrawable;
                        if (gifDrawable != null) {

                            // Each tap toggles the GIF. A tap while it plays stops it and brings
                            // back the play button. A tap while stopped hides the button and
                            // starts it again.
                            if (gifDrawable.isPlaying()) {

                                gifDrawable.stop();
                                holder.binding.playButton.setVisibility(View.VISIBLE);

                            } else {
                                holder.binding.playButton.setVisibility(View.GONE);

                                gifDrawable.setLoopCount(3);
                                gifDrawable.reset();


                            }

                        }

                        gifDrawable.removeAnimationListener(holder.gifListener); // one listener per row, not one per tap
                        gifDrawable.addAnimationListener(holder.gifListener = new AnimationListener() {
                            @Override
                            public void onAnimationCompleted(int loopNumber) {

                                // Shows the play button that was hidden when playback started,
                                // once loop number 2 is reported.
                                if (loopNumber == 2) {
                                    holder.binding.playButton.setVisibility(View.VISIBLE);


                                }

                            }
                        });
                    }
                }
            }
        }
        // replays the video until it has completed three times
        final int[] completedPlays = {0};
        holder.binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The counter reaches 2 only on the third completion: completions one and two
                // restart playback and increment it from 0 to 2. The controls come back only then,
                // and the counter is not reset here but on the next play tap.
                if (completedPlays[0] == 2) {
                    holder.binding.playButton.setVisibility(View.VISIBLE);
                    holder.binding.imageView.setVisibility(View.VISIBLE);
                }

                if (completedPlays[0] != 2) {
                    holder.binding.videoView.start();
                    completedPlays[0]++;
                }


            }
        });
    }

    private void onAvatarClick(DocumentHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onDiscussionClick(DocumentHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());

        } else {
            discussionListener.openDiscussion(message);

        }

    }

    private void onActionClick(DocumentHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageCopyListener.onMessageForward(message);

            } else {
                messageCopyListener.onMessageCopy(message);

            }
        }
    }

    private void onRetryClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onReactionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);

            }
        }
    }


    class AggregationMessageHolder extends BindingViewHolder<MessageAttachmentMultipleImageBinding> {
        private BasicUser user;
        private MessageAttachmentMultipleImageBinding binding;

        public AggregationMessageHolder(MessageAttachmentMultipleImageBinding binding) {
            super(binding);
            this.binding = binding;
            // The theme is read only when the holder is created. Holders built while chatTheme is
            // null keep the default title background.
            if (chatTheme != null)
                DrawableStyler
                        .setBackgroundColor(binding.titleText, chatTheme.getAccentColor(context));
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }
    }

    public int mode;
    public int counter = 0;
    /**
     * Shared by every row rather than kept per holder. It is cleared at the start of each
     * multi-file bind, so it only holds indexes recorded for the row being bound.
     */
    private ArrayList<Integer> shownFileIndexes = new ArrayList<>();

    /**
     * Binds a single-file message. Visibility of the progress and action views depends on the
     * permission setting, who sent it and whether the file already has a source.
     */
    private void bindFileItem(final ButtonFileHolder holder, int position) {
        final Message message = getMessageAt(position);
        timber.log.Timber.d("Msg---->" + JsonUtils.toJson(message));
        // Positions that do not resolve to a message return without touching the holder, so it
        // keeps whatever it last showed.
        if (message == null) {
            return;
        }
        holder.binding.setMessage(message);
        final AttachmentMessage<AttachmentMessage.File> attachment = message
                .getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                });
        final AttachmentMessage.File info = attachment.getAttachment();
        final boolean isSelfBubble = message.isSentBy(currentUser.getId());
        holder.binding.setSelfMessage(isSelfBubble);
        boolean isCompactMessage = false;
        if (isSelfBubble) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser user = userProvider.getCachedUser(message.getSender());
            // A cached user is shown at once even when invalidated. The fetch only refreshes it
            // later, and a null cached user leaves the holder without a user until the fetch
            // returns.
            if (user == null || user.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fetchedUser -> {
                            if (stillShows(holder, message)) {
                                bindUserToFileItem(holder, fetchedUser);
                            }
                        }, Throwable::printStackTrace);
            }

            holder.setUser(user);
        }
        final Message prevMessage = getPreviousMessage(position);
        // A message is compact only when the previous message has the same sender. The first row,
        // with no previous message, is never compact.
        isCompactMessage = prevMessage != null && prevMessage.getSender()
                .equals(message.getSender());
        holder.binding.setCompact(isCompactMessage);
        holder.binding.setAttachment(info);
        // With the permission off, only self messages show the upload or progress state. Incoming
        // files just show a thumbnail, and only when a URL exists.
        if (!appSettings.isSaveOfflineMediaEnabled()) {
            holder.binding.layoutProgressContainer.setVisibility(View.INVISIBLE);
            holder.binding.actionLayout.setVisibility(View.INVISIBLE);
            if (isSelfBubble) {
                if (!info.isOfflineFileExisting()) {
                    if (attachmentManager.isAttachmentDownloading(info.getId())) {
                        // A progress of 0 shows an indeterminate bar, because no amount has been
                        // reported yet.
                        holder.binding.progressBar.setIndeterminate(info.getProgress() == 0);
                        holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        holder.binding.layoutProgressContainer.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.layoutProgressContainer.setVisibility(View.INVISIBLE);
                        // This branch runs only for self messages, so the ternary always picks the
                        // upload icon here.
                        holder.binding.iconImage.setImageResource(
                                isSelfBubble ? R.drawable.ic_file_upload_grey_600_24dp
                                        : R.drawable.ic_file_download_grey_600_24dp);
                        holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (info.getOfflinePath() != null) {
                    RequestOptions options = new RequestOptions().dontAnimate();
                    Glide.with(context).load(info.getOfflinePath()).apply(options)
                            .into(holder.binding.iconAvatar);
                } else {
                    RequestOptions options = new RequestOptions().dontAnimate();
                    Glide.with(context).load(AppUtils.replaceImageSizeFirst(info.getUrl()))
                            .apply(options)
                            .into(holder.binding.iconAvatar);
                }

            } else {
                if (info.getUrl() != null) {
                    Glide.with(context).load(AppUtils.replaceImageSizeFirst(info.getUrl()))
                            .apply(new RequestOptions().dontAnimate())
                            .into(holder.binding.iconAvatar);
                }

            }

        } else if (info.hasSource(isSelfBubble)) {
            holder.binding.layoutProgressContainer.setVisibility(View.INVISIBLE);
            holder.binding.actionLayout.setVisibility(View.INVISIBLE);
            if (info.hasOfflinePath()) {
                Glide.with(context).load(info.getOfflinePath())
                        .into(holder.binding.iconAvatar);
            } else {
                Glide.with(context)
                        .load(AppUtils.replaceImageSizeFirst(info.getUrl()))
                        .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                        .into(holder.binding.iconAvatar);
            }
        } else {
            holder.binding.progressBar.setProgress(info.getProgress());
            if (attachmentManager.isAttachmentDownloading(info.getId())) {
                holder.binding.progressBar.setIndeterminate(info.getProgress() == 0);
                holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                holder.binding.layoutProgressContainer.setVisibility(View.VISIBLE);
            } else {
                holder.binding.layoutProgressContainer.setVisibility(View.INVISIBLE);
                holder.binding.iconImage.setImageResource(
                        isSelfBubble ? R.drawable.ic_file_upload_grey_600_24dp
                                : R.drawable.ic_file_download_grey_600_24dp);
                holder.binding.actionLayout.setVisibility(View.VISIBLE);
            }
            if (isSelfBubble) {
                RequestOptions options = new RequestOptions().dontAnimate();
                Glide.with(context).load(info.getOfflinePath()).apply(options)
                        .into(holder.binding.iconAvatar);

            } else {
                Glide.with(context)
                        .load(AppUtils.replaceImageSizeFirst(info.getUrl()))
                        .apply(RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                        .into(holder.binding.iconAvatar);
            }
        }
        // Forces the pending data-binding values onto the views now, so the row does not briefly
        // show the previous message's values before the listeners below are attached.
        holder.binding.executePendingBindings();

        // Listeners are reassigned on every bind so each lambda captures the current message and
        // holder.
        holder.binding.imageAvatar.setOnClickListener(v -> onFileProfileClick(holder, v));
        // Clicks and long clicks on the timestamp are forwarded to the root view, so the holder's
        // row-level handlers apply.
        holder.binding.textTimestamp.setOnLongClickListener(v -> onFileLongClick(holder, v));
        holder.binding.textTimestamp.setOnClickListener(v -> onFileClick(holder, v));
        holder.binding.layoutProgress.setOnClickListener(v -> onFileDiscussionClick(holder, message, v));
        holder.binding.iconThumb.setOnClickListener(v -> onFileActionClick(holder, message, v));
        holder.binding.textReactionCount.setOnClickListener(v -> onFileLinkClick(message, v));
        holder.binding.iconVideo.setOnClickListener(v -> onFileLikeClick(message, v));
        if (chatTheme != null) {
            if (isSelfBubble) {
                holder.binding.cardMessage.setCardBackgroundColor(chatTheme.getSelfColor(context));
            } else {
                holder.binding.cardMessage.setCardBackgroundColor(chatTheme.getOtherColor(context));
            }
        }

    }

    private static void bindUserToFileItem(ButtonFileHolder holder, BasicUser user)
            throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onFileProfileClick(ButtonFileHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    /**
     * Returning true consumes the long click so no plain click follows it.
     */
    private static boolean onFileLongClick(ButtonFileHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    private static void onFileClick(ButtonFileHolder holder, View view) {
        holder.binding.getRoot().performClick();
    }

    /**
     * While isActionModeActive() returns true, the tap goes to toggleSelection() with the holder position instead of opening the
     * discussion.
     */
    private void onFileDiscussionClick(ButtonFileHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onFileActionClick(ButtonFileHolder holder, Message message, View view) {
        // A network type of 0 is handled as no connection: a short error snackbar is shown and the
        // like state is not toggled.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageCopyListener.onMessageForward(message);
        } else {
            messageCopyListener.onMessageCopy(message);
        }

    }

    private void onFileLinkClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    /**
     * A star value of 0 does nothing, 1 calls delete, and any other nonzero value calls resend.
     */
    private void onFileLikeClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }

    }


    /**
     * Binds a message whose content is a list of files into the aggregated grid row, with the same
     * sender, compact and theme handling as the single-file row.
     */
    private void bindMultiFileItem(final AggregationMessageHolder holder, int position) {
        final Message message = getMessageAt(position);
        if (message == null) {
            return;
        }
        holder.binding.setMessage(message);
        final AttachmentMessage<List<AttachmentMessage.File>> attachment = message
                .getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                });

        final boolean isSelfBubble = message.isSentBy(currentUser.getId());
        holder.binding.setOwnMessage(isSelfBubble);
        boolean isCompactMessage = false;
        if (isSelfBubble) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser user = userProvider.getCachedUser(message.getSender());
            if (user == null || user.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fetchedUser -> {
                            if (stillShows(holder, message)) {
                                bindUserToMultiFileItem(holder, fetchedUser);
                            }
                        }, Throwable::printStackTrace);
            }

            holder.setUser(user);
        }
        final Message prevMessage = getPreviousMessage(position);
        isCompactMessage = prevMessage != null && prevMessage.getSender()
                .equals(message.getSender());
        holder.binding.setCompact(isCompactMessage);
        holder.binding.executePendingBindings();

        FileAdapter fileAdapter = (FileAdapter) holder.binding.imageGrid.getAdapter();
        // The grid adapter is reused only when it already belongs to this message id. Otherwise a
        // new one replaces it so files from another message are not shown.
        if (fileAdapter == null || !fileAdapter.message.getId().equals(message.getId())) {
            fileAdapter = new FileAdapter(attachment.getAttachment(), message);
            holder.binding.imageGrid.setAdapter(fileAdapter);
        } else {
            fileAdapter.updateFiles(attachment.getAttachment(), message);
        }

        // consume move events so the grid does not scroll inside the chat list
        holder.binding.imageGrid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed. Down and up events still reach the grid, so taps
                // on files keep working.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        // Both views start hidden on every bind so a recycled row never keeps the state of the
        // message it showed before. The branches below only turn on what applies.
        holder.binding.mediaFrame.setVisibility(View.INVISIBLE);
        holder.binding.container.setVisibility(View.INVISIBLE);

        shownFileIndexes.clear();
        if (appSettings.isSaveOfflineMediaEnabled()) {
            // Running total of the lengths of files that have no source for this side. The size
            // label is rewritten at every such file that is not downloading, so it shows the total
            // up to that index. For example, missing files of 1000 and 2500 bytes, neither
            // downloading, end with the label formatted from 3500.
            long mediaSize = 0;
            for (int i = 0; i < attachment.getAttachment().size(); i++) {
                if (!attachment.getAttachment().get(i).hasSource(isSelfBubble)) {
                    mediaSize += attachment.getAttachment().get(i).getLength();
                    if (!shownFileIndexes
                            .contains(i)) {
                        shownFileIndexes.add(i);
                    }
                    // Each missing file overwrites the visibility and progress set by earlier
                    // ones, so the last missing file in the list decides whether the row shows the
                    // progress frame or the action container.
                    if (attachmentManager.isAttachmentDownloading(attachment.getAttachment()
                            .get(i).getId())) {
                        holder.binding.progressBar
                                .setProgress(attachment.getAttachment().get(i).getProgress());
                        holder.binding.progressBar
                                .setIndeterminate(attachment.getAttachment().get(i).getProgress() == 0);
                        holder.binding.container.setVisibility(View.INVISIBLE);
                        holder.binding.mediaFrame.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.mediaFrame.setVisibility(View.INVISIBLE);
                        holder.binding.iconImage.setImageResource(
                                isSelfBubble ? R.drawable.ic_file_upload_grey_600_24dp
                                        : R.drawable.ic_file_download_grey_600_24dp);
                        holder.binding.countText.setText(FileUtils.formatFileSize(mediaSize));
                        holder.binding.container.setVisibility(View.VISIBLE);
                    }
                    holder.binding.container
                            .setOnClickListener(v -> onMultiFileOpen(message, v));
                } else {
                    // A file that already has a source hides both views entirely only while no
                    // index has been recorded. Once any index is recorded, this branch leaves the
                    // earlier visibility untouched.
                    if (shownFileIndexes.size() == 0) {
                        holder.binding.container.setVisibility(View.GONE);
                        holder.binding.mediaFrame.setVisibility(View.GONE);
                    }

                }
                holder.binding.mediaFrame.setOnClickListener(v -> onMultiFileLongClick(message, v));
            }
        } else {
            // With the permission off, only the sender's own bubble gets upload controls. Incoming
            // messages keep both views invisible from the reset above.
            if (isSelfBubble) {
                long mediaSize = 0;
                for (int i = 0; i < attachment.getAttachment().size(); i++) {
                    if (!attachment.getAttachment().get(i).isOfflineFileExisting()) {
                        mediaSize += attachment.getAttachment().get(i).getLength();
                        if (!shownFileIndexes.contains(i)) {
                            shownFileIndexes.add(i);
                        }
                        if (attachmentManager.isAttachmentDownloading(attachment.getAttachment()
                                .get(i).getId())) {
                            holder.binding.progressBar
                                    .setProgress(attachment.getAttachment().get(i).getProgress());
                            holder.binding.progressBar
                                    .setIndeterminate(attachment.getAttachment().get(i).getProgress() == 0);
                            holder.binding.container.setVisibility(View.INVISIBLE);
                            holder.binding.mediaFrame.setVisibility(View.VISIBLE);
                        } else {
                            holder.binding.mediaFrame.setVisibility(View.INVISIBLE);
                            holder.binding.iconImage.setImageResource(
                                    isSelfBubble ? R.drawable.ic_file_upload_grey_600_24dp
                                            : R.drawable.ic_file_download_grey_600_24dp);
                            holder.binding.countText.setText(FileUtils.formatFileSize(mediaSize));
                            holder.binding.container.setVisibility(View.VISIBLE);
                        }
                        holder.binding.container.setOnClickListener(v -> onMultiFileTap(message, v));
                    } else {
                        if (shownFileIndexes.size() == 0) {
                            holder.binding.container.setVisibility(View.GONE);
                            holder.binding.mediaFrame.setVisibility(View.GONE);
                        }

                    }
                }
            }
            // Set after the branch, so the menu action applies whether or not the message is the
            // user's own.
            holder.binding.mediaFrame.setOnClickListener(v -> onMultiFileMenu(message, v));
        }


        holder.binding.profileImage.setOnClickListener(v -> onMultiProfileClick(holder, v));
        holder.binding.label.setOnClickListener(v -> onMultiDiscussionClick(holder, message, v));
        holder.binding.overlayImage.setOnClickListener(v -> onMultiActionClick(holder, message, v));
        holder.binding.textReactionCount.setOnClickListener(v -> onMultiLinkClick(message, v));
        holder.binding.iconStar.setOnClickListener(v -> onMultiLikeClick(message, v));

        if (chatTheme != null) {
            if (isSelfBubble) {
                holder.binding.card.setCardBackgroundColor(chatTheme.getSelfColor(context));
            } else {
                holder.binding.card.setCardBackgroundColor(chatTheme.getOtherColor(context));
            }
        }
    }

    private static void bindUserToMultiFileItem(AggregationMessageHolder holder, BasicUser user)
            throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onMultiFileOpen(Message message, View view) {
        fileListener.onAttachmentPrimary(message, 0);
    }

    private void onMultiFileLongClick(Message message, View view) {
        fileListener.onAttachmentDismiss(message);

    }

    private void onMultiFileTap(Message message, View view) {
        fileListener.onAttachmentPrimary(message, 0);
    }

    private void onMultiFileMenu(Message message, View view) {
        fileListener.onAttachmentDismiss(message);
    }

    private void onMultiProfileClick(AggregationMessageHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onMultiDiscussionClick(AggregationMessageHolder holder, Message message, View view) {
        if (isActionModeActive()) {
            toggleSelection(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onMultiActionClick(AggregationMessageHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageCopyListener.onMessageForward(message);
        } else {
            messageCopyListener.onMessageCopy(message);
        }

    }

    private void onMultiLinkClick(Message message, View view) {
        messageDeleteListener.onMessageEdit(message);
    }

    private void onMultiLikeClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                messageActionListener.onMessageDelete(message);
            } else {
                messageActionListener.onMessageResend(message);
            }
        }

    }
    private int cachedGroupValue = 0;
    public int scrollPosition = 0;

    class AttachmentViewHolder extends BindingViewHolder<ListItemMessageBinding> {
        private BasicUser user;
        private ListItemMessageBinding binding;

        public AttachmentViewHolder(ListItemMessageBinding binding) {
            super(binding);
            this.binding = binding;
            // LinkMovementMethod makes links and mentions in the text clickable. The text view
            // then handles touches itself, so its click and long-click are forwarded to the row in
            // bindAttachment.
            binding.countText.setMovementMethod(LinkMovementMethod.getInstance());
            // The theme is read once, when the holder is created. Holders that already exist keep
            // the colors of the theme set at that time.
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.statusText, chatTheme.getSurfaceColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

    }

    /**
     * Binds an attachment row: the quoted reply preview if there is one, then sender, grouping,
     * text, click handlers, theme colors and selection state. Returns early when there is no
     * message at the position.
     */
    private void bindAttachment(AttachmentViewHolder holder, final int position) {
        final Message message = getMessageAt(position);
        if(message == null) {
            return;
        }
        holder.binding.setMessage(message);

        boolean isOurs = message.isSentBy(currentUser.getId());
        holder.binding.setOwnMessage(isOurs);
        if (message.getReplyOnMessage() != null) {
            String messageSenderId =   message.getReplyOnMessage().getSender();
            // Sender ids are compared without case here. The own-message check and the holder-user
            // check below use exact equality.
            if (currentUser.getId().equalsIgnoreCase(messageSenderId))
                holder.binding.durationText.setText("You");
            else {
                // A cached user shows its display name, or its full name when there is none. An
                // uncached sender is fetched and its name is filled in later.
                BasicUser sender = userProvider.getCachedUser(message.getReplyOnMessage().getSender());
                if (sender != null) {
                    if (sender.getDisplayName()!=null)
                        holder.binding.durationText.setText(sender.getDisplayName());
                    else
                        holder.binding.durationText.setText(sender.getFullName());
                }
                else
                    userProvider.getUser(message.getReplyOnMessage().getSender())
                            .observeOn(mainThread())
                            .subscribe(it -> {
                                if (stillShows(holder, message)) {
                                    updateSenderName(holder, sender, it);
                                }
                            }, Throwable::printStackTrace);
            }
            // Both views are hidden before the switch because holders are recycled. Each branch
            // then shows only what its reply type needs, and nothing from a previously bound row
            // leaks through.
            holder.binding.playButton.setVisibility(View.GONE);
            holder.binding.bodyLayout.setVisibility(View.GONE);

            messageRepository.getMessageById(message.getId());

            // Type 11 replies are attachments and type 12 replies are links. Every other type is
            // shown as plain message text.
            switch (message.getReplyOnMessage().getMessageType()) {

                case Message.Type.ATTACHMENT:
                    holder.binding.bodyLayout.setVisibility(View.VISIBLE);
                    holder.binding.iconImage.setImageResource(getAttachmentIcon(message.getReplyOnMessage()));
                    holder.binding.setSenderName(message.getReplyOnMessage().getTitle(context));
                    AttachmentMessage.File singleFile = null;
                    // The content is first read with a generic JSON element as the attachment
                    // type, so the attachment type can be learned before the content's shape is
                    // known. Type 8 holds a list of files, not a single file.
                    int type = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<com.google.gson.JsonElement>>() {
                    }).getAttachmentType();
                    // singleFile stays null only for type 8. The inner switch sends type 8 to its
                    // own case, which never reads singleFile.
                    if (type != AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                        singleFile = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                        }).getAttachment();
                        holder.binding.titleText.setText(singleFile.getName());
                    }
                    holder.binding.titleText.setSingleLine(true);
                    holder.binding.playButton.setVisibility(View.VISIBLE);

                    switch (type) {

                        case AttachmentMessage.TYPE_VIDEO: {
                            holder.binding.subtitleText.setVisibility(View.GONE);
                            // Videos and the default branch load the thumbnail only when the
                            // quoted message reports a file URL. Without one, the default branch
                            // hides the preview.
                            if (message.getReplyOnMessage().getFileUrl(message.getReplyOnMessage()) != null) {
                                // A local copy is used only when its path is recorded and the file
                                // still exists on disk. Otherwise the remote URL is loaded.
                                if (singleFile.getOfflinePath() != null) {
                                    if (singleFile.isOfflineFileExisting())
                                        Glide.with(context).asBitmap().load(singleFile.getOfflinePath()).into(holder.binding.playButton);
                                    else
                                        Glide.with(context).asBitmap().load(singleFile.getUrl()).into(holder.binding.playButton);
                                } else
                                    Glide.with(context).asBitmap().load(singleFile.getUrl()).into(holder.binding.playButton);
                            }
                        }
                        break;

                        case AttachmentMessage.TYPE_CONTACT:
                            holder.binding.subtitleText.setVisibility(View.GONE);
                            holder.binding.playButton.setVisibility(View.GONE);
                            holder.binding.playButton.setVisibility(View.GONE);
                            AttachmentMessage.Contact contact = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {

                            }).getAttachment();
                            holder.binding.titleText.setText(contact.getName());
                            break;

                        case AttachmentMessage.TYPE_LOCATION:
                        {
                            holder.binding.subtitleText.setVisibility(View.GONE);
                            holder.binding.playButton.setVisibility(View.GONE);
                            final AttachmentMessage.Location loc = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Location>>() {

                            }).getAttachment();

                            // The static map preview is requested at size 200 for the quoted
                            // location's coordinates.
                            String mapUrl = AppUtils.getStaticMapUrl(context, loc.getLat(), loc.getLng(), 200);
                            Glide.with(context).load(mapUrl).into(holder.binding.playButton);
                            break;
                        }

                        case AttachmentMessage.TYPE_MULTIPLE_IMAGE:
                        {
                            if (message.getFileUrl(message.getReplyOnMessage()) != null) {
                                AttachmentMessage<List<AttachmentMessage.File>> attachment = message.getReplyOnMessage().getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                                });
                                // This assumes the list has at least one file. The first file
                                // supplies the title and thumbnail for the whole group.
                                AttachmentMessage.File attach = attachment.getAttachment().get(0);
                                holder.binding.subtitleText.setVisibility(View.VISIBLE);
                                // The subtitle counts every file in the group, for example three
                                // files give "3 Images".
                                holder.binding.subtitleText.setText(attachment.getAttachment().size() + " Images");
                                holder.binding.titleText.setText(attach.getName());
                                if (attach.getOfflinePath() != null) {
                                    if (attach.isOfflineFileExisting())
                                        Glide.with(context).asBitmap().load(attach.getOfflinePath()).into(holder.binding.playButton);
                                    else
                                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(attach.getUrl())).into(holder.binding.playButton);
                                } else
                                    Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(attach.getUrl())).into(holder.binding.playButton);
                            }
                        }
                        break;

                        case AttachmentMessage.TYPE_GIF:
                            holder.binding.subtitleText.setVisibility(View.GONE);
                            if (message.getReplyOnMessage().getFileUrl(message.getReplyOnMessage()) != null) {
                                if (singleFile.getOfflinePath() != null) {
                                    if (singleFile.isOfflineFileExisting()) {
                                        // GIFs and other images currently take the same load path.
                                        // The MIME check only decides which branch runs.
                                        if (FileUtils.getMimeType(singleFile.getOfflinePath()).startsWith("image/gif"))
                                            Glide.with(context).asBitmap().load(singleFile.getOfflinePath()).into(holder.binding.playButton);
                                        else
                                            Glide.with(context).asBitmap().load(singleFile.getOfflinePath()).into(holder.binding.playButton);
                                    } else {
                                        if (FileUtils.getMimeType(singleFile.getUrl()).startsWith("image/gif"))
                                            Glide.with(context).asBitmap().load(singleFile.getUrl()).into(holder.binding.playButton);
                                        else
                                            Glide.with(context).asBitmap().load(singleFile.getUrl()).into(holder.binding.playButton);
                                    }
                                } else {
                                    if (FileUtils.getMimeType(singleFile.getUrl()).startsWith("image/gif"))
                                        Glide.with(context).asBitmap().load(singleFile.getUrl()).into(holder.binding.playButton);
                                    else
                                        Glide.with(context).asBitmap().load(singleFile.getUrl()).into(holder.binding.playButton);
                                }
                            }
                            break;

                        default:
                            if (message.getReplyOnMessage().getFileUrl(message.getReplyOnMessage()) != null) {
                                holder.binding.subtitleText.setVisibility(View.GONE);
                                if (singleFile.getOfflinePath() != null) {
                                    if (singleFile.isOfflineFileExisting())
                                        Glide.with(context).load(singleFile.getOfflinePath()).into(holder.binding.playButton);
                                    else
                                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(singleFile.getUrl())).into(holder.binding.playButton);
                                } else
                                    Glide.with(context).load(AppUtils.replaceImageSizeFirst(singleFile.getUrl())).into(holder.binding.playButton);
                            } else {
                                holder.binding.subtitleText.setVisibility(View.GONE);
                                holder.binding.playButton.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
                case Message.Type.LINK:
                {
                    holder.binding.subtitleText.setVisibility(View.GONE);
                    holder.binding.playButton.setVisibility(View.GONE);
                    LinkMessage linkMsg = message.getReplyOnMessage().getContentAs(LinkMessage.class);
                    holder.binding.titleText.setText(linkMsg.getMessage());
                    break;
                }

                default:
                    holder.binding.subtitleText.setVisibility(View.GONE);
                    holder.binding.playButton.setVisibility(View.GONE);
                    holder.binding.titleText.setText(message.getReplyOnMessage().getMessage());
                    break;
            }
        }

        if (isOurs) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            @Nullable
            BasicUser sender = userProvider.getCachedUser(message.getSender());
            // The cached user is shown at once, even if null or invalidated. A fresh copy is
            // fetched only in those two cases and replaces it when it arrives on the main thread.
            if (sender == null || sender.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(mainThread())
                        .subscribe(it -> {
                            if (stillShows(holder, message)) {
                                bindAttachmentUser(holder, it);
                            }
                        }, Throwable::printStackTrace);
            }
            holder.setUser(sender);
        }

        Message previous = getPreviousMessage(position);
        // This is true when the previous message has the same sender, so consecutive messages from
        // one person can be rendered as a run.
        holder.binding.setPlaying(previous != null && previous.getSender().equals(message.getSender()));
        holder.binding.countText.setText(new StyledText(message.getMessage())
                .applySpans(new StyledText.LinkifyText(context, message.getMentionedIds(), linkifyListener), new StyledText.WordHighlighter(searchQuery)));
        holder.binding.executePendingBindings();
        holder.binding.avatarImage.setOnClickListener(it -> onAttachmentAvatarClick(holder, it));
        holder.binding.countText.setOnLongClickListener(it -> onAttachmentLongClick(holder, it));
        holder.binding.countText.setOnClickListener(it -> onAttachmentClick(holder, it));
        holder.binding.cardView.setOnClickListener(it -> onReplyClick(message, it));

        if (chatTheme != null) {
            if (isOurs) {
                holder.binding.actionCard.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
                // The reply card gets the opposite side's bubble color to actionCard. This keeps
                // it distinct from the bubble it sits in.
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
                holder.binding.spacerView.setBackgroundColor(chatTheme.getOwnSpacerColor(context));
            } else {
                holder.binding.actionCard.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
                holder.binding.spacerView.setBackgroundColor(chatTheme.getOtherSpacerColor(context));
            }
        }

        // Only the row at highlightedPosition is highlighted. When there is no theme, it uses 60%
        // transparent black instead of the theme color.
        if (highlightedPosition == position) {
            if (chatTheme != null) {
                holder.binding.footerLayout.setBackgroundColor(chatTheme.getHighlightColor(context));
            }
            else
            {
                holder.binding.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_black_60));
            }
        } else {
            // Non-selected rows are reset explicitly because a recycled holder may still carry the
            // highlight from an earlier position.
            holder.binding.footerLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_selectable));
        }
    }

    /**
     * Fills in the reply's sender name once the user fetch completes. A null result leaves the
     * label unchanged.
     */
    private static void updateSenderName(AttachmentViewHolder holder, BasicUser sender, BasicUser user) throws Exception {
        if (user != null) {
            holder.binding.durationText.setText(user.getDisplayName() != null ? user.getDisplayName() : user.getFullName());
        }
    }

    /**
     * Applies a user fetched after binding. executePendingBindings pushes the change to the views
     * right away instead of on the next frame.
     */
    private static void bindAttachmentUser(AttachmentViewHolder holder, @Nullable BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onAttachmentAvatarClick(AttachmentViewHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    /**
     * Forwards to the row so its long-click handling runs when the text is pressed. Returning true
     * marks the long-click as consumed.
     */
    private static boolean onAttachmentLongClick(AttachmentViewHolder holder, View it) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    /**
     * Forwards a plain tap on the text to the row's own click handling.
     */
    private static void onAttachmentClick(AttachmentViewHolder holder, View it) {
        holder.binding.getRoot().performClick();
    }

    private void onReplyClick(Message message, View it) {
        replyClickListener.onReplyClicked(message);
    }

    /** --------------------------------------------
     *  Link message
     * --------------------------------------------- */
    class ImageMessageHolder
            extends BindingViewHolder<ListItemMessageLinkBinding> {

        private BasicUser user;
        private ListItemMessageLinkBinding binding;

        public ImageMessageHolder(ListItemMessageLinkBinding binding) {
            super(binding);
            this.binding = binding;

            binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());

            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.initialsText, chatTheme.getSurfaceColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;

            binding.setUser(this.user);
        }
    }

    /**
     * Binds a link message row. It follows the same sender lookup and grouping rules as
     * bindAttachment, then binds the preview card, text spans, click handlers and bubble color.
     */
    private void bindLinkItem(final ImageMessageHolder holder, int position) {
        final Message message = getMessageAt(position);
        if(message == null) {
            return;
        }

        holder.binding.setMessage(message);

        boolean isOurs = message.isSentBy(currentUser.getId());
        holder.binding.setIsOurs(isOurs);
        if(isOurs) {
            holder.setUser(currentUser);
        }
        else if(holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            @Nullable
            BasicUser sender = userProvider.getCachedUser(message.getSender());
            if(sender == null || sender.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(mainThread())
                        .subscribe(it -> {
                            if (stillShows(holder, message)) {
                                bindLinkUser(holder, it);
                            }
                        }, Throwable::printStackTrace);
            }
            holder.setUser(sender);
        }

        Message previous = getPreviousMessage(position);
        // Compact layout is used when the previous message is from the same sender.
        holder.binding.setIsCompact(previous != null && previous.getSender().equals(message.getSender()));

        final LinkMessage linkMessage = message.getContentAs(LinkMessage.class);

        holder.binding.setLinkMessage(linkMessage);

        holder.binding.titleText.setText(new StyledText(linkMessage.getMessage())
                .applySpans(new StyledText.LinkifyText(context, message.getMentionedIds(), linkifyListener), new StyledText.WordHighlighter(searchQuery)));
        holder.binding.executePendingBindings();

        holder.binding.avatar.setOnClickListener(it -> onLinkAvatarClick(holder, it));
        holder.binding.titleText.setOnLongClickListener(it -> onLinkLongClick(holder, it));
        holder.binding.titleText.setOnClickListener(it -> onLinkTextClick(holder, it));
        // Tapping the preview card opens the link's original URL. A long press forwards to the
        // row, as the text does.
        holder.binding.previewLayout.card.setOnClickListener(v -> onLinkMessageClick(linkMessage, v));
        holder.binding.previewLayout.card.setOnLongClickListener(it -> onLinkItemLongClick(holder, it));

        if (chatTheme != null) {
            if (isOurs) {
                holder.binding.card.setCardBackgroundColor(chatTheme.getOwnBubbleColor(context));
            } else {
                holder.binding.card.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));
            }
        }
    }

    private static void bindLinkUser(ImageMessageHolder holder, @Nullable BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onLinkAvatarClick(ImageMessageHolder holder, View it) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private static boolean onLinkLongClick(ImageMessageHolder holder, View it) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    private static void onLinkTextClick(ImageMessageHolder holder, View it) {
        holder.binding.getRoot().performClick();
    }

    private void onLinkMessageClick(LinkMessage linkMessage, View it) {
        linkListener.onLinkClick(linkMessage.getOriginalUrl());
    }

    private static boolean onLinkItemLongClick(ImageMessageHolder holder, View it) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    // Uses the cached value, falling back to the message's group when none is set.
    private int resolveGroupValue(Message message) {
        // A value of 0 means "not set", so a group whose own value is 0 looks the same. The result
        // is 0 when no cached value exists and the recipient has no known group.
        int value = cachedGroupValue;
        if (value == 0) {
            BasicGroup group = groupProvider.getGroupById(message.getReceiver());
            if (group != null) {
                value = group.getMemberCount();
            }
        }
        return value;
    }

    public void scheduleMessageExpiry(long time, Message message) {
        Intent intent = new Intent(context, MessageExpiredReciver.class);
        // The action is set to the message id so each message gets its own PendingIntent even
        // though every call uses request code 0. Scheduling the same id again matches the earlier
        // PendingIntent, and AlarmManager replaces the pending alarm instead of adding a second
        // one.
        intent.setAction(message.getId());
        // The extra keyed "message_id" holds the whole message serialized as JSON, not just its
        // id.
        intent.putExtra("message_id", JsonUtils.toJson(message));
        PendingIntent pIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP takes time as wall-clock milliseconds since the epoch and wakes the device
        // when it fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pIntent);
    }

    @BindingAdapter("bind:messageStatus")
    public static void setMessageStatus(ImageView imageView, int status) {
        int iconRes;
        switch (status) {
            case Message.Status.SERVER_DELIVERED:
                iconRes = R.drawable.message_status_server_delivered;
                break;
            case Message.Status.CLIENT_DELIVERED:
                iconRes = R.drawable.message_status_client_delivered;
                break;
            case Message.Status.SEEN:
                iconRes = R.drawable.message_status_seen;
                break;
            default:
                iconRes = R.drawable.message_status_pending;
                break;
        }

        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), iconRes));
    }

    /**
     * Only type 11 messages with readable attachment content get an icon. Every other case returns
     * 0, which is never a valid resource id.
     */
    public int getAttachmentIcon(Message message)
    {
        switch (message.getMessageType()) {
            case Message.Type.ATTACHMENT:

                AttachmentMessage attachmentMessage = message.getContentAs(AttachmentMessage.class);

                if (attachmentMessage != null) {

                    int type = attachmentMessage.getAttachmentType();
                    // Types 1 and 8 (single and grouped images) share the camera icon. Types 4 and
                    // 7 share the audio icon.
                    if (type == AttachmentMessage.TYPE_IMAGE || type == AttachmentMessage.TYPE_MULTIPLE_IMAGE)
                        return R.drawable.ic_photo_camera_grey_24dp;
                    else if (type == AttachmentMessage.TYPE_FILE)
                        return R.drawable.ic_insert_drive_file_grey_24dp;
                    else if (type == AttachmentMessage.TYPE_CONTACT)
                        return R.drawable.ic_contacts_grey_600_24dp;
                    else if (type == AttachmentMessage.TYPE_AUDIO)
                        return R.drawable.ic_audiotrack_grey_24dp;
                    else if (type == AttachmentMessage.TYPE_VIDEO)
                        return R.drawable.ic_play_arrow_grey_24dp;
                    else if (type == AttachmentMessage.TYPE_VOICE)
                        return R.drawable.ic_audiotrack_grey_24dp;
                    else if (type == AttachmentMessage.TYPE_LOCATION)
                        return R.drawable.ic_my_location_grey_600_24dp;
                    else if (type == AttachmentMessage.TYPE_GIF)
                        return R.drawable.ic_gif_grey_24dp;
                }
                break;

        }

        return 0;
    }

    class AttachmentViewHolder2 extends RecyclerView.ViewHolder {
        PostAttachmentBinding binding;
        final ViewGroup.LayoutParams layoutParams;
        final ImageView.ScaleType layoutScaleType;

        public AttachmentViewHolder2(PostAttachmentBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
            layoutParams = itemView.iconAccent.getLayoutParams();
            layoutScaleType = itemView.iconAccent.getScaleType();
        }
    }

    /**
     * Nested adapter for the attachments of one post message. It keeps its own copy of the sender
     * flag for that message.
     */
    class PostAttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder2> {
        private Context context;
        private List<PostMessage.Attachment> attachments;
        Message message;
        boolean isSender;

        /**
         * message must be non-null, since isSentBy is called on it at once.
         */
        public PostAttachmentAdapter(Context context, List<PostMessage.Attachment> files, Message message) {
            this.attachments = files;
            isSender = message.isSentBy(currentUser.getId());
            this.message = message;
            this.context = context;
        }

        public void updateAttachments(List<PostMessage.Attachment> attachments, Message message) {
            // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
            if (attachments != null) this.attachments = attachments;
            else this.attachments = new ArrayList<>();

            // The sender flag is recomputed because the same adapter can be rebound to another
            // message.
            isSender = message.isSentBy(currentUser.getId());
            this.message = message;
            notifyDataSetChanged();
        }

        @Override
        public AttachmentViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AttachmentViewHolder2(
                    PostAttachmentBinding.inflate(LayoutInflater.from(context), parent, false)
            );
        }

        @Override
        public void onBindViewHolder(final AttachmentViewHolder2 viewHolder, final int position) {
            PostMessage.Attachment attachment = attachments.get(position);

            viewHolder.binding.setPosition(attachment.getType());
            viewHolder.binding.setAttachment(attachment);

            viewHolder.binding.iconRight.setImageDrawable(ContextCompat.getDrawable(context, attachment.getIconResource()));
            // With more than one attachment each tile is a third of the screen wide and
            // center-cropped. On a 1080 px screen that is 360 px, and the height is kept from the
            // layout. A single attachment keeps its layout width.
            if (attachments.size() > 1) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.getScreenWidth(context) / 3, viewHolder.binding.iconAccent.getLayoutParams().height);
                viewHolder.binding.iconAccent.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.binding.iconAccent.setLayoutParams(params);
            } else {
                viewHolder.binding.iconAccent.setScaleType(viewHolder.layoutScaleType);
                viewHolder.binding.iconAccent.setLayoutParams(viewHolder.layoutParams);
            }


            // attachment type 1 is an image, 2 a video
            if (appSettings.isSaveOfflineMediaEnabled()) {
                // When this setting is on, availability depends on isAvailable(isSender). When it
                // is off, the sender and receiver paths below decide instead.
                if (attachment.isAvailable(isSender)) {
                    viewHolder.binding.progressLayout.setVisibility(View.INVISIBLE);
                    viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);

                    if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                        // Views are recycled, so the play overlay is cleared here. Otherwise an
                        // image could show a play icon left from a video bound earlier.
                        viewHolder.binding.imageIcon.setImageResource(0);
                        if (attachment.isOfflineFilePresent()) {
                            // Remote images go through replaceImageSizeFirst and the BlurTransformation
                            // transform. Local files load unchanged.
                            Glide.with(context).load(attachment.getOfflinePath())
                                    .into(viewHolder.binding.iconAccent);
                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate()).into(viewHolder.binding.iconAccent);
                        }
                    } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                        viewHolder.binding.imageIcon.setVisibility(View.VISIBLE);
                        if (attachment.isOfflineFilePresent()) {
                            // ThumbnailUtils decodes a frame on the calling thread and returns
                            // null if the video can't be read. setImageBitmap(null) then leaves
                            // the tile empty.
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(),
                                    MediaStore.Images.Thumbnails.MICRO_KIND);
                            viewHolder.binding.iconAccent.setImageBitmap(thumbnail);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            viewHolder.binding.iconRight.setImageResource(0);
                        } else {
                            viewHolder.binding.iconRight.setImageResource(0);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate()).into(viewHolder.binding.iconAccent);
                        }
                    } else {
                        viewHolder.binding.imageIcon.setImageResource(0);
                        viewHolder.binding.iconAccent.setImageDrawable(null);
                    }


                } else {
                    viewHolder.binding.progressBar.setProgress(attachment.getProgress());

                    if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                        // With progress still 0 there is nothing to measure, so the bar spins.
                        // Once bytes arrive it switches to a determinate bar.
                        viewHolder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0);
                        viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        viewHolder.binding.progressLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.binding.progressLayout.setVisibility(View.INVISIBLE);
                        // An unfinished attachment offers upload to its sender and download to
                        // everyone else.
                        int iconRes = isSender ? R.drawable.ic_file_upload_grey_600_24dp :
                                R.drawable.ic_file_download_grey_600_24dp;
                        viewHolder.binding.iconMuted.setImageResource(iconRes);
                        viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }

                    if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                        viewHolder.binding.imageIcon.setImageResource(0);
                        if (isSender) {
                            RequestOptions options = new RequestOptions().dontAnimate();
                            Glide.with(context).load(attachment.getOfflinePath())
                                    .apply(options).into(viewHolder.binding.iconAccent);
                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate()).into(viewHolder.binding.iconAccent);
                        }
                    } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                        viewHolder.binding.imageIcon.setVisibility(View.VISIBLE);
                        if (isSender) {
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(),
                                    MediaStore.Images.Thumbnails.MICRO_KIND);
                            viewHolder.binding.iconAccent.setImageBitmap(thumbnail);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            viewHolder.binding.iconRight.setImageResource(0);
                        } else {
                            viewHolder.binding.iconRight.setImageResource(0);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate()).into(viewHolder.binding.iconAccent);
                        }
                    } else {
                        viewHolder.binding.imageIcon.setImageResource(0);
                        viewHolder.binding.iconAccent.setImageDrawable(null);
                    }
                }
            } else {
                viewHolder.binding.progressLayout.setVisibility(View.INVISIBLE);
                viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                if (isSender) {
                    // A sender's attachment with no URL has not finished uploading, so progress or
                    // the upload action is shown.
                    if (!attachment.hasUrl()) {
                        viewHolder.binding.progressBar.setProgress(attachment.getProgress());
                        if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                            viewHolder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0);
                            viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                            viewHolder.binding.progressLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.binding.progressLayout.setVisibility(View.INVISIBLE);
                            int iconRes = isSender ? R.drawable.ic_file_upload_grey_600_24dp :
                                    R.drawable.ic_file_download_grey_600_24dp;
                            viewHolder.binding.iconMuted.setImageResource(iconRes);
                            viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // The sender's local copy is preferred. Without one, the remote URL is used,
                    // and images are resized through replaceImageSizeLast.
                    if (attachment.getOfflinePath() != null) {
                        if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                            viewHolder.binding.imageIcon.setImageResource(0);
                            final RequestOptions options = new RequestOptions().dontAnimate();
                            Glide.with(context).load(attachment.getOfflinePath()).apply(options)
                                    .into(viewHolder.binding.iconAccent);
                        } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                            viewHolder.binding.imageIcon.setVisibility(View.VISIBLE);
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(),
                                    MediaStore.Images.Thumbnails.MICRO_KIND);
                            viewHolder.binding.iconAccent.setImageBitmap(thumbnail);
                            viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                            viewHolder.binding.iconRight.setImageResource(0);
                        } else {
                            viewHolder.binding.iconAccent.setImageDrawable(null);
                        }
                    } else {
                        if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                            viewHolder.binding.imageIcon.setImageResource(0);
                            final RequestOptions options = new RequestOptions().dontAnimate();
                            Glide.with(context).load(AppUtils.replaceImageSizeLast(attachment.getUrl()))
                                    .apply(options).into(viewHolder.binding.iconAccent);
                        } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                            final RequestOptions options = new RequestOptions().dontAnimate();
                            Glide.with(context).load(attachment.getUrl())
                                    .apply(options).into(viewHolder.binding.iconAccent);
                        } else {
                            viewHolder.binding.iconAccent.setImageDrawable(null);
                        }
                    }
                } else {
                    // The receiver always loads from the remote URL in this mode.
                    if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                        viewHolder.binding.imageIcon.setImageResource(0);
                        final RequestOptions options = new RequestOptions().dontAnimate();
                        Glide.with(context)
                                .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                .apply(options).into(viewHolder.binding.iconAccent);
                    } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                        viewHolder.binding.imageIcon.setVisibility(View.VISIBLE);
                        final RequestOptions options = new RequestOptions().dontAnimate();
                        Glide.with(context).load(attachment.getUrl())
                                .apply(options).into(viewHolder.binding.iconAccent);
                        viewHolder.binding.imageIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                        viewHolder.binding.iconRight.setImageResource(0);
                    } else {
                        viewHolder.binding.iconAccent.setImageDrawable(null);
                    }
                }
            }

            // The listener is set again on every bind, so it captures the position of the current
            // binding.
            viewHolder.binding.getRoot().setOnClickListener(view -> onAttachmentClick(position, view));
            viewHolder.binding.getRoot().setOnLongClickListener(view -> onAttachmentLongClick(view));
        }

        private void onAttachmentClick(int pos, View view) {
            // While isActionModeActive() is true, a tap goes to toggleSelection() for the owning message's row in the outer list
            // instead of opening the attachment.
            if (MessageAdapter.this.isActionModeActive()) {
                // This is the position of the whole message in items, not of the attachment.
                int adapterPosition = indexOfItem(message);
                MessageAdapter.this.toggleSelection(adapterPosition);
            } else {
                postAttachmentListener.onPostAttachmentClicked(message, pos);
            }
        }

        /**
         * A long press always goes to toggleSelection() for the owning message and returns true. Returning true
         * consumes the event so no click follows.
         */
        private boolean onAttachmentLongClick(View view) {
            int adapterPosition = indexOfItem(message);
            MessageAdapter.this.toggleSelection(adapterPosition);
            return true;
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }
    }

    /**
     * List adapter for the file tiles of one attachment message. Taps and long presses are
     * reported against the whole message row.
     */
    class FileAdapter extends BaseAdapter {
        List<AttachmentMessage.File> files;
        boolean isSender;
        Message message;

        public FileAdapter(List<AttachmentMessage.File> files, Message message) {
            this.files = files;
            isSender = message.isSentBy(currentUser.getId());
            this.message = message;
        }

        /**
         * files must not be null, because getCount and getView read its size directly.
         */
        public void updateFiles(List<AttachmentMessage.File> files, Message message) {
            this.files = files;
            isSender = message.isSentBy(currentUser.getId());
            this.message = message;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh binding is inflated on every call and convertView is ignored. Fields such as
            // moreText therefore start from the layout defaults and need no reset for other
            // positions.
            MultiImageMessageBinding multiImageMessage = MultiImageMessageBinding.inflate(LayoutInflater.from(context));
            AttachmentMessage.File file = files.get(position);

            multiImageMessage.setFile(file);

            // With 3 files the first tile keeps the layout height and the other two get half of
            // it. Any count other than 2 or 3, including a single file, halves every tile.
            if (files.size() == 2) {
                ViewGroup.LayoutParams params = multiImageMessage.image.getLayoutParams();
                params.height = multiImageMessage.image.getLayoutParams().height;
                multiImageMessage.image.setLayoutParams(params);
            } else if (files.size() == 3) {
                ViewGroup.LayoutParams params = multiImageMessage.image.getLayoutParams();
                if (position == 0) {
                    params.height = multiImageMessage.image.getLayoutParams().height;
                } else {
                    params.height = multiImageMessage.image.getLayoutParams().height / 2;
                }
                multiImageMessage.image.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = multiImageMessage.image.getLayoutParams();
                params.height = multiImageMessage.image.getLayoutParams().height / 2;
                multiImageMessage.image.setLayoutParams(params);
            }

            // With the setting off, only the sender side looks at local paths and pending uploads.
            // The receiver always loads the remote URL.
            if (!appSettings.isSaveOfflineMediaEnabled()) {
                if (isSender) {
                    // Only files without a URL add their progress to the shared totalBytes
                    // counter.
                    if (!file.hasUrl())
                        totalBytes = totalBytes + file.getProgress();

                    if (file.getOfflinePath() != null) {
                        if (files.size() > 4 && position == 3) {
                            Glide.with(context).load(file.getOfflinePath())
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate())
                                    .into(multiImageMessage.image);

                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            // The fourth tile covers itself and every file after it. With 7 files,
                            // position 3 shows "+ 4".
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            Glide.with(context).load(file.getOfflinePath())
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate())
                                    .into(multiImageMessage.image);
                        }
                    } else {
                        if (files.size() > 4 && position == 3) {
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeLast(file.getUrl()))
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate())
                                    .into(multiImageMessage.image);

                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeLast(file.getUrl()))
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate())
                                    .into(multiImageMessage.image);
                        }
                    }
                } else {
                    if (files.size() > 4 && position == 3) {
                        multiImageMessage.moreText.setVisibility(View.VISIBLE);
                        multiImageMessage.moreText.setText("+ " + (files.size() - 3));

                        Glide.with(context)
                                .load(AppUtils.replaceImageSizeLast(file.getUrl()))
                                .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate())
                                .into(multiImageMessage.image);
                    } else {
                        multiImageMessage.moreText.setVisibility(View.GONE);
                        Glide.with(context)
                                .load(AppUtils.replaceImageSizeLast(file.getUrl()))
                                .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                        .dontAnimate()).into(multiImageMessage.image);
                    }
                }
            } else {
                // With the setting on, a file with a source shows no progress or action. A local
                // copy wins over the URL, and a file with neither gets no image.
                if (file.hasSource(isSender)) {
                    multiImageMessage.progressLayout.setVisibility(View.INVISIBLE);
                    multiImageMessage.actionLayout.setVisibility(View.INVISIBLE);
                    if (file.isOfflineFileExisting()) {
                        if (files.size() > 4 && position == 3) {
                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));

                            Glide.with(context)
                                    .load(file.getOfflinePath())
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                                    .into(multiImageMessage.image);
                        } else {
                            multiImageMessage.moreText.setVisibility(View.GONE);
                            Glide.with(context)
                                    .load(file.getOfflinePath())
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                                    .into(multiImageMessage.image);
                        }
                    } else if (file.getUrl() != null) {
                        if (files.size() > 4 && position == 3) {
                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));

                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                            .transform(new jp.wasabeef.glide.transformations.BlurTransformation())
                                            .dontAnimate()).into(multiImageMessage.image);
                        } else {
                            multiImageMessage.moreText.setVisibility(View.GONE);
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                            .transform(new jp.wasabeef.glide.transformations.BlurTransformation())
                                            .dontAnimate()).into(multiImageMessage.image);
                        }
                    }
                } else {
                    // totalBytes is a field of the outer adapter, so every FileAdapter adds into
                    // the same counter. It grows on each getView call, including repeat calls for
                    // the same position, and nothing in this class resets it.
                    totalBytes = totalBytes + file.getProgress();

                    if (isSender) {
                        if (files.size() > 4 && position == 3) {
                            Glide.with(context).load(file.getOfflinePath())
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                            .dontAnimate()).into(multiImageMessage.image);

                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            Glide.with(context).load(file.getOfflinePath())
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                            .dontAnimate()).into(multiImageMessage.image);
                        }
                    } else {
                        if (files.size() > 4 && position == 3) {
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                            .transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate()).into(multiImageMessage.image);

                            multiImageMessage.moreText.setVisibility(View.VISIBLE);
                            multiImageMessage.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .apply(new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                            .transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate()).into(multiImageMessage.image);
                        }
                    }
                }
            }

            multiImageMessage.getRoot().setOnClickListener(view -> onFileClick(position, view));
            multiImageMessage.getRoot().setOnLongClickListener(view -> onFileLongClick(view));

            // Applies the bound file now, because the view is handed to the parent before the next
            // frame.
            multiImageMessage.executePendingBindings();
            return multiImageMessage.getRoot();
        }

        private void onFileClick(int pos, View view) {
            // Same routing as a post attachment. While isActionModeActive() is true a tap goes to toggleSelection() for the
            // message's row, otherwise to fileListener with the tile position.
            if (MessageAdapter.this.isActionModeActive()) {
                int adapterPosition = indexOfItem(message);
                MessageAdapter.this.toggleSelection(adapterPosition);
            } else {
                fileListener.onAttachmentSecondary(message, pos);
            }
        }

        /**
         * Returns true so the long press is consumed and no tap is delivered afterwards.
         */
        private boolean onFileLongClick(View view) {
            int adapterPosition = indexOfItem(message);
            MessageAdapter.this.toggleSelection(adapterPosition);
            return true;
        }
    }

  // List entry wrapping a plain string; two entries are equal when their strings match.
  static class TextItem {
    final String text;

    public TextItem(String text) {
      this.text = text;
    }

    @Override
    public int hashCode() {
      // The product is int arithmetic and wraps before being widened to long. A non-negative
      // product hashes to itself, so "a" gives 97 * 31 = 3007, which hashes to 3007. A negative
      // product hashes to its bitwise complement, so -1 becomes 0. Equal strings always give equal
      // hashes, which matches equals. A null text throws here and in equals.
      return Long.valueOf(text.hashCode() * 31).hashCode();
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      }
      if (other instanceof TextItem) {
        TextItem item = (TextItem) other;
        return text.equals(item.text);
      }
      return false;
    }
  }

  public interface OpinionPollResponseClickListener {
    OpinionPollResponseClickListener EMPTY = (message, agreed) -> {
    };

    void onOpinionPollResponseClick(Message message, boolean agreed);
  }

  public interface DownloadListener {
    DownloadListener EMPTY = new DownloadListener() {
      @Override
      public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {
      }

      @Override
      public void onAttachmentPosition(int position) {
      }
    };

    void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment);

    /**
     * Receives the seek bar's progress from a user drag, in the seek bar's own units.
     */
    void onAttachmentPosition(int position);
  }

  public interface PostAttachmentClickListener {
    PostAttachmentClickListener EMPTY = (message, index) -> {
    };

    void onPostAttachmentClicked(Message message, int index);
  }


  class FileProgressHolder extends BindingViewHolder<MessageAttachmentVoiceBinding> {

    private BasicUser user;
    private boolean downloading;
    private MessageAttachmentVoiceBinding binding;

    public FileProgressHolder(MessageAttachmentVoiceBinding binding) {
      super(binding);
      this.binding = binding;

      binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Only drags by the user are forwarded. Progress set from code during playback is not
          // reported back as a seek.
          if (fromUser) {
            attachmentListener.onAttachmentPosition(progress);
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
      });
      // A tap on the action button runs handleLongClick. That calls toggleSelection(position) while isActionModeActive() is true
      // and otherwise opens the file through fileClickListener.
      binding.actionButton.setOnClickListener(this::handleLongClick);
      binding.actionButton.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
      // This replaces the root long-click listener that BindingViewHolder's constructor set. A
      // long press on this row therefore runs handleClick below instead of the base handler, and
      // the action button's long press reaches it through performLongClick.
      binding.getRoot().setOnLongClickListener(this::handleClick);
      // The theme is read only when the holder is constructed. Holders made before chatTheme is
      // set, or kept after it changes, keep their old colours. SRC_ATOP tints each drawable while
      // keeping its own alpha outline.
      if (chatTheme != null){
        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.seekBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.seekBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
    }

    private void handleLongClick(View view) {
      if (isActionModeActive()) {
        toggleSelection(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }

    /**
     * On a long press, the download callback fires only when isActionModeActive() is false and downloading is set.
     * toggleSelection(position) then runs in every case, and returning true consumes the press.
     */
    private boolean handleClick(View view) {
      if (!isActionModeActive()) {
        if (downloading) {
          Message message = getMessageAt(getAdapterPosition());
          AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
          });
          attachmentListener.onAttachmentClick(message, attachment);
        }
      }
      toggleSelection(getAdapterPosition());
      return true;
    }

    /**
     * The flag drives both the binding's outgoing variable and the long-press rule in handleClick.
     * Set it through here so the two stay in step.
     */
    public void setDownloading(boolean downloading) {
      binding.setOutgoing(downloading);
      this.downloading = downloading;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding.setUser(user);
    }

    public BasicUser getUser() {
      return user;
    }
  }


  class MediaProgressHolder extends BindingViewHolder<AudioAttachmentItemBinding> {

    private BasicUser user;
    private boolean downloading;
    private AudioAttachmentItemBinding binding;

    public MediaProgressHolder(AudioAttachmentItemBinding binding) {
      super(binding);
      this.binding = binding;

      binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Same rule as FileProgressHolder: only user drags reach onAttachmentPosition.
          if (fromUser) {
            attachmentListener.onAttachmentPosition(progress);
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });
      binding.actionButton.setOnClickListener(this::handleLongClick);
      binding.contentView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
      // Like FileProgressHolder, the root's long press is routed to handleClick, replacing the
      // base listener. Here contentView, not the action button, forwards its long press to the
      // root.
      binding.getRoot().setOnLongClickListener(this::handleClick);
      if (chatTheme != null) {

        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.seekBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.seekBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
    }

    private void handleLongClick(View view) {
      if (isActionModeActive()) {
        toggleSelection(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }

    private boolean handleClick(View view) {
      if (!isActionModeActive()) {
        if (downloading) {
          Message message = getMessageAt(getAdapterPosition());
          AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
          });
          attachmentListener.onAttachmentClick(message, attachment);
        }
      }
      toggleSelection(getAdapterPosition());
      return true;
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding.setSender(user);
    }

    /**
     * Keeps the binding's playing variable (its play or pause picture) and the long-press rule in handleClick in step.
     */
    public void setDownloading(boolean downloading) {
      binding.setPlaying(downloading);
      this.downloading = downloading;
    }
  }


  class ContactHolder extends BindingViewHolder<MessageAttachmentContactBinding> {

    private BasicUser user;
    private MessageAttachmentContactBinding binding;

    public ContactHolder(MessageAttachmentContactBinding binding) {
      super(binding);
      this.binding = binding;
      if (chatTheme != null) {
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      binding.contactView.setOnClickListener(this::handleClick);
      binding.contactView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      if (isActionModeActive()) {
        toggleSelection(getAdapterPosition());
      } else {
        sendContact(getMessageAt(getAdapterPosition()));
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding.setUser(user);
    }

    private void sendContact(Message message) {
      // The content is assumed to parse as a contact attachment, since the result of
      // getContentByType is dereferenced at once.
      AttachmentMessage.Contact contact = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
      }).getAttachment();
      contactListener.onContactClicked(contact);
    }
  }


  class AudioMessageHolder extends BindingViewHolder<MessageAttachmentLocationBinding> {

    private BasicUser user;
    private MessageAttachmentLocationBinding binding;

    public AudioMessageHolder(MessageAttachmentLocationBinding binding) {
      super(binding);
      this.binding = binding;
      if (chatTheme != null) {
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      binding.locationView.setOnClickListener(this::handleClick);
      binding.locationView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      if (isActionModeActive()) {
        toggleSelection(getAdapterPosition());
      } else {
        sendLocation(getMessageAt(getAdapterPosition()));
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding.setUser(user);
    }

    private void sendLocation(Message message) {
      AttachmentMessage.Location location = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Location>>() {
      }).getAttachment();
      // Only the coordinates are passed; the listener receives no Message.
      locationListener.onLocationClicked(location.getLat(), location.getLng());
    }
  }


  class DocumentHolder extends BindingViewHolder<AttachmentGifBinding> {

    private BasicUser user;
    private AttachmentGifBinding binding;
    private AnimationListener gifListener;

    public DocumentHolder(AttachmentGifBinding binding) {
      super(binding);
      this.binding = binding;

      if (chatTheme != null) {
        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      binding.mediaView.setOnClickListener(v -> onDocumentClick(binding, v));
      binding.mediaView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void onDocumentClick(AttachmentGifBinding binding, View view) {
      if (isActionModeActive()) {
        toggleSelection(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
        // The overlay and loading view are shown only when the download button is visible. Nothing
        // in this holder hides them again.
        if (binding.downloadButton.getVisibility() == View.VISIBLE) {
          binding.overlay.setVisibility(View.VISIBLE);
          binding.loadingView.setVisibility(View.VISIBLE);
        }
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding.setUser(user);
    }
  }

  class EventMessageHolder extends BindingViewHolder<ListItemMessageAttachmentVideoBinding> {

    private BasicUser user;
    private ListItemMessageAttachmentVideoBinding binding;

    public EventMessageHolder(ListItemMessageAttachmentVideoBinding binding) {
      super(binding);
      this.binding = binding;
      if (chatTheme != null) {
        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      binding.videoView.setOnClickListener(this::handleClick);
      binding.videoView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      if (isActionModeActive()) {
        toggleSelection(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding.setUser(user);
    }
  }


  class ImageFileHolder extends BindingViewHolder<MessageAttachmentFileBinding> {

    private BasicUser user;
    private MessageAttachmentFileBinding binding;

    public ImageFileHolder(MessageAttachmentFileBinding binding) {
      super(binding);
      this.binding = binding;
      if (chatTheme != null) {

        binding.progressBar.getIndeterminateDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        binding.progressBar.getProgressDrawable().setColorFilter(chatTheme.getAccentColor(context), PorterDuff.Mode.SRC_ATOP);
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      binding.fileView.setOnClickListener(this::handleClick);
      binding.fileView.setOnLongClickListener(v -> {
        binding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      if (isActionModeActive()) {
        toggleSelection(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding.setUser(user);
    }
  }

  class ButtonFileHolder extends BindingViewHolder<MessageAttachmentImageBinding> {

    private BasicUser user;
    private MessageAttachmentImageBinding binding;

    public ButtonFileHolder(MessageAttachmentImageBinding imageBinding) {
      super(imageBinding);
      this.binding = imageBinding;
      if (chatTheme != null) {
        DrawableStyler.setBackgroundColor(imageBinding.bubbleView, chatTheme.getBackgroundColor(context));
      }
      imageBinding.iconAvatar.setOnClickListener(this::handleClick); // the picture; imageView is the sender's avatar
      imageBinding.iconAvatar.setOnLongClickListener(v -> {
        imageBinding.getRoot().performLongClick();
        return true;
      });
    }

    private void handleClick(View view) {
      openFile();
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding.setUser(user);
    }

    /**
     * Public so callers can trigger the same behaviour as tapping the image: toggleSelection(position) while isActionModeActive()
     * holds, otherwise the file listener.
     */
    public void openFile() {
      if (isActionModeActive()) {
        toggleSelection(getAdapterPosition());
      } else {
        Message message = getMessageAt(getAdapterPosition());
        AttachmentMessage<AttachmentMessage.File> attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        fileClickListener.onFileClicked(message, attachment);
      }
    }
  }

  class AggregationHolder extends BindingViewHolder<AggregationMessageBinding> {

    private BasicUser user;
    private AggregationMessageBinding binding;

    public AggregationHolder(AggregationMessageBinding binding) {
      super(binding);
      this.binding = binding;
      if (chatTheme != null) {

        // The header gradient takes its first stop from a fixed resource colour and the other two
        // from the theme.
        DrawableStyler.setGradientColors(binding.lastResponse.topLine, ContextCompat.getColor(context, R.color.dialog_top_line_light), chatTheme.getCardGradientStartColor(context), chatTheme.getCardGradientEndColor(context));
        DrawableStyler.setGradientColors(binding.button, chatTheme.getButtonColor(context), chatTheme.getButtonGradientStartColor(context));
        DrawableStyler.setGradientColors(binding.gradientView, chatTheme.getGradientStartColor(context), chatTheme.getGradientEndColor(context), chatTheme.getGradientThirdColor(context));
        binding.titleText.setTextColor(chatTheme.getTextColor(context));
        DrawableStyler.setBackgroundColor(binding.bubbleView, chatTheme.getBackgroundColor(context));
      }
    }

    public BasicUser getUser() {
      return user;
    }

    public void setUser(BasicUser user) {
      this.user = user;
      binding.setSender(user);
    }

    @Override
    public void onItemClick(int position, Message message) {
      AggregationMessage aggregationMessage = message.getContentAs(AggregationMessage.class);
      boolean canRespond = message.getOptions().canView(currentUser.getId(), message.getSender(), aggregationMessage.getCurrentResponse() != null);
      if (!canRespond) {
        return; // User can't interact with this message
      }
      // Even when access is allowed, the tap is ignored until the aggregation has a result. The
      // access check runs first.
      if (aggregationMessage.getResult() == null) return;
      if (itemClickListener != null) {
        itemClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
      }
    }
  }
    private boolean stateFlag;

    static class StringKey {
        final String key;

        public StringKey(String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The product is int arithmetic and wraps on overflow before it is widened to long.
            // Long.hashCode folds the high and low halves together. A non-negative product hashes
            // to itself: "a" gives 97 * 31 = 3007, which hashes to 3007. A negative product is
            // sign-extended, so the result is its bitwise complement: a product of -1 hashes to 0.
            // Equal keys always give equal hashes, so this stays consistent with equals.
            return Long.valueOf(this.key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Two keys are equal by string content, not by identity. The key must not be null,
            // because both equals and hashCode call methods on it.
            if (obj instanceof StringKey) {
                StringKey other = (StringKey) obj;
                return this.key.equals(other.key);
            }

            return false;
        }
    }

    class ContainerViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public ContainerViewHolder(MessageHeaderContainerBinding binding) {
            super(binding.getRoot());
            // The binding's root must be a FrameLayout, or this cast fails when the holder is
            // created.
            container = (FrameLayout) binding.getRoot();
        }

        /**
         * A View can have only one parent, and addView throws if the view is still attached
         * elsewhere. So the view is detached from any previous parent before it is added here.
         */
        void attachView(View view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // Layout params left over from the old parent may be of a type the FrameLayout cannot
            // use. They are replaced with full-width, content-height FrameLayout params.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            // The container holds at most one child, so the view attached last replaces whatever
            // an earlier bind left here.
            container.removeAllViews();
            container.addView(view);
        }
    }

    class MessageHeaderHolder extends RecyclerView.ViewHolder {
        ListItemMessageDatePanelBinding binding;

        public MessageHeaderHolder(ListItemMessageDatePanelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Theme colors are applied once, when the holder is created. A recycled holder keeps
            // the colors of the theme that was set at that time.
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.textDate, chatTheme.getDateBackgroundColor(context));
                binding.textDate.setTextColor(chatTheme.getDateTextColor(context));
            }
        }
    }

    class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        T binding;

        public BindingViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Both listeners sit on the root view, so the whole row reacts to taps, not just a
            // child view.
            this.binding.getRoot().setOnLongClickListener(this::handleLongClick);
            this.binding.getRoot().setOnClickListener(this::handleClick);
        }

        private boolean handleLongClick(View view) {
            MessageAdapter.this.toggleSelection(getAdapterPosition());
            // Returning true consumes the long press, so the plain click listener does not also
            // fire for it.
            return true;
        }

        private void handleClick(View view) {
            final int pos = getAdapterPosition();
            // NO_POSITION is returned while the holder is being removed or a layout is pending. A
            // click in that state is dropped.
            if (pos != RecyclerView.NO_POSITION) {
                // While isActionModeActive() holds, a tap is routed to toggleSelection() just as a long press is, instead of to
                // the item's own click handling.
                if (MessageAdapter.this.isActionModeActive()) {
                    MessageAdapter.this.toggleSelection(pos);
                } else {
                    Message message = getMessageAt(pos);
                    // Rows with no message behind them never reach onItemClick, so subclasses only
                    // ever get a non-null message from this path.
                    if (message != null) {
                        onItemClick(pos, message);
                    }
                }
            }
        }

        /**
         * Does nothing by default. Row types that open something on tap override this.
         */
        public void onItemClick(int pos, Message message) {

        }
    }

    class ContactMessageHolder extends BindingViewHolder<AnnouncementMessageBinding> {

        public ContactMessageHolder(AnnouncementMessageBinding binding) {
            super(binding);
            if (chatTheme != null) {
                // The top-line gradient always starts with the fixed light color resource and
                // takes only its middle and end colors from the theme. The other message holders
                // below use the same pattern.
                DrawableStyler.setGradientColors(binding.topLineBinding.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.iconView, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors(binding.bubbleView,
                        chatTheme.getAccentStartColor(context),
                        chatTheme.getAccentMiddleColor(context),
                        chatTheme.getAccentEndColor(context));
                DrawableStyler.setBackgroundColor(binding.contentView,
                        chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setSender(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            // The third argument is always true here, unlike the poll holders, which pass whether
            // the current user has already responded.
            if (!message.getOptions().canView(currentUser.getId(), message.getSender(), true)) {
                return;
            }
            if (itemClickListener != null) {
                // The listener gets the message looked up again at the current adapter position,
                // not the one passed in.
                itemClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    class TaskResponseViewHolder extends BindingViewHolder<TaskMessageItemBinding> {

        public TaskResponseViewHolder(TaskMessageItemBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors(binding.dialogTopLine.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.checkIcon, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors(binding.progressBar, chatTheme.getAccentStartColor(context),
                        chatTheme.getAccentMiddleColor(context),
                        chatTheme.getAccentEndColor(context));
                binding.subtitleText.setTextColor(chatTheme.getActionTextColor(context));
                DrawableStyler.setBackgroundColor(binding.titleText, chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setAuthor(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            // Only the message id is forwarded, with no permission or result check.
            taskResponseListener.onTaskResponseClick(getMessageAt(getAdapterPosition()).getId());
        }
    }

    class FileMessageHolder extends BindingViewHolder<SingleOpinionPollItemBinding> {

        public FileMessageHolder(SingleOpinionPollItemBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors(binding.dialogTopLine.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.icon, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors(binding.progressBar, chatTheme.getAccentStartColor(context),
                        chatTheme.getAccentMiddleColor(context),
                        chatTheme.getAccentEndColor(context));
                binding.respondButton.setTextColor(chatTheme.getActionTextColor(context));
                DrawableStyler.setBackgroundColor(binding.initials, chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setAuthor(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            SingleChoiceMessage response = message.getContentAs(SingleChoiceMessage.class);
            // The last argument tells canViewResponses whether the current user has already
            // answered this poll.
            if (!message.getOptions().canView(currentUser.getId(), message.getSender(),
                    response.getCurrentResponse() != null)) {
                return;
            }

            // Both conditions must pass: the user may view responses, and a result already exists.
            if (response.getResult() == null) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    class EventViewHolder extends BindingViewHolder<ListItemMessageEventBinding> {

        public EventViewHolder(ListItemMessageEventBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors(binding.topLineBinding.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.imageThumb, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors(binding.buttonLike, chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setGradientColors(binding.buttonRespond, chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setGradientColors(binding.buttonMore, chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setBackgroundColor(binding.textName,
                        chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            EventMessage response = message.getContentAs(EventMessage.class);
            // When the message has no options, the permission check is skipped and only the result
            // check applies.
            if (message.getOptions() != null) {
                if (!message.getOptions().canView(currentUser.getId(), message.getSender(),
                        response.getCurrentResponse() != null)) {
                    return;
                }
            }

            if (response.getResult() == null) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    class MultiChoiceViewHolder extends BindingViewHolder<MultiOpinionPollBinding> {

        public MultiChoiceViewHolder(MultiOpinionPollBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors(binding.footerBinding.topLine, ContextCompat.getColor(context,
                        R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.voteIcon, chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors(binding.progressBar, chatTheme.getAccentStartColor(context),
                        chatTheme.getAccentMiddleColor(context),
                        chatTheme.getAccentEndColor(context));
                binding.actionButton.setTextColor(chatTheme.getActionTextColor(context));
                DrawableStyler.setBackgroundColor(binding.nameText, chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setAuthor(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            MultiChoiceMessage response = message.getContentAs(MultiChoiceMessage.class);
            if (!message.getOptions().canView(currentUser.getId(), message.getSender(),
                    response.getCurrentResponse() != null)) {
                return;
            }

            if (response.getResult() == null) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    class LikeDislikePollViewHolder extends BindingViewHolder<MessageLikeDislikePollBinding> {

        public LikeDislikePollViewHolder(MessageLikeDislikePollBinding binding) {
            super(binding);
            if (chatTheme != null) {
                DrawableStyler.setGradientColors(binding.statsBinding.topLine,
                        ContextCompat.getColor(context,
                                R.color.dialog_top_line_light),
                        chatTheme.getTopLineMiddleColor(context),
                        chatTheme.getTopLineEndColor(context));
                DrawableStyler.setGradientColors(binding.checkIcon,
                        chatTheme.getIconStartColor(context),
                        chatTheme.getIconEndColor(context));
                DrawableStyler.setGradientColors(binding.dislikeButton,
                        chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setGradientColors(binding.likeButton,
                        chatTheme.getButtonStartColor(context),
                        chatTheme.getButtonEndColor(context));
                DrawableStyler.setBackgroundColor(binding.initialsView,
                        chatTheme.getAvatarColor(context));
            }
        }

        private BasicUser user;

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setAuthor(user);
        }

        @Override
        public void onItemClick(int pos, Message message) {
            LikeDislikePollMessage response = message.getContentAs(LikeDislikePollMessage.class);
            // Like the other polls, opening needs both view permission and an existing result.
            if (!message.getOptions().canView(currentUser.getId(), message.getSender(),
                    response.getCurrentResponse() != null)) {
                return;
            }

            if (response.getResult() == null) {
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    class AppUpdateBannerViewHolder extends RecyclerView.ViewHolder {

        UnsupportedMessageBinding binding;

        public AppUpdateBannerViewHolder(UnsupportedMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.button.setOnClickListener(this::onClick);
        }

        private void onClick(View view) {
            // appUpdateListener must be set before this banner's button is tapped.
            appUpdateListener.onAppUpdateClick();
        }
    }

    class AppUpdateViewHolder extends RecyclerView.ViewHolder {

        VersionUnsupportedMessageBinding binding;

        public AppUpdateViewHolder(VersionUnsupportedMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.button.setOnClickListener(this::onClick);
        }

        private void onClick(View view) {
            // appUpdateListener must be set before this button is tapped.
            appUpdateListener.onAppUpdateClick();
        }
    }
}
