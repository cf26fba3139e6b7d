/*
 * Shows one stored post message: its attachments in a two-column grid, its author, send time,
 * target group, and like and discussion controls. onCreate reads the arguments and resolves the
 * group. onCreateView inflates the binding, reads the offline-media setting, then loadMessage
 * fetches the message and bindMessage fills the views and builds the adapter, in that order. Like
 * and unlike go through the API; on success the updated message is written to the repository and
 * posted as UpdateMessageEvent. While resumed, the fragment listens on that bus for chatId: it
 * reloads on message updates and patches attachments in place on attachment updates.
 */
package quaridor.connectlybase.ui.custommessage.results;

import android.support.v7.app.AlertDialog;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.event.UpdatePostAttachmentEvent;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.databinding.PostResultAttachmentsBinding;
import quaridor.connectlybase.databinding.ResultPostBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.custommessage.LikeListActivity;
import quaridor.connectlybase.ui.group.DiscussionActivity;
import quaridor.connectlybase.ui.message.PostAttachmentPreviewActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MessageAttachmentsFragment extends BaseToolbarFragment {
    /**
     * Its id decides the "By You" label, whether the message counts as sent by this user, and
     * whether markRead does anything.
     */
    @Inject
    protected User currentUser;

    @Inject UserProvider userProvider;
    @Inject GroupProvider groupProvider;
    @Inject MessageRepository messageProvider;
    @Inject ConnectlyApi apiService;
    @Inject MainThreadBus eventBus;
    @Inject AppSettingPermissionProvider settingsProvider;
    @Inject AttachmentManager attachmentManager;

    /**
     * Looked up by chatId in onCreate; bindMessage reads its name whenever a message is present,
     * so it must resolve by then.
     */
    BasicGroup group;
    /**
     * The message content read as a PostMessage, set in bindMessage; stays null when the message
     * is missing or holds other content.
     */
    PostMessage postMessage;

    private ResultPostBinding binding;
    private String messageId;
    private String chatId;
    private Message message;
    private ChatTheme chatTheme;

    /**
     * Computed once in bindMessage and false when no message is stored. It picks which attachment
     * field onUpdatePostAttachment copies, and which branches and icons the adapter uses;
     * onAttachmentClicked computes its own fresh copy instead.
     */
    private boolean isSentByMe;

    /**
     * Created only when the message holds PostMessage content, so it is null exactly while
     * attachments is still the empty initial list.
     */
    AttachmentAdapter adapter;
    /**
     * Read from settings in onCreateView. When true, attachments are opened from local files and
     * must be transferred first; when false they are opened by URL.
     */
    private boolean isPreviewEnabled;
    /**
     * Only passed on to the image preview activity.
     */
    private String bookmarkTitle;

    /**
     * Starts empty, so the update loop in onUpdatePostAttachment matches nothing before binding.
     * bindMessage replaces it with the post's own list, and the adapter holds that same reference,
     * so edits made here show after a notify call.
     */
    private List<PostMessage.Attachment> attachments = new ArrayList<>();

    /**
     * The bundle keys written here must match the ones onCreate reads back. Arguments are kept
     * across fragment recreation, so these values survive it.
     */
    public static MessageAttachmentsFragment newInstance(String chatId, String messageId, ChatTheme chatTheme, String bookmarkTitle) {
        MessageAttachmentsFragment fragment = new MessageAttachmentsFragment();
        Bundle args = new Bundle();
        args.putString("extra_message_id", messageId);
        args.putString("extra_chat_id", chatId);
        args.putSerializable("chat_theme", chatTheme);
        args.putString("extra_group_bookmark_title", bookmarkTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        if (getActivity() instanceof MessageResultActivity) {
            ((MessageResultActivity) getActivity()).getComponent().injectMessageAttachmentsFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and these reads throw.
        messageId = getArguments().getString("extra_message_id");
        chatId = getArguments().getString("extra_chat_id");
        chatTheme = (ChatTheme) getArguments().getSerializable("chat_theme");
        bookmarkTitle = getArguments().getString("extra_group_bookmark_title");
        group = groupProvider.getGroupById(chatId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before loadMessage, because loadMessage pushes the message into
        // it.
        binding = ResultPostBinding.inflate(inflater, container, false);
        // Read once per view creation, so a settings change takes effect only when the view is
        // built again.
        isPreviewEnabled = settingsProvider.isSaveOfflineMediaEnabled();
        // loadMessage fills the message field that bindMessage reads; swapping the two calls would
        // bind against a null or stale message.
        loadMessage();
        bindMessage();
        return binding.getRoot();
    }

    private void bindMessage() {
        isSentByMe = message != null && message.isSentBy(currentUser.getId());
        if (message != null) {
            // Null when the content is not a post; then no adapter is set and the grid stays
            // empty.
            postMessage = message.getContentAs(PostMessage.class);
            if (postMessage != null) {
                binding.timeText.setText(postMessage.getText());

                // This list is shared with the adapter, not copied.
                attachments = postMessage.getAttachments();
                adapter = new AttachmentAdapter(getContext(), attachments);
                // Two columns. Nested scrolling is turned off so the grid scrolls together with
                // its parent.
                binding.attachmentList.setLayoutManager(new GridLayoutManager(getContext(), 2));
                binding.attachmentList.setHasFixedSize(true);
                binding.attachmentList.setNestedScrollingEnabled(false);
                binding.attachmentList.setAdapter(adapter);
            }

            // Three author cases. If the sender id equals the current user's id, ignoring case,
            // the label is "By You". If the cached user is missing or invalidated, the user is
            // fetched and the label is set later on the main thread. Otherwise the cached display
            // name is used at once.
            BasicUser user = userProvider.getCachedUser(message.getSender());
            if (currentUser.getId().equalsIgnoreCase(message.getSender())) {
                binding.countText.setText("By You");
            } else if (user == null || user.isInvalidated()) {
                // The label stays blank until this fetch returns; errors are only printed.
                disposables.add(userProvider.getUser(message.getSender())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(author -> showAuthor(author),
                                Throwable::printStackTrace));
            } else {
                binding.countText.setText("By " + user.getDisplayName());
            }
            binding.titleText.setText("On " + TimeUtils2.formatDateAndTime(message.getSentTime()));
            binding.bodyText.setText("Sent to "+group.getName());
        }

        // The listeners are attached even when no message was found; openDiscussion and
        // openLikeList then return early.
        binding.eventLayout.setOnClickListener(view ->  openDiscussion(view));
        binding.thumbIcon.setOnClickListener(view -> toggleLike(view));
        binding.subtitleText.setOnClickListener(view -> openLikeList(view));
    }

    /**
     * A null author leaves the label unchanged.
     */
    private void showAuthor(BasicUser author) throws Exception {
        if (author != null) {
            binding.countText.setText("By " + author.getDisplayName());
        }
    }

    /**
     * The message id becomes the discussion id. The chat theme is added only when one was passed
     * in.
     */
    private void openDiscussion(View view) {
        if (message == null) return;
        Intent intent = new Intent(getActivity(), DiscussionActivity.class)
                .putExtra("discussion_id", message.getId())
                .putExtra("chat_id", chatId);
        if (chatTheme != null) {
            intent.putExtra("chat_theme", chatTheme);
        }
        startActivity(intent);
    }

    private void toggleLike(View view) {
        // A network type of 0 is taken as offline: a snackbar is shown and no request is sent.
        // Otherwise the current liked flag picks the call; for example, a liked message with 5
        // likes sends unlikeMessage, and the count shown afterwards is whatever the server
        // returns.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            Snackbar.make(binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
        }
        else if (message.isLiked()) {
            disposables.add(apiService.unlikeMessage(messageId)
                    .compose(new RetrofitTransformer<>())
                    .subscribe(event -> onUnlikeResponse(event),
                            throwable -> onUnlikeError(throwable)));
        } else {
            disposables.add(apiService.likeMessage(messageId)
                    .compose(new RetrofitTransformer<>())
                    .subscribe(event -> onLikeResponse(event),
                            throwable -> onLikeError(throwable)));
        }
    }

    /**
     * On success the liked flag is cleared and the server's count replaces the local one rather
     * than being decremented here. The message is then persisted, broadcast so other screens
     * update, and rebound at once, because the bus delivery is not relied on for this view.
     */
    private void onUnlikeResponse(RestResponse event) throws Exception {
        if (event.isSuccess()) {
            message.setLiked(false);
            message.setLikesCount(((MessageLikeEvent) event.getData()).getLikesCount());
            messageProvider.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            // A request that completes but reports failure shows the server's message.
            showSnackbar(event.getMessage());
        }
    }

    /**
     * Connectivity is checked again when the error arrives: if offline, the generic network text
     * is shown, otherwise the error is mapped through ErrorMessages.
     */
    private void onUnlikeError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * Mirrors onUnlikeResponse, with the liked flag set to true and the returned count applied.
     */
    private void onLikeResponse(RestResponse event) throws Exception {
        if (event.isSuccess()) {
            message.setLiked(true);
            message.setLikesCount(((MessageLikeEvent) event.getData()).getLikesCount());
            messageProvider.updateMessage(message);
            eventBus.postToMainThread(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(event.getMessage());
        }
    }

    /**
     * Same error mapping as onUnlikeError.
     */
    private void onLikeError(Throwable throwable) throws Exception{
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void openLikeList(View view) {
        // Opens only when there is at least one like; the message is wrapped with Parceler so it
        // can travel as an intent extra.
        if (message != null && message.getLikesCount() > 0) {
            Intent intent = new Intent(getContext(), LikeListActivity.class);
            intent.putExtra("extra_message", org.parceler.Parcels.wrap(message));
            startActivity(intent);
        }
    }

    /**
     * Re-reads the message by messageId and replaces the field, then fills two counts from
     * repository queries before pushing it into the binding. Only data-bound views refresh here;
     * the adapter and author label are not rebuilt. If no message is stored, the binding keeps
     * whatever it showed before.
     */
    public void loadMessage() {
        message = messageProvider.getMessageById(messageId);
        if (message != null) {
            message.setMessageCount(messageProvider.countStoredForReceiver(message.getId()));
            message.setPersonalResourceCount(messageProvider.getUnreadCount(message.getId(), 4));
            binding.setMessage(message);
        }
    }

    @com.squareup.otto.Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        timber.log.Timber.d("onUpdateMessage : " + JsonUtils.toJson(event.message));
        messageProvider.updateMessage(event.message);
        markRead(event.message);
        loadMessage();
    }

    @com.squareup.otto.Subscribe
    public void onUpdatePostAttachment(UpdatePostAttachmentEvent event){
        timber.log.Timber.d("onUpdateAttachmentEvent : " + JsonUtils.toJson(event.attachment));
        PostMessage.Attachment attachment = event.attachment;
        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i).getId().equalsIgnoreCase(attachment.getId())) {
                if (isSentByMe)
                attachments.get(i).setUrl(attachment.getUrl());
                else attachments.get(i).setOfflinePath(attachment.getOfflinePath());
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Acts only for basic message types sent by the current user, compared here with an exact
     * equals. It then loads the message whose id is chatId and sets following on it, writing only
     * when the flag was false; a missing record ends the call.
     */
    private void markRead(Message message) {
        if (Message.isBasicType(message.getMessageType())) {
            if (message.getSender().equals(currentUser.getId())) {
                Message followingMessage = messageProvider.getMessageById(chatId);
                if (followingMessage == null) return;
                if (!followingMessage.isFollowing()) {
                    followingMessage.setFollowing(true);
                    messageProvider.updateMessage(followingMessage);
                }
            }
        }
    }

    /**
     * The position comes from the clicked holder. The message is re-read first so the attachment
     * reflects the latest stored URL, offline path and progress rather than the list bound
     * earlier. A non-null message is required, which holds because rows exist only after a post
     * was bound.
     */
    public void onAttachmentClicked(int position){
        message = messageProvider.getMessageById(message.getId());
        PostMessage.Attachment attachment = message.getContentAs(PostMessage.class)
                .getAttachments().get(position);

        // check if already downloading
        if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
            // A tap on an attachment the manager reports as in progress calls cancelUpload for
            // that id, rebinds the row and stops here, so a second tap does not start another
            // transfer.
            attachmentManager.cancelUpload(attachment.getId());
            adapter.notifyItemChanged(position);
            return;
        }

        // Re-read by messageId; isSentByMe here is a local value that shadows the field and feeds
        // isAvailable, whose answer depends on transfer direction.
        message = messageProvider.getMessageById(messageId);
        boolean isSentByMe = message.isSentBy(currentUser.getId());
        boolean isAttachmentAvailable = attachment.isAvailable(isSentByMe);

        // With offline media on, a file that is available and present on disk is opened. Available
        // but missing on disk shows a dialog. Not available starts a transfer.
        if (isPreviewEnabled) {
            if (isAttachmentAvailable) {
                if (attachment.isOfflineFilePresent()) {

                    Intent intent = null;
                    // Images open in the in-app preview at this position; other types go to an
                    // external app through FileUtils. If no app can handle the intent, a snackbar
                    // is shown instead of crashing.
                    if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                        intent = PostAttachmentPreviewActivity.createIntentForMessage(getActivity(), message, position,
                                true, bookmarkTitle);
                    } else {
                        intent = FileUtils.createOpenFileIntent(getContext(), attachment.getOfflinePath());
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showSnackbarRes(R.string.msg_file_format_not_supported);
                    }
                } else {
                    // This local String shadows the message field only inside this block. Images,
                    // audio and files get the media-specific text; any other type, such as video,
                    // gets the generic one.
                    String message;
                    if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE
                            || attachment.getType() == PostMessage.Attachment.TYPE_AUDIO
                            || attachment.getType() == PostMessage.Attachment.TYPE_FILE) {
                        message = getString(R.string.msg_media_file_not_exist);
                    } else {
                        message = getString(R.string.msg_file_not_exist);
                    }

                    new AlertDialog.Builder(getActivity())
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, MessageAttachmentsFragment::dismissDialog).show();
                }
            } else {
                // The sender uploads and a receiver downloads; the row is rebound so its progress
                // overlay appears.
                if (isSentByMe)
                    attachmentManager.uploadIfNeededPostAttachment(attachment, messageId);
                else
                    attachmentManager.downloadPostAttachment(attachment, messageId);
                adapter.notifyItemChanged(position);
            }
        } else {
            // With offline media off, a sender's attachment without a URL starts an upload and the
            // whole list is refreshed. The code still goes on to open the attachment below.
            if (isSentByMe){
                if (!attachment.hasUrl()) {
                    attachmentManager.uploadIfNeededPostAttachment(attachment, messageId);
                    adapter.notifyDataSetChanged();
                }
            }
            Intent intent = null;
            if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                intent = PostAttachmentPreviewActivity.createIntentForMessage(getActivity(), message, position,
                        true, bookmarkTitle);
            } else {
                // Non-image attachments are opened by their remote URL.
                intent = FileUtils.createViewUrlIntent(getContext(), attachment.getUrl());
            }

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showSnackbarRes(R.string.msg_file_format_not_supported);
            }
        }
    }

    @Override
    protected boolean trackScreen() {
        // Screen logging needs chatId; the return value reports whether it was logged.
        if (chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessage();
        // This is paired with releaseAndUnregister in onPause, using the same chatId and this fragment.
        // The reload before it picks up changes made while paused.
        eventBus.suppressAndRegister(chatId, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters with the same chatId and instance used in onResume, so no events reach this
        // fragment while it is paused.
        eventBus.releaseAndUnregister(chatId, this);
    }

    /**
     * Besides its list, the adapter reads the fragment's isPreviewEnabled, isSentByMe and
     * attachmentManager, so changes to any of them show only after a rebind.
     */
    class AttachmentAdapter extends RecyclerView.Adapter {
        /**
         * Used for Glide requests and for loading icon drawables.
         */
        private Context context;
        /**
         * The same list object the fragment holds at construction time.
         */
        private List<PostMessage.Attachment> attachments;

        public AttachmentAdapter(Context context, List<PostMessage.Attachment> attachments) {
            this.context = context;
            this.attachments = attachments;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemHolder is the only holder factory and always builds
            // an AttachmentViewHolder.
            bindItem((AttachmentViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public AttachmentViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Uses the fragment's inflater; each row gets its own binding, kept in the holder.
            return new AttachmentViewHolder(PostResultAttachmentsBinding
                    .inflate(getLayoutInflater(), parent, false));
        }

        /**
         * Offline media on and available: the overlays are hidden and the local file, or a blurred
         * remote preview, is shown. On but not available: a progress overlay shows during a
         * transfer, otherwise an upload or download icon. Off: the sender sees upload state while
         * there is no URL, and a receiver sees the remote image unblurred.
         */
        public void bindItem(AttachmentViewHolder viewHolder, int position) {
            PostMessage.Attachment attachment = attachments.get(position);

            viewHolder.binding.setViewType(attachment.getType());
            viewHolder.binding.setAttachment(attachment);
            // The type icon is set first; video branches later clear it with resource 0.
            viewHolder.binding.rightIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, attachment.getIconResource()));

            if (isPreviewEnabled) {
                if (attachment.isAvailable(isSentByMe)) {
                    viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                    viewHolder.binding.container.setVisibility(View.INVISIBLE);

                    if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                        if (attachment.isOfflineFilePresent()) {
                            Glide.with(context)
                                    .load(attachment.getOfflinePath())
                                    .into(viewHolder.binding.mediaImage);
                        } else {

                            // A blurred, size-adjusted remote preview stands in until a local copy
                            // exists.
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .apply(new RequestOptions().transform(new BlurTransformation()).dontAnimate())
                                    .into(viewHolder.binding.mediaImage);
                        }
                    } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                        if (attachment.isOfflineFilePresent()) {
                            // The thumbnail is decoded during binding; a null result from
                            // ThumbnailUtils leaves the image empty.
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(),
                                    MediaStore.Video.Thumbnails.MICRO_KIND);
                            viewHolder.binding.mediaImage.setImageBitmap(thumbnail);
                            viewHolder.binding.rightIcon.setImageResource(0);
                        } else {
                            viewHolder.binding.rightIcon.setImageResource(0);
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .apply(new RequestOptions().transform(new BlurTransformation()).dontAnimate())
                                    .into(viewHolder.binding.mediaImage);
                        }
                    } else {
                        viewHolder.binding.mediaImage.setImageDrawable(null);
                    }
                } else {
                    // Progress 0 while transferring shows an indeterminate bar; for example 40
                    // shows a determinate bar at 40.
                    viewHolder.binding.progressBar
                            .setProgress(attachment.getProgress());
                    if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                        viewHolder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0);
                        viewHolder.binding.container.setVisibility(View.INVISIBLE);
                        viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        // Upload icon for the sender, download icon for a receiver, placed on
                        // deleteButton.
                        int iconRes = isSentByMe ? R.drawable.ic_file_upload_grey_600_24dp
                                : R.drawable.ic_file_download_grey_600_24dp;
                        viewHolder.binding.deleteButton.setImageResource(iconRes);
                        viewHolder.binding.container.setVisibility(View.VISIBLE);

                    }

                    if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                        // The sender's unsent image is shown from its local path; a receiver sees
                        // the blurred remote preview.
                        if (isSentByMe) {
                            RequestOptions options = new RequestOptions()
                                    .dontAnimate();

                            Glide.with(context)
                                    .load(attachment.getOfflinePath())
                                    .apply(options)
                                    .into(viewHolder.binding.mediaImage);

                        } else {
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .apply(new RequestOptions().transform(new BlurTransformation()).dontAnimate())
                                    .into(viewHolder.binding.mediaImage);
                        }
                    } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                        if (isSentByMe) {
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(),
                                    MediaStore.Video.Thumbnails.MICRO_KIND);
                            viewHolder.binding.mediaImage.setImageBitmap(thumbnail);
                            viewHolder.binding.rightIcon.setImageResource(0);
                        } else {
                            viewHolder.binding.rightIcon.setImageResource(0);
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .apply(new RequestOptions().transform(new BlurTransformation()).dontAnimate())
                                    .into(viewHolder.binding.mediaImage);
                        }
                    } else {
                        // Types other than image and video show no media image.
                        viewHolder.binding.mediaImage.setImageDrawable(null);
                    }
                }
            } else {
                // Both overlays start hidden here; the sender branch below may show one again.
                viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                viewHolder.binding.container.setVisibility(View.INVISIBLE);

                if (isSentByMe) {
                    // expect attachment not uploaded yet
                    if (!attachment.hasUrl()) {
                        viewHolder.binding.progressBar
                                .setProgress(attachment.getProgress());
                        if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                            viewHolder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0);
                            viewHolder.binding.container.setVisibility(View.INVISIBLE);
                            viewHolder.binding.actionLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.binding.actionLayout.setVisibility(View.INVISIBLE);
                            // Inside this branch isSentByMe is true, so the upload icon is the one
                            // chosen.
                            int iconRes = isSentByMe ? R.drawable.ic_file_upload_grey_600_24dp
                                    : R.drawable.ic_file_download_grey_600_24dp;
                            viewHolder.binding.deleteButton.setImageResource(iconRes);
                            viewHolder.binding.container.setVisibility(View.VISIBLE);
                        }
                    }

                    // For the sender a local path is preferred over the URL, so a file not yet
                    // uploaded still shows a preview.
                    if (attachment.getOfflinePath() != null) {
                        if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                            RequestOptions options = new RequestOptions()
                                    .dontAnimate();
                            Glide.with(context)
                                    .load(attachment.getOfflinePath())
                                    .apply(options)
                                    .into(viewHolder.binding.mediaImage);
                        } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(),
                                    MediaStore.Video.Thumbnails.MICRO_KIND);
                            viewHolder.binding.mediaImage.setImageBitmap(thumbnail);
                            viewHolder.binding.rightIcon.setImageResource(0);
                        } else {
                            viewHolder.binding.mediaImage.setImageDrawable(null);
                        }
                    } else {
                        if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                            RequestOptions options = new RequestOptions()
                                    .dontAnimate();
                            Glide.with(context)
                                    .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                    .apply(options)
                                    .into(viewHolder.binding.mediaImage);
                        } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                            RequestOptions options = new RequestOptions()
                                    .dontAnimate();
                            // The video preview loads the raw URL, without the size adjustment
                            // used for images.
                            Glide.with(context)
                                    .load(attachment.getUrl())
                                    .apply(options)
                                    .into(viewHolder.binding.mediaImage);
                        } else {
                            viewHolder.binding.mediaImage.setImageDrawable(null);
                        }
                    }
                } else {
                    // With offline media off, a receiver sees unblurred remote previews.
                    if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                        Glide.with(context)
                                .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                .apply(new RequestOptions().dontAnimate())
                                .into(viewHolder.binding.mediaImage);
                    } else if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                        viewHolder.binding.rightIcon.setImageResource(0);
                        Glide.with(context)
                                .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                .apply(new RequestOptions().dontAnimate())
                                .into(viewHolder.binding.mediaImage);
                    } else {
                        viewHolder.binding.mediaImage.setImageDrawable(null);
                    }
                }
            }

            // Pending bindings run now so a recycled row does not briefly show the previous
            // attachment.
            viewHolder.binding.nameText.setText(attachment.getName());
            viewHolder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so in-place edits keep the count in step.
            return attachments.size();
        }
    }

    /**
     * Holds the row binding and sends taps to the fragment's onAttachmentClicked.
     */
    class AttachmentViewHolder extends RecyclerView.ViewHolder {
        PostResultAttachmentsBinding binding;

        public AttachmentViewHolder(PostResultAttachmentsBinding binding) {
            super(binding.getRoot());
            this.binding =  binding;
            // Set once per holder; the position is read at tap time because recycled holders
            // change rows.
            this.binding.getRoot().setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION arrives while the row is being removed or laid out again; such taps are
            // dropped.
            if (position == RecyclerView.NO_POSITION) return;
            onAttachmentClicked(position);
        }

    }

    // The dialog closes itself; nothing else to do.
    private static void dismissDialog(DialogInterface dialog, int which) {

    }
}
