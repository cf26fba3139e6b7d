/*
 * Binds chat message rows for a RecyclerView: image attachment rows, video or GIF attachment rows,
 * and custom-form rows, each drawn through a data-binding layout held by its view holder. Each
 * bind method reads the message at a position and resolves the sender shown on the row:
 * currentUser for own messages, otherwise the userProvider cache, plus an asynchronous fetch that
 * is applied only if the holder still shows that sender. It then sets alignment from the previous
 * message and picks which progress, action and preview views to show. That choice depends on
 * appSettings.isSecondPermissionEnabled, the sender, whether the file has a source or an offline
 * copy, and its MIME type. Click handlers are reattached on every bind and route taps to the
 * listener fields, and a play tap in a video row switches between a still preview, inline
 * VideoView playback and GIF animation.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ListItemCustomFormBinding;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.NetworkUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The final fields hold what every bind reads: the current user, the providers for sender lookup
 * and settings, and the download tracker; chatTheme and the listener fields are not final and can
 * change between binds.
 */
public class MessageAdapter extends com.b.a.a_2<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final User currentUser;
    private final UserProvider userProvider;
    private final GroupProvider groupProvider;
    private final AppSettingPermissionProvider appSettings;
    private final AttachmentManager attachmentDownloader;
    private final List<Object> items = new ArrayList<>();
    /**
     * May be null; each styling step below checks it first and, when it is null, leaves the colors
     * as they are.
     */
    private ChatTheme chatTheme;
    public int selectedPosition;
    private MessageClickListener messageClickListener;
    private ContactClickListener contactClickListener;
    private ProfileClickListener profileClickListener;
    private OpenDiscussionListener discussionListener;
    private MessageActionListener messageActionListener;
    private OptionsListener optionsListener;
    private ReportListener reportListener;


    public interface LinkClickListener {
        /**
         * A no-op default built from the static method reference, so a caller can hold EMPTY
         * instead of null and call onLinkClick without a null check; the other single-method
         * listeners below follow the same pattern.
         */
        LinkClickListener EMPTY = LinkClickListener::ignoreLinkClick;

        void onLinkClick(String link);

        static void ignoreLinkClick(String link) {

        }
    }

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

    public interface EventResponseListener {
        EventResponseListener EMPTY = EventResponseListener::ignoreEventResponse;

        void onEventResponse(Message message, int response);

        static void ignoreEventResponse(Message message, int response) {

        }
    }

    public interface LikeDislikePollResponseListener {
        LikeDislikePollResponseListener EMPTY = LikeDislikePollResponseListener::ignoreLikeDislikePollResponse;

        void onLikeDislikePollResponse(Message message, boolean liked);

        static void ignoreLikeDislikePollResponse(Message message, boolean liked) {

        }
    }

    public interface FileMessageListener {
        /**
         * Written as an anonymous class rather than a method reference because the interface has
         * two abstract methods and so is not a functional interface; both methods do nothing.
         */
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

    public interface ContactClickListener {
        ContactClickListener EMPTY = ContactClickListener::ignoreContactClick;

        void onContactClicked(AttachmentMessage.Contact contact);

        static void ignoreContactClick(AttachmentMessage.Contact contact) {

        }
    }

    public interface OpenDiscussionListener {
        OpenDiscussionListener EMPTY = OpenDiscussionListener::ignoreOpenDiscussion;

        void openDiscussion(Message message);

        static void ignoreOpenDiscussion(Message message) {

        }
    }

    public interface FileClickListener {
        /**
         * The reference compiles because onAttachmentClick takes a raw AttachmentMessage, which
         * accepts the AttachmentMessage<AttachmentMessage.File> argument of onFileClicked.
         */
        FileClickListener EMPTY = FileClickListener::onAttachmentClick;

        void onFileClicked(Message message, AttachmentMessage<AttachmentMessage.File> attachment);

        static void onAttachmentClick(Message message, AttachmentMessage attachment) {

        }
    }




    /**
     * Row holder for custom-form messages; it keeps the shown user in a field so getUser can
     * return it without reading the binding back.
     */
    class CustomFormViewHolder extends BindingViewHolder<ListItemCustomFormBinding> {

        public BasicUser getUser() {
            return user;
        }

        /**
         * Pushes the user into the layout binding as well, so the field and the layout's user
         * variable stay in step.
         */
        public void setUser(BasicUser user) {
            this.user = user;
            binding17.setUser(user);
        }

        private BasicUser user;

        private ListItemCustomFormBinding binding17;

        /**
         * The theme is read only here, so only holders created while chatTheme is set get the
         * tinted body background; binding a message later does not retint it.
         */
        public CustomFormViewHolder(ListItemCustomFormBinding binding) {
            super(binding);
            binding17 = binding;
            if (chatTheme != null) {
                DrawableStyler.setBackgroundColor(binding.bodyText, chatTheme.getBackgroundColor(context));
            }
        }

        @Override
        public void onItemClick(int position, Message message) {
            CustomFormMessage customForm = message.getContentAs(CustomFormMessage.class);
            // The content is parsed as a CustomFormMessage only to learn whether a response
            // already exists. canRespond also gets the current user id and the sender, and a false
            // result ends the click with no callback.
            if (!message.getOptions().canRespond(currentUser.getId(), message.getSender(), customForm.getCurrentResponse() != null)) {
                return;
            }
            // The listener receives the message looked up at the holder's current adapter position
            // rather than the message argument, so a row that has moved since binding reports the
            // message it now shows.
            if (actionListener3 != null) {
                actionListener3.handleMessage(getMessageAt(getAdapterPosition()));
            }
        }

    }

    /**
     * Fills an image-message row in a fixed order. It sets the message and file on the binding,
     * resolves the sender, sets alignment from the previous message, then shows progress, action
     * and thumbnail views in one of two branches chosen by the permission setting. Finally it
     * flushes the bindings, attaches click handlers and colors the card. A position with no
     * message returns before touching the holder, which then keeps what it showed before.
     */
    private void bindImageMessage(final EventMessageHolder holder, int position) {
        final Message message = getMessageAt(position);
        if (message == null) {
            return;
        }
        holder.binding.setMessage(message);

        // The anonymous TypeToken subclass keeps the generic type
        // AttachmentMessage<AttachmentMessage.File> at runtime, so getContentByType can parse the
        // content as a file attachment; the attachment is then cast to File.
        AttachmentMessage attachmentMessage = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
        });
        AttachmentMessage.File file = (AttachmentMessage.File) attachmentMessage.getAttachment();


        holder.binding.setFile((AttachmentMessage.File) attachmentMessage.getAttachment());

        // Own messages use currentUser directly and never start a lookup.
        final boolean isSelf = message.isSentBy(currentUser.getId());
        holder.binding.setSelfMessage(isSelf);
        if (isSelf) {
            holder.setUser(currentUser);
        } else {
            // The lookup is skipped when the holder already shows this sender, for example when a
            // recycled holder is rebound to another message from the same person.
            if (holder.getUser() == null || !holder.getUser().getId().equals(message.getSender())) {
                BasicUser cachedUser = userProvider.getCachedUser(message.getSender());
                // A missing or invalidated cache entry starts an asynchronous fetch, but the
                // holder is still set to the cached value right away. Until the result arrives it
                // may show null or the stale user, and a failed fetch only prints its stack trace
                // and leaves that value in place.
                if (cachedUser == null || cachedUser.isInvalidated()) {
                    //noinspection unchecked
                    userProvider.getUser(message.getSender())
                            .a(AndroidSchedulers.mainThread())
                            .a(senderUser -> {
                                // By the time the fetch completes the holder may have been
                                // recycled or detached. NO_POSITION, or a message from a different
                                // sender at its current position, drops the result, so a fetched
                                // user is applied only to a row still showing that sender.
                                int boundPosition = holder.getAdapterPosition();
                                Message boundMessage = boundPosition == RecyclerView.NO_POSITION ? null : getMessageAt(boundPosition);
                                if (boundMessage != null && message.getSender().equals(boundMessage.getSender())) {
                                    onAvatarUrlLoaded(holder, senderUser);
                                }
                            }, Throwable::printStackTrace);
                }
                holder.setUser(cachedUser);
            }
        }
        Message previous  = getPreviousMessage(position);

        // True only when a previous message exists and has the same sender: the first of two
        // consecutive messages from one sender gets false and the second gets true.
        holder.binding.setLeftAligned(previous != null && previous.getSender().equals(message.getSender()));
        // With the setting off, both overlays are hidden first; only the own-file-without-URL case
        // below shows one of them again.
        if (!appSettings.isSecondPermissionEnabled()) {
            holder.binding.progressContainer.setVisibility(View.INVISIBLE);
            holder.binding.actionContainer.setVisibility(View.INVISIBLE);
            if(isSelf)
            {
                // An own file with no URL shows either the progress bar or the action button; an
                // own file with a URL shows neither.
                if (!file.hasUrl()) {
                    holder.binding.progressBar.setProgress(file.getProgress());
                    if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
                        // Indeterminate only at progress 0: a file at 0 shows a spinner, while a
                        // file at 45 shows a determinate bar set to 45.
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



                // Own messages prefer the local copy; without an offline path the thumbnail URL is
                // loaded as a bitmap instead.
                if (file.getOfflinePath() != null) {
                    Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.thumbnail);

                } else {

                    Glide.with(context).asBitmap().load(file.getThumbnailUrl()).into(holder.binding.thumbnail);

                }
            }
            else
            {

                // Others' messages load the thumbnail URL as given, without
                // AppUtils.replaceImageSizeFirst and with both overlays left hidden.
                Glide.with(context).asBitmap().load(file.getThumbnailUrl()).into(holder.binding.thumbnail);

                holder.binding.playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));


            }


        } else {
            // With the setting on, hasSource(isSelf) separates rows with content to show from rows
            // that still show transfer state.
            if (file.hasSource(isSelf)) {
                // An existing offline file is shown directly with both overlays hidden.
                if (file.isOfflineFileExisting()) {
                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);
                    Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.thumbnail);
                    holder.binding.playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));
                } else {
                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);
                    // The thumbnail URL is used when it is non-null and non-empty, otherwise the
                    // file URL; either one passes through AppUtils.replaceImageSizeFirst before
                    // Glide loads it.
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.thumbnail);
                    } else {
                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.thumbnail);
                    }
                    holder.binding.playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_normal));

                }
            } else {
                // No source yet: the same progress-or-action logic as the setting-off branch, but
                // for both senders, so the icon is upload for own messages and download for
                // others.
                holder.binding.progressBar.setProgress(file.getProgress());
                if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
                    holder.binding.progressBar.setIndeterminate(file.getProgress()==0);

                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);


                    holder.binding.progressContainer.setVisibility(View.VISIBLE);

                } else {


                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    int icon = isSelf ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;

                    holder.binding.actionIcon.setImageResource(icon);
                    holder.binding.actionContainer.setVisibility(View.VISIBLE);


                }
                // Own rows load the local path here; others load the thumbnail or, when it is
                // missing or empty, the file URL.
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
        // Forces the binding variables set above onto the views now rather than on the next frame,
        // so a recycled row does not briefly show the previous message's values.
        holder.binding.executePendingBindings();
        // Handlers are reattached on every bind so each lambda captures this row's message. The
        // holder is passed so the avatar and discussion handlers read its user and position at
        // click time.
        holder.binding.avatar.setOnClickListener(view -> onAvatarClick(holder, view));
        holder.binding.contentLayout.setOnClickListener(view -> onDiscussionClick(holder, message, view));
        holder.binding.actionButton.setOnClickListener(view -> onActionClick(holder, message, view));
        holder.binding.retryButton.setOnClickListener(view -> onRetryClick2(message, view));
        holder.binding.reactionButton.setOnClickListener(view -> onReactionClick2(message, view));
        // Own and other bubbles get separate theme colors.
        if (chatTheme != null) {
            if (isSelf) {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getSelfBubbleColor(context));
            } else {
                holder.binding.cardView.setCardBackgroundColor(chatTheme.getOtherBubbleColor(context));

            }
        }

    }


    /**
     * Applies a fetched sender and flushes the binding at once, because this runs after the bind
     * pass has ended; a null user is ignored.
     */
    private static void onAvatarUrlLoaded(EventMessageHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * Passes whatever user the holder has at click time, which may still be the cached value set
     * before a pending fetch completes.
     */
    private void onAvatarClick(EventMessageHolder holder, View view) {
        profileClickListener.onProfileClick(holder.getUser());
    }

    /**
     * When g() returns true the tap goes to e with the holder's current adapter position;
     * otherwise the discussion for the bound message is opened.
     */
    private void onDiscussionClick(EventMessageHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());

        } else {
            discussionListener.openDiscussion(message);

        }

    }

    /**
     * A network type of 0 shows the network-error snackbar on the row and calls no listener;
     * otherwise isLiked decides between onMessageForward and onMessageCopy.
     */
    private void onActionClick(EventMessageHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageActionListener.onMessageForward(message);

            } else {
                messageActionListener.onMessageCopy(message);

            }
        }
    }

    /**
     * The retry button hands the bound message to reportListener.onMessageEdit.
     */
    private void onRetryClick2(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    /**
     * A star value of 0 does nothing, 1 calls onMessageDelete, and any other value, for example 2,
     * calls onMessageResend.
     */
    private void onReactionClick2(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);

            }
        }
    }






    // reset when an inline video starts; each row's completed playbacks are counted by its completion listener
    public int selectedPosition2 = 0;

    /**
     * Fills a video or GIF row in the same order as bindImageMessage, with one extra choice
     * between still and animated display. The MIME type from FileUtils decides whether Glide loads
     * a bitmap or a drawable that can animate. Every branch that makes imageView visible also
     * hides videoView, so a rebound row leaves any earlier inline playback view.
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
                            .a(AndroidSchedulers.mainThread())
                            .a(senderUser -> {
                                int boundPosition = holder.getAdapterPosition();
                                Message boundMessage = boundPosition == RecyclerView.NO_POSITION ? null : getMessageAt(boundPosition);
                                if (boundMessage != null && message.getSender().equals(boundMessage.getSender())) {
                                    onAvatarUrlLoaded2(holder, senderUser);
                                }
                            }, Throwable::printStackTrace);
                }
                holder.setUser(cachedUser);
            }
        }

        Message previous  = getPreviousMessage(position);

        // Same previous-sender test as the image row, here driving setShowHeader.
        holder.binding.setShowHeader(previous != null && previous.getSender().equals(message.getSender()));

        // With the setting off, the row starts with the play button over a visible image and the
        // video hidden; only an own file without a URL hides the button again.
        if (!appSettings.isSecondPermissionEnabled()) {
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
                    // Same progress rule as the image row: indeterminate only while progress is 0.
                    if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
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
                    // image/gif is loaded without asBitmap so Glide can animate it; every other
                    // type is loaded as a still bitmap.
                    if (!FileUtils.getMimeType(file.getOfflinePath()).equals("image/gif")) {
                        Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.imageView);
                    } else {
                        Glide.with(context).load(file.getOfflinePath()).into(holder.binding.imageView);

                    }
                } else {
                    // For remote files the MIME type is taken from the file URL, even when the
                    // thumbnail URL is the one loaded.
                    String mType = FileUtils.getMimeType(file.getUrl());
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                        if (!mType.equals("image/gif")) {

                            Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                        }

                    } else {

                        if (!mType.equals("image/gif")) {

                            Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);

                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);
                        }

                    }

                }
            }
            else  {
                // Others' rows use the same GIF test and the same fallback from thumbnail URL to
                // file URL.
                String mType = FileUtils.getMimeType(file.getUrl());

                if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {

                    if (!mType.equals("image/gif")) {
                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                    } else {
                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                    }

                } else {
                    if (!mType.equals("image/gif")) {
                        Glide.with(context).asBitmap().load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);

                    } else {
                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);
                    }
                }
            }
        } else {

            if (file.hasSource(isSelf)) {
                if (file.isOfflineFileExisting()) {
                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);

                    // A non-GIF offline file shows a still frame under the play button; a tap then
                    // starts the VideoView in onVideoClick.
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
                    // Without the offline copy, non-GIF content is loaded from the raw thumbnail
                    // or file URL, while GIF content goes through AppUtils.replaceImageSizeFirst.
                    String mType2 = FileUtils.getMimeType(file.getUrl());


                    holder.binding.videoView.setVisibility(View.GONE);
                    holder.binding.imageView.setVisibility(View.VISIBLE);
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {

                        if (!mType2.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getThumbnailUrl()).into(holder.binding.imageView);
                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                        }


                    } else {
                        if (!mType2.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getUrl()).into(holder.binding.imageView);
                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);

                        }

                    }

                }

            } else {

                // No source yet: progress or an upload/download action, by the same rules as the
                // image row.
                holder.binding.progressBar.setProgress(file.getProgress());
                if (attachmentDownloader.isAttachmentDownloading(file.getId())) {
                    holder.binding.progressBar.setIndeterminate(file.getProgress()==0);

                    holder.binding.actionContainer.setVisibility(View.INVISIBLE);

                    holder.binding.progressContainer.setVisibility(View.VISIBLE);

                } else {


                    holder.binding.progressContainer.setVisibility(View.INVISIBLE);
                    int icon = isSelf ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;

                    holder.binding.actionIcon.setImageResource(icon);
                    holder.binding.actionContainer.setVisibility(View.VISIBLE);


                }
                // Own rows with no source hide the play button and show the local path. A GIF here
                // is still loaded as a bitmap, with the RequestOptions disk cache strategy
                // applied.
                if (isSelf) {
                    String mType2 = FileUtils.getMimeType(file.getOfflinePath());
                    holder.binding.playButton.setVisibility(View.GONE);
                        if (!mType2.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getOfflinePath()).into(holder.binding.imageView);

                        } else {
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.c);
                            Glide.with(context).asBitmap().load(file.getOfflinePath())
                                    .apply(options).into(holder.binding.imageView);
                        }
                }
                else
                {

                    // Others' rows hide the play button and use the same thumbnail-then-URL
                    // fallback as above.
                    String mType2 = FileUtils.getMimeType(file.getUrl());


                    holder.binding.videoView.setVisibility(View.GONE);
                    holder.binding.imageView.setVisibility(View.VISIBLE);


                    holder.binding.playButton.setVisibility(View.GONE);
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {

                        if (!mType2.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getThumbnailUrl()).into(holder.binding.imageView);


                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl())).into(holder.binding.imageView);

                        }


                    } else {
                        if (!mType2.equals("image/gif")) {
                            Glide.with(context).asBitmap().load(file.getUrl()).into(holder.binding.imageView);

                        } else {
                            Glide.with(context).load(AppUtils.replaceImageSizeFirst(file.getUrl())).into(holder.binding.imageView);

                        }

                    }
                }


            }
        }
        holder.binding.executePendingBindings();

        // The lambda captures this bind's file and holder; the next bind of the holder replaces
        // it.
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
     * Same as onAvatarUrlLoaded, for a DocumentHolder.
     */
    private static void onAvatarUrlLoaded2(DocumentHolder holder, BasicUser user) throws Exception {
        if (user != null) {
            holder.setUser(user);
            holder.binding.executePendingBindings();
        }
    }

    /**
     * Acts only when the setting is on and an offline path exists. Non-GIF files play inline in
     * the VideoView from the local path, while GIF files toggle the GifDrawable already in the
     * image view. In every case the completion listener at the end is installed.
     */
    private void onVideoClick(AttachmentMessage.File file, DocumentHolder holder, View view) {
        if (appSettings.isSecondPermissionEnabled()) {

            if (file.getOfflinePath() != null) {


                if (!FileUtils.getMimeType(file.getOfflinePath()).equals("image/gif")) {
                    // Each tap sets a new completion listener below, which counts this row's
                    // plays on its own.
                    selectedPosition2 = 0;

                    // The image view and play button are hidden so the video fills the card until
                    // the completion listener shows them again.
                    holder.binding.videoView.setVisibility(View.VISIBLE);
                    holder.binding.imageView.setVisibility(View.GONE);
                    holder.binding.playButton.setVisibility(View.GONE);
                    // The offline path is parsed as a Uri as written, then requestFocus and start
                    // begin playback at once.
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

                            // A tap on a playing GIF stops it and shows the play button; a tap on
                            // a stopped one hides the button and calls a(3) then b().
                            if (gifDrawable.isPlaying()) {

                                gifDrawable.stop();
                                holder.binding.playButton.setVisibility(View.VISIBLE);

                            } else {
                                holder.binding.playButton.setVisibility(View.GONE);

                                gifDrawable.a(3);
                                gifDrawable.b();


                            }

                        }

                        // Shows the play button again when onAnimationCompleted reports loop
                        // number 2.
                        gifDrawable.a(new AnimationListener() {
                            @Override
                            public void onAnimationCompleted(int loopNumber) {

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
        // A one-element array lets the anonymous listener change a counter captured from this
        // method, and each tap makes a new one starting at 0. Trace: completion with 0 restarts
        // and moves to 1, with 1 restarts and moves to 2, and with 2 shows the play button and
        // image view and stops restarting.
        holder.binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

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

    /**
     * Same g() and e dispatch as the image-row version.
     */
    private void onDiscussionClick(DocumentHolder holder, Message message, View view) {
        if (g()) {
            e(holder.getAdapterPosition());

        } else {
            discussionListener.openDiscussion(message);

        }

    }

    /**
     * Same network check and isLiked choice as the image-row version.
     */
    private void onActionClick(DocumentHolder holder, Message message, View view) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            Snackbar.make(holder.binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        } else {
            if (message.isLiked()) {
                messageActionListener.onMessageForward(message);

            } else {
                messageActionListener.onMessageCopy(message);

            }
        }
    }

    private void onRetryClick(Message message, View view) {
        reportListener.onMessageEdit(message);
    }

    /**
     * Same star mapping as onReactionClick2: 0 nothing, 1 delete, anything else resend.
     */
    private void onReactionClick(Message message, View view) {
        if (message.getStar() != 0) {
            if (message.getStar() == 1) {
                optionsListener.onMessageDelete(message);
            } else {
                optionsListener.onMessageResend(message);

            }
        }
    }

    /**
     * Wraps a string as a hash key; two keys are equal exactly when their strings are equal.
     */
    @SuppressWarnings("WeakerAccess")
    static class StringKey {
        final String key;

        public StringKey(String key) {
            this.key = key;
        }

        @Override
        public int hashCode() {
            // The multiplication is done in int and wraps on overflow before widening to long, and
            // Long.hashCode folds the high half into the low. For key "a", 97 * 31 = 3007, a
            // non-negative long, so the hash is 3007. A negative product has all high bits set, so
            // the result is its bitwise complement; for example -1 gives 0. Equal keys always give
            // equal hashes, as equals requires, and a null key throws NullPointerException here.
            return Long.valueOf(key.hashCode() * 31).hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Anything that is not a StringKey, including null, is never equal.
            if (other instanceof StringKey) {
                StringKey that = (StringKey) other;
                return this.key.equals(that.key);
            }
            return false;
        }
    }
}
