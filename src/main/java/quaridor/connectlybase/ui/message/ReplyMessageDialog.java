/*
 * Shows one chat message in a dialog: the sender label, the text or link, or a preview of its
 * attachment with transfer progress, and it plays audio and voice attachments. onCreateDialog
 * unwraps the message from the arguments, merges offline paths from the stored copy that
 * messageProvider returns, then picks a bind method by attachment type. Each bind method and
 * openAttachment branch on isOnline and on each file's source and local state to choose between a
 * local file, a remote URL and transfer controls. Taps reach openAttachment, which cancels,
 * transfers or opens a viewer and then rebinds, or go through the listener (this dialog) into
 * onMessageAttached and startPlayback. A MediaPlayer lives from onResume to onPause, PlaybackState
 * and a 50 ms poll feed the seek bars, and onUpdateMessage copies new offline paths into the shown
 * files and rebinds.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.databinding.MessageItemBinding;
import quaridor.connectlybase.databinding.MultiImageMessageBinding;
import quaridor.connectlybase.ui.BaseFragment;
import quaridor.connectlybase.ui.GifViewActivity;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Acts as its own MessageListener: onCreateDialog passes this to setListener, so seek bar drags
 * reach onStatusChanged and share, forward and play taps reach onMessageAttached in this same
 * instance. The members the bind methods read (binding, message, file, user, playbackState) are
 * set in onCreateDialog or by injection, so the bind methods depend on it having run.
 */
public class ReplyMessageDialog extends BaseFragment implements MessageListener {

    /**
     * Indexes into the multi-image list that bindMultiAttachments collects for files that still
     * lack a source, or a URL when isOnline is false. An index is added once and this class
     * removes none, so after one file has needed a transfer, the branch that hides the overlays
     * for sourced files no longer runs.
     */
    private ArrayList<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Playback flag the dialog reads directly: the prepared listener starts the player only while
     * it is true, and onProgressTick updates the bars only while it is true. onMessageAttached,
     * onPause and onPlaybackError write it together with playbackState, and bindAudioAttachment
     * recomputes it from playbackState for the shown message.
     */
    boolean isPlaying;
    /**
     * Layout binding created in onCreateDialog and used as the dialog's content view. Every bind
     * method, click handler and playback callback writes into it, so none of them can run before
     * onCreateDialog.
     */
    MessageItemBinding binding;
    @Inject
    User user;
    @Inject
    MessageRepository messageProvider;
    @Inject
    UserProvider userProvider;
    @Inject
    AttachmentManager attachmentManager;
    @Inject
    MainThreadBus eventBus;
    @Inject
    AppSettingPermissionProvider appSettings;
    /**
     * The shown message, unwrapped from the arguments. For multi-image attachments its content is
     * rewritten with merged offline paths, and onUpdateMessage replaces it with an updated message
     * of the same id.
     */
    private Message message;
    /**
     * Stored copy of the same message, looked up by id and used only as a source of offline paths
     * for the files of message; it is null when the repository has no copy.
     */
    private Message repliedMessage;
    private int downloadedBytes = 0;
    /**
     * Single-attachment content, parsed in onCreateDialog for every attachment type other than
     * TYPE_MULTIPLE_IMAGE, location and contact included. It stays null for multi-image and
     * non-attachment messages, which is why openAttachment, onAttachmentClick and
     * onMessageAttached return early on null.
     */
    AttachmentMessage<AttachmentMessage.File> attachment;
    /**
     * Payload of attachment. The single-file bind methods read it without a null check, and in
     * this class they are called only for single-file attachment types.
     */
    AttachmentMessage.File file;
    AttachmentMessage.Contact contact;
    AttachmentMessage.Location location;
    /**
     * Multi-image content and its file list, parsed in onCreateDialog. files is the list inside
     * multiAttachment, so offline paths set on its elements are written back into message through
     * setMessageFromObject for the methods that re-parse message.
     */
    AttachmentMessage<List<AttachmentMessage.File>> multiAttachment;
    List<AttachmentMessage.File> files;
    /**
     * Read once from appSettings in onCreateDialog. When true, files resolve through offline paths and
     * transfer state. When false, they load straight from remote URLs. A change to the setting
     * only shows up in a new dialog.
     */
    private boolean isOnline;
    /**
     * Chat id from the chatOnId argument, passed on to the contact view.
     */
    String chatId;

    /**
     * Player for audio and voice attachments, created in onResume by initMediaPlayer and released
     * in onPause, so it exists only between those two callbacks.
     */
    private MediaPlayer mediaPlayer;
    private boolean preparing; // the player is still preparing its source
    /**
     * Duration in milliseconds reported by the prepared player; used as the seek bar maximum and
     * for the end-of-track check in onProgressTick.
     */
    private int duration;
    /**
     * Playback position in milliseconds shown on the bars. User seeks set it directly, the poll
     * only moves it forward, and a new source resets it to 0.
     */
    private int position;

    /**
     * Created fresh for each dialog in onCreateDialog and handed to setPlaybackState, which keeps
     * it because it is non-null.
     */
    private PlaybackState playbackState;
    /**
     * Set through setListener, which substitutes MessageListener.EMPTY for null, so callers use it
     * without a null check. In this class it is the dialog itself.
     */
    private MessageListener listener;
    /**
     * Handle on the 50 ms position poll; startPlayback disposes any previous one before
     * subscribing so at most one poll runs, and onDestroy disposes the last.
     */
    private Disposable progressSubscription;


    /**
     * Packs the message with Parceler and the chat id under the keys message and chatOnId, which
     * onCreateDialog reads back; the keys in both places must stay in step.
     */
    public static ReplyMessageDialog newInstance(Message message, String chatOnId) {
        Bundle args = new Bundle();
        args.putParcelable("message", Parcels.wrap(message));
        args.putString("chatOnId", chatOnId);
        ReplyMessageDialog fragment = new ReplyMessageDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        // onCreateDialog reads appSettings, user, messageProvider and userProvider, so this injection
        // has to have run before it.
        DaggerMessageComponent.builder()
                .dataComponent(getDataComponent())
                .build()
                .inject(this);
    }

