/*
 * Shows the result screen for one announcement message in a chat: its text, HTML description,
 * sender, send time, target group, like and discussion state, and its attachments split into
 * horizontal image, audio and file rows. onCreate reads the chat id, message id and theme from the
 * arguments and looks up the group, which relies on the injected fields already being set.
 * onCreateView builds the three adapters, then reloadMessage loads the message from the repository
 * and bindAnnouncement fills the views and the three attachment lists that the adapters read
 * directly. Row taps all go through onAttachmentClick, which cancels, starts or opens a transfer
 * depending on the offline-media setting and on who sent the message. Between onResume and onPause
 * the fragment is registered on the main-thread bus and refreshes itself from message and
 * attachment update events.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.MessageLikeEvent;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.UpdateAttachmentEvent;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.MessageResultsProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.AnnouncementResultAttachmentBinding;
import quaridor.connectlybase.databinding.ResultAnnouncementBinding;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.custommessage.AnnouncementImageViewActivity;
import quaridor.connectlybase.ui.custommessage.LikeListActivity;
import quaridor.connectlybase.ui.group.DiscussionActivity;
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
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import com.bumptech.glide.request.RequestOptions;

public class MessageResultFragment extends BaseToolbarFragment {

    @Inject
    protected User currentUser;
    @Inject
    AttachmentManager attachmentManager;
    @Inject
    UserProvider userProvider;
    @Inject
    GroupProvider groupProvider;
    @Inject
    MessageRepository messageStore;
    @Inject
    ConnectlyApi apiService;
    @Inject
    AppSettingPermissionProvider appSettings;
    @Inject
    MessageResultsProvider messageProvider;
    @Inject
    MainThreadBus eventBus;

    /**
     * Read from the arguments in onCreate; messageId is the key for every repository lookup and
     * like request, chatId for the group lookup, the bus registration and screen tracking.
     */
    private String messageId;
    private String chatId;
    /**
     * Replaced by reloadMessage on every call, so it holds the latest stored copy; null when the
     * repository has no message with messageId, and every click handler checks for that.
     */
    private Message message;
    private ChatTheme chatTheme;
    private ResultAnnouncementBinding binding;
    private Disposable senderDisposable;
    /**
     * Filled only by bindAnnouncement from the announcement's attachment list, in list order. Each
     * adapter's getItemCount and bindHolder read one of these lists directly, so a change to a
     * list needs a matching notify call on its adapter.
     */
    private List<AnnouncementMessage.Attachment> imageAttachments = new ArrayList<>();
    private List<AnnouncementMessage.Attachment> audioAttachments = new ArrayList<>();
    private List<AnnouncementMessage.Attachment> fileAttachments = new ArrayList<>();
    ImageAdapter imageAdapter;
    FileAdapter fileAdapter;
    AudioAdapter audioAdapter;
    BasicGroup group;
    /**
     * Set in bindAnnouncement. The adapters use it to choose between upload and download state,
     * and onUpdateAttachment uses it to decide whether an event carries a new URL or a new offline
     * path.
     */
    boolean isSentByMe;
    /**
     * Read once per view creation from the offline-media setting. When true, attachments are
     * treated as local files that must be downloaded or uploaded first; when false they are opened
     * and shown by URL.
     */
    boolean isNewMediaMode;
    /**
     * Parsed message content, set in bindAnnouncement. The view holders map a row back into its
     * attachment list on every click.
     */
    AnnouncementMessage announcement;
    List<AnnouncementMessage.Attachment> attachments;

    /**
     * The argument keys written here are the ones onCreate reads back; the theme goes in as a
     * Serializable and is cast back to ChatTheme there.
     */
    public static MessageResultFragment newInstance(String chatId, String messageId, ChatTheme chatTheme) {
        MessageResultFragment fragment = new MessageResultFragment();
        Bundle arguments = new Bundle();
        arguments.putString("extra_message_id", messageId);
        arguments.putString("extra_chat_id", chatId);
        arguments.putSerializable("chat_theme", chatTheme);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Injection happens only when the host is MessageResultActivity, so this fragment has to
        // be hosted there for the injected providers to be non-null.
        if (getActivity() instanceof MessageResultActivity)
            ((MessageResultActivity) getActivity()).getComponent().injectMessageResultFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageId = getArguments().getString("extra_message_id");
        chatId = getArguments().getString("extra_chat_id");
        chatTheme = (ChatTheme) getArguments().getSerializable("chat_theme");
        // Cached for the footer in bindAnnouncement, which reads group.getName() directly.
        group = groupProvider.getGroupById(chatId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ResultAnnouncementBinding.inflate(inflater, container, false);
        // Read before any row is bound, because every bindHolder and onAttachmentClick branch on
        // this flag.
        isNewMediaMode = appSettings.isSaveOfflineMediaEnabled();

        // The adapters start with empty lists; bindAnnouncement fills those lists before
        // onCreateView returns, so the rows appear when each RecyclerView first lays out.
        imageAdapter = new ImageAdapter(getActivity());
        binding.attachmentImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.attachmentImages.setHasFixedSize(true);
        binding.attachmentImages.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

        fileAdapter = new FileAdapter(getActivity());
        binding.attachmentFiles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.attachmentFiles.setHasFixedSize(true);
        binding.attachmentFiles.setAdapter(fileAdapter);
        fileAdapter.notifyDataSetChanged();

        audioAdapter = new AudioAdapter(getActivity());
        binding.attachmentAudio.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.attachmentAudio.setHasFixedSize(true);
        binding.attachmentAudio.setAdapter(audioAdapter);
        audioAdapter.notifyDataSetChanged();

        // Order matters: bindAnnouncement reads the message field that reloadMessage sets, and
        // reloadMessage needs the binding created above.
        reloadMessage();
        bindAnnouncement();
        return binding.getRoot();
    }

    /**
     * Fills the views from the message and splits its attachments. With a null message only the
     * click listeners are set. The description is taken from the "text" member of the description
     * object; if that lookup throws (description null, or no such member), the whole description
     * is stringified instead. For example {"text":"<b>Hi</b>"} yields "<b>Hi</b>", shown as bold
     * "Hi" through Html.fromHtml.
     */
    private void bindAnnouncement() {
        isSentByMe = message != null && message.isSentBy(currentUser.getId());
        if (message != null) {
            announcement = message.getContentAs(AnnouncementMessage.class);
            if (announcement != null) {

                binding.subtitleText.setText(announcement.getText());

                String description;
                try {
                    description = announcement.getDescription().get("text").getAsString();
                } catch (Exception ex) {
                    description = String.valueOf(announcement.getDescription());
                }

                // A null description becomes the string "null" in the fallback above, so the null
                // check here, not the empty check, is what keeps the layout hidden in that case.
                if (announcement.getDescription() != null && !description.isEmpty()) {
                    binding.descriptionLayout.setVisibility(View.VISIBLE);
                    timber.log.Timber.d("HTML---->" + Html.fromHtml(description));
                    binding.titleText.setText(Html.fromHtml(description));
                }

                attachments = announcement.getAttachmentList();
                // attachment types: 1 = image, 4 = audio, anything else = file
                for (AnnouncementMessage.Attachment attachment : attachments) {
                    if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE) {
                        imageAttachments.add(attachment);
                    } else if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_AUDIO) {
                        audioAttachments.add(attachment);
                    } else {
                        fileAttachments.add(attachment);
                    }
                }
                // Example: attachment types [1, 1, 4, 2] leave two images, one audio and one file,
                // so updateCounts shows "2 Images", "1 File" and "1 Audio".
                updateCounts();

            }
            // The sender label has three cases: the current user (ids compared ignoring case), a
            // cached user that is still valid, or an asynchronous fetch that fills the label
            // later.
            BasicUser user = userProvider.getCachedUser(message.getSender());
            if (currentUser.getId().equalsIgnoreCase(message.getSender())) {
                binding.labelText.setText("By You");
            } else if (user != null && !user.isInvalidated())
                binding.labelText.setText("By " + user.getDisplayName());
            else {
                // The result is delivered on the main thread because showSender writes to the
                // binding. The subscription is kept so onDestroyView can dispose it. On error only
                // the stack trace is printed and the label keeps its layout text.
                senderDisposable = userProvider.getUser(message.getSender()).observeOn(AndroidSchedulers.mainThread()).subscribe(sender -> {
                    showSender(sender);
                }, Throwable::printStackTrace);
            }
            binding.dateText.setText("On " + TimeUtils2.formatDateAndTime(message.getSentTime()));
            // Uses the group looked up in onCreate, so the chat id must resolve to a group.
            binding.footerText.setText("Sent to " + group.getName());
        }

        // Listeners are set even when message is null; each handler does its own null check before
        // acting.
        binding.layoutMessageCount.setOnClickListener(view -> openDiscussion(view));
        binding.thumbnailImage.setOnClickListener(view -> onLikeClicked(view));
        binding.valueText.setOnClickListener(view -> openLikeList(view));
        binding.allResponseLayout.setOnClickListener(view -> openAttachments(view));
    }

    /**
     * A null user leaves the label unchanged.
     */
    private void showSender(BasicUser user) throws Exception {
        if (user != null) {
            binding.labelText.setText("By " + user.getDisplayName());
        }
    }

    private void openDiscussion(View view) {
        if (message == null)
            return;
        // Hands the message id over as the discussion id together with the chat id; the theme
        // extra is added only when one was passed in.
        Intent intent = new Intent(getActivity(), DiscussionActivity.class)
                .putExtra("discussion_id", message.getId())
                .putExtra("chat_id", chatId);
        if (chatTheme != null)
            intent.putExtra("chat_theme", chatTheme);
        startActivity(intent);
    }

    /**
     * Toggles the like: an unlike request if the message is already liked, otherwise a like
     * request. Nothing is sent while offline. Both subscriptions go into the inherited disposables
     * container.
     */
    private void onLikeClicked(View view) {
        if (message == null)
            return;
        // network type 0 means no connection
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            Snackbar.make(binding.getRoot(), R.string.msg_network_error, Snackbar.LENGTH_SHORT).show();
            return;
        }

        if (message.isLiked()) {
            disposables.add(apiService.unlikeMessage(messageId).compose(new RetrofitTransformer<>())
                    .subscribe(response -> {
                        onUnlikeResponse(response);
                    }, e -> onUnlikeError(e)));
        } else {
            disposables.add(apiService.likeMessage(messageId).compose(new RetrofitTransformer<>())
                    .subscribe(response -> {
                        onLikeResponse(response);
                    }, e -> onLikeError(e)));
        }
    }

    /**
     * On success the liked flag is cleared and the count is taken from the server's
     * MessageLikeEvent rather than decremented locally, so likes made by others meanwhile are
     * included. The message is then saved, broadcast as an UpdateMessageEvent and rebound. On
     * failure the server's message is shown.
     */
    private void onUnlikeResponse(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            message.setLiked(false);
            message.setLikesCount(((MessageLikeEvent) response.getData()).getLikesCount());
            messageStore.save(message);
            eventBus.post(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * Connectivity is checked again when the error arrives, so a connection lost mid-request gets
     * the network message rather than the mapped error text.
     */
    private void onUnlikeError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }

    }

    /**
     * Mirror of onUnlikeResponse: sets liked to true and takes the new count from the server
     * before saving, broadcasting and rebinding.
     */
    private void onLikeResponse(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            message.setLiked(true);
            message.setLikesCount(((MessageLikeEvent) response.getData()).getLikesCount());
            messageStore.save(message);
            eventBus.post(new UpdateMessageEvent(message));
            binding.setMessage(message);
            binding.executePendingBindings();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * Same error handling as onUnlikeError.
     */
    private void onLikeError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    private void openLikeList(View view) {
        // The like list opens only when there is at least one like; the message is passed wrapped
        // with Parceler.
        if (message != null && message.getLikesCount() > 0) {
            Intent intent = new Intent(getContext(), LikeListActivity.class);
            intent.putExtra("extra_message", Parcels.wrap(message));
            startActivity(intent);
        }
    }

    private void openAttachments(View view) {
        if (message == null)
            return;
        // Swaps R.id.container in the host activity for the attachment screen. The transaction is
        // not added to the back stack, so Back does not return here.
        AnnouncementFragment frg = AnnouncementFragment.newInstance(chatId, message.getId(), message);
        if (frg != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, frg).commit();
        }
    }


    /**
     * Re-reads the message from the repository and fills in two locally computed counts before
     * binding. Only message is replaced; announcement and the three attachment lists keep the
     * objects created by bindAnnouncement. Needs binding to exist, which holds for the callers
     * onCreateView, onResume and onUpdateMessage.
     */
    public void reloadMessage() {
        message = messageStore.getMessageById(messageId);
        if (message != null) {
            message.setDiscussionCount(messageStore.countDiscussionMessages(message.getId()));
            message.setReceivedCount(messageStore.countViews(message.getId(), 4));
            binding.setMessage(message);
        }
    }


    /**
     * Each non-empty list shows the shared attachment layout plus its own section with a count; an
     * empty list hides only its section. Nothing here hides attachmentLayout, so with no
     * attachments it keeps whatever visibility the layout gives it. Example: one image gives "1
     * Image", three give "3 Images".
     */
    public void updateCounts() {

        if (imageAttachments.size() != 0) {
            binding.attachmentLayout.setVisibility(View.VISIBLE);
            binding.imageLayout.setVisibility(View.VISIBLE);
            if (imageAttachments.size() != 1) {
                binding.headerText.setText(imageAttachments.size() + " Images");
            } else {
                binding.headerText.setText(imageAttachments.size() + " Image");
            }
        } else {
            binding.imageLayout.setVisibility(View.GONE);
        }

        if (fileAttachments.size() != 0) {
            binding.attachmentLayout.setVisibility(View.VISIBLE);
            binding.fileLayout.setVisibility(View.VISIBLE);
            if (fileAttachments.size() != 1) {
                binding.fileCountText.setText(fileAttachments.size() + " Files");
            } else {
                binding.fileCountText.setText(fileAttachments.size() + " File");
            }
        } else {
            binding.fileLayout.setVisibility(View.GONE);
        }

        if (audioAttachments.size() != 0) {
            binding.attachmentLayout.setVisibility(View.VISIBLE);
            binding.audioLayout.setVisibility(View.VISIBLE);
            // The audio label has no plural form: two clips give "2 Audio".
            binding.captionText.setText("" + audioAttachments.size() + " Audio");
        } else {
            binding.audioLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Handles a tap on any attachment row. A tap on an attachment that is in transfer cancels it
     * and returns. Otherwise the stored message is read again and the sender check is redone from
     * it. In offline-media mode a downloaded attachment is opened from disk, while a missing one
     * starts an upload (sender) or a download (receiver). In URL mode the attachment is opened by
     * URL. position matters only for images, where it selects the page in the image viewer.
     */
    public void onAttachmentClick(Message message, AnnouncementMessage.Attachment attachment, int position) {

        if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
            // Only the adapter for the attachment's own type is refreshed, so that one row's
            // progress frame goes back to the action state.
            attachmentManager.cancelDownload(attachment.getId());
            if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE) {
                imageAdapter.notifyDataSetChanged();
            } else if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_AUDIO) {
                audioAdapter.notifyDataSetChanged();
            } else {
                fileAdapter.notifyDataSetChanged();
            }
            return;
        }

        Message storedMessage = messageStore.getMessageById(messageId);
        // This local value is computed from the stored copy and is used instead of the isSentByMe
        // field for this click.
        boolean isSentByMe = storedMessage.isSentBy(currentUser.getId());

        // hasSource is given the sender flag, so for the sender and for a receiver "downloaded"
        // can rest on different fields of the attachment.
        boolean isDownloaded = attachment.hasSource(isSentByMe);

        if (isNewMediaMode) {
            if (isDownloaded) {

                if (attachment.isOfflineFileExisting()) {
                    Intent intent;
                    if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE) {
                        intent = AnnouncementImageViewActivity.createIntentForMessage(getActivity(), storedMessage, position);
                    } else
                        intent = FileUtils.getOpenFileIntent(getContext(), attachment.getOfflinePath());

                    // No app may be able to handle the file's type; that case is reported as an
                    // unsupported format instead of crashing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showSnackbarRes(R.string.msg_file_format_not_supported);
                    }
                } else {
                    // Image, audio and file types get the media wording; any other type keeps the
                    // generic not-found message.
                    int messageRes = R.string.msg_file_not_exist;
                    if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE ||
                            attachment.getType() == AnnouncementMessage.Attachment.TYPE_AUDIO ||
                            attachment.getType() == AnnouncementMessage.Attachment.TYPE_FILE)
                        messageRes = R.string.msg_media_file_not_exist;
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(messageRes))
                            .setPositiveButton(R.string.ok, MessageResultFragment::onDialogOk)
                            .show();
                }
            } else {
                if (isSentByMe) {
                    // The sender re-saves all of the message's attachments, while a receiver
                    // downloads only the tapped one. All three adapters are refreshed because the
                    // sender path can touch attachments of every type.
                    attachmentManager.saveMessageAttachments(storedMessage);
                } else {
                    attachmentManager.downloadAnnouncementAttachment(attachment, messageId);
                }
                imageAdapter.notifyDataSetChanged();
                fileAdapter.notifyDataSetChanged();
                audioAdapter.notifyDataSetChanged();
            }
        } else {
            // For the sender, an attachment with no URL yet has its upload started, but the open
            // below still runs with whatever URL the attachment has.
            if (isSentByMe && !attachment.hasUrl()) {
                attachmentManager.saveMessageAttachments(storedMessage);
                imageAdapter.notifyDataSetChanged();
                fileAdapter.notifyDataSetChanged();
                audioAdapter.notifyDataSetChanged();
            }

            Intent intent;
            if (attachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE) {
                intent = AnnouncementImageViewActivity.createIntentForMessage(getActivity(), storedMessage, position);
            } else
                intent = FileUtils.getOpenUrlIntent(getContext(), attachment.getUrl());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showSnackbarRes(R.string.msg_file_format_not_supported);
            }
        }


    }

    /**
     * Empty handler; the dialog closes itself when its button is pressed.
     */
    private static void onDialogOk(DialogInterface dialogInterface, int i) {
    }

    /**
     * Feeds the audio row from audioAttachments; the context is used only to load the type icon.
     */
    class AudioAdapter extends RecyclerView.Adapter<AudioViewHolder> {

        private Context context;


        public AudioAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return audioAttachments.size();
        }

        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public AudioViewHolder createHolder(ViewGroup parent, int viewType) {
            AnnouncementResultAttachmentBinding binding = AnnouncementResultAttachmentBinding.inflate(getActivity().getLayoutInflater(), parent, false);
            return new AudioViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(AudioViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Each row shows one of three states. Offline-media mode: already present hides both the
         * progress frame and the action button; in transfer shows the progress frame; idle shows
         * the action button with an upload icon for the sender or a download icon otherwise. URL
         * mode: both are hidden unless the sender's attachment has no URL yet.
         */
        public void bindHolder(AudioViewHolder holder, int position) {
            AnnouncementMessage.Attachment attachment = audioAttachments.get(position);
            holder.binding.setAttachment(attachment);

            //get resouce id from attachment type
            holder.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, attachment.getIconResId()));

            //set file name
            holder.binding.actionText.setText(attachment.getName());

            if (isNewMediaMode) {
                boolean isDownloaded = attachment.hasSource(isSentByMe);
                if (isDownloaded) {
                    holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                    holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                } else {
                    // The bar is indeterminate only at progress 0, e.g. 0 shows a spinner and 40
                    // shows a bar filled to 40.
                    holder.binding.progressBar.setProgress(attachment.getProgress());
                    if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                        holder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0 ? true : false);
                        holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        holder.binding.progressFrame.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                        int iconRes = isSentByMe ? R.drawable.ic_file_upload_grey_600_24dp :
                                R.drawable.ic_file_download_grey_600_24dp;
                        holder.binding.thumbnailIcon.setImageResource(iconRes);
                        holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                holder.binding.actionLayout.setVisibility(View.INVISIBLE);

                // Inside this branch isSentByMe is already true, so the idle state below picks the
                // upload icon.
                if (isSentByMe && !attachment.hasUrl()) {
                    holder.binding.progressBar.setProgress(attachment.getProgress());
                    if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                        holder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0 ? true : false);
                        holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        holder.binding.progressFrame.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                        int iconRes = isSentByMe ? R.drawable.ic_file_upload_grey_600_24dp :
                                R.drawable.ic_file_download_grey_600_24dp;
                        holder.binding.thumbnailIcon.setImageResource(iconRes);
                        holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Each click is routed through onItemClick into the fragment's shared onAttachmentClick.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {

        AnnouncementResultAttachmentBinding binding;

        public AudioViewHolder(AnnouncementResultAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.attachmentLayout.setOnClickListener(view -> onItemClick(view));
        }

        /**
         * Finds the tapped row's attachment in audioAttachments, locates it in the announcement's
         * full list with indexOf and passes that element on. Position 0 is passed because only the
         * image viewer uses the position.
         */
        private void onItemClick(View view) {
            //Audio attachment list
            int actualPosition = announcement.getAttachmentList().indexOf(audioAttachments.get(getAdapterPosition()));
            AnnouncementMessage.Attachment attachment = announcement.getAttachmentList().get(actualPosition);
            onAttachmentClick(message, attachment, 0);
        }
    }

    /**
     * Same structure as AudioAdapter, backed by fileAttachments.
     */
    class FileAdapter extends RecyclerView.Adapter<FileViewHolder> {

        private Context context;


        public FileAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return fileAttachments.size();
        }

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public FileViewHolder createHolder(ViewGroup parent, int viewType) {
            AnnouncementResultAttachmentBinding binding = AnnouncementResultAttachmentBinding.inflate(getActivity().getLayoutInflater(), parent, false);
            return new FileViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Same three-state logic as the audio rows: present, in transfer, or idle with an upload
         * or download action.
         */
        public void bindHolder(FileViewHolder holder, int position) {
            AnnouncementMessage.Attachment attachment = fileAttachments.get(position);
            holder.binding.setAttachment(attachment);

            //get resouce id from attachment type
            holder.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, attachment.getIconResId()));

            //set file name
            holder.binding.actionText.setText(attachment.getName());

            if (isNewMediaMode) {
                boolean isDownloaded = attachment.hasSource(isSentByMe);
                if (isDownloaded) {
                    holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                    holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.binding.progressBar.setProgress(attachment.getProgress());
                    if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                        holder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0 ? true : false);
                        holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        holder.binding.progressFrame.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                        int iconRes = isSentByMe ? R.drawable.ic_file_upload_grey_600_24dp :
                                R.drawable.ic_file_download_grey_600_24dp;
                        holder.binding.thumbnailIcon.setImageResource(iconRes);
                        holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                holder.binding.actionLayout.setVisibility(View.INVISIBLE);

                if (isSentByMe && !attachment.hasUrl()) {
                    holder.binding.progressBar.setProgress(attachment.getProgress());
                    if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                        holder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0 ? true : false);
                        holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        holder.binding.progressFrame.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                        int iconRes = isSentByMe ? R.drawable.ic_file_upload_grey_600_24dp :
                                R.drawable.ic_file_download_grey_600_24dp;
                        holder.binding.thumbnailIcon.setImageResource(iconRes);
                        holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        AnnouncementResultAttachmentBinding binding;

        public FileViewHolder(AnnouncementResultAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.attachmentLayout.setOnClickListener(view -> onItemClick(view));
        }

        /**
         * Maps the row back through the announcement's full attachment list the same way as the
         * audio holder, and also passes position 0.
         */
        private void onItemClick(View view) {
            int actualPosition = announcement.getAttachmentList().indexOf(fileAttachments.get(getAdapterPosition()));
            AnnouncementMessage.Attachment attachment = announcement.getAttachmentList().get(actualPosition);
            onAttachmentClick(message, attachment, 0);
        }
    }


    /**
     * Backed by imageAttachments. Unlike the other two adapters it hides the type icon and loads a
     * picture into each row with Glide.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return imageAttachments.size();
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
            AnnouncementResultAttachmentBinding binding = AnnouncementResultAttachmentBinding.inflate(getActivity().getLayoutInflater(), parent, false);
            return new ImageViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Offline-media mode: a present attachment loads its local file if it exists, otherwise a
         * blurred preview from the URL. A missing attachment loads the sender's local path or a
         * receiver's blurred preview, under the same progress and action states as the other rows.
         * URL mode loads the URL unblurred.
         */
        public void bindHolder(ImageViewHolder holder, int position) {
            AnnouncementMessage.Attachment attachment = imageAttachments.get(position);
            holder.binding.setAttachment(attachment);
            holder.binding.icon.setVisibility(View.GONE);
            holder.binding.actionText.setText(attachment.getName());
            if (isNewMediaMode) {
                boolean isDownloaded = attachment.hasSource(isSentByMe);
                if (isDownloaded) {
                    holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                    holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                    if (attachment.isOfflineFileExisting()) {
                        Glide.with(context).load(attachment.getOfflinePath()).into(holder.binding.image);
                    } else {
                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                                .into(holder.binding.image);
                    }
                } else {
                    holder.binding.progressBar.setProgress(attachment.getProgress());
                    if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                        holder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0 ? true : false);
                        holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        holder.binding.progressFrame.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                        int iconRes = isSentByMe ? R.drawable.ic_file_upload_grey_600_24dp :
                                R.drawable.ic_file_download_grey_600_24dp;
                        holder.binding.thumbnailIcon.setImageResource(iconRes);
                        holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }
                    if (isSentByMe) {
                        Glide.with(context).load(attachment.getOfflinePath()).into(holder.binding.image);
                    } else {
                        Glide.with(context).load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                                .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                                .into(holder.binding.image);
                    }
                }
            } else {
                holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                holder.binding.actionLayout.setVisibility(View.INVISIBLE);

                if (isSentByMe && !attachment.hasUrl()) {
                    holder.binding.progressBar.setProgress(attachment.getProgress());
                    if (attachmentManager.isAttachmentDownloading(attachment.getId())) {
                        holder.binding.progressBar.setIndeterminate(attachment.getProgress() == 0 ? true : false);
                        holder.binding.actionLayout.setVisibility(View.INVISIBLE);
                        holder.binding.progressFrame.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.progressFrame.setVisibility(View.INVISIBLE);
                        int iconRes = isSentByMe ? R.drawable.ic_file_upload_grey_600_24dp :
                                R.drawable.ic_file_download_grey_600_24dp;
                        holder.binding.thumbnailIcon.setImageResource(iconRes);
                        holder.binding.actionLayout.setVisibility(View.VISIBLE);
                    }
                }
                // In URL mode the image is loaded whatever the upload state, so the sender's row
                // can show the progress frame over the picture.
                Glide.with(context).load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                        .apply(new RequestOptions().dontAnimate())
                        .into(holder.binding.image);
            }
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        AnnouncementResultAttachmentBinding binding;

        public ImageViewHolder(AnnouncementResultAttachmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.attachmentLayout.setOnClickListener(view -> onItemClick(view));
        }

        /**
         * Passes the adapter position within imageAttachments, which is the page index the image
         * viewer receives from onAttachmentClick.
         */
        private void onItemClick(View view) {
            int actualPosition = announcement.getAttachmentList().indexOf(imageAttachments.get(getAdapterPosition()));
            AnnouncementMessage.Attachment attachment = announcement.getAttachmentList().get(actualPosition);
            onAttachmentClick(message, attachment, getAdapterPosition());
        }
    }


    /**
     * Saves the updated message, marks the chat as read when the current user sent it, then
     * reloads so counts and like state come from the saved copy.
     */
    @Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        timber.log.Timber.d("onUpdateMessage : " + JsonUtils.toJson(event.message));
        messageStore.save(event.message);
        markAsRead(event.message);
        reloadMessage();
    }

    @Subscribe
    public void onUpdateAttachment(UpdateAttachmentEvent event) {
        timber.log.Timber.d("onUpdateAttachmentEvent : " + JsonUtils.toJson(event.attachment));
        AnnouncementMessage.Attachment eventAttachment = event.attachment;
        // Type 1 goes to the image list and type 4 to the audio list. Every other type is looked up
        // in the file list.
        if (eventAttachment.getType() == AnnouncementMessage.Attachment.TYPE_IMAGE) {
            for (int i = 0; i < imageAttachments.size(); i++) {
                if (imageAttachments.get(i).getId().equalsIgnoreCase(eventAttachment.getId())) {
                    if (isSentByMe)
                        imageAttachments.get(i).setUrl(eventAttachment.getUrl());
                    else
                        imageAttachments.get(i).setOfflinePath(eventAttachment.getOfflinePath());
                    imageAdapter.notifyItemChanged(i);
                }
            }
        } else if (eventAttachment.getType() != AnnouncementMessage.Attachment.TYPE_AUDIO) {
            for (int i = 0; i < fileAttachments.size(); i++) {
                if (fileAttachments.get(i).getId().equalsIgnoreCase(eventAttachment.getId())) {
                    if (isSentByMe)
                        fileAttachments.get(i).setUrl(eventAttachment.getUrl());
                    else
                        fileAttachments.get(i).setOfflinePath(eventAttachment.getOfflinePath());
                    fileAdapter.notifyItemChanged(i);
                }
            }
        } else {
            for (int i = 0; i < audioAttachments.size(); i++) {
                if (audioAttachments.get(i).getId().equalsIgnoreCase(eventAttachment.getId())) {
                    if (isSentByMe)
                        audioAttachments.get(i).setUrl(eventAttachment.getUrl());
                    else
                        audioAttachments.get(i).setOfflinePath(eventAttachment.getOfflinePath());
                    audioAdapter.notifyItemChanged(i);
                }
            }
        }


    }

    /**
     * Applies only to custom-type messages sent by the current user. It loads the record stored
     * under the chat id, returns if there is none, and saves only when the read flag actually
     * changes.
     */
    private void markAsRead(Message message) {
        if (Message.isCustomMessageType(message.getMessageType())
                && message.getSender().equals(currentUser.getId())) {
            Message chatDetails = messageStore.getMessageById(this.chatId);
            if (chatDetails == null)
                return;
            if (!chatDetails.isRead()) {
                chatDetails.setRead(true);
                messageStore.save(chatDetails);
            }
        }
    }

    /**
     * Logs the screen with the chat id and reports true only when a chat id is present.
     */
    @Override
    protected boolean trackScreen() {
        if (this.chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), this.chatId);
            return true;
        }
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads first so changes stored while paused are shown, then subscribes to the bus under
        // this chat id; onPause must release with the same chat id.
        reloadMessage();
        eventBus.suppressAndRegister(chatId, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.releaseAndUnregister(chatId, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the pending sender lookup so its callback cannot write to the binding of a
        // destroyed view; it is null when the label came from the current user or the cache.
        if (senderDisposable != null) {
            senderDisposable.dispose();
        }
    }

}
