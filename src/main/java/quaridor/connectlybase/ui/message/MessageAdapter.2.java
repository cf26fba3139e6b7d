/*
 * Binds chat list rows to their view holders: file and media attachment messages, panel messages,
 * date headers, custom-form posts, contact posts, and a container row that hosts a view supplied
 * from outside. bindFile and bindDocument follow the same path. Each resolves the sender, from
 * currentUser, the user cache or an asynchronous fetch. Each then picks one of two layouts by
 * appSettings.isSecondPermissionEnabled(), shows download and playback state, and wires click
 * handlers that forward to the listener fields. Binding reads shared adapter state: currentUser,
 * playbackState, chatTheme and the position-indexed items list, where date header positions hold
 * StringKey entries. Attachment and discussion handlers first call g(); when it returns true they
 * call e with the row position instead of their listener.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.databinding.ListItemMessageDatePanelBinding;
import quaridor.connectlybase.databinding.ListItemMessagePanelBinding;
import quaridor.connectlybase.databinding.MessageHeaderContainerBinding;
import quaridor.connectlybase.databinding.MessagePostBinding;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PanelMessage;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.NetworkUtils;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Message adapter for managing and binding different types of message to related view holders.</p>
 *
 */
public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {

    /**
     * Each binder compares this user's id with a message's sender to tell own rows from others'
     * rows. Own rows bind this user directly without any lookup, and its id is also passed to
     * canInteract for permission checks.
     */
    private final User currentUser;
    private final GroupProvider groupProvider;
    private final UserProvider userProvider;
    private final AppSettingPermissionProvider appSettings;
    private final AttachmentManager attachmentDownloader;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Positions here match adapter positions. bindText casts the entry at a header position to
     * StringKey, so any position bound as a date header must hold a StringKey or the cast throws
     * ClassCastException.
     */
    private final List<Object> items = new ArrayList<>();
    private MessageListener messageListener;
    /**
     * A null theme skips every colouring step. The holder constructors read it only once, so
     * holders created before a theme is set keep their default colours until they are recreated.
     */
    private ChatTheme chatTheme;
    private AttachmentListener downloadListener;
    private ProfileClickListener profileClickListener;
    private MessageDeleteListener reportListener;
    private MessageCopyListener messageActionListener;
    private MessageActionListener optionsListener;
    /**
     * Both attachment binders compare its message id with each row's id, so only the matching row
     * shows a live seek position and the playing state.
     */
    private PlaybackState playbackState;
    private TaskResponseListener reactionListener;
    private DiscussionListener discussionListener;
    private ContactClickListener contactListener;
    private boolean showHeaders;
    public int selectedPosition=0;
    private String searchQuery;
    public int incrementer;
    /**
     * Read only in the ContactViewHolder constructor, so changing it later does not affect holders
     * that already exist.
     */
    private boolean selectable;

    /**
     * VH for handling custom form messages
     */
    class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {
        private ListItemCustomFormBinding binding;
        private BasicUser user;

        public CustomFormViewHolder(ListItemCustomFormBinding binding) {
            super(binding);
            this.binding = binding;
            // The accent colour is applied once, when the holder is created, not on each rebind.
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.bodyText, chatTheme.getAccentColor(context));
            }
        }

        public BasicUser getUser() {
            return user;
        }

        /**
         * Stores the user and pushes it into the binding together, so getUser always returns what
         * the layout was last given.
         */
        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

        @Override
        public void onItemClick(int itemId, Message m) {
            // Whether the form already has a current response is passed to canInteract as its
            // third argument, so the permission check can differ before and after a response.
            CustomFormMessage content = m.getContentAs(CustomFormMessage.class);
            if (!m.getOptions().canInteract(currentUser.getId(), m.getSender(),
                    content.getCurrentResponse() != null)) {
                // Clicks that are not allowed return silently, with no feedback to the user.
                return;
            }
            if (actionListener3 != null) {
                // Forwards the message at the holder's present adapter position, not the m
                // argument, so a click handled after the list shifts uses the row as it is now.
                actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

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

    /**
     * VH for handling date separators.
     */
    class MessageHeaderHolder extends RecyclerView.ViewHolder {

        ListItemMessageDatePanelBinding binding;

        public MessageHeaderHolder(ListItemMessageDatePanelBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
            if (chatTheme != null) {
                // Date labels get both a themed background and a themed text colour, set once at
                // creation.
                DrawableStyler.setBackgroundColor(itemView.textDate,
                        chatTheme.getDateBackgroundColor(context));
                binding.textDate.setTextColor(chatTheme.getDateTextColor(context));
            }
        }
    }

    /**
     * Wraps a date label string so it can sit in items as a header entry. Two instances are equal
     * when their key strings are equal, so the key must be non-null for hashCode and equals to
     * work.
     */
    static class StringKey {
        final String key;

        public StringKey(String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The int product can wrap before it is boxed into a Long. Long.hashCode folds the
            // high and low 32 bits, which returns the same value for a non-negative product and
            // its bitwise complement for a negative one. Example: key "a" gives 97 * 31 = 3007,
            // and 3007 is the result.
            return Long.valueOf(key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any object that is not a StringKey, including null, compares unequal.
            if (obj instanceof StringKey) {
                StringKey another = (StringKey) obj;
                return key.equals(another.key);
            }
            return false;
        }
    }

    public interface CustomFormResponseListener {
        /**
         * Each listener interface below carries an EMPTY no-op implementation, which can be passed
         * wherever a caller needs no handling.
         */
        CustomFormResponseListener EMPTY = message -> {
        };

        void onCustomFormResponseClick(Message message);
    }

    public interface EventResponseListener {
        EventResponseListener EMPTY = (message, response) -> {
        };

        void onEventResponse(Message message, int response);
    }

    public interface LinkClickListener {
        LinkClickListener EMPTY = url -> {
        };

        void onLinkClick(String url);
    }

    public interface AttachmentListener {
        /**
         * Both callbacks do nothing, so clicks and position reports are dropped.
         */
        AttachmentListener EMPTY = new AttachmentListener() {
            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file) {
            }

            @Override
            public void onAttachmentPosition(int position) {
            }
        };

        void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file);

        void onAttachmentPosition(int position);
    }

    public interface DiscussionListener {
        DiscussionListener EMPTY = message -> {
        };

        void openDiscussion(Message reference);
    }

    public interface FileClickListener {
        FileClickListener EMPTY = (file, message) -> {
        };

        void onFileClicked(Message originalMessage, AttachmentMessage<AttachmentMessage.File> messageContent);
    }

    public interface ContactClickListener {
        ContactClickListener EMPTY = contact -> {
        };

        void onContactClicked(AttachmentMessage.Contact contact);
    }

    static class ViewWrapper {
        final View view;

        public ViewWrapper(View view) {
            this.view = view;
        }
    }

    /**
     * VH bound with the sender {@link BasicUser}.
     */
    class ContactViewHolder extends BindingViewHolder<MessagePostBinding> {
        private BasicUser user;
        private MessagePostBinding binding;

        public ContactViewHolder(MessagePostBinding itemView) {
            super(itemView);
            binding = itemView;
            // The highlighted state is fixed from selectable when the holder is created.
            binding.setHighlighted(selectable);
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(itemView.avatarInitial,
                        chatTheme.getAccentColor(context));
            }
        }

        @Override
        public void onItemClick(int itemId, Message m) {
            // A null message skips the permission check and goes straight to the listener. The
            // third canInteract argument is always true here.
            if (m != null && !m.getOptions().canInteract(currentUser.getId(), m.getSender(), true)) {
                return;
            }
            if (actionListener3 != null) {
                // As in CustomFormViewHolder, the message is looked up again by the current
                // adapter position.
                actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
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
     * VH hosting an externally supplied view.
     */
    class ContainerViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;

        public ContainerViewHolder(MessageHeaderContainerBinding itemView) {
            super(itemView.getRoot());
            // The root of the binding is assumed to be a FrameLayout; any other root type would
            // fail this cast.
            container = (FrameLayout) itemView.getRoot();
        }

        void attachView(View v) {
            // An Android View can have only one parent, and addView throws if the child is still
            // attached elsewhere. So the view is detached first, which lets the same view move
            // between holders.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                parent.removeView(v);
            }
            // FILL_PARENT is the older name for MATCH_PARENT: the hosted view takes the full width
            // and its own height.
            v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The container holds at most one hosted view at a time. Anything attached before is
            // removed.
            container.removeAllViews();
            container.addView(v);
        }
    }

    /**
     * Binds a file attachment row. The steps are: message and attachment into the binding, the
     * sender, the same-sender flag, download/upload and playback state for the chosen layout, the
     * click handlers, and finally the theme colours by ownership.
     */
    private void bindFile(FileProgressHolder holder, int position) {
        Message message = getMessageAt(position);
        // With no message at this position, the holder is left exactly as its previous binding set
        // it.
        if (message == null) {
            return;
        }

        holder.binding.setMessage(message);
        // The anonymous TypeToken subclass keeps the full generic type, AttachmentMessage of File,
        // so getContentByType can decode the content with that type.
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
            // A cache miss, or an invalidated cached user, starts a fetch. The holder still
            // receives the cached value right away, even when that value is null or stale, and the
            // fetch result replaces it later.
            if (user == null || user.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user1 -> {
                            Message bound = holder.binding.getMessage();
                            // By the time the fetch finishes, the holder may have been rebound to
                            // another message. The user is applied only if the currently bound
                            // message still has the same sender.
                            if (bound != null && message.getSender().equals(bound.getSender())) {
                                bindFileUser(holder, user1);
                            }
                        }, Throwable::printStackTrace);
            }
            holder.setUser(user);
        }

        Message previousMessage = getPreviousMessage(position);
        // True when the row above has the same sender. For example, two file messages in a row
        // from one sender make the second one true, and the first row of a list has no previous
        // message, so it is false.
        boolean hidden = previousMessage != null &&
                previousMessage.getSender().equals(message.getSender());
        holder.binding.setSelected(hidden);
        // The play icon starts hidden on every bind, and the branches below show it again where
        // they need it.
        holder.binding.playIcon.setVisibility(View.GONE);

        // The value of appSettings.isSecondPermissionEnabled() picks between two layouts. The
        // first layout uses the animator and handles upload state only for own messages.
        if (!appSettings.isSecondPermissionEnabled()) {
            holder.binding.animator.setDisplayedChild(0);

            if (isOwn) {
                // An own file with no URL yet shows the progress child of the animator. A close
                // icon appears while the transfer runs; otherwise the upload icon appears.
                if (!file.hasUrl()) {
                    holder.binding.animator.setDisplayedChild(1);
                    int res;
                    if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
                        res = R.drawable.ic_close_black_24dp;
                        // A progress of 0 makes the bar indeterminate, and any other value shows
                        // determinate progress. For example, 0 gives a spinning bar and 40 gives a
                        // bar at 40.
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
            // Playing requires both a matching message id and an active playback. A paused row
            // whose id matches still shows its seek position below, but not the playing state.
            boolean isPlaying = playbackState.getMessageId().equals(message.getId()) && playbackState.isPlaying();
            holder.setDownloading(isPlaying);
            if (playbackState.getMessageId().equals(message.getId())) {
                holder.binding.seekBar.setProgress(playbackState.getPosition());
                holder.binding.seekBar.setMax(playbackState.getDuration());
                // Scales the file length by how far playback has got. For example, length 120 with
                // position 15000 of duration 60000 gives 120 * 15000 / 60000 = 30.
                holder.binding.setPlaybackPosition(
                        (int) (file.getLength() * playbackState.getPosition() / playbackState.getDuration()));
            } else {
                holder.binding.seekBar.setProgress(0);
                // Rows that are not the current playback show progress 0 and the full length.
                holder.binding.setPlaybackPosition((int) file.getLength());
            }
            // This listener, like the discussion handler, reads the holder's current adapter
            // position at click time.
            holder.binding.playIcon.setOnClickListener(view -> onFileAttachmentClick(holder.getAdapterPosition(),
                    message, attachmentWrapper, view));
            // A long press on the icon is re-dispatched to the row root, so the root's own
            // long-click handling runs and the event counts as consumed.
            holder.binding.playIcon.setOnLongClickListener(view ->
                    performFileLongClick(holder, view));
        } else {
            // The second layout hides the avatar and progress frame first. Only a file that is not
            // yet present shows them again.
            holder.binding.avatarImage.setVisibility(View.GONE);
            holder.binding.progressFrame.setVisibility(View.GONE);
            // hasSource is asked with the ownership flag, so whether a file counts as present can
            // differ between sender and receiver.
            boolean isDownloaded = file.hasSource(isOwn);
            if (isDownloaded) {
                holder.binding.playIcon.setVisibility(View.VISIBLE);
                holder.binding.animator.setDisplayedChild(0);
                boolean isPlaying = playbackState.getMessageId().equals(message.getId()) && playbackState.isPlaying();
                holder.setDownloading(isPlaying);

                if (playbackState.getMessageId().equals(message.getId())) {
                    holder.binding.seekBar.setProgress(playbackState.getPosition());
                    holder.binding.seekBar.setMax(playbackState.getDuration());
                    holder.binding.setPlaybackPosition(
                            (int) (file.getLength() * playbackState.getPosition() / playbackState.getDuration()));
                } else {
                    holder.binding.seekBar.setProgress(0);
                    holder.binding.setPlaybackPosition((int) file.getLength());
                }
                // Unlike the first layout, this listener captures the position as it was at bind
                // time.
                holder.binding.playIcon.setOnClickListener(view -> onFileAttachmentPreview(position,
                        message, attachmentWrapper, view));
                holder.binding.playIcon.setOnLongClickListener(view -> performFileLongClick2(holder, view));
            } else {
                holder.binding.playIcon.setVisibility(View.GONE);
                holder.binding.animator.setDisplayedChild(1);

                int res;
                // While a download runs, the progress frame replaces the status image. Otherwise
                // the image shows an upload or download icon, chosen by ownership.
                if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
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
                holder.binding.progressBar.setProgress(file.getProgress());
                // With no file present, tapping the icon does nothing.
                holder.binding.playIcon.setOnClickListener(null);
            }
        }

        // Executes the pending data-binding values now, so the views reflect this message before
        // the listeners below are attached and before the next frame.
        holder.binding.executePendingBindings();
        // The handlers below capture this bind's message, except the profile click, which reads
        // the holder's user when the click happens.
        holder.binding.avatarView.setOnClickListener(view -> onFileProfileClick(holder, view));
        holder.binding.actionLayout.setOnClickListener(view -> onFileDiscussionClick(holder,
                message, view));
        holder.binding.shareIcon.setOnClickListener(view -> onFileLikeAction(holder, message, view));
        holder.binding.durationText.setOnClickListener(view -> onFileEditClick(message, view));
        holder.binding.profileImage.setOnClickListener(view -> onFileMenuClick(message, view));
        // Own bubbles and others' bubbles use different theme colour pairs: one for the card and
        // one for the icon and content frame.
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
     * A null user is ignored, so whatever user the holder already has stays in place. The throws
     * clause fits the RxJava subscriber lambda that calls this.
     */
    private static void bindFileUser(FileProgressHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * When g() returns true, e receives the position and the attachment listener is not called.
     */
    private void onFileAttachmentClick(int position, Message message, AttachmentMessage attachmentWrapper, View view) {
        if (g()) {
            e(position);
            return;
        }
        downloadListener.onAttachmentClick(message, attachmentWrapper);
    }

    /**
     * Re-dispatches the long press to the row root and always reports it as consumed.
     */
    private static boolean performFileLongClick(FileProgressHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    /**
     * Same routing as onFileAttachmentClick, but used by the second layout, which passes a
     * bind-time position.
     */
    private void onFileAttachmentPreview(int position, Message message, AttachmentMessage attachmentWrapper, View view) {
        if (g()) {
            e(position);
            return;
        }
        downloadListener.onAttachmentClick(message, attachmentWrapper);
    }

    private static boolean performFileLongClick2(FileProgressHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    /**
     * Passes the holder's current user, which may be the cached value, a later fetched value, or
     * null if neither has arrived.
     */
    private void onFileProfileClick(FileProgressHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    /**
     * Uses the holder's position at click time when g() returns true; otherwise it opens the
     * discussion for the message captured at bind time.
     */
    private void onFileDiscussionClick(FileProgressHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    private void onFileLikeAction(FileProgressHolder holder, Message message, View view) {
        // When getNetworkType returns 0, the click only shows the msg_network_error snackbar, and
        // neither listener is called.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
            return;
        }
        // A liked message goes to onMessageForward and any other message goes to onMessageCopy.
        if (message.isLiked()) {
            messageActionListener.onMessageForward(message);
        } else {
            messageActionListener.onMessageCopy(message);
        }
    }

    private void onFileEditClick(Message message, View view) {
        // The edit request goes through the reportListener field.
        reportListener.onMessageEdit(message);
    }

    private void onFileMenuClick(Message message, View view) {
        // getStar() selects the action: 0 does nothing, 1 deletes, and any other value resends.
        // For example, a value of 2 calls onMessageResend.
        if (message.getStar() == 0) {
            return;
        }
        if (message.getStar() == 1) {
            optionsListener.onMessageDelete(message);
        } else {
            optionsListener.onMessageResend(message);
        }
    }

    /**
     * Binds a media attachment row along the same path as bindFile, onto a different set of views.
     * The length label starts at the full file length, the seek bar is shown only for the current
     * playback row, and seekLayout is shown only while a transfer runs.
     */
    private void bindDocument(MediaProgressHolder holder, int position) {
        Message message = getMessageAt(position);
        // With no message at this position, the holder keeps its earlier binding.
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
            // Same cache-then-fetch rule as bindFile: a cached value, even a null or invalidated
            // one, is shown until the fetch replaces it.
            if (user == null || user.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user1 -> {
                            Message bound = holder.binding.getMessage();
                            // Guards against a recycled holder: the fetched user is applied only
                            // while the bound message still has the captured sender.
                            if (bound != null && message.getSender().equals(bound.getSender())) {
                                bindDocumentUser(holder, user1);
                            }
                        }, Throwable::printStackTrace);
            }
            holder.setUser(user);
        }

        Message previousMessage = getPreviousMessage(position);
        boolean hidden = previousMessage != null &&
                previousMessage.getSender().equals(message.getSender());
        // The same-sender flag goes to the binding's setDownloading. The holder-level
        // setDownloading below receives the playing state instead.
        holder.binding.setDownloading(hidden);
        // Shows the full length first. The current playback row then overwrites it with the scaled
        // value, e.g. length 200 at 30000 of 60000 gives 100.
        holder.binding.setProgress((int) file.getLength());
        holder.binding.playButton.setVisibility(View.VISIBLE);

        if (!appSettings.isSecondPermissionEnabled()) {
            // seekLayout is hidden by default and shown only for a running transfer of an own file
            // with no URL.
            holder.binding.seekLayout.setVisibility(View.GONE);

            if (isOwn) {
                if (!file.hasUrl()) {
                    int res;
                    // A running transfer shows the progress bar, indeterminate at progress 0. An
                    // idle one hides the bar but keeps its space (INVISIBLE) and shows the upload
                    // icon.
                    if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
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
                    holder.binding.playButton.setOnClickListener(null);
                } else {
                    holder.binding.playButton.setVisibility(View.VISIBLE);
                }
            }
            boolean isPlaying = playbackState.getMessageId().equals(message.getId()) && playbackState.isPlaying();
            holder.setDownloading(isPlaying);
            if (playbackState.getMessageId().equals(message.getId())) {
                holder.binding.seekBar.setVisibility(View.VISIBLE);
                holder.binding.seekBar.setProgress(playbackState.getPosition());
                holder.binding.seekBar.setMax(playbackState.getDuration());
                holder.binding.setProgress(
                        (int) (file.getLength() * playbackState.getPosition() / playbackState.getDuration()));
            } else {
                holder.binding.seekBar.setVisibility(View.GONE);
                holder.binding.seekBar.setProgress(0);
            }
            // In both layouts of this binder, the media listeners capture the position as it was
            // at bind time.
            holder.binding.playButton.setOnClickListener(view -> onMediaAttachmentClick(position, message,
                    attachmentWrapper, view));
            holder.binding.playButton.setOnLongClickListener(view -> performMediaLongClick(holder, view));
        } else {
            // The second layout hides the status icon and seekLayout first, and shows them again
            // only for a file that is not yet present.
            holder.binding.statusIcon.setVisibility(View.GONE);
            holder.binding.seekLayout.setVisibility(View.GONE);
            boolean isDownloaded = file.hasSource(isOwn);
            if (isDownloaded) {
                boolean isPlaying = playbackState.getMessageId().equals(message.getId()) && playbackState.isPlaying();
                holder.setDownloading(isPlaying);
                holder.binding.playButton.setVisibility(View.VISIBLE);

                if (playbackState.getMessageId().equals(message.getId())) {
                    holder.binding.seekBar.setVisibility(View.VISIBLE);
                    holder.binding.seekBar.setProgress(playbackState.getPosition());
                    holder.binding.seekBar.setMax(playbackState.getDuration());
                    holder.binding.setProgress(
                            (int) (file.getLength() * playbackState.getPosition() / playbackState.getDuration()));
                } else {
                    holder.binding.seekBar.setVisibility(View.GONE);
                    holder.binding.seekBar.setProgress(0);
                }
                holder.binding.playButton.setOnClickListener(view -> onMediaAttachmentPreview(position,
                        message, attachmentWrapper, view));
                holder.binding.playButton.setOnLongClickListener(view -> performMediaLongClick2(holder, view));

            } else {
                holder.binding.playButton.setVisibility(View.GONE);
                // A file that is not present shows either running progress or an idle
                // upload/download icon chosen by ownership. Tapping play is disabled in both
                // cases.
                if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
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
                holder.binding.progressBar.setProgress(file.getProgress());
                holder.binding.playButton.setOnClickListener(null);
            }
        }

        // Executes the pending data-binding values before the click listeners are attached.
        holder.binding.executePendingBindings();

        // Same action mapping as bindFile, on different views: avatar for profile, share icon for
        // discussion, message text for the like action, count text for edit, and menu icon for the
        // star-based action.
        holder.binding.avatarImage.setOnClickListener(view -> onMediaProfileClick(holder, view));
        holder.binding.shareIcon.setOnClickListener(view -> onMediaDiscussionClick(holder, message, view));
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

    /**
     * Ignores a null user and refreshes the binding right away when a user arrives.
     */
    private static void bindDocumentUser(MediaProgressHolder holder, BasicUser basicUser) throws Exception {
        if (basicUser != null) {
            holder.setUser(basicUser);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * When g() returns true, the bind-time position goes to e instead of the attachment listener.
     */
    private void onMediaAttachmentClick(int position, Message message, AttachmentMessage attachmentWrapper, View view) {
        if (g()) {
            e(position);
            return;
        }
        downloadListener.onAttachmentClick(message, attachmentWrapper);
    }

    /**
     * Re-dispatches the long press to the row root and consumes it.
     */
    private static boolean performMediaLongClick(MediaProgressHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    /**
     * Routes the click the same way as onMediaAttachmentClick; it is used by the second layout.
     */
    private void onMediaAttachmentPreview(int position, Message message, AttachmentMessage attachmentWrapper, View view) {
        if (g()) {
            e(position);
            return;
        }
        downloadListener.onAttachmentClick(message, attachmentWrapper);
    }

    /**
     * Re-dispatches the long press to the row root and consumes it.
     */
    private static boolean performMediaLongClick2(MediaProgressHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    /**
     * The user may still be null if neither the cache nor the fetch has supplied one.
     */
    private void onMediaProfileClick(MediaProgressHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    /**
     * The click-time adapter position is used for e; otherwise the discussion opens for the bound
     * message.
     */
    private void onMediaDiscussionClick(MediaProgressHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
            return;
        }
        discussionListener.openDiscussion(message);
    }

    private void onMediaLikeAction(MediaProgressHolder holder, Message message, View view) {
        // A network type of 0 stops the action and shows the network-error snackbar.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (message.isLiked()) {
            messageActionListener.onMessageForward(message);
        } else {
            messageActionListener.onMessageCopy(message);
        }
    }

    /**
     * The edit request goes through the reportListener field.
     */
    private void onMediaEditClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    /**
     * getStar() selects the action: 0 does nothing, 1 deletes, and any other value resends.
     */
    private void onMediaMenuClick(Message message, View view) {
        if (message.getStar() == 0) {
            return;
        }
        if (message.getStar() == 1) {
            optionsListener.onMessageDelete(message);
        } else {
            optionsListener.onMessageResend(message);
        }
    }

    /**
     * Binds a panel row: text and type go into the binding, the title gets a click handler, and
     * the colours depend on the panel type.
     */
    private void bindPanel(PanelViewHolder holder, int position) {
        Message message = getMessageAt(position);
        if (message == null) {
            return;
        }

        // getType() is used both as the panel index in the binding and as the colour switch: 0
        // uses the plain panel colour, and any other value uses the highlight colour plus
        // gradients on the background and divider.
        final PanelMessage panel = message.getContentAs(PanelMessage.class);

        holder.binding.setPanelText(panel.getText());
        holder.binding.setPanelIndex(panel.getType());
        holder.binding.executePendingBindings();
        // The listener captures this bind's panel and message, not a position.
        holder.binding.panelTitle.setOnClickListener(view -> onPanelClick(panel, message, view));

        if (chatTheme != null) {
            if (panel.getType() == 0) {
                DrawableStyler.setBackgroundColor(holder.binding.panelTitle, chatTheme.getPanelColor(context));
            } else {
                DrawableStyler.setBackgroundColor(holder.binding.panelTitle, chatTheme.getPanelHighlightColor(context));
                DrawableStyler.setGradientColors(holder.binding.panelBackground, chatTheme.getPanelHighlightColor(context), 0);
                DrawableStyler.setGradientColors(holder.binding.panelDivider, chatTheme.getPanelHighlightColor(context), 0);
            }
        }
    }

    private void onPanelClick(PanelMessage panel, Message message, View view) {
        // TextUtils.isEmpty treats both null and "" as empty. A panel with a user id is handled as
        // a profile link.
        if (!TextUtils.isEmpty(panel.getUserId())) {
            // A click on a panel that points to the current user does nothing.
            if (!panel.getUserId().equals(currentUser.getId())) {
                BasicUser user = userProvider.getCachedUser(panel.getUserId());
                // A valid cached user opens the profile right away. Otherwise the user is fetched
                // and opened on the main thread, and fetch errors are only printed.
                if (user != null && !user.isInvalidated()) {
                    profileClickListener.onProfileClick(user);
                } else {
                    userProvider.getUser(panel.getUserId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(basicUser -> openProfile(basicUser), Throwable::printStackTrace);
                }
            }
        } else if ("msg_90_response".equals(panel.getEvent())) {
            reactionListener.onTaskResponseClick(panel.getData());
        }
    }

    /**
     * A null fetched user opens nothing. The throws clause fits the RxJava subscriber lambda.
     */
    private void openProfile(BasicUser basicUser) throws Exception {
        if (basicUser != null) {
            profileClickListener.onProfileClick(basicUser);
        }
    }

    private void bindText(MessageHeaderHolder holder, int position) {
        // This position must hold a StringKey; its key string is shown unchanged as the date text.
        StringKey key = (StringKey) items.get(position);

        holder.binding.setDateText(key.key);
        holder.binding.executePendingBindings();
    }

}