    /**
     * Builds the dialog content once. It inflates the binding, sets up playback state and the
     * listener, unwraps the message, merges offline paths from the stored copy, fills the sender
     * label, binds the body by message and attachment type, wires the tap and seek bar handlers,
     * then wraps the root view in an AlertDialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // Inflated with a null parent and without attaching, because the AlertDialog built at the
        // end receives the root view through setView.
        binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.dialog_reply_message, null, false);

        playbackState = new PlaybackState();

        // With this dialog as its own listener, the seek bars and the share, forward and play taps
        // all land in this instance's onStatusChanged and onMessageAttached.
        setListener(this);
        setPlaybackState(playbackState);

        if (getArguments() != null) {
            message = Parcels.unwrap(getArguments().getParcelable("message"));
        }

        chatId = getArguments().getString("chatOnId");

        isOnline = appSettings.isSaveOfflineMediaEnabled();

        // Without a message nothing is bound; only the click and seek bar handlers are wired, and
        // the dialog shows the bare layout.
        if (message != null) {
            // Looked up by the shown message's own id: the stored copy may carry offline paths
            // recorded after the message was passed in, and those are copied over below.
            repliedMessage = messageProvider.getMessageById(message.getId());

            boolean outgoing = message.isSentBy(user.getId());
            // The uploading binding variable is simply the outgoing flag, set before any
            // type-specific binding.
            binding.setUploading(outgoing);

            // Sender label: own messages read You; others show the cached user's display name, or
            // the full name when there is none, or trigger a fetch when the cache has no valid
            // entry.
            if (outgoing) {
                binding.durationText.setText("You");
            } else {
                // A freshly inflated binding has no user set, so on creation this check passes and
                // the cache lookup or fetch below runs; bindSender fills the binding user once a
                // fetch completes.
                if (binding.getUser() == null || !binding.getUser().getId().equals(message.getSender())) {
                    BasicUser user = userProvider.getCachedUser(message.getSender());
                    if (user != null && !user.isInvalidated()) {
                        if (user.getDisplayName() != null) {
                            binding.durationText.setText(user.getDisplayName());
                        } else {
                            binding.durationText.setText(user.getFullName());
                        }
                    } else {
                        // The result is observed on the main thread because bindSender writes to
                        // views. A failure is only printed, and the label stays empty.
                        userProvider.getUser(message.getSender())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(fetchedUser -> bindSender(fetchedUser), Throwable::printStackTrace);
                    }
                }
            }

            int type = message.getMessageType();
            // The preview container starts visible; the file, audio and voice cases hide it, and
            // the default case hides it when the message has no file URL.
            binding.attachmentContainer.setVisibility(View.VISIBLE);
            switch (type) {
                case Message.Type.ATTACHMENT:
                    // Parsed with an untyped JsonElement payload just to read the attachment type,
                    // because single and multi-image attachments carry differently shaped payloads
                    // and must be parsed with different types.
                    AttachmentMessage basicAttachment = message.getContentByType(new TypeToken<AttachmentMessage<com.google.gson.JsonElement>>() {
                    });
                    int attachType = basicAttachment.getAttachmentType();
                    if (attachType != AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                        // Every non-multi type, location and contact included, is parsed with a
                        // File payload here, so attachment and file are set before the second
                        // switch runs.
                        attachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                        });
                        file = attachment.getAttachment();

                        binding.setFile(file);
                        binding.setAttachmentMessage(attachment);
                        binding.muteIcon.setVisibility(View.GONE);
                        binding.playIcon.setVisibility(View.VISIBLE);

                        // Assumes the stored copy has the same single-file shape. Its offline path
                        // replaces the one in file, with null when the stored copy has none.
                        if (repliedMessage != null) {
                            AttachmentMessage<AttachmentMessage.File> repliedAttachment = repliedMessage.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                            });
                            AttachmentMessage.File singleFile = repliedAttachment.getAttachment();
                            file.setOfflinePath(singleFile.getOfflinePath());
                        }

                    } else {
                        multiAttachment = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                        });
                        files = multiAttachment.getAttachment();

                        // Merges offline paths by trimmed id, comparing each shown file with every
                        // stored file, so the cost is the product of the two list sizes. With
                        // shown ids a and b and a stored file with id b plus a trailing space that
                        // has a path, only b takes that path.
                        if (repliedMessage != null) {
                            AttachmentMessage<List<AttachmentMessage.File>> repliedAttachment = repliedMessage.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                            });
                            List<AttachmentMessage.File> fileList = repliedAttachment.getAttachment();

                            // The loop variable shadows the field file, which stays unset for
                            // multi-image messages.
                            for (AttachmentMessage.File file : files) {
                                for (AttachmentMessage.File f : fileList) {
                                    if (f.getId().trim().equals(file.getId().trim())) {
                                        file.setOfflinePath(f.getOfflinePath());
                                        multiAttachment.setAttachment(files);
                                    }
                                }
                            }
                            // Writes the merged list back into message, so downloadAttachments,
                            // openMultiImage and clearDownloads, which re-parse message, see the
                            // offline paths.
                            message.setMessageFromObject(multiAttachment);
                        }
                    }
                    // Picks the binding by attachment type: video goes to bindVideoAttachment,
                    // file to bindImageAttachment, audio to bindAudioAttachment, voice to
                    // bindLinkAttachment, anything else to bindFileAttachment. openAttachment and
                    // onUpdateMessage repeat this pairing, so a change must be made in all three
                    // places.
                    switch (attachType) {
                        case AttachmentMessage.TYPE_MULTIPLE_IMAGE:
                            binding.playIcon.setVisibility(View.GONE);
                            binding.gridView.setVisibility(View.VISIBLE);
                            bindMultiAttachments();
                            // Consume move events so the grid does not scroll inside the dialog
                            binding.gridView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Returning true consumes move events in the grid; every other
                                    // action returns false, so taps still reach the tile click
                                    // listeners set in the adapter.
                                    boolean disallowIntercept = (event.getAction() == MotionEvent.ACTION_MOVE);
                                    return disallowIntercept;
                                }

                            });
                            break;

                        case AttachmentMessage.TYPE_VIDEO:
                            bindVideoAttachment();
                            break;
                        case AttachmentMessage.TYPE_FILE:
                            binding.playIcon.setVisibility(View.GONE);
                            binding.attachmentContainer.setVisibility(View.GONE);
                            bindImageAttachment();
                            break;
                        case AttachmentMessage.TYPE_AUDIO:
                            binding.playIcon.setVisibility(View.GONE);
                            binding.attachmentContainer.setVisibility(View.GONE);
                            bindAudioAttachment();
                            break;
                        // Location shows a static map image in the preview; a tap on it goes
                        // through onAttachmentClick to a geo intent with the same coordinates.
                        case AttachmentMessage.TYPE_LOCATION:
                            location = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Location>>() {
                            }).getAttachment();
                            Glide.with(getActivity())
                                    .load(AppUtils.getStaticMapUrl(getActivity(), location.getLat(), location.getLng(), 200))
                                    .into(binding.playIcon);
                            break;
                        // Contact shows only the name; tapping the name layout opens the contact
                        // view with chatId.
                        case AttachmentMessage.TYPE_CONTACT:
                            binding.playIcon.setVisibility(View.GONE);
                            AttachmentMessage<AttachmentMessage.Contact> contactAttachment = message.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
                            });
                            contact = contactAttachment.getAttachment();
                            binding.nameText.setText(contact.getName());
                            break;
                        case AttachmentMessage.TYPE_VOICE:
                            binding.playIcon.setVisibility(View.GONE);
                            binding.attachmentContainer.setVisibility(View.GONE);
                            bindLinkAttachment();
                            break;
                        // Other attachment types, such as the image and gif types that
                        // openAttachment opens in viewers, use bindFileAttachment when the message
                        // has a file URL; otherwise the preview is hidden.
                        default:
                            if (message.getFileUrl(message) != null) {
                                bindFileAttachment();
                            } else {
                                binding.attachmentContainer.setVisibility(View.GONE);
                                binding.playIcon.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;

                // Link messages show the original URL and hand the parsed link to the binding; no
                // attachment fields are set.
                case Message.Type.LINK:
                    LinkMessage linkMessage = message.getContentAs(LinkMessage.class);
                    binding.actionText.setText(linkMessage.getOriginalUrl());
                    binding.setLinkMessage(linkMessage);
                    break;

                // Any other message type shows its text.
                default:
                    binding.subtitleText.setText(message.getMessage());
                    break;
            }
            // Set after the type switch, so the binding sees message with any offline paths
            // already merged into its content.
            binding.setMessage(message);
        }

        // These listeners are set after the bind methods above have run, so on gridImage this one
        // replaces whatever click listener a bind method set during creation; a later rebind from
        // openAttachment or onUpdateMessage sets its own again. The video, file, audio and
        // document handlers all reach openAttachment.
        binding.playIcon.setOnClickListener(view -> onAttachmentClick(view));
        binding.nameLayout.setOnClickListener(view -> onContactClick(view));
        binding.linkInfoLayout.setOnClickListener(view -> onVideoClick(view));
        binding.linkImage.setOnClickListener(view -> onFileClick(view));
        binding.linkContainer.setOnClickListener(view -> onAudioClick(view));
        binding.thumbnail.setOnClickListener(view -> onDocumentClick(view));
        binding.gridImage.setOnClickListener(view -> onShareClick(view));

        // Only user drags seek the player; the poll's own setProgress calls report fromUser as
        // false, so updating the bar does not feed back into a seek.
        binding.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onStatusChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The secondary play icon toggles playback of the shown message through the listener, the
        // same as the grid image.
        binding.secondaryPlayIcon.setOnClickListener(v -> onForwardClick(v));

        // onProgressTick drives the volume bar with the same position and duration as the progress
        // bar, so a drag on it seeks the same way.
        binding.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser) {
                    listener.onStatusChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // A null button listener leaves the OK button with AlertDialog's default action of closing
        // the dialog.
        return new AlertDialog.Builder(getActivity())
                .setView(binding.getRoot())
                .setNegativeButton(R.string.ok, null)
                .create();
    }

    /**
     * Also stores the user in the binding, so the sender check in onCreateDialog skips a second
     * fetch for the same sender. A null user leaves the label unchanged. Like a cached user, it
     * shows its display name, or its full name when there is none.
     */
    private void bindSender(BasicUser user) throws Exception {
        if (user != null) {
            binding.setUser(user);
            binding.durationText.setText(user.getDisplayName() != null ? user.getDisplayName() : user.getFullName());
        }
    }

    /**
     * Tap on the preview image. Location opens a geo intent and shows a snackbar when no app
     * handles it; every other single attachment goes to openAttachment. Multi-image and
     * non-attachment messages have no attachment, so the tap is ignored.
     */
    private void onAttachmentClick(View view) {
        if (attachment == null) {
            return;
        }
        if (attachment.getAttachmentType() == AttachmentMessage.TYPE_LOCATION) {
            try {
                startActivity(AppUtils.getGeoIntent(getActivity(), location.getLat(), location.getLng()));
            } catch (ActivityNotFoundException e) {
                showSnackbarRes(R.string.msg_no_activity_found);
            }
        } else {
            openAttachment(message, attachment);
        }
    }

