/*
 * Adapts chat messages into RecyclerView rows for announcements, like/dislike polls, events and
 * custom forms, each bound through a data binding holder. Each bind method reads the message at a
 * position and marks whether the current user sent it. It then resolves the sender from the user
 * provider's cache, fetching it on the main thread when the entry is missing or invalidated, and
 * fills in the type-specific content, a group name label and the theme card colour. Many click
 * handlers wired during binding hand the position to e when g() is true and otherwise call one of
 * the listener fields. Those handlers use the listeners without null checks, so the listeners must
 * be assigned before rows can be clicked.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The current user, the providers, the theme, the admin and owner flags and the listener fields
 * are shared by every bind method and click handler below.
 */
public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {

    private MessageClickListener actionListener3;
    private SelectionListener selectionListener;
    private int layoutMode;
    /**
     * May be null, and every use checks it first. When set, it supplies the sent and received card
     * colours and the custom form body background.
     */
    private ChatTheme chatTheme;
    /**
     * Read together with hasGroupAdminFlag to decide the group name label. A group with a parent
     * needs this owner flag, and a group without a parent needs the admin flag.
     */
    private boolean hasGroupOwnerFlag;
    private boolean hasGroupAdminFlag;
    public int memberCount;
    private final List<Object> items = new ArrayList<>();
    private int loadedCount = 0;
    private int pendingCount = 0;
    public int unreadCount = 0;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Its id is compared with each message sender to set the self flag, and the object itself is
     * bound as the holder user for the current user's own messages.
     */
    private final User currentUser;
    /**
     * Sender and responder lookups try getCachedUser first, and only a null or invalidated entry
     * leads to the asynchronous getUser call.
     */
    private final UserProvider userProvider;
    /**
     * Maps a message receiver id to a group when the group name label is built.
     */
    private final GroupProvider groupProvider;
    private final AppSettingPermissionProvider appSettingPermissionProvider;
    private LocationClickListener locationListener;
    private ContactClickListener contactClickListener;
    private AdapterOptions adapterOptions;
    private ProfileClickListener profileClickListener;
    private LikeDislikePollListener likeDislikeListener;
    private EventResponseListener eventResponseListener;
    /**
     * The image handlers here always pass the content's image URL, null as the second argument and
     * true for local.
     */
    private ImageClickListener imageListener;
    private MessageStatusListener messageStatusListener;
    private DiscussionListener discussionListener;
    /**
     * Menu buttons send forward to it when the message is liked and copy otherwise, but only while
     * a network is available.
     */
    private MessageCopyListener messageActionListener;
    /**
     * Receives delete or resend from the options and poll buttons, depending on the message star
     * value.
     */
    private MessageActionListener optionsListener;
    /**
     * Reply and report buttons of announcement, poll and event rows all call its onMessageEdit.
     */
    private MessageDeleteListener reportListener;

    /**
     * Holder for custom form rows. It keeps its own reference to the binding so it can push the
     * user variable and style the body text.
     */
    class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {

        private BasicUser user;
        private ListItemCustomFormBinding binding;

        public CustomFormViewHolder(ListItemCustomFormBinding binding) {
            super(binding);
            this.binding = binding;
            // The theme background is applied once when the holder is created, not on each bind,
            // so a holder keeps the theme that was set when it was built.
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.bodyText, chatTheme.getBodyBackgroundColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        /**
         * The stored user is what later code can read back through getUser. It is also pushed into
         * the binding for display.
         */
        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

        @Override
        public void onItemClick(int position, final Message message) {
            // The click is dropped unless the message options allow it for this user id and
            // sender. The third argument is true once the form already has a current response.
            CustomFormMessage custom = message.getContentAs(CustomFormMessage.class);
            if (!message.getOptions().isAllowed(currentUser.getId(), message.getSender(),
                    custom.getCurrentResponse() != null)) return;
            // The message passed on is looked up again from the holder's current adapter position,
            // not taken from the message argument.
            if (actionListener3 != null) {
                actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    /**
     * EMPTY ignores both callbacks and can be assigned wherever attachment clicks need no
     * handling.
     */
    public interface AttachmentListener {
        void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file);

        void onAttachmentPosition(int position);

        AttachmentListener EMPTY = new AttachmentListener() {
            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file) {

            }

            @Override
            public void onAttachmentPosition(int position) {

            }
        };
    }

    /**
     * Receives only the contact object, without the message it came from.
     */
    public interface ContactClickListener {
        void onContactClicked(AttachmentMessage.Contact contact);

        ContactClickListener EMPTY = new ContactClickListener() {
            @Override
            public void onContactClicked(AttachmentMessage.Contact contact) {
            }
        };
    }

    /**
     * The handler gets both the owning message and the file attachment, so it can relate the file
     * back to its message.
     */
    public interface FileClickListener {
        void onFileClicked(Message message, AttachmentMessage<AttachmentMessage.File> file);

        FileClickListener EMPTY = new FileClickListener() {
            @Override
            public void onFileClicked(Message message, AttachmentMessage<AttachmentMessage.File> file) {

            }
        };
    }

    /**
     * EMPTY lets an owner skip image clicks while handlers still call the interface directly.
     */
    public interface ImageClickListener {
        void onImageViewClick(String playload, String url, boolean local);

        ImageClickListener EMPTY = new ImageClickListener() {
            @Override
            public void onImageViewClick(String playload, String url, boolean local) {

            }
        };
    }

    /**
     * The answer codes match the ones the event accept, decline and maybe handlers send.
     */
    public interface EventResponseListener {
        void onEventResponse(Message message, int answer);

        EventResponseListener EMPTY = new EventResponseListener() {
            @Override
            public void onEventResponse(Message message, int answer) {

            }
        };
    }

    public interface CustomFormResponseListener {
        void onCustomFormResponseClick(Message message);

        CustomFormResponseListener EMPTY = new CustomFormResponseListener() {
            @Override
            public void onCustomFormResponseClick(Message message) {

            }
        };
    }

    public interface AggregationResponseListener {
        void onAggregationResponseClick(Message message);

        AggregationResponseListener EMPTY = new AggregationResponseListener() {
            @Override
            public void onAggregationResponseClick(Message message) {

            }
        };
    }

    public interface LinkClickListener {
        void onLinkClick(String linke);

        LinkClickListener EMPTY = new LinkClickListener() {
            @Override
            public void onLinkClick(String link) {

            }
        };
    }

    static class ViewWrapper {
        final View view;

        public ViewWrapper(View view) {
            this.view = view;
        }
    }

    /**
     * Wraps a string so that two keys are equal exactly when their strings are equal. Equal
     * strings always give equal hashes, so the two methods agree.
     */
    static class StringKey {
        final String key;

        public StringKey(String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The int product is formed before widening, so it can wrap. Long's hash then returns
            // the value itself when it is non-negative and its bitwise complement when negative.
            // For example, "a" hashes to 97, 97 * 31 = 3007, so hashCode is 3007.
            return Long.valueOf(key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // The identity shortcut returns before the key comparison. Any object that is not a
            // StringKey, null included, compares unequal.
            if (this == obj) return true;
            if (obj instanceof StringKey) {
                return key.equals(((StringKey) obj).key);
            }
            return false;
        }
    }
    /**
     * Fills an announcement row in a fixed order: sender, attachment summary, seen progress, group
     * label, click handlers, then card colour.
     */
    private void bindAnnouncement(final ContactMessageHolder holder, final int position) {
        // Attachments are sorted into three lists by type. The lists are used only to build the
        // summary text.
        List<AnnouncementMessage.Attachment> imageList = new ArrayList<>();
        List<AnnouncementMessage.Attachment> audioList = new ArrayList<>();
        List<AnnouncementMessage.Attachment> fileList = new ArrayList<>();

        final Message message = getMessageAt(position);
        // If no message exists at the position, the holder keeps whatever it showed before.
        if (message == null) return;
        holder.binding.setMessage(message);
        boolean isMine = (message.isSentBy(currentUser.getId()));
        holder.binding.setSelf(isMine);

        // Other users' messages skip the lookup when the holder already holds a user whose id
        // matches the sender, which makes rebinding the same sender cheap.
        if (isMine) {
            holder.setUser(currentUser);
        } else {
            if (holder.getUser() == null
                    || !holder.getUser().getId().equals(message.getSender())) {
                // The cached user is set at once, even when it is null or invalidated, so the row
                // shows something immediately. A fresh copy is fetched and applied on the main
                // thread.
                BasicUser sender = userProvider.getCachedUser(message.getSender());
                if (sender == null || sender.isInvalidated()) {
                    userProvider
                            .getUser(message.getSender())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(user -> {
                                // The fetched user is applied only if the holder still shows this
                                // same message object, since the holder may have been rebound to
                                // another row before the fetch finished.
                                if (holder.binding.getMessage() == message) bindAnnouncementSender(holder, user);
                            }, e -> {
                                e.printStackTrace();
                            });
                }
                holder.setUser(sender);
            }
        }

        // One less than d(message) serves as the denominator of the seen percentage below.
        int total = d(message) - 1;

        // Flushing here makes the message, self and user values reach the views before the body
        // text and progress are set by hand.
        holder.binding.executePendingBindings();

        AnnouncementMessage announcement = message.getContentAs(AnnouncementMessage.class);

        String info = "";

        // A null or empty attachment list leaves all three lists empty, so the summary stays the
        // empty string.
        if(announcement.getAttachmentList() !=null && !announcement.getAttachmentList().isEmpty()){

            // type 1 is an image, type 3 a file, anything else audio
            for(AnnouncementMessage.Attachment attachment : announcement.getAttachmentList()){
                if(attachment.getType()==1)
                    imageList.add(attachment);
                else if(attachment.getType()==3)
                    fileList.add(attachment);
                else
                    audioList.add(attachment);
            }
        }
        // Parts are joined in image, file, audio order. For example, 2 images, 1 file and 3 audio
        // give "2 Images, 1 File, 3 Audio". Audio never takes a plural ending.
        if (!imageList.isEmpty()) {

            info = imageList.size()+" Image";

            if (imageList.size() != 1) {
                info += "s";
            }
        }

        if (!fileList.isEmpty()) {
            // The comma separator is added only when an earlier part has already written text.
            if (info != null && info != "") {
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

            info +=audioList.size()+" Audio";
        }

        holder.binding.bodyText.setText(info);


        holder.binding.setAnnouncement(announcement);

        int seen = 0;

        // Without a result object, the seen count stays 0.
        if (announcement.getResult()!=null) {
            seen = announcement.getResult().getSeenCount();
        }

        int progress = 0;

        // The seen count becomes a truncated percentage of total, so seen 3 of total 4 gives 75.
        // When total is 0 or less, any seen count above 0 shows as 100 and none shows as 0.
        if (total > 0) {
            progress = (int) (seen * 100d / total);
        } else if (seen > 0)
            progress = 100;

        // The value is clamped to the bar maximum. With a maximum of 100, seen 6 of total 4
        // computes 150 and is cut to 100.
        progress = Math.min(progress, holder.binding.progressBar.getMax());

        holder.binding.setProgress(progress);


        String groupName = null;
        // The label needs the admin or owner flag and a chat type other than 1. For example, with
        // only the owner flag set, a group with a parent shows its name and a top-level group
        // shows none.
        if ((hasGroupAdminFlag || hasGroupOwnerFlag)
                && message.getChatType() != 1) {
            BasicGroup group = groupProvider.getGroupById(message.getReceiver());
            if (group != null
                    && ((group.hasNoParent() && hasGroupAdminFlag) || group.hasParent() && hasGroupOwnerFlag)) {
                groupName = group.getName();
            }
        }
        holder.binding.setGroupName(groupName);
        // The second flush applies the announcement, progress and group name before the listeners
        // are attached.
        holder.binding.executePendingBindings();

        // The image click uses the position captured at bind time, while the discussion click
        // reads the holder's adapter position when it is tapped.
        holder.binding.imageView.setOnClickListener(
                view -> onAnnouncementImageClick(position, announcement, view));
        // A long press on the image is handed to the row's root view, so it triggers the same
        // long-click handling as the whole row.
        holder.binding.imageView.setOnLongClickListener(view -> onAnnouncementLongClick(holder, view));
        holder.binding.profileAvatar.setOnClickListener(view -> onAnnouncementProfileClick(holder, view));
        holder.binding.discussionButton.setOnClickListener(
                view -> onAnnouncementDiscussionClick(holder, message, view));
        holder.binding.menuButton.setOnClickListener(
                view -> onAnnouncementMenuClick(holder, message, view));
        holder.binding.replyButton.setOnClickListener(
                view -> onAnnouncementReplyClick(message, view));
        holder.binding.pollButton.setOnClickListener(
                view -> onAnnouncementPollClick(message, view));

        // The card colour is set on every bind, so a recycled holder takes the colour of the new
        // sender whenever a theme exists.
        if (chatTheme != null) {
            if (isMine) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getSentCardColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getReceivedCardColor(context));
            }
        }
    }

    /**
     * Declared to throw Exception so it can be called from an RxJava consumer lambda. A null user
     * leaves the holder unchanged.
     */
    private static void bindAnnouncementSender(ContactMessageHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onAnnouncementImageClick(int position, AnnouncementMessage announcement, View view) {
        // When g() is true, the position goes to e and the image is not opened.
        if (g()) {
            e(position);
        } else {
            imageListener.onImageViewClick(announcement.getImageUrl(), null, true);
        }
    }

    private static boolean onAnnouncementLongClick(ContactMessageHolder holder, View view) {
        return holder.binding.getRoot().performLongClick();
    }

    /**
     * Passes the holder's stored user, which may still be null or stale while a sender fetch is
     * pending.
     */
    private void onAnnouncementProfileClick(ContactMessageHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onAnnouncementDiscussionClick(ContactMessageHolder holder, Message message,
                                               View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onAnnouncementMenuClick(ContactMessageHolder holder, Message message, View view) {
        // network type 0 means no connection
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(),
                    R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageActionListener.onMessageForward(message);
            } else {
                messageActionListener.onMessageCopy(message);
            }
        }
    }

    private void onAnnouncementReplyClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    /**
     * A star value of 0 does nothing, 1 requests delete and any other value requests resend.
     */
    private void onAnnouncementPollClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }

    /**
     * Binds a like/dislike poll using the same sender, group label and theme steps as
     * announcements. It adds a due date state, the latest responder and the current user's yes or
     * no choice.
     */
    private void bindPoll(final LikeDislikePollViewHolder holder, final int position) {
        final Message message = getMessageAt(position);
        if (message == null) return;
        holder.binding.setMessage(message);
        boolean isMine = (message.isSentBy(currentUser.getId()));
        holder.binding.setSelf(isMine);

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
                                bindPollSender(holder, user);
                            }, e -> {
                                e.printStackTrace();
                            });
                }
                holder.setUser(sender);
            }
        }

        LikeDislikePollMessage poll = message.getContentAs(LikeDislikePollMessage.class);

        holder.binding.setPoll(poll);

        // The due date is compared directly with this wall-clock value in milliseconds.
        long now = Calendar.getInstance().getTimeInMillis();

        long expiry = poll.getDueDate();

        // An open poll has a positive due date in the future. It shows the due layout, passes the
        // due date and message to a, and writes "Due in" followed by the remaining time as
        // TimeUtils2 formats it.
        if (expiry > now && expiry > 0) {
            holder.binding.dueLayout.setVisibility(View.VISIBLE);
            a(expiry, message);
            String expiryText = TimeUtils2.formatDurationBetween(now, expiry);
            holder.binding.timeText.setText("Due in " + expiryText);
            holder.binding.timeText.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_expiry_time_due));
        } else if (expiry < now || expiry <= 0) {
            // A past or non-positive due date hides the due layout and marks the poll as closed.
            holder.binding.dueLayout.setVisibility(View.GONE);
            holder.binding.timeText.setText("Closed");
            holder.binding.timeText.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_expiry_time_closed));
        }

        String groupName = null;

        LikeDislikePollMessage.Result responseResult = poll.getResult();

        // The latest response row is filled only when the result, its last response and that
        // response's user id all exist. Otherwise the sender is cleared, so a recycled holder
        // shows no earlier responder.
        if (responseResult != null && poll.getResult().getLastResponse() != null
                && poll.getResult().getLastResponse().getUserId() != null) {
            BasicUser responseUser = userProvider.getCachedUser(
                    poll.getResult().getLastResponse().getUserId());
            if (responseUser == null || responseUser.isInvalidated()) {
                // On a cache miss the sender is cleared first. It is filled in later only if the
                // holder still shows this message.
                holder.binding.setSender(null);
                userProvider
                        .getUser(poll.getResult().getLastResponse().getUserId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {
                            if (holder.binding.getMessage() == message) bindPollUser(holder, user);
                        }, e -> {
                            e.printStackTrace();
                        });
            } else {
                holder.binding.setSender(responseUser);
                // senderSelf is true when the latest responder is the current user.
                holder.binding.setSenderSelf(responseUser.getId().equals(currentUser.getId()));
            }
            // The response text is set whether or not the responder was found in the cache.
            holder.binding.setResponseText(poll.getResult().getLastResponse().getResponseText());
        } else {
            holder.binding.setSender(null);
        }

        if ((hasGroupAdminFlag || hasGroupOwnerFlag)
                && message.getChatType() != 1) {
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
                && poll.getCurrentResponse().getAnswer() == 1);
        // With no current response both buttons stay inactive. Otherwise only the button matching
        // the answer code lights up.
        holder.binding.noButton.setActivated(poll.getCurrentResponse() != null
                && poll.getCurrentResponse().getAnswer() == 0);

        holder.binding.yesButton.setOnClickListener(view -> onPollYesClick(holder.getAdapterPosition(), message, view));
        holder.binding.noButton.setOnClickListener(view -> onPollNoClick(holder.getAdapterPosition(), message, view));

        // The toast text is built from what the reply views show after the flush above. It is
        // fixed at bind time, so later changes to those views do not reach the toast.
        String content = context.getString(R.string.msg_replied_at,
                holder.binding.replyLayout.replyName.getText(),
                holder.binding.replyLayout.replyText.getText());
        // Text and image clicks carry the position captured at bind time.
        holder.binding.replyLayout.getRoot().setOnClickListener(view -> onPollTextClick(position,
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

    /**
     * Throws Exception to fit the RxJava consumer, and ignores a null user just as the
     * announcement version does.
     */
    private static void bindPollSender(LikeDislikePollViewHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * Sets the latest responder and whether it is the current user, then flushes. A null user
     * leaves the sender cleared.
     */
    private void bindPollUser(LikeDislikePollViewHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.binding.setSender(user);
            holder.binding.setSenderSelf(user.getId().equals(currentUser.getId()));
            holder.binding.executePendingBindings();
        }
    }

    /**
     * The yes and no handlers use the holder's adapter position at click time.
     */
    private void onPollYesClick(int position, Message message, View view) {
        // When g() holds, the position goes to e and no vote is sent. Otherwise true is reported
        // as the yes answer.
        if (g()) {
            e(position);
        } else {
            likeDislikeListener.onLikeDislikePollResponse(message, true);
        }
    }

    private void onPollNoClick(int position, Message message, View view) {
        if (g()) {
            e(position);
        } else {
            likeDislikeListener.onLikeDislikePollResponse(message, false);
        }
    }

    /**
     * Shows the text prepared at bind time as a short toast, unless g() sends the position to e.
     */
    private void onPollTextClick(int position, String text, View view) {
        if (g()) {
            e(position);
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    private void onPollImageClick(int position, LikeDislikePollMessage poll, View view) {
        if (g()) {
            e(position);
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
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    private void onPollMenuClick(LikeDislikePollViewHolder holder, Message message, View view) {
        // Uses the same network check and forward-or-copy choice as the announcement menu button.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageActionListener.onMessageForward(message);
            } else {
                messageActionListener.onMessageCopy(message);
            }
        }
    }

    private void onPollReplyClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    private void onPollActionClick(Message message, View view) {
        // Follows the same star rule as the announcement poll button: 0 is ignored, 1 deletes and
        // any other value resends.
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }

    /**
     * Binds an event row, taking its position from the holder at bind time rather than from a
     * parameter. It follows bindPoll with a third answer and an optional map preview.
     */
    private void bindEvent(final EventViewHolder holder) {

        final Message message = getMessageAt(holder.getAdapterPosition());
        if (message == null) return;
        holder.binding.setMessage(message);
        boolean isMine = (message.isSentBy(currentUser.getId()));
        holder.binding.setSelf(isMine);

        // Own events hide the response layout. For other users it is shown here and may be hidden
        // again by the due date check.
        if (isMine) {
            holder.setUser(currentUser);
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
                                bindEventSender(holder, user);
                            }, e -> {
                                e.printStackTrace();
                            });
                }
                holder.setUser(sender);
            }
        }

        EventMessage event = message.getContentAs(EventMessage.class);

        holder.binding.setEvent(event);

        long now = Calendar.getInstance().getTimeInMillis();

        long expiry = event.getDueDate();

        if (expiry > now && expiry > 0) {
            // Open events keep the response layout as set above and pass the due date and message
            // to a.
            a(expiry, message);
            String expiryText = TimeUtils2.formatDurationBetween(now, expiry);
            holder.binding.timeText.setText("Due in " + expiryText);
            holder.binding.timeText.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_expiry_time_due));
        } else if (expiry < now || expiry <= 0) {
            // Closed events hide the response layout even for other users' messages, so no answer
            // buttons are visible.
            holder.binding.responseLayout.setVisibility(View.GONE);
            holder.binding.timeText.setText("Closed");
            holder.binding.timeText.setBackground(
                    ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_expiry_time_closed));
        }

        // Only events with a location load a static map image for their coordinates through Glide
        // and get a location click handler.
        if (event.hasLocation()) {
            Glide.with(context)
                    .load(AppUtils.getStaticMapUrl(context, event.getLat(), event.getLng(), 100))
                    .into(holder.binding.locationImage);
            holder.binding.locationImage.setOnClickListener(
                    view -> onEventLocationClick(holder, event, view));
        }

        EventMessage.Result responseResult = event.getResult();

        String groupName = null;

        // The latest responder is shown under the same three-part null check and cache-then-fetch
        // rule as for polls.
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
                            if (holder.binding.getMessage() == message) bindEventUser(holder, user);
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
                && message.getChatType() != 1) {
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
                && event.getCurrentResponse().getAnswer() == 1);
        // Each answer button is activated only for its own code, so at most one of accept, decline
        // and maybe is lit.
        holder.binding.declineButton.setActivated(event.getCurrentResponse() != null
                && event.getCurrentResponse().getAnswer() == 0);
        holder.binding.maybeButton.setActivated(event.getCurrentResponse() != null
                && event.getCurrentResponse().getAnswer() == 2);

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

    /**
     * Throws Exception to fit the RxJava consumer, and leaves the holder untouched for a null
     * user.
     */
    private static void bindEventSender(EventViewHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * Opens the event's coordinates through locationListener, unless g() hands the adapter
     * position to e.
     */
    private void onEventLocationClick(EventViewHolder holder, EventMessage event, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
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
     * Accept, decline and maybe send their own answer code to eventResponseListener unless g()
     * diverts the click to e.
     */
    private void onEventAcceptClick(EventViewHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            eventResponseListener.onEventResponse(message, 1);
        }
    }

    private void onEventDeclineClick(EventViewHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            eventResponseListener.onEventResponse(message, 0);
        }
    }

    private void onEventMaybeClick(EventViewHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            eventResponseListener.onEventResponse(message, 2);
        }
    }

    private void onEventProfileClick(EventViewHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    private void onEventImageClick(EventViewHolder holder, EventMessage event, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            imageListener.onImageViewClick(event.getImageUrl(), null, true);
        }
    }

    private static boolean onEventLongClick(EventViewHolder holder, View view) {
        return holder.binding.getRoot().performLongClick();
    }

    /**
     * Reads the adapter position at click time, so the position reflects any shift since binding.
     */
    private void onEventDiscussionClick(EventViewHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else {
            discussionListener.openDiscussion(message);
        }
    }

    /**
     * Applies the same offline snackbar and forward-or-copy rule as the poll and announcement
     * menus.
     */
    private void onEventMenuClick(EventViewHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageActionListener.onMessageForward(message);
            } else {
                messageActionListener.onMessageCopy(message);
            }
        }
    }

    private void onEventReplyClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    /**
     * Star 0 is ignored, 1 requests delete and any other value requests resend.
     */
    private void onEventActionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }
    }
}
