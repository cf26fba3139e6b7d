/*
 * Binds chat rows for single-file and multi-file attachment messages and custom form messages
 * inside a RecyclerView adapter. The bind methods read the message at a position and decode its
 * attachment content with a Gson TypeToken. They then resolve the sender from the user provider's
 * cache, falling back to an async fetch, and mark the row compact when the previous message has
 * the same sender. Next they choose progress, action and preview states from the app setting,
 * message ownership and the download manager, and finally wire view clicks to the listener fields.
 * Rows share the adapter's currentUser, chatTheme and shownFileIndexes, and BindingViewHolder
 * sends plain row taps either to e() or to a holder-specific onItemClick.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.databinding.MessageAttachmentMultipleImageBinding;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {

    public interface LinkClickListener {
        void onLinkClick(String link);

        /**
         * A do-nothing implementation built from the static method below, so a caller can pass a
         * non-null listener that ignores link taps; the other single-method listeners repeat this
         * pattern.
         */
        LinkClickListener EMPTY = MessageAdapter.LinkClickListener::ignoreLinkClick;

        static void ignoreLinkClick(String link) {
        }
    }

    public interface DiscussionListener {
        void openDiscussion(Message message);

        DiscussionListener EMPTY = MessageAdapter.DiscussionListener::ignoreReplyClick;

        static void ignoreReplyClick(Message message) {
        }
    }

    public interface ContactClickListener {
        void onContactClicked(AttachmentMessage.Contact contact);

        ContactClickListener EMPTY = ContactClickListener::ignoreContactClick;

        static void ignoreContactClick(AttachmentMessage.Contact contact) {
        }
    }

    public interface CustomFormResponseListener {
        void onCustomFormResponseClick(Message message);

        CustomFormResponseListener EMPTY = CustomFormResponseListener::ignoreReplyClick;

        static void ignoreReplyClick(Message message) {
        }
    }

    public interface AggregationResponseListener {
        void onAggregationResponseClick(Message message);

        AggregationResponseListener EMPTY = AggregationResponseListener::ignoreReplyClick;

        static void ignoreReplyClick(Message message) {
        }
    }


    /**
     * Holder for multi-file rows. It caches the bound user so bindMultiFileItem can skip resolving
     * the sender again when a recycled holder shows the same sender.
     */
    class AggregationMessageHolder extends BindingViewHolder<MessageAttachmentMultipleImageBinding> {
        private BasicUser user;
        private MessageAttachmentMultipleImageBinding binding;

        public AggregationMessageHolder(MessageAttachmentMultipleImageBinding binding) {
            super(binding);
            this.binding = binding;
            // chatTheme is read once here, so a holder created before a theme is set keeps the
            // layout's own title background until it is recreated.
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

     /**
      * Holder for custom form rows. It overrides onItemClick so that a tap only reaches
      * actionListener3 when the current user may respond.
      */
     class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {
        private BasicUser user;
        private ListItemCustomFormBinding binding;

        public CustomFormViewHolder(ListItemCustomFormBinding binding) {
            super(binding);
            this.binding = binding;
            if (chatTheme != null)
                DrawableStyler
                        .setBackgroundColor(binding.bodyText, chatTheme.getAccentColor(context));
        }

        public BasicUser getUser() {
            return user;
        }

        public void setUser(BasicUser user) {
            this.user = user;
            binding.setUser(user);
        }

        @Override
        public void onItemClick(int adapterPosition, Message message) {
            // canRespond gets the current user's id, the sender and whether a response already
            // exists. When it returns false the tap is dropped with no feedback.
            CustomFormMessage customFormMessage = message.getContentAs(CustomFormMessage.class);
            if (!message.getOptions()
                    .canRespond(currentUser.getId(), message.getSender(),
                            customFormMessage.getCurrentResponse() != null)) {
                return;
            }
            if (actionListener3 != null) {
                actionListener3.onMessageClick(getMessageAt(getAdapterPosition()));
            }
        }
    }

    public interface EventResponseListener {
        void onEventResponse(Message message, int response);

        /**
         * Takes both the message and the int response and ignores them, which matches
         * onEventResponse's signature for the method reference.
         */
        EventResponseListener EMPTY = EventResponseListener::onAttachmentPrimary;

        static void onAttachmentPrimary(Message message, int response) {

        }
    }

    public interface LikeDislikePollListener {
        void onLikeDislikePollResponse(Message message, boolean response);

        LikeDislikePollListener EMPTY = LikeDislikePollListener::ignoreOpinionPollResponse;

        static void ignoreOpinionPollResponse(Message message, boolean response) {
        }
    }

    public interface AttachmentListener {
        void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file);

        void onAttachmentPosition(int rowPosition);

        /**
         * The interface has two abstract methods, so it cannot be a lambda target; the no-op is
         * therefore an anonymous class.
         */
        AttachmentListener EMPTY = new AttachmentListener() {
            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> file) {
            }

            @Override
            public void onAttachmentPosition(int rowPosition) {

            }
        };
    }

    public interface FileClickListener {
        void onFileClicked(Message message, AttachmentMessage<AttachmentMessage.File> file);

        /**
         * The static method takes a raw AttachmentMessage, which still accepts the generic
         * argument of onFileClicked, so the method reference compiles.
         */
        FileClickListener EMPTY = FileClickListener::onAttachmentClick;

        static void onAttachmentClick(Message message, AttachmentMessage file) {
        }
    }

    public int mode;
    public int counter = 0;
    private final List<Object> items = new ArrayList<>();
    /**
     * Its isSecondPermissionEnabled flag selects which of the two layouts of progress, action and
     * preview views the file binders use.
     */
    private final quaridor.connectlybase.data.provider.AppSettingPermissionProvider appSettings;
    private ProfileClickListener profileClickListener;
    private DeleteListener reportListener;
    private DiscussionListener discussionListener;
    /**
     * The multi-file container and mediaFrame handlers call this without a null check, so it must
     * be set before those views can be tapped.
     */
    private FileAttachmentListener fileListener;
    /**
     * The like/unlike handlers call this directly once the network check passes, so it has to be
     * non-null by then.
     */
    private ActionListener messageActionListener;
    private ContactClickListener contactListener;
    private MessageClickListener locationListener;
    private OptionsListener optionsListener;
    private final Context context;
    private final LayoutInflater inflater;
    private final User currentUser;
    /**
     * May be null; in that case the holders and binders leave the card and accent colours from the
     * layout unchanged.
     */
    private ChatTheme chatTheme;
    private final quaridor.connectlybase.data.provider.UserProvider userProvider;
    private final quaridor.connectlybase.data.provider.GroupProvider groupProvider;
    /**
     * Asked by attachment id whether a transfer is running, which decides between showing the
     * progress frame and the action button.
     */
    private final quaridor.connectlybase.data.attachment.AttachmentManager attachmentDownloader;
    /**
     * Shared by every row rather than kept per holder. It is cleared at the start of each
     * multi-file bind, so it only holds indexes recorded for the row being bound.
     */
    private ArrayList<Integer> shownFileIndexes = new ArrayList<>();


    static class ViewWrapper {
        final View view;

        public ViewWrapper(View view) {
            this.view = view;
        }
    }

    /**
     * Key whose equality depends only on the string contents, so two separate instances with the
     * same text match in hashed collections.
     */
    static class StringKey {
        final String key;

        public StringKey(String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The multiplication is done in int and can wrap before the value is boxed to Long.
            // Long.hashCode then folds the high and low halves: a non-negative product comes back
            // unchanged, and a negative one comes back bitwise inverted because its high 32 bits
            // are all ones.
            return Long.valueOf(key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o instanceof StringKey) {
                StringKey that = (StringKey) o;
                return this.key.equals(that.key);
            } else {
                return false;
            }
        }
    }

    /**
     * Fills a single-file row: message, ownership, sender, compact flag and attachment info, then
     * one of three view states, then click wiring and card colour.
     */
    private void bindFileItem(final ButtonFileHolder holder, int position) {
        final Message message = getMessageAt(position);
        f.a.a_2.a("Msg---->" + JsonUtils.toJson(message));
        if (message == null) {
            return;
        }
        holder.binding.setMessage(message);
        // The attachment is decoded through a TypeToken so that the generic File payload keeps its
        // type at runtime.
        final AttachmentMessage<AttachmentMessage.File> attachment = message
                .getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                });
        final AttachmentMessage.File info = attachment.getAttachment();
        final boolean isSelfBubble = message.isSentBy(currentUser.getId());
        holder.binding.setSelfMessage(isSelfBubble);
        boolean isCompactMessage = false;
        // Own messages always show currentUser. For others, the lookup runs only when the holder
        // has no user yet or shows a different sender, which saves a provider call on rebinds of
        // the same sender.
        if (isSelfBubble) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser user = userProvider.getCachedUser(message.getSender());
            if (user == null || user.isInvalidated()) {
                // A missing or invalidated cache entry triggers a fetch whose result is delivered
                // on the main thread, because it updates views.
                userProvider.getUser(message.getSender())
                        .a(AndroidSchedulers.mainThread())
                        .subscribe(user1 -> {
                            Message shown = holder.binding.getMessage();
                            // The holder may have been recycled for another message before the
                            // fetch finishes. The user is applied only if the message now shown
                            // there has the same sender as the one that started the request.
                            if (shown != null && message.getSender().equals(shown.getSender())) {
                                bindUserToFileItem(holder, user1);
                            }
                        }, Throwable::printStackTrace);
            }

            // Shows the cached value right away, even a stale or null one, so the row does not
            // keep the previous occupant's user while the fetch runs.
            holder.setUser(user);
        }
        final Message prevMessage = getPreviousMessage(position);
        // For example, if rows 4 and 5 share a sender, row 5 is compact and row 4 depends on row
        // 3. A null previous message, such as at the top of the list, gives a full row.
        isCompactMessage = prevMessage != null && prevMessage.getSender()
                .equals(message.getSender());
        holder.binding.setCompact(isCompactMessage);
        holder.binding.setAttachment(info);
        // With the setting off, both overlays are hidden first. Only own messages whose file is
        // not stored offline can bring them back.
        if (!appSettings.isSecondPermissionEnabled()) {
            holder.binding.layoutProgressContainer.setVisibility(View.INVISIBLE);
            holder.binding.actionLayout.setVisibility(View.INVISIBLE);
            if (isSelfBubble) {
                if (!info.isOfflineFileExisting()) {
                    // Progress 0 shows an indeterminate bar because no byte count has arrived yet.
                    // Any other value lets the bar show the real fraction.
                    if (attachmentDownloader.isAttachmentDownloading(info.getId())) {
                        holder.binding.progressBar.setIndeterminate(info.getProgress() == 0);
                        holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        holder.binding.layoutProgressContainer.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.layoutProgressContainer.setVisibility(View.INVISIBLE);
                        // This code runs only for own messages, so the ternary resolves to the
                        // upload icon here.
                        holder.binding.iconImage.setImageResource(
                                isSelfBubble ? R.drawable.ic_file_upload_grey_600_24dp
                                        : R.drawable.ic_file_download_grey_600_24dp);
                        holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }
                }
                // A local copy is preferred as the preview; otherwise the remote URL is loaded
                // after being passed through AppUtils.replaceImageSizeFirst.
                if (info.getOfflinePath() != null) {
                    RequestOptions options = new RequestOptions().j();
                    Glide.with(context).load(info.getOfflinePath()).apply(options)
                            .into(holder.binding.iconAvatar);
                } else {
                    RequestOptions options = new RequestOptions().j();
                    Glide.with(context).load(AppUtils.replaceImageSizeFirst(info.getUrl()))
                            .apply(options)
                            .into(holder.binding.iconAvatar);
                }

            } else {
                if (info.getUrl() != null) {
                    Glide.with(context).load(AppUtils.replaceImageSizeFirst(info.getUrl()))
                            .apply(new RequestOptions().j())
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
                        .apply(RequestOptions.bitmapTransform(new b.a.a.a.b_2()).j())
                        .into(holder.binding.iconAvatar);
            }
        } else {
            // Remaining case: the file is not available yet. The progress value is set first, so a
            // running transfer shows its latest value as soon as the frame appears.
            holder.binding.progressBar.setProgress(info.getProgress());
            if (attachmentDownloader.isAttachmentDownloading(info.getId())) {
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
            // The sender previews from the local path they uploaded from, while a receiver gets
            // the remote URL with the b_2 bitmap transform.
            if (isSelfBubble) {
                RequestOptions options = new RequestOptions().j();
                Glide.with(context).load(info.getOfflinePath()).apply(options)
                        .into(holder.binding.iconAvatar);

            } else {
                Glide.with(context)
                        .load(AppUtils.replaceImageSizeFirst(info.getUrl()))
                        .apply(RequestOptions.bitmapTransform(new b.a.a.a.b_2()).j())
                        .into(holder.binding.iconAvatar);
            }
        }
        // Flushes the data-binding variables set above at once, so the views already hold the new
        // message before the click listeners below can fire.
        holder.binding.executePendingBindings();

        // The listeners are set again on every bind, and their lambdas capture this bind's
        // message, so a recycled holder never acts on the message it showed before.
        holder.binding.imageAvatar.setOnClickListener(v -> onFileProfileClick(holder, v));
        holder.binding.textTimestamp.setOnLongClickListener(v -> onFileLongClick(holder, v));
        holder.binding.textTimestamp.setOnClickListener(v -> onFileClick(holder, v));
        holder.binding.layoutProgress.setOnClickListener(v -> onFileDiscussionClick(holder, message, v));
        holder.binding.iconThumb.setOnClickListener(v -> onFileActionClick(holder, message, v));
        holder.binding.textReactionCount.setOnClickListener(v -> onFileLinkClick(message, v));
        holder.binding.iconVideo.setOnClickListener(v -> onFileLikeClick(message, v));
        // Own bubbles take the self colour and others the other colour; without a theme the card
        // keeps its layout colour.
        if (chatTheme != null) {
            if (isSelfBubble) {
                holder.binding.cardMessage.setCardBackgroundColor(chatTheme.getSelfColor(context));
            } else {
                holder.binding.cardMessage.setCardBackgroundColor(chatTheme.getOtherColor(context));
            }
        }

    }

    /**
     * Callback for the async user fetch. A null result leaves the user already shown in place.
     */
    private static void bindUserToFileItem(ButtonFileHolder holder, BasicUser user)
            throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    private void onFileProfileClick(ButtonFileHolder holder, View view) {
        if (profileClickListener != null)
            profileClickListener.onProfileClick(holder.getUser());
    }

    /**
     * Passes the long press to the row root so the BindingViewHolder handler runs, and returns
     * true so the timestamp does not handle it a second time.
     */
    private static boolean onFileLongClick(ButtonFileHolder holder, View view) {
        holder.binding.getRoot().performLongClick();
        return true;
    }

    private static void onFileClick(ButtonFileHolder holder, View view) {
        holder.binding.getRoot().performClick();
    }

    private void onFileDiscussionClick(ButtonFileHolder holder, Message message, View view) {
        // When g() holds, the tap goes to e() with this row's position and the discussion does not
        // open.
        if (g()) {
            e(holder.getAdapterPosition());
        } else if (discussionListener != null) {
            discussionListener.openDiscussion(message);
        }
    }

    private void onFileActionClick(ButtonFileHolder holder, Message message, View view) {
        // Network type 0 gets a short Snackbar and no listener call. Otherwise the call toggles
        // between unlike and like based on the message's current state.
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageActionListener.onUnlike(message);
        } else {
            messageActionListener.onLike(message);
        }

    }

    private void onFileLinkClick(Message message, View view) {
        if (reportListener != null)
            reportListener.onMessageEdit(message);
    }

    private void onFileLikeClick(Message message, View view) {
        // A star value of 0 does nothing, 1 calls onMessageDelete and any other non-zero value
        // calls onMessageResend. Nothing happens when optionsListener is unset.
        if (message.getStar() != 0 && optionsListener != null) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }

    }


    /**
     * Fills a multi-file row. Sender and compact handling match bindFileItem; the files go to a
     * nested FileAdapter, and a single summary overlay covers the files that still need a
     * transfer.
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
        holder.binding.setSelfMessage(isSelfBubble);
        boolean isCompactMessage = false;
        if (isSelfBubble) {
            holder.setUser(currentUser);
        } else if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
            BasicUser user = userProvider.getCachedUser(message.getSender());
            if (user == null || user.isInvalidated()) {
                userProvider.getUser(message.getSender())
                        .a(AndroidSchedulers.mainThread())
                        .subscribe(user1 -> {
                            bindUserToMultiFileItem(holder, user1);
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
        // The nested adapter is replaced only when the grid has none or it belongs to another
        // message id; for the same message its files are updated in place.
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
                // Only ACTION_MOVE is consumed. Down and up return false, so taps still reach the
                // grid's items.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        // Both overlays start hidden. If no file needs a transfer, they stay hidden, or become
        // GONE once the loop reaches a file that does not need one.
        holder.binding.mediaFrame.setVisibility(View.INVISIBLE);
        holder.binding.container.setVisibility(View.INVISIBLE);

        shownFileIndexes.clear();
        if (appSettings.isSecondPermissionEnabled()) {
            long mediaSize = 0;
            // mediaSize is a running total, so countText shows the sum up to the current file. For
            // example, with lengths 100, 200 and 300 where files 0 and 2 lack a source, the
            // indexes become [0, 2] and the label ends at 400. The overlay state is set by the
            // last of those files.
            for (int i = 0; i < attachment.getAttachment().size(); i++) {
                if (!attachment.getAttachment().get(i).hasSource(isSelfBubble)) {
                    mediaSize += attachment.getAttachment().get(i).getLength();
                    if (!shownFileIndexes
                            .contains(i)) {
                        shownFileIndexes.add(i);
                    }
                    if (attachmentDownloader.isAttachmentDownloading(attachment.getAttachment()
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
                    // GONE is applied only while no earlier file has been recorded. For example,
                    // with file 0 ready and file 1 not, the overlays are GONE at i=0 and visible
                    // again at i=1.
                    if (shownFileIndexes.size() == 0) {
                        holder.binding.container.setVisibility(View.GONE);
                        holder.binding.mediaFrame.setVisibility(View.GONE);
                    }

                }
                // Set on every loop pass with the same handler, so the final listener equals the
                // first.
                holder.binding.mediaFrame.setOnClickListener(v -> onMultiFileLongClick(message, v));
            }
        } else {
            // With the setting off, only the sender's rows show an overlay, based on whether each
            // file exists offline. A received message keeps both overlays invisible.
            if (isSelfBubble) {
                long mediaSize = 0;
                for (int i = 0; i < attachment.getAttachment().size(); i++) {
                    if (!attachment.getAttachment().get(i).isOfflineFileExisting()) {
                        mediaSize += attachment.getAttachment().get(i).getLength();
                        if (!shownFileIndexes.contains(i)) {
                            shownFileIndexes.add(i);
                        }
                        if (attachmentDownloader.isAttachmentDownloading(attachment.getAttachment()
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
            // Set whatever the ownership, so the hidden mediaFrame of a received row still has a
            // handler.
            holder.binding.mediaFrame.setOnClickListener(v -> onMultiFileMenu(message, v));
        }


        holder.binding.profileImage.setOnClickListener(v -> onMultiProfileClick(holder, v));
        holder.binding.label.setOnClickListener(v -> onMultiDiscussionClick(holder, message, v));
        holder.binding.overlayImage.setOnClickListener(v -> onMultiActionClick(holder, message, v));
        holder.binding.textReactionCount.setOnClickListener(v -> onMultiLinkClick(message, v));
        holder.binding.iconStar.setOnClickListener(v -> onMultiLikeClick(message, v));

        // Same card colouring as single-file rows, applied to the aggregation card.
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

    /**
     * Always opens with attachment index 0, whichever file the summary covers.
     */
    private void onMultiFileOpen(Message message, View view) {
        fileListener.onAttachmentPrimary(message, 0);
    }

    /**
     * Tapping the progress frame calls onAttachmentDismiss, so a tap on a running transfer goes
     * there rather than opening the file.
     */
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
        if (profileClickListener != null)
            profileClickListener.onProfileClick(holder.getUser());
    }

    /**
     * Same g()/e() check as the single-file discussion tap, then openDiscussion when the check
     * fails and a listener is set.
     */
    private void onMultiDiscussionClick(AggregationMessageHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());
        } else if (discussionListener != null) {
            discussionListener.openDiscussion(message);
        }
    }

    /**
     * Same network check and like toggle as onFileActionClick, with the Snackbar anchored to this
     * row's root.
     */
    private void onMultiActionClick(AggregationMessageHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error,
                    Snackbar.LENGTH_SHORT).show();
        } else if (message.isLiked()) {
            messageActionListener.onUnlike(message);
        } else {
            messageActionListener.onLike(message);
        }

    }

    private void onMultiLinkClick(Message message, View view) {
        if (reportListener != null)
            reportListener.onMessageEdit(message);
    }

    /**
     * Same star rule as the single-file row: 0 does nothing, 1 deletes and any other value
     * resends.
     */
    private void onMultiLikeClick(Message message, View view) {
        if (message.getStar() != 0 && optionsListener != null) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);
            }
        }

    }

    /**
     * Base holder that keeps a data binding and installs click and long-click handling on the root
     * view; both file holders and the custom form holder extend it.
     */
    class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public BindingViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder. Since getAdapterPosition is read at click time, the handlers
            // stay correct after the holder is rebound or moved.
            this.binding.getRoot().setOnLongClickListener(v -> handleLongClick(v));
            this.binding.getRoot().setOnClickListener(v -> handleClick(v));
        }

        T binding;

        /**
         * Every long press goes to e() with the current position and is consumed. Here position -1
         * is not filtered out the way it is for plain taps.
         */
        private boolean handleLongClick(View view) {
            MessageAdapter.this.e(getAdapterPosition());
            return true;
        }

        private void handleClick(View view) {
            final int position = getAdapterPosition();
            // -1 means the holder is not bound to a position, for example during a removal
            // animation, so the tap is ignored rather than read from the message list.
            if (position == -1) {
                return;
            }
            // g() decides whether the tap is passed to e() or to onItemClick. A null message at a
            // valid position is dropped silently.
            if (MessageAdapter.this.g()) {
                MessageAdapter.this.e(position);
            } else {
                final Message message = getMessageAt(position);
                if (message != null) {
                    onItemClick(position, message);
                }
            }
        }

        /**
         * Empty by default, so subclasses that do not override it simply ignore row taps that fall
         * through the g() check.
         */
        public void onItemClick(int adapterPosition, Message message) {

        }
    }


}