    /**
     * Opens the contact view for the contact parsed in onCreateDialog, with the chat id from the
     * arguments.
     */
    private void onContactClick(View view) {
        startActivity(ViewContactAttachmentActivity.createIntent(getActivity(), contact, chatId));
    }

    /**
     * The video, file, audio and document taps share one path: openAttachment chooses between
     * cancelling, transferring and opening from the current transfer state.
     */
    private void onVideoClick(View view) {
        openAttachment(message, attachment);
    }

    private void onFileClick(View view) {
        openAttachment(message, attachment);
    }

    private void onAudioClick(View view) {
        openAttachment(message, attachment);
    }

    private void onDocumentClick(View view) {
        openAttachment(message, attachment);
    }

    /**
     * Share and forward taps both go through the listener, which is this dialog, into
     * onMessageAttached, so they toggle audio playback of the shown message.
     */
    private void onShareClick(View view) {
        listener.onMessageAttached(message, attachment);
    }

    private void onForwardClick(View view) {
        listener.onMessageAttached(message, attachment);
    }

    /**
     * Preview for attachments that reach the default case. With isOnline and an offline path, a
     * sourced file that exists locally loads from that path; one not yet present shows a spinner
     * during a transfer, or otherwise a transfer icon with the size, over a blurred remote
     * preview. With isOnline and no offline path, a running transfer shows an unblurred remote
     * preview and an idle one the transfer icon. With isOnline false the image loads straight from
     * its URL.
     */
    public void bindFileAttachment() {
        boolean outgoing = message.isSentBy(user.getId());
        int resource;
        if (isOnline) {
            if (file.getOfflinePath() != null) {
                // Both overlays start hidden; the branch for a file not yet present reveals one of
                // them.
                binding.gridContainer.setVisibility(View.INVISIBLE);
                binding.container.setVisibility(View.INVISIBLE);
                if (file.hasSource(outgoing)) {
                    if (file.isOfflineFileExisting()) {

                        String type = FileUtils.getMimeType(file.getOfflinePath());
                        // All three cases load as a bitmap, so a gif shows a still frame; the date
                        // text is hidden only for non-gif images.
                        if (type.startsWith("image/gif")) {
                            binding.fileDateText.setVisibility(View.VISIBLE);
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(file.getOfflinePath())
                                    .into(binding.playIcon);
                        } else if (type.startsWith("image")) {
                            binding.fileDateText.setVisibility(View.GONE);
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(file.getOfflinePath())
                                    .into(binding.playIcon);
                        } else {
                            binding.fileDateText.setVisibility(View.VISIBLE);
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(file.getOfflinePath())
                                    .into(binding.playIcon);
                        }
                    } else {
                        // Progress is set before the overlay is chosen; a value of 0 makes the bar
                        // indeterminate, so progress 0 shows a spinner and 35 shows a bar filled
                        // to 35.
                        binding.gridLoadingBar.setProgress(file.getProgress());
                        if (attachmentManager.isAttachmentDownloading(file.getId())) {
                            binding.gridLoadingBar.setIndeterminate(file.getProgress() == 0);
                            binding.container.setVisibility(View.INVISIBLE);
                            binding.gridContainer.setVisibility(View.VISIBLE);
                        } else {
                            binding.gridContainer.setVisibility(View.INVISIBLE);
                            // Outgoing files get the upload icon and received ones the download
                            // icon; the text beside it is the file size as formatted by FileUtils.
                            resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                            binding.fileIcon.setImageResource(resource);
                            binding.errorText.setText(FileUtils.formatFileSize(file.getLength()));
                            binding.container.setVisibility(View.VISIBLE);
                        }
                        // The MIME type comes from the remote URL here because the local file is
                        // absent. Image previews stay blurred until the file is local, and a gif
                        // uses its thumbnail URL when that is non-empty.
                        String mime = FileUtils.getMimeType(file.getUrl());
                        if (mime.startsWith("image/gif")) {
                            if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                                Glide.with(getActivity())
                                        .load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl()))
                                        .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                                        .into(binding.playIcon);
                            } else {
                                Glide.with(getActivity())
                                        .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                        .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                                        .into(binding.playIcon);
                            }
                        } else if (mime.startsWith("image")) {
                            Glide.with(getActivity())
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                                    .into(binding.playIcon);
                        } else {
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .into(binding.playIcon);
                        }
                    }
                }
            } else {
                // No offline path yet: a running transfer shows an unblurred remote preview with
                // no overlay, using the thumbnail URL for gifs when present.
                if (attachmentManager.isAttachmentDownloading(file.getId())) {
                    binding.gridContainer.setVisibility(View.INVISIBLE);
                    binding.container.setVisibility(View.INVISIBLE);
                    String mime = FileUtils.getMimeType(file.getUrl());
                    if (mime.startsWith("image/gif")) {
                        binding.fileDateText.setVisibility(View.VISIBLE);
                        if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(file.getThumbnailUrl())
                                    .into(binding.playIcon);
                        } else {
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .into(binding.playIcon);
                        }
                    } else if (mime.startsWith("image")) {
                        binding.fileDateText.setVisibility(View.GONE);
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                .into(binding.playIcon);
                    } else {
                        binding.fileDateText.setVisibility(View.VISIBLE);
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(file.getThumbnailUrl())
                                .into(binding.playIcon);
                    }
                } else {
                    // No transfer running: shows the transfer icon and size, with the same blurred
                    // preview rules as the branch above.
                    binding.gridLoadingBar.setProgress(file.getProgress());
                    if (attachmentManager.isAttachmentDownloading(file.getId())) {
                        binding.gridLoadingBar.setIndeterminate(file.getProgress() == 0);
                        binding.container.setVisibility(View.INVISIBLE);
                        binding.gridContainer.setVisibility(View.VISIBLE);
                    } else {
                        binding.gridContainer.setVisibility(View.INVISIBLE);
                        resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                        binding.fileIcon.setImageResource(resource);
                        binding.errorText.setText(FileUtils.formatFileSize(file.getLength()));
                        binding.container.setVisibility(View.VISIBLE);
                    }
                    String mime = FileUtils.getMimeType(file.getUrl());
                    if (mime.startsWith("image/gif")) {
                        if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                            Glide.with(getActivity())
                                    .load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl()))
                                    .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                                    .into(binding.playIcon);
                        } else {
                            Glide.with(getActivity())
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                                    .into(binding.playIcon);
                        }
                    } else if (mime.startsWith("image")) {
                        Glide.with(getActivity())
                                .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                .apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation()).dontAnimate())
                                .into(binding.playIcon);
                    } else {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                .into(binding.playIcon);
                    }
                }
            }
        } else {
            // isOnline false: no transfer controls, and the preview loads directly from the URL;
            // image types use replaceImageSizeLast while gif and other types use
            // replaceImageSizeFirst.
            binding.gridContainer.setVisibility(View.INVISIBLE);
            binding.container.setVisibility(View.INVISIBLE);
            String mime = FileUtils.getMimeType(file.getUrl());
            if (mime.startsWith("image/gif")) {
                binding.fileDateText.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .asBitmap()
                        .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                        .into(binding.playIcon);
            } else if (mime.startsWith("image")) {
                binding.fileDateText.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .asBitmap()
                        .load(AppUtils.replaceImageSizeLast(file.getUrl()))
                        .into(binding.playIcon);
            } else {
                binding.fileDateText.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .asBitmap()
                        .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                        .into(binding.playIcon);
            }

        }
    }

    /**
     * Fills the multi-image grid and its one transfer overlay. The adapter is replaced when it
     * belongs to another message id and refreshed in place otherwise. With isOnline, each file
     * without a source adds its length to a running total and sets the overlay from its own
     * transfer state, so the last such file decides what shows. With isOnline false, outgoing
     * files without a URL are checked instead, and received messages get no overlay.
     */
    public void bindMultiAttachments() {
        boolean outgoing = message.isSentBy(user.getId());

        AttachmentGridAdapter adapter = (AttachmentGridAdapter) binding.gridView.getAdapter();
        if (adapter == null || !adapter.message.getId().equals(message.getId())) {
            adapter = new AttachmentGridAdapter(multiAttachment.getAttachment(), message);
            binding.gridView.setAdapter(adapter);
        } else {
            adapter.updateItems(multiAttachment.getAttachment(), message);
        }
        binding.gridContainer.setVisibility(View.INVISIBLE);
        binding.container.setVisibility(View.INVISIBLE);
        int resource;
        // Running total of bytes still to transfer. It is formatted after each addition, so the
        // text ends with the full sum: files of 100, 200 and 300 bytes where the last two lack a
        // source show 200 and then 500.
        long fileCount = 0;
        if (isOnline) {
            for (int i = 0; i < multiAttachment.getAttachment().size(); i++) {
                if (!multiAttachment.getAttachment().get(i).hasSource(outgoing)) {
                    fileCount += multiAttachment.getAttachment().get(i).getLength();
                    if (!selectedIndexes.contains(i)) {
                        selectedIndexes.add(i);
                    }
                    if (attachmentManager.isAttachmentDownloading(multiAttachment.getAttachment().get(i).getId())) {
                        binding.gridLoadingBar.setProgress(multiAttachment.getAttachment().get(i).getProgress());
                        binding.gridLoadingBar.setIndeterminate(multiAttachment.getAttachment().get(i).getProgress() == 0);
                        binding.container.setVisibility(View.INVISIBLE);
                        binding.gridContainer.setVisibility(View.VISIBLE);
                    } else {
                        binding.gridContainer.setVisibility(View.INVISIBLE);
                        resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                        binding.fileIcon.setImageResource(resource);
                        binding.errorText.setText(FileUtils.formatFileSize(fileCount));
                        binding.container.setVisibility(View.VISIBLE);
                    }
                    // Tapping the size overlay starts transfers for all files of the message
                    // through downloadAttachments.
                    binding.container.setOnClickListener(v -> onSingleClick(v));
                } else {
                    // A sourced file hides both overlays only while no index has been collected.
                    // With files sourced then unsourced, the first pass hides them and the second
                    // shows the size of the unsourced file.
                    if (selectedIndexes.size() == 0) {
                        binding.container.setVisibility(View.GONE);
                        binding.gridContainer.setVisibility(View.GONE);
                    }
                }
                // Tapping the progress overlay cancels every running download of the message
                // through clearDownloads; each pass sets the same handler.
                binding.gridContainer.setOnClickListener(v -> onDetailClick(v));
            }
        } else {
            // Received messages with isOnline false get no overlay. Outgoing ones count files
            // without a URL, the same files downloadAttachments uploads, with the same total and
            // overlay rules.
            if (outgoing) {
                for (int i = 0; i < multiAttachment.getAttachment().size(); i++) {
                    if (!multiAttachment.getAttachment().get(i).hasUrl()) {
                        fileCount += multiAttachment.getAttachment().get(i).getLength();
                        if (!selectedIndexes.contains(i)) {
                            selectedIndexes.add(i);
                        }
                        if (attachmentManager.isAttachmentDownloading(multiAttachment.getAttachment().get(i).getId())) {
                            binding.gridLoadingBar.setProgress(multiAttachment.getAttachment().get(i).getProgress());
                            binding.gridLoadingBar.setIndeterminate(multiAttachment.getAttachment().get(i).getProgress() == 0);
                            binding.container.setVisibility(View.INVISIBLE);
                            binding.gridContainer.setVisibility(View.VISIBLE);
                        } else {
                            binding.gridContainer.setVisibility(View.INVISIBLE);
                            resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                            binding.fileIcon.setImageResource(resource);
                            binding.errorText.setText(FileUtils.formatFileSize(fileCount));
                            binding.container.setVisibility(View.VISIBLE);
                        }
                        binding.container.setOnClickListener(v -> onMultiOpenClick(v));
                    } else {
                        if (selectedIndexes.size() == 0) {
                            binding.container.setVisibility(View.GONE);
                            binding.gridContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
            binding.gridContainer.setOnClickListener(v -> onMultiDetailClick(v));
        }
    }

    /**
     * The grid overlays route here from both isOnline branches: size overlay taps start transfers
     * and progress overlay taps cancel them.
     */
    private void onSingleClick(View v) {
        downloadAttachments(message, 0);
    }

    private void onDetailClick(View v) {
        clearDownloads(message);
    }

    private void onMultiOpenClick(View v) {
        downloadAttachments(message, 0);
    }

    private void onMultiDetailClick(View v) {
        clearDownloads(message);
    }

    /**
     * Preview for video attachments. With isOnline and a local copy, the thumbnail is made from
     * the local file at micro size and muteIcon shows a play overlay. A running transfer shows the
     * remote thumbnail, or the video URL when there is no thumbnail, with the overlay; an idle one
     * shows the transfer icon and size and hides the overlay. With isOnline false the remote
     * thumbnail and overlay show without any transfer state.
     */
    public void bindVideoAttachment() {

        boolean outgoing = message.isSentBy(user.getId());

        int resource;
        if (isOnline) {
            if (file.getOfflinePath() != null) {
                binding.gridContainer.setVisibility(View.INVISIBLE);
                binding.container.setVisibility(View.INVISIBLE);
                if (file.hasSource(outgoing)) {
                    if (file.isOfflineFileExisting()) {
                        binding.muteIcon.setVisibility(View.VISIBLE);
                        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getOfflinePath(),
                                MediaStore.Video.Thumbnails.MICRO_KIND);

                        binding.playIcon.setImageBitmap(thumb);
                        binding.muteIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_play_normal));
                    } else {
                        if (attachmentManager.isAttachmentDownloading(file.getId())) {
                            binding.gridContainer.setVisibility(View.INVISIBLE);
                            binding.container.setVisibility(View.INVISIBLE);
                            binding.muteIcon.setVisibility(View.VISIBLE);
                            if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl()))
                                        .into(binding.playIcon);
                            } else {
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                        .into(binding.playIcon);
                            }
                            binding.muteIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_play_normal));
                        } else {
                            binding.gridLoadingBar.setProgress(file.getProgress());
                            if (attachmentManager.isAttachmentDownloading(file.getId())) {
                                binding.gridLoadingBar.setIndeterminate(file.getProgress() == 0);
                                binding.container.setVisibility(View.INVISIBLE);
                                binding.gridContainer.setVisibility(View.VISIBLE);
                            } else {
                                binding.gridContainer.setVisibility(View.INVISIBLE);
                                resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                                binding.fileIcon.setImageResource(resource);
                                binding.errorText.setText(FileUtils.formatFileSize(file.getLength()));
                                binding.container.setVisibility(View.VISIBLE);
                            }
                            binding.muteIcon.setVisibility(View.GONE);
                            if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl()))
                                        .into(binding.playIcon);
                            } else {
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                        .into(binding.playIcon);
                            }
                        }
                    }
                }
            } else {
                if (attachmentManager.isAttachmentDownloading(file.getId())) {
                    binding.gridContainer.setVisibility(View.INVISIBLE);
                    binding.container.setVisibility(View.INVISIBLE);
                    binding.muteIcon.setVisibility(View.VISIBLE);
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl()))
                                .into(binding.playIcon);
                    } else {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                .into(binding.playIcon);
                    }
                    binding.muteIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_play_normal));
                } else {
                    binding.gridLoadingBar.setProgress(file.getProgress());
                    if (attachmentManager.isAttachmentDownloading(file.getId())) {
                        binding.gridLoadingBar.setIndeterminate(file.getProgress() == 0);
                        binding.container.setVisibility(View.INVISIBLE);
                        binding.gridContainer.setVisibility(View.VISIBLE);
                    } else {
                        binding.gridContainer.setVisibility(View.INVISIBLE);
                        resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                        binding.fileIcon.setImageResource(resource);
                        binding.errorText.setText(FileUtils.formatFileSize(file.getLength()));
                        binding.container.setVisibility(View.VISIBLE);
                    }
                    binding.muteIcon.setVisibility(View.GONE);
                    if (file.getThumbnailUrl() != null && !file.getThumbnailUrl().isEmpty()) {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl()))
                                .into(binding.playIcon);
                    } else {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                .into(binding.playIcon);
                    }
                }
            }
        } else {
            binding.muteIcon.setVisibility(View.VISIBLE);
            binding.muteIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_play_normal));
            Glide.with(getActivity())
                    .asBitmap()
                    .load(AppUtils.replaceImageSizeFirst(file.getThumbnailUrl()))
                    .into(binding.playIcon);
        }
    }

    /**
     * Transfer control for TYPE_FILE attachments, which have no preview. With isOnline, the file
     * layout hides once the local file exists; until then linkImage shows a close icon with a
     * progress bar during a transfer, or the upload or download icon otherwise. Tapping linkImage
     * reaches openAttachment, which cancels a running transfer or starts one. With isOnline false
     * the layout is hidden.
     */
    public void bindImageAttachment() {

        binding.playIcon.setVisibility(View.GONE);
        binding.attachmentContainer.setVisibility(View.GONE);

        int resource;
        boolean outgoing = message.isSentBy(user.getId());

        if (isOnline) {
            if (file.hasSource(outgoing)) {
                if (file.isOfflineFileExisting()) {
                    binding.fileLayout.setVisibility(View.GONE);
                } else {
                    if (attachmentManager.isAttachmentDownloading(file.getId())) {
                        resource = R.drawable.ic_close_black_24dp;
                        binding.fileLoadingBar.setVisibility(View.VISIBLE);
                        // Indeterminate while progress is still 0, a filling bar once it moves.
                        binding.fileLoadingBar.setIndeterminate(file.getProgress() == 0);
                    } else {
                        binding.fileLoadingBar.setVisibility(View.INVISIBLE);
                        resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                    }
                    binding.linkImage.setImageResource(resource);
                    binding.fileLoadingBar.setProgress(file.getProgress());
                    binding.fileLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (attachmentManager.isAttachmentDownloading(file.getId())) {
                    resource = R.drawable.ic_close_black_24dp;
                    binding.fileLoadingBar.setVisibility(View.VISIBLE);
                    binding.fileLoadingBar.setIndeterminate(file.getProgress() == 0);
                } else {
                    binding.fileLoadingBar.setVisibility(View.INVISIBLE);
                    resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                }
                binding.linkImage.setImageResource(resource);
                binding.fileLoadingBar.setProgress(file.getProgress());
                binding.fileLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.fileLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Audio attachment row. The play state is recomputed from playbackState for this message id
     * and handed to the binding. The progress bar shows only when this message is the current
     * playback source and its file can be played: local with isOnline, or from the URL with
     * isOnline false. Otherwise, with isOnline, the thumbnail shows the transfer icon and the grid
     * image click is cleared.
     */
    public void bindAudioAttachment() {
        binding.attachmentContainer.setVisibility(View.GONE);
        binding.playIcon.setVisibility(View.GONE);

        int resource;

        boolean outgoing = message.isSentBy(user.getId());
        // sourcePath starts as an empty string and reset returns it to one, so this comparison
        // works before anything has played.
        isPlaying = playbackState.getSourcePath().equals(message.getId()) && playbackState.isPlaying();
        binding.setFailed(isPlaying);

        binding.progressSeekBar.setVisibility(View.GONE);

        if (isOnline) {
            if (file.hasSource(outgoing)) {
                if (file.isOfflineFileExisting()) {
                    binding.footerLayout.setVisibility(View.GONE);
                    if (playbackState.getSourcePath().equals(message.getId())) {
                        binding.progressSeekBar.setVisibility(View.VISIBLE);
                        binding.progressSeekBar.setProgress(playbackState.getProgress());
                        binding.progressSeekBar.setMax(playbackState.getDuration());
                    }
                    // A tap toggles playback through the listener; a long press is passed on to
                    // the root view and consumed.
                    binding.gridImage.setOnClickListener(view -> onPreviewClick(view));
                    binding.gridImage.setOnLongClickListener(view -> onMultiLongClick(view));

                } else {
                    boolean downloading = attachmentManager.isAttachmentDownloading(file.getId());
                    if (downloading) {
                        resource = R.drawable.ic_close_black_24dp;
                        binding.loadingBar.setVisibility(View.VISIBLE);
                        binding.loadingBar.setIndeterminate(file.getProgress() == 0);
                    } else {
                        binding.loadingBar.setVisibility(View.INVISIBLE);
                        resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                    }
                    binding.thumbnail.setImageResource(resource);
                    binding.loadingBar.setProgress(file.getProgress());
                    // No playable file yet, so the grid image does nothing on tap; the thumbnail
                    // handler wired in onCreateDialog still reaches openAttachment.
                    binding.gridImage.setOnClickListener(null);
                    binding.footerLayout.setVisibility(View.VISIBLE);
                }
            } else {
                boolean downloading = attachmentManager.isAttachmentDownloading(file.getId());
                if (downloading) {
                    resource = R.drawable.ic_close_black_24dp;
                    binding.loadingBar.setVisibility(View.VISIBLE);
                    binding.loadingBar.setIndeterminate(file.getProgress() == 0);
                } else {
                    binding.loadingBar.setVisibility(View.INVISIBLE);
                    resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                }
                binding.thumbnail.setImageResource(resource);
                binding.loadingBar.setProgress(file.getProgress());
                binding.gridImage.setOnClickListener(null);
                binding.footerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // isOnline false plays from the URL, so the row is treated as playable and the footer
            // with the transfer controls is hidden.
            binding.footerLayout.setVisibility(View.GONE);
            if (playbackState.getSourcePath().equals(message.getId())) {
                binding.progressSeekBar.setVisibility(View.VISIBLE);
                binding.progressSeekBar.setProgress(playbackState.getProgress());
                binding.progressSeekBar.setMax(playbackState.getDuration());
            }
            binding.gridImage.setOnClickListener(view -> onPlayClick(view));
            binding.gridImage.setOnLongClickListener(view -> onPlayLongClick(view));
        }
    }

    /**
     * Preview and play taps both toggle playback through the listener; the long-press handlers
     * pass the gesture to the root view and return true so it is not handled twice.
     */
    private void onPreviewClick(View view) {
        listener.onMessageAttached(message, attachment);
    }

    private boolean onMultiLongClick(View view) {
        binding.getRoot().performLongClick();
        return true;
    }

    private void onPlayClick(View view) {
        listener.onMessageAttached(message, attachment);
    }

    private boolean onPlayLongClick(View view) {
        binding.getRoot().performLongClick();
        return true;
    }


    /**
     * Voice attachment row built on contentAnimator: child 0 holds the playback controls and child
     * 1 the transfer controls. With isOnline and a local file, or with isOnline false, child 0
     * shows the progress of this message if it is the current source and 0 otherwise. In the other
     * cases child 1 shows a close icon during a transfer or the transfer icon otherwise, and the
     * grid image tap is cleared.
     */
    public void bindLinkAttachment() {

        binding.attachmentContainer.setVisibility(View.GONE);
        binding.playIcon.setVisibility(View.GONE);

        int resource;

        boolean outgoing = message.isSentBy(user.getId());
        if (isOnline) {
            if (file.hasSource(outgoing)) {
                if (file.isOfflineFileExisting()) {

                    binding.contentAnimator.setDisplayedChild(0);
                    boolean isPlaying = playbackState.getSourcePath().equals(message.getId()) && playbackState.isPlaying();
                    binding.setFailed(isPlaying);
                    if (playbackState.getSourcePath().equals(message.getId())) {
                        binding.progressSeekBar.setProgress(playbackState.getProgress());
                        binding.progressSeekBar.setMax(playbackState.getDuration());
                    } else {
                        binding.progressSeekBar.setProgress(0);
                    }

                    binding.gridImage.setOnClickListener(view -> onFilePreviewClick(view));
                    binding.gridImage.setOnLongClickListener(view -> onFilePreviewLongClick(view));
                } else {
                    binding.contentAnimator.setDisplayedChild(1);
                    boolean downloading = attachmentManager.isAttachmentDownloading(file.getId());
                    if (downloading) {
                        resource = R.drawable.ic_close_black_24dp;
                        binding.gridLoadingBar.setIndeterminate(file.getProgress() == 0);
                    } else {
                        // An idle transfer shows a determinate bar at the stored progress rather
                        // than a spinner.
                        binding.gridLoadingBar.setIndeterminate(false);
                        resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                    }
                    binding.linkImage.setImageResource(resource);
                    binding.gridLoadingBar.setProgress(file.getProgress());
                    binding.gridImage.setOnClickListener(null);
                }
            } else {
                binding.contentAnimator.setDisplayedChild(1);
                boolean downloading = attachmentManager.isAttachmentDownloading(file.getId());
                if (downloading) {
                    resource = R.drawable.ic_close_black_24dp;
                    binding.gridLoadingBar.setIndeterminate(file.getProgress() == 0);
                } else {
                    binding.gridLoadingBar.setIndeterminate(false);
                    resource = outgoing ? R.drawable.ic_file_upload_grey_600_24dp : R.drawable.ic_file_download_grey_600_24dp;
                }
                binding.linkImage.setImageResource(resource);
                binding.gridLoadingBar.setProgress(file.getProgress());
                binding.gridImage.setOnClickListener(null);
            }
        } else {
            binding.contentAnimator.setDisplayedChild(0);
            boolean isPlaying = playbackState.getSourcePath().equals(message.getId()) && playbackState.isPlaying();
            binding.setFailed(isPlaying);
            if (playbackState.getSourcePath().equals(message.getId())) {
                binding.progressSeekBar.setProgress(playbackState.getProgress());
                binding.progressSeekBar.setMax(playbackState.getDuration());
            } else {
                binding.progressSeekBar.setProgress(0);
            }
            binding.gridImage.setOnClickListener(view -> onFileViewClick(view));
            binding.gridImage.setOnLongClickListener(view -> onFileViewLongClick(view));
        }
    }

    /**
     * Voice row taps toggle playback through the listener; long presses go to the root view and
     * are consumed.
     */
    private void onFilePreviewClick(View view) {
        listener.onMessageAttached(message, attachment);
    }

    private boolean onFilePreviewLongClick(View view) {
        binding.getRoot().performLongClick();
        return true;
    }

    private void onFileViewClick(View view) {
        listener.onMessageAttached(message, attachment);
    }

    private boolean onFileViewLongClick(View view) {
        binding.getRoot().performLongClick();
        return true;
    }

    /**
     * Acts on one attachment in a set order. A running transfer is cancelled and the row rebound,
     * and nothing else happens. With isOnline, a local file opens in a viewer chosen by type, and
     * a file not yet present starts a save for outgoing messages or a download for received ones.
     * With isOnline false the file opens from its URL. The final rebind shows the new transfer
     * state.
     */
    public void openAttachment(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {
        if (attachment == null) {
            return;
        }
        AttachmentMessage.File attachedFile = attachment.getAttachment();
        // A tap on a running transfer cancels it
        if (attachmentManager.isAttachmentDownloading(attachedFile.getId())) {
            attachmentManager.cancelUpload(attachedFile.getId());
            // Rebinding right away swaps the close icon and progress back to the idle control for
            // this type.
            if (attachment.getAttachmentType() == AttachmentMessage.TYPE_VIDEO) {
                bindVideoAttachment();
            } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_FILE) {
                bindImageAttachment();
            } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_AUDIO) {
                bindAudioAttachment();
            } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_VOICE) {
                bindLinkAttachment();
            } else {
                bindFileAttachment();
            }

            return;
        }

        boolean outgoing = message.isSentBy(user.getId());
        boolean isAvailable = attachedFile.hasSource(outgoing);

        if (isOnline) {
            if (isAvailable) {
                if (attachedFile.isOfflineFileExisting()) {
                    // Audio and voice open the local path in an external app; images and gifs open
                    // in the in-app viewers with the offline path, or with the URL when the path
                    // is null; any other type opens the local file externally.
                    Intent intent = null;
                    if (attachment.getAttachmentType() == AttachmentMessage.TYPE_AUDIO || attachment.getAttachmentType() == AttachmentMessage.TYPE_VOICE) {
                        intent = FileUtils.getOpenFileIntent(getContext(), attachedFile.getOfflinePath());
                    } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_IMAGE) {
                        if (attachedFile.getOfflinePath() != null) {
                            intent = new Intent(getActivity(), ImageViewActivity.class).putExtra("extra_image_offline_path", attachedFile.getOfflinePath()).putExtra("extra_toolbar_transparent", true);
                        } else {
                            intent = new Intent(getActivity(), ImageViewActivity.class).putExtra("extra_image_url", attachedFile.getUrl()).putExtra("extra_toolbar_transparent", true);
                        }
                    } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_GIF) {
                        if (attachedFile.getOfflinePath() != null) {
                            intent = new Intent(getActivity(), GifViewActivity.class).putExtra("extra_gif_offline_path", attachedFile.getOfflinePath()).putExtra("extra_toolbar_transparent", true);
                        } else {
                            intent = new Intent(getActivity(), GifViewActivity.class).putExtra("extra_gif_url", attachedFile.getUrl()).putExtra("extra_toolbar_transparent", true);
                        }
                    } else {
                        intent = FileUtils.getOpenFileIntent(getContext(), attachedFile.getOfflinePath());
                    }
                    // When no app can handle the intent, the dialog stays as it is and a snackbar
                    // is shown.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showSnackbarRes(R.string.msg_file_format_not_supported);
                    }
                } else {
                    // Outgoing attachments are saved through saveMessageAttachments and received
                    // ones downloaded; both calls take the whole message rather than the one file.
                    if (outgoing) {
                        attachmentManager.saveMessageAttachments(message);
                    } else {
                        attachmentManager.downloadAttachments(message);
                    }
                }
            } else {
                if (outgoing) {
                    attachmentManager.saveMessageAttachments(message);
                } else {
                    attachmentManager.downloadAttachments(message);
                }
            }
        } else {
            // isOnline false: the viewers get the URL, audio and voice go to an external app with
            // the URL, and other types get a view intent for the URL.
            Intent intent = null;
            if (attachment.getAttachmentType() == AttachmentMessage.TYPE_AUDIO || attachment.getAttachmentType() == AttachmentMessage.TYPE_VOICE) {
                intent = FileUtils.getOpenFileIntent(getContext(), attachedFile.getUrl());
            } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_IMAGE) {
                intent = new Intent(getActivity(), ImageViewActivity.class).putExtra("extra_image_url", attachedFile.getUrl()).putExtra("extra_toolbar_transparent", true);
            } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_GIF) {
                intent = new Intent(getActivity(), GifViewActivity.class).putExtra("extra_gif_url", attachedFile.getUrl()).putExtra("extra_toolbar_transparent", true);
            } else {
                intent = FileUtils.createViewUrlIntent(getContext(), attachedFile.getUrl());
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showSnackbarRes(R.string.msg_file_format_not_supported);
            }
        }
        // Rebinds by the same type pairing as onCreateDialog, so the icons and progress match the
        // transfer that was just started.
        if (attachment.getAttachmentType() == AttachmentMessage.TYPE_VIDEO) {
            bindVideoAttachment();
        } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_FILE) {
            bindImageAttachment();
        } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_AUDIO) {
            bindAudioAttachment();
        } else if (attachment.getAttachmentType() == AttachmentMessage.TYPE_VOICE) {
            bindLinkAttachment();
        } else {
            bindFileAttachment();
        }
    }

    /**
     * Re-parses message, so it works on whatever content was last written with
     * setMessageFromObject. Outgoing files without a URL go through uploadIfNeededFile. Received
     * files are fetched only with isOnline and only when not yet downloaded.
     */
    public void downloadAttachments(Message message, int position) {
        AttachmentMessage<List<AttachmentMessage.File>> multipleAttachment = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
        });
        boolean outgoing = message.isSentBy(user.getId());
        for (int i = 0; i < multipleAttachment.getAttachment().size(); i++) {
            AttachmentMessage.File file = multipleAttachment.getAttachment().get(i);
            if (outgoing) {
                if (!file.hasUrl()) {
                    attachmentManager.uploadIfNeededFile(file, message.getId());
                }
            } else {
                if (isOnline) {
                    if (!file.isOfflineFileExisting()) {
                        attachmentManager.downloadFile(file, message.getId());
                    }
                }

            }
        }
        // Rebinding reads the transfer state right after the requests, so the started transfers
        // show their progress overlay.
        bindMultiAttachments();
    }

    /**
     * Grid tap on one image: a file in transfer has it cancelled and the grid redrawn; otherwise
     * the multi-image viewer opens at the tapped position. The content is re-parsed from message,
     * so it includes the offline paths merged in onCreateDialog or onUpdateMessage.
     */
    public void openMultiImage(Message message, int position) {
        AttachmentMessage<List<AttachmentMessage.File>> multipleAttachment = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
        });
        AttachmentMessage.File file = multipleAttachment.getAttachment().get(position);

        if (attachmentManager.isAttachmentDownloading(file.getId())) {
            attachmentManager.cancelUpload(file.getId());
            bindMultiAttachments();
            return;
        }
        message.isSentBy(user.getId());

        startActivity(MultiImageViewActivity.createIntent(getActivity(), message, position));
    }

    /**
     * Cancels the running download of each file in the message, skipping idle ones, then redraws
     * the grid and overlay.
     */
    public void clearDownloads(Message message) {
        AttachmentMessage<List<AttachmentMessage.File>> multipleAttachment = message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
        });
        for (AttachmentMessage.File file : multipleAttachment.getAttachment()) {
            if (attachmentManager.isAttachmentDownloading(file.getId())) {
                attachmentManager.cancelDownload(file.getId());
            }
        }

        bindMultiAttachments();
    }

    /**
     * Otto subscriber, registered only between onResume and onPause, so updates that arrive while
     * paused are not applied here. Every non-null update is passed to
     * messageProvider.updateMessage, including those for other messages. For the shown message,
     * its offline paths are copied into the files already bound and the matching bind method runs
     * again.
     */
    @com.squareup.otto.Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        timber.log.Timber.d("onUpdateMessage : " + JsonUtils.toJson(event.message));
        if (event.message != null) {
            messageProvider.updateMessage(event.message);
            if (!event.message.getId().equals(message.getId())) {
                return; // another message's update: the dialog keeps showing its own
            }
            Message m = event.message;
            // message is replaced, but the single-file branch writes the new offline path into the
            // field file parsed at creation, which is what the bind methods read.
            message = event.message;
            if (m.getMessageType() == Message.Type.ATTACHMENT) {
                AttachmentMessage<com.google.gson.JsonElement> basicAttachment = message.getContentByType(new TypeToken<AttachmentMessage<com.google.gson.JsonElement>>() {
                });
                int attachType = basicAttachment.getAttachmentType();
                // The same JsonElement-based type check as in onCreateDialog chooses between the
                // single-file and multi-image update paths.
                if (attachType != AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                    AttachmentMessage<AttachmentMessage.File> repliedFile = m.getContentByType(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                    });
                    if (repliedFile.getAttachmentType() == AttachmentMessage.TYPE_VIDEO) {
                        file.setOfflinePath(repliedFile.getAttachment().getOfflinePath());
                        bindVideoAttachment();

                    } else if (repliedFile.getAttachmentType() == AttachmentMessage.TYPE_FILE) {
                        file.setOfflinePath(repliedFile.getAttachment().getOfflinePath());
                        bindImageAttachment();

                    } else if (repliedFile.getAttachmentType() == AttachmentMessage.TYPE_AUDIO) {
                        file.setOfflinePath(repliedFile.getAttachment().getOfflinePath());
                        bindAudioAttachment();

                    } else if (repliedFile.getAttachmentType() == AttachmentMessage.TYPE_VOICE) {
                        file.setOfflinePath(repliedFile.getAttachment().getOfflinePath());
                        bindLinkAttachment();

                    } else {
                        file.setOfflinePath(repliedFile.getAttachment().getOfflinePath());
                        bindFileAttachment();
                    }
                } else {
                    // Each shown file matched by exact id takes the updated offline path, and the
                    // list is rewritten into message and the grid rebound once per match, so three
                    // matching files cause three rebinds.
                    AttachmentMessage<List<AttachmentMessage.File>> repliedFile = m.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                    });
                    for (AttachmentMessage.File file : files) {
                        for (AttachmentMessage.File updatedFile : repliedFile.getAttachment()) {
                            if (file.getId().equals(updatedFile.getId())) {
                                file.setOfflinePath(updatedFile.getOfflinePath());
                                multiAttachment.setAttachment(files);
                                message.setMessageFromObject(multiAttachment);
                                bindMultiAttachments();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the screen with the id of the message's other party; with no message nothing is logged
     * and false is returned.
     */
    @Override
    protected boolean trackScreen() {
        if (message != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), message.getOtherParty(user.getId()));
            return true;
        }
        return false;
    }

    /**
     * Pausing ends playback: state and icons go back to play, the player is released and the bus
     * is unregistered. The poll keeps ticking until onDestroy, but isPlaying is false, so its
     * ticks do not touch the released player.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPlaying = false;
        playbackState.setPlaying(false);
        binding.gridImage.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        binding.secondaryPlayIcon.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        releasePlayer();
        eventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        // Disposes the position poll so no tick runs once the fragment is destroyed.
        if (progressSubscription != null) {
            progressSubscription.dispose();
            progressSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Each resume gets a new player, matching the release in onPause, and registers on the bus
     * again to receive update events.
     */
    @Override
    public void onResume() {
        super.onResume();
        initMediaPlayer();
        eventBus.register(this);
    }

    /**
     * Configures a new player for music-stream audio. The prepared listener records the duration
     * in the dialog and in playbackState, then starts only if playback is still wanted, so a pause
     * tapped during preparation keeps the player from starting.
     */
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(mp));
        mediaPlayer.setOnPreparedListener(mp -> {
            preparing = false;
            duration = mp.getDuration();
            playbackState.setDuration(duration);
            if (isPlaying) mp.start();
        });
        // The error handler returns true, so the error counts as handled and the completion
        // listener is not called for it.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onPlaybackError());
        preparing = false;
    }

    /**
     * The source could not be set or prepared: back to idle with the play icon, so the next tap
     * prepares it again.
     */
    private boolean onPlaybackError() {
        preparing = false;
        isPlaying = false;
        playbackState.reset();
        binding.gridImage.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        binding.secondaryPlayIcon.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        return true;
    }

    /**
     * A finished track clears playbackState, so the next tap on any message counts as a new source
     * and prepares the player again.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        playbackState.getSourcePath();
        playbackState.reset();
    }

    /**
     * Toggles playback for the tapped message, with changedSource taken before the state changes.
     * Example: the first tap on m1 with an empty source sets playing, source m1 and the data
     * source, then prepares; a second tap finds m1 playing and pauses; a third finds m1 not
     * playing with the source unchanged and resumes without preparing again.
     */
    @Override
    public void onMessageAttached(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {
        if (attachment == null) {
            return;
        }
        boolean changedSource = !playbackState.getSourcePath().equals(message.getId());
        if (message.getId().equals(playbackState.getSourcePath()) && playbackState.isPlaying()) {
            playbackState.setPlaying(false);
            isPlaying = false;
            binding.gridImage.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            binding.secondaryPlayIcon.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        } else {
            binding.gridImage.setImageResource(R.drawable.ic_pause_white_24dp);
            binding.secondaryPlayIcon.setImageResource(R.drawable.ic_pause_white_24dp);
            isPlaying = true;
            playbackState.setPlaying(true);
            playbackState.setSourcePath(message.getId());
            if (isOnline) {
                // The data source is kept in playbackState's messageId field: the offline path
                // when isOnline, the remote URL otherwise.
                playbackState.setMessageId(attachment.getAttachment().getOfflinePath());
            } else {
                playbackState.setMessageId(attachment.getAttachment().getUrl());
            }
        }
        startPlayback(changedSource);
    }

    /**
     * Seek from either bar. The maximum of both bars is the duration, so status is a position in
     * milliseconds; setting position directly lets a backward seek stick despite the forward-only
     * poll.
     */
    @Override
    public void onStatusChanged(int status) {
        position = status;
        playbackState.setProgress(position);
        mediaPlayer.seekTo(position);
    }

    public void startPlayback(boolean sourceChanged) {
        // A new source is prepared off this thread, so a remote one does not block; the prepared
        // listener starts it.
        if (playbackState.isPlaying()) {
            // A new source resets and prepares the player; an unchanged source resumes at once
            // unless it is still preparing, in which case the prepared listener starts it.
            if (sourceChanged) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(playbackState.getMessageId());
                    preparing = true;
                    mediaPlayer.prepareAsync();
                    // Progress for a new source starts at 0 in both the dialog and playbackState.
                    position = 0;
                    playbackState.setProgress(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A source that cannot be set goes through the error path, which resets the
                    // state, and the poll is not started.
                    onPlaybackError();
                    return;
                }
            } else if (!preparing) {
                mediaPlayer.start();
            }

            if (progressSubscription != null) {
                progressSubscription.dispose();
                progressSubscription = null;
            }
            // Poll the player position every 50 ms to update the seek bars
            progressSubscription = Observable.interval(0, 50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> onProgressTick(tick), Throwable::printStackTrace);
        } else if (!preparing) {
            // A pause request during preparation leaves the player preparing; the prepared
            // listener then sees isPlaying as false and does not start it.
            mediaPlayer.pause();
        }
    }

    /**
     * Runs every 50 ms on the main thread. The position only moves forward: after a seek to 1200
     * ms, a reported 1180 leaves the bars at 1200. When position equals duration, the play icon
     * returns and the progress bar goes back to 0.
     */
    private void onProgressTick(Long tick) throws Exception {
        if (isPlaying && !preparing) {
            int currentPos = mediaPlayer.getCurrentPosition();
            if (currentPos > position) {
                position = currentPos;
                playbackState.setProgress(position);
            }
            binding.progressSeekBar.setProgress(position);
            binding.progressSeekBar.setMax(duration);
            if (position == duration) {
                binding.gridImage.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                binding.progressSeekBar.setProgress(0);
                binding.progressSeekBar.setMax(duration);
            }
            // The volume bar is kept in step with the progress bar.
            binding.volumeSeekBar.setProgress(position);
            binding.volumeSeekBar.setMax(duration);
        }
    }

    private void releasePlayer() {
        // After release this player cannot be used again; initMediaPlayer builds its replacement.
        // stop() throws on a player that never played, so only a playing one is stopped.
        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
        mediaPlayer.release();
    }

    /**
     * Null becomes MessageListener.EMPTY, so listener calls elsewhere need no null check.
     */
    public void setListener(MessageListener listener) {
        if (listener == null) {
            this.listener = MessageListener.EMPTY;
        } else {
            this.listener = listener;
        }
    }

    /**
     * Null selects the static DEFAULT instance, which is then shared by every dialog that passed
     * null.
     */
    public void setPlaybackState(PlaybackState playbackState) {
        if (playbackState == null) {
            this.playbackState = PlaybackState.DEFAULT;
        } else {
            this.playbackState = playbackState;
        }
    }

    // Holds the state of the audio playback: playing message, data source, progress and duration
    public static class PlaybackState {

        /**
         * Static instance used by setPlaybackState for null; its state is shared across all
         * dialogs that use it.
         */
        static final PlaybackState DEFAULT = new PlaybackState();

        /**
         * Holds the playback data source, the offline path or URL passed to setDataSource, as set
         * by onMessageAttached.
         */
        private String messageId;
        private boolean playing;
        /**
         * Progress and duration in milliseconds, read by the bind methods to restore the seek bar
         * for the current source.
         */
        private int progress;
        private int duration;
        /**
         * Holds the id of the message being played, compared with message ids in the bind methods
         * and onMessageAttached. It starts as an empty string rather than null so those
         * comparisons can call equals on it.
         */
        private String sourcePath = "";

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Returns to idle: no source, not playing, zero progress and duration. sourcePath goes
         * back to an empty string rather than null, for the same equals calls.
         */
        public void reset() {
            sourcePath = "";
            playing = false;
            messageId = null;
            duration = 0;
            progress = 0;
        }
    }


    /**
     * An inner rather than static class, because it reads the dialog's user, isOnline and activity
     * and calls openMultiImage. bindMultiAttachments compares its message id to choose between
     * updateItems and a new adapter.
     */
    class AttachmentGridAdapter extends BaseAdapter {

        List<AttachmentMessage.File> files;
        boolean outgoing;
        Message message;

        public AttachmentGridAdapter(List<AttachmentMessage.File> files, Message message) {
            this.files = files;
            this.outgoing = message.isSentBy(user.getId());
            this.message = message;
        }

        /**
         * Swaps the list and message in place and recomputes the outgoing flag, then redraws every
         * tile.
         */
        public void updateItems(List<AttachmentMessage.File> files, Message message) {
            this.files = files;
            this.outgoing = message.isSentBy(user.getId());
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new tile binding, so the height read below is the layout's own
            // value every time and the halving does not compound.
            MultiImageMessageBinding binding = MultiImageMessageBinding.inflate(LayoutInflater.from(getActivity()));

            AttachmentMessage.File file = files.get(position);
            binding.setFile(file);
            // Tile height: with two files every tile keeps the layout height; with three, the
            // first keeps it and the others get half; with any other count every tile gets half. A
            // 200 px layout height with three files gives 200, 100 and 100.
            if (files.size() == 2) {
                ViewGroup.LayoutParams params = binding.image.getLayoutParams();
                params.height = binding.image.getLayoutParams().height;
                binding.image.setLayoutParams(params);
            } else if (files.size() == 3) {
                ViewGroup.LayoutParams params = binding.image.getLayoutParams();
                if (position == 0) {
                    params.height = binding.image.getLayoutParams().height;
                } else {
                    params.height = binding.image.getLayoutParams().height / 2;
                }
                binding.image.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = binding.image.getLayoutParams();
                params.height = binding.image.getLayoutParams().height / 2;
                binding.image.setLayoutParams(params);
            }

            // isOnline false: outgoing tiles load the local path when set and the URL otherwise;
            // received tiles load the URL. With more than four files the tile at position 3
            // carries the overflow count, so seven files show + 4 there.
            if (!isOnline) {
                if (outgoing) {
                    if (!file.hasUrl()) {
                        downloadedBytes += file.getProgress();
                    }
                    if (file.getOfflinePath() != null) {
                        if (files.size() > 4 && position == 3) {
                            Glide.with(getActivity())
                                    .load(file.getOfflinePath())
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate())
                                    .into(binding.image);

                            binding.moreText.setVisibility(View.VISIBLE);
                            binding.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            Glide.with(getActivity())
                                    .load(file.getOfflinePath())
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate())
                                    .into(binding.image);

                        }
                    } else {
                        if (files.size() > 4 && position == 3) {
                            Glide.with(getActivity())
                                    .load(AppUtils.replaceImageSizeLast(file.getUrl()))
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate())
                                    .into(binding.image);
                            binding.moreText.setVisibility(View.VISIBLE);
                            binding.moreText.setText("+ " + (files.size() - 3));

                        } else {
                            Glide.with(getActivity())
                                    .load(AppUtils.replaceImageSizeLast(file.getUrl()))
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate())
                                    .into(binding.image);
                        }
                    }
                } else {
                    if (files.size() > 4 && position == 3) {

                        binding.moreText.setVisibility(View.VISIBLE);
                        binding.moreText.setText("+ " + (files.size() - 3));

                        Glide.with(getActivity())
                                .load(AppUtils.replaceImageSizeLast(file.getUrl()))
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate())
                                .into(binding.image);
                    } else {
                        binding.moreText.setVisibility(View.GONE);
                        Glide.with(getActivity())
                                .load(AppUtils.replaceImageSizeLast(file.getUrl()))
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate())
                                .into(binding.image);
                    }
                }
            } else {
                // isOnline with a source: both transfer layouts are hidden, and the tile loads the
                // local file when it exists or a blurred URL preview when it does not.
                if (file.hasSource(outgoing)) {
                    binding.progressLayout.setVisibility(View.INVISIBLE);
                    binding.actionLayout.setVisibility(View.INVISIBLE);
                    if (file.isOfflineFileExisting()) {
                        if (files.size() > 4 && position == 3) {
                            binding.moreText.setVisibility(View.VISIBLE);
                            binding.moreText.setText("+ " + (files.size() - 3));
                            Glide.with(getActivity())
                                    .load(file.getOfflinePath())
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(binding.image);
                        } else {
                            binding.moreText.setVisibility(View.GONE);
                            Glide.with(getActivity())
                                    .load(file.getOfflinePath())
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(binding.image);
                        }
                    } else {
                        if (file.getUrl() != null) {
                            if (files.size() > 4 && position == 3) {
                                binding.moreText.setVisibility(View.VISIBLE);
                                binding.moreText.setText("+ " + (files.size() - 3));
                                Glide.with(getActivity())
                                        .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                        .apply(new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .transform(new jp.wasabeef.glide.transformations.BlurTransformation())
                                                .dontAnimate())
                                        .into(binding.image);
                            } else {
                                binding.moreText.setVisibility(View.GONE);
                                Glide.with(getActivity())
                                        .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                        .apply(new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .transform(new jp.wasabeef.glide.transformations.BlurTransformation())
                                                .dontAnimate())
                                        .into(binding.image);
                            }
                        }
                    }
                } else {
                    // No source yet: outgoing tiles load the local offline path and received tiles
                    // a blurred URL preview, with the same overflow count on position 3.
                    downloadedBytes += file.getProgress();
                    if (outgoing) {
                        if (files.size() > 4 && position == 3) {
                            Glide.with(getActivity())
                                    .load(file.getOfflinePath())
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate())
                                    .into(binding.image);
                            binding.moreText.setVisibility(View.VISIBLE);
                            binding.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            Glide.with(getActivity())
                                    .load(file.getOfflinePath())
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate())
                                    .into(binding.image);
                        }
                    } else {
                        if (files.size() > 4 && position == 3) {
                            Glide.with(getActivity())
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .transform(new jp.wasabeef.glide.transformations.BlurTransformation())
                                            .dontAnimate())
                                    .into(binding.image);
                            binding.moreText.setVisibility(View.VISIBLE);
                            binding.moreText.setText("+ " + (files.size() - 3));
                        } else {
                            Glide.with(getActivity())
                                    .load(AppUtils.replaceImageSizeFirst(file.getUrl()))
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .transform(new jp.wasabeef.glide.transformations.BlurTransformation())
                                            .dontAnimate())
                                    .into(binding.image);

                        }
                    }
                }
            }

            // A tile tap goes to openMultiImage with the tile's position, which cancels that
            // file's transfer or opens the viewer there.
            binding.getRoot().setOnClickListener(view -> onItemClick(position, view));

            // Applies the file variable now, before the tile is returned to the grid, instead of
            // on the next frame.
            binding.executePendingBindings();
            return binding.getRoot();
        }

        private void onItemClick(int position, View view) {
            openMultiImage(message, position);
        }
    }
}
