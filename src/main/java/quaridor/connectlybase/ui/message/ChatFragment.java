/*
 * Shows one chat's messages from the local message store and sends new ones. An observed query,
 * run on an io thread, refills the adapter; its page grows by fifty per load-more tap. Bus events
 * received between onStart and onStop add or update single rows. Text, link, custom and non-media
 * attachment messages are stored, sent over the socket and added to the list, while media
 * attachments are stored and handed to the attachment manager. Answers to custom messages go out
 * as socket events, and audio plays through one MediaPlayer whose shared PlaybackState is pushed
 * to the adapter after each change.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.LinkPreviewApi;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.AutoDestructMessageEvent;
import quaridor.connectlybase.data.api.model.event.MessageStatusChangeEvent;
import quaridor.connectlybase.data.api.model.event.NewMessageEvent;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.AnnouncementMessage;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.EventMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessageRequest;
import quaridor.connectlybase.data.api.model.message.LikeDislikePollMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.data.api.model.message.TaskMessage;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.CalendarEventsProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ConnectlyDatabaseHelper;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.socket.SocketEventNames;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.databinding.ChatFragmentBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.ui.PickMultipleImagesActivity;
import quaridor.connectlybase.ui.custommessage.AttachAggregationActivity;
import quaridor.connectlybase.ui.custommessage.AttachAnnouncementActivity;
import quaridor.connectlybase.ui.custommessage.AttachCustomFormActivity;
import quaridor.connectlybase.ui.custommessage.AttachEventActivity;
import quaridor.connectlybase.ui.custommessage.AttachLikeDislikeActivity;
import quaridor.connectlybase.ui.custommessage.AttachPostActivity;
import quaridor.connectlybase.ui.custommessage.AttachSingleMultiChoiceActivity;
import quaridor.connectlybase.ui.custommessage.AttachTaskActivity;
import quaridor.connectlybase.ui.custommessage.response.CustomFormResponseActivity;
import quaridor.connectlybase.ui.custommessage.response.MultiChecklistTaskResponseActivity;
import quaridor.connectlybase.ui.custommessage.response.SingleChecklistTaskResponseActivity;
import quaridor.connectlybase.ui.custommessage.response.SingleMultiPollDialog;
import quaridor.connectlybase.ui.custommessage.response.UnitValueDialog;
import quaridor.connectlybase.ui.custommessage.results.MessageResultActivity;
import quaridor.connectlybase.ui.group.DiscussionActivity;
import quaridor.connectlybase.ui.user.UserProfileDialog;
import quaridor.connectlybase.ui.view.TouchInterceptorLayout;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ContactUtils;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.MediaPicker;
import quaridor.connectlybase.util.SoundPlayer;
import quaridor.connectlybase.util.VoiceRecorder;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.parceler.Parcels;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Message list of one chat with its input bar, search in the loaded messages, selection actions
 * and the answers to custom messages. Fields are filled by MessageMembersInjector.
 */
public class ChatFragment extends BaseToolbarFragment implements com.multichoice.adapter.ActionModeCallback {

    /**
     * Host screen of the fragment: toolbar status line, clear-chat menu item and toolbar state.
     */
    public interface ChatInputCallback {
        TouchInterceptorLayout getTouchInterceptorLayout();

        void showTypingStatus(String status);

        /**
         * Called after every list refresh with whether any message is shown, so the host can hide
         * its clear-chat action for an empty chat.
         */
        void setClearChatVisible(boolean visible);

        void setToolbarHidden(boolean hidden);
    }

    /**
     * Message-type filter passed to both the count query and the observed query, so the total that
     * decides the load-more row counts the same kinds of messages the list shows.
     */
    static final int[] CHAT_TYPES = {9, 10, 11, 12, 20, 30, 40, 50, 60, 70, 90, 91, 92, 100, 110};
    /**
     * Step of the growing page: pageSize starts here and gains this much per load-more tap.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Request codes for this fragment's own screens. The media picker is handed every result
     * before these codes are checked in onActivityResult.
     */
    private static final int REQUEST_CUSTOM_MESSAGE = 19;
    private static final int REQUEST_FORM_RESPONSE = 20;
    private static final int REQUEST_IMAGES = 21;
    private static final int REQUEST_LOCATION = 22;
    private static final int REQUEST_CONTACT = 23;
    private static final int REQUEST_RECORD_AUDIO = 24;

    /**
     * Filled by the component inject call in onCreate. None of these may be used earlier, which is
     * why the adapter is built only after injection.
     */
    User user;
    MessageRepository messageProvider;
    SocketManager socket;
    UserProvider userProvider;
    MainThreadBus eventBus;
    AppPreferences settings;
    Handler mainHandler;
    AttachmentManager attachmentManager;
    SoundPlayer soundPlayer;
    VoiceRecorder voiceRecorder;
    GroupProvider groupProvider;
    ConnectlyApi apiService;
    PersonalResourceProvider personalResourceProvider;
    ChatProvider chatProvider;
    ConnectlyDatabaseHelper databaseHelper;
    CalendarEventsProvider calendarProvider;
    LinkPreviewApi linkApi;
    AppSettingPermissionProvider storageSettings;

    protected ChatFragmentBinding binding;
    protected ViewDataBinding loadMoreBinding;
    protected MessageAdapter adapter;
    protected Chat chat;
    private ChatTheme chatTheme;
    private boolean chatBlocked;
    private String groupBookmarkTitle;
    /**
     * Limit of the newest-messages query: 50, then 100, 150 and so on as load-more is tapped.
     * Nothing in this class ever lowers it.
     */
    private long pageSize = PAGE_SIZE;
    /**
     * Last query given to setSearchQuery; a search with different text resets the match position
     * through it.
     */
    private String searchQuery;
    /**
     * Message the next sent text will quote. It is set and cleared only through startReply.
     */
    private Message replyTo;
    /**
     * Adapter index of the current search match, or -1 when there is none yet, which makes the
     * next search start at the newest row.
     */
    private int searchPosition = -1;
    /**
     * Set in onStop and never cleared, so every onResume after the first stop reloads the list.
     */
    private boolean stopped;
    private MediaPicker picker;
    /**
     * Preview of the link in the typed text, or null when the text has no link. Once its title has
     * arrived, sendMessage sends this instead of the plain text.
     */
    private LinkMessage linkMessage;
    private boolean following = true; // the list shows its newest message, and keeps showing it as messages load
    /**
     * Subscription of the latest observed query. Each load disposes the previous one first, so
     * only the newest query can deliver lists.
     */
    private Disposable loading;
    private MediaPlayer mediaPlayer; // plays the voice notes and audio files of the rows, one at a time
    /**
     * The same object is handed to the adapter, which draws the playing row's button, seek bar and
     * time from it. It is passed again after every change.
     */
    private final ReplyMessageDialog.PlaybackState playbackState = new ReplyMessageDialog.PlaybackState();
    /**
     * The 50 ms position poll. It runs only while something plays or prepares, and is null
     * otherwise.
     */
    private Disposable playbackTicks;
    private boolean preparing; // the player is still preparing its source

    /**
     * Packs the arguments that onCreate and onViewCreated read back. The chat is wrapped with
     * Parceler and the theme is stored as a Serializable, and each is unwrapped the same way it
     * was stored.
     */
    public static ChatFragment newInstance(Chat chat, ChatTheme chatTheme, boolean isChatBlocked, boolean isAdmin,
                                           String sharedText, boolean setChatBgImage, String groupBookmarkTitle) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putParcelable("chat", Parcels.wrap(chat));
        args.putSerializable("chat_theme", chatTheme);
        args.putBoolean("is_chat_blocked", isChatBlocked);
        args.putBoolean("is_admin", isAdmin);
        args.putString("shared_text", sharedText);
        args.putBoolean("set_background_image", setChatBgImage);
        args.putString("extra_group_bookmark_title", groupBookmarkTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first: the adapter built below receives the injected user, providers,
        // attachment manager and storage settings.
        DaggerMessageComponent.builder().dataComponent(getDataComponent()).build().inject(this);
        chat = Parcels.unwrap(getArguments().getParcelable("chat"));
        // May be null; the adapter then keeps its own look, since setChatTheme is only called for
        // a non-null theme.
        chatTheme = (ChatTheme) getArguments().getSerializable("chat_theme");
        chatBlocked = getArguments().getBoolean("is_chat_blocked");
        groupBookmarkTitle = getArguments().getString("extra_group_bookmark_title");
        setHasOptionsMenu(true);
        adapter = new MessageAdapter(getActivity(), getContext(), user, userProvider, groupProvider,
                messageProvider, attachmentManager, storageSettings);
        adapter.setMessageMenuListener(this::openMessage);
        adapter.setDiscussionOpenListener(this::openDiscussion);
        adapter.setLikeDislikePollResponseListener((message, liked) -> sendLikeDislike(message, liked));
        adapter.setOpinionPollResponseListener(this::openPollDialog);
        adapter.setAggregationResponseListener(this::openValueDialog);
        adapter.setEventResponseListener(this::sendEventResponse);
        adapter.setTaskResponseListener(this::openTask);
        adapter.setCustomFormResponseListener(this::openForm);
        // Tapping a quoted message shows the quoted original in a dialog for this chat.
        adapter.setReplyClickListener(message -> ReplyMessageDialog.newInstance(message.getReplyOnMessage(), chat.getChatOnId())
                .show(getChildFragmentManager(), "reply"));
        adapter.setImageClickListener((url, thumbnail, preview) -> startActivity(new Intent(getActivity(), ImageViewActivity.class)
                .putExtra("extra_image_url", url).putExtra("extra_toolbar_transparent", true)));
        adapter.setPostAttachmentListener(this::openPostAttachment);
        adapter.setAppUpdateListener(() -> AppUtils.openPlayStore(getActivity())); // a message from a newer app: its store page
        adapter.setProfileClickListener(this::openProfile);
        adapter.setMessageDeleteListener(this::startReply);
        adapter.setMessageCopyListener(new MessageAdapter.MessageCopyListener() {
            @Override
            public void onMessageCopy(Message message) {
                setLiked(message, true);
            }

            @Override
            public void onMessageForward(Message message) {
                setLiked(message, false);
            }
        });
        adapter.setLinkClickListener(url -> startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))));
        adapter.setFileClickListener(this::openFile);
        // The adapter holds the shared state from the start, so rows draw the idle state before
        // anything plays.
        adapter.setPlaybackState(playbackState);
        adapter.setAttachmentListener(new MessageAdapter.AttachmentListener() { // a voice note's or audio file's row
            @Override
            public void onAttachmentClick(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {
                togglePlayback(message, attachment.getAttachment());
            }

            @Override
            public void onAttachmentPosition(int position) { // its seek bar, dragged: the bar's max is the player's duration
                // A seek is ignored while no player exists or no row's audio is loaded, judged by
                // an empty source in the state.
                if (mediaPlayer == null || playbackState.getSourcePath().isEmpty()) return;
                mediaPlayer.seekTo(position);
                // The state takes the new position at once, so the bar does not snap back before
                // the next 50 ms tick reads the player.
                playbackState.setProgress(position);
                adapter.setPlaybackState(playbackState);
            }
        });
        adapter.setFileActionListener(new MessageAdapter.AttachmentActionListener() { // a multiple-image row
            @Override
            public void onAttachmentPrimary(Message message, int position) {
                downloadFiles(message);
            }

            @Override
            public void onAttachmentSecondary(Message message, int position) {
                openImage(message, position);
            }

            @Override
            public void onAttachmentDismiss(Message message) {
                // Each of the message's files stops downloading, then the row is redrawn so its
                // progress goes away.
                for (AttachmentMessage.File file : files(message)) attachmentManager.cancelDownload(file.getId());
                adapter.updateMessage(message);
            }
        });
        adapter.setLocationClickListener(this::openMap);
        adapter.setContactClickListener(contact -> startActivity(ViewContactAttachmentActivity.createIntent(getActivity(), contact,
                chat.getChatOnId())));
        if (chatTheme != null) adapter.setChatTheme(chatTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChatFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The list fills from the bottom, so a short chat sits just above the input and the newest
        // message, sorted last, sits at the bottom edge.
        layoutManager.setStackFromEnd(true);
        binding.messageList.setLayoutManager(layoutManager);
        binding.messageList.setAdapter(adapter);
        binding.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                if (dy != 0) following = !list.canScrollVertically(1); // scrolled by a person: followed again at the end
            }
        });
        // This fragment serves as the selection-mode callback: it inflates the menu, sets which
        // items are visible and handles the chosen action.
        adapter.setActionModeCallback((AppCompatActivity) getActivity(), this);
        // Inflated with the list as its parent so it gets list layout params, but not attached to
        // it; the adapter adds it as a header row. Tapping it enlarges the page.
        loadMoreBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_message_load_more,
                binding.messageList, false);
        loadMoreBinding.getRoot().setOnClickListener(v -> loadOlderMessages());
        adapter.addHeaderView(loadMoreBinding.getRoot());
        binding.sendButton.setOnClickListener(v -> sendMessage());
        binding.bottomLayout.setVoiceMessageEventListener(new ChatBottomLayout.VoiceMessageListener() { // the mic, held
            private AttachmentMessage.File note; // the voice note being recorded into its file in the attachment store
            // Elapsed-realtime stamp taken when recording began; it is the base of the counter
            // text.
            private long started;
            // Redraws the elapsed time once a second by reposting itself. For example, 65 seconds
            // after the start it shows formatDuration(65000). onRecordingFinished removes it.
            private final Runnable count = new Runnable() {
                @Override
                public void run() {
                    binding.statusText.setText(FileUtils.formatDuration(SystemClock.elapsedRealtime() - started)); // voiceDuration
                    mainHandler.postDelayed(this, 1000);
                }
            };

            @Override
            public boolean isRecordingAllowed() {
                // Without the permission, this hold records nothing: the system prompt is
                // requested and false is returned.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    return true;
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                return false;
            }

            @Override
            public void onRecordingStarted() {
                // The new file's id goes into the store path, so the recording's file belongs to
                // this attachment from the start.
                note = new AttachmentMessage.File();
                note.setOfflinePath(attachmentManager.buildFilePath("voice.m4a", note.getId()));
                try {
                    voiceRecorder.start(note.getOfflinePath());
                } catch (IOException | RuntimeException e) { // a busy microphone fails to start
                    e.printStackTrace();
                    note = null; // nothing recorded, nothing to send
                    showSnackbarRes(R.string.msg_invalid_file);
                    return;
                }
                // The counter starts only once the recorder has started; a failed start never
                // shows a running time.
                started = SystemClock.elapsedRealtime();
                count.run();
            }

            // Released: sent as a voice note (7), uploaded as the picked files are; slid onto the cancel text: dropped.
            @Override
            public void onRecordingFinished(boolean accepted) {
                // The recorder and the counter stop first in every case, including when the start
                // had failed.
                voiceRecorder.stop();
                mainHandler.removeCallbacks(count);
                // The start failed, so there is no file to keep or delete.
                if (note == null) return;
                File recorded = new File(note.getOfflinePath());
                if (!accepted) {
                    recorded.delete();
                    return;
                }
                note.setName(recorded.getName());
                // For a voice note, the length is its playing time, as sendFile does for audio
                // files.
                note.setLength(FileUtils.getDuration(recorded.getPath()));
                sendAttachment(new AttachmentMessage<>(AttachmentMessage.TYPE_VOICE, note));
            }
        });
        // Every edit re-checks the text for a link. Putting in the shared text below, and clearing
        // the input after a send, go through this check too.
        disposables.add(RxTextView.textChanges(binding.messageInput)
                .subscribe(text -> fetchLinkPreview(text.toString().trim())));
        binding.replyLayout.setOnClickListener(v -> startReply(null));
        // The attach panel: each custom message tile opens its compose screen, each media tile its picker.
        binding.bindingRoot.getRoot().setOnClickListener(v -> openCreateAnnouncement());
        binding.gifBinding.getRoot().setOnClickListener(v -> openCreatePost());
        binding.linkBinding.getRoot().setOnClickListener(v -> openCreatePoll());
        binding.dialogBinding.getRoot().setOnClickListener(v -> openCreateEvent());
        binding.toolbarBinding.getRoot().setOnClickListener(v -> startActivityForResult(
                AttachAggregationActivity.createIntent(getActivity(), chat.getChatOnId()), REQUEST_CUSTOM_MESSAGE));
        // One tile offers two kinds: the task screen opened with true or with false, titled task
        // and checklist.
        binding.mediaBinding.getRoot().setOnClickListener(v -> openCreate(new int[]{R.string.title_task, R.string.title_checklist},
                AttachTaskActivity.newIntent(getActivity(), true, chat.getChatOnId()),
                AttachTaskActivity.newIntent(getActivity(), false, chat.getChatOnId())));
        binding.footerBinding.getRoot().setOnClickListener(v -> startActivityForResult(
                AttachCustomFormActivity.createIntent(getActivity(), chat.getChatOnId()), REQUEST_CUSTOM_MESSAGE));
        picker = new MediaPicker(this);
        // Files from the picker go out without a caption.
        picker.setListener(path -> sendFile(path, null));
        // Restores whatever saveState stored for the picker when the fragment is recreated.
        picker.restoreState(savedInstanceState);
        binding.listBinding.getRoot().setOnClickListener(v -> picker.captureImage());
        binding.locationBinding.getRoot().setOnClickListener(v -> picker.captureVideo());
        // Multiple images come back with a caption each, read in onActivityResult under
        // REQUEST_IMAGES.
        binding.attachBinding.getRoot().setOnClickListener(v -> startActivityForResult(PickMultipleImagesActivity.createIntent(
                getActivity(), getString(R.string.title_select_image), null, true), REQUEST_IMAGES));
        binding.quoteBinding.getRoot().setOnClickListener(v -> picker.pickFiles());
        binding.replyBinding.getRoot().setOnClickListener(v -> picker.pickAudio());
        binding.pickerBinding.getRoot().setOnClickListener(v -> openPlacePicker());
        // The system contact picker; the chosen contact is read in onActivityResult and sent as a
        // contact attachment.
        binding.emptyStateBinding.getRoot().setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT));
        String sharedText = getArguments().getString("shared_text");
        // Text shared into the app is prefilled, and through the text watcher a shared link also
        // gets its preview.
        if (!TextUtils.isEmpty(sharedText)) binding.messageInput.setText(sharedText);
        // Applies the flag stored in onCreate, now that the bottom bar exists.
        setChatBlocked(chatBlocked);
        loadRecentMessages();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picker is null when the view was never created, so nothing is saved for it.
        if (picker != null) picker.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @Subscribe methods receive events only between onStart and onStop; what arrives
        // while stopped is picked up by the reload in onResume.
        eventBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stopped) loadRecentMessages(); // what was stored while another screen was on top; on resume, so after what its result sent
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing to release when nothing has played since the last pause.
        if (mediaPlayer == null) return;
        mediaPlayer.release(); // playback does not outlast the screen, as in ReplyMessageDialog
        mediaPlayer = null;
        // Clears the ticks and the state so no row keeps showing a playing button. The next tap
        // builds a new player.
        stopPlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
        stopped = true;
    }

    protected void loadRecentMessages() {
        // Offset 0 asks for the newest pageSize messages; a larger page, not a later offset, is
        // how older messages come in.
        loadMessages(pageSize, 0L);
    }

    protected void loadMessages(long pageSize, long offsetId) {
        List<String> receiverIds = Collections.singletonList(chat.getChatOnId());
        // Counted once, on the calling thread, before subscribing. Later emissions of the observed
        // list reuse this total.
        long totalCount = messageProvider.getTotalCountForReceivers(receiverIds, chat.getChatType(), CHAT_TYPES);
        if (loading != null) loading.dispose(); // an earlier load's list would come later and be older
        disposables.add(loading = messageProvider.observeMessagesForReceivers(receiverIds, chat.getChatType(), offsetId, pageSize, CHAT_TYPES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> onMessagesLoaded(messages, totalCount, offsetId), Throwable::printStackTrace));
    }

    private void onMessagesLoaded(List<Message> messages, long totalCount, long offsetId) {
        List<Message> sorted = new ArrayList<>(messages);
        // Oldest first by each message's time for this user, so the newest message becomes the
        // last row, matching the bottom-anchored layout.
        Collections.sort(sorted, (a, b) -> Long.compare(a.getTimeFor(user.getId()), b.getTimeFor(user.getId())));
        List<String> unread = new ArrayList<>();
        for (Message message : sorted) {
            // Unread means sent by someone else and not yet marked seen by this user; own messages
            // are never acknowledged.
            if (!message.isSentBy(user.getId()) && message.getMyStatus() != Message.Status.SEEN) unread.add(message.getId());
        }
        showMessages(sorted, totalCount, offsetId, null, false);
        // Acknowledged after the list is shown, in one ack for this whole emission.
        acknowledgeMessages(unread.toArray(new String[0]));
    }

    protected void showMessages(List<Message> messages, long count, long offsetId, Message lastRead, boolean fetchedFromServer) {
        adapter.setMessages(messages, false);
        // For example, 50 loaded of 120 counted shows the load-more row; after two taps, a page of
        // 150 holds all 120 and the row hides.
        loadMoreBinding.getRoot().setVisibility(messages.size() < count ? View.VISIBLE : View.GONE);
        if (callback() != null) callback().setClearChatVisible(!messages.isEmpty());
        // Scrolls to the newest row only while following, so a person reading older messages is
        // not pulled down by a refresh.
        if (following && ((LinearLayoutManager) binding.messageList.getLayoutManager()).getStackFromEnd())
            binding.messageList.scrollToPosition(adapter.getItemCount() - 1); // else the row that ended the list stays its anchor, newer ones below the screen
    }

    public void loadOlderMessages() {
        // Grows the page and reloads from the newest message, rather than fetching the older ones
        // alone.
        pageSize += PAGE_SIZE;
        loadRecentMessages();
    }

    @Subscribe
    public void onNewMessage(NewMessageEvent event) {
        // Only messages whose other party is this chat are shown and acknowledged here; all others
        // are ignored.
        if (chat.getChatOnId().equals(event.message.getOtherParty(user.getId()))) {
            onMessageAdded(event.message);
            acknowledgeMessage(event.message);
        }
    }

    protected void onMessageAdded(Message message) {
        adapter.addMessage(message);
        // An added message always scrolls into view and turns following back on, including the
        // person's own sent messages.
        binding.messageList.scrollToPosition(adapter.getItemCount() - 1);
        following = true;
        if (loading != null && !loading.isDisposed()) loadRecentMessages(); // a load begun before it was stored would drop it
    }

    @Subscribe
    public void onAutoDestructMessages(AutoDestructMessageEvent event) {
        // Expired messages are not removed row by row; the whole page is reloaded from the store
        // instead.
        if (chat.getChatOnId().equals(event.chat.getChatOnId())) loadRecentMessages();
    }

    @Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        adapter.updateMessage(event.message);
    }

    @Subscribe
    public void onMessageStatusChange(MessageStatusChangeEvent event) {
        // The stored copy is shown when the store has one; otherwise the event's own message is
        // used.
        Message stored = messageProvider.getMessageById(event.message.getId());
        adapter.updateMessage(stored != null ? stored : event.message);
    }

    protected void acknowledgeMessage(Message message) {
        // Only messages from others are acknowledged, and only one at a time here.
        if (!message.isSentBy(user.getId())) acknowledgeMessages(message.getId());
    }

    /**
     * Marks the messages seen locally and sends one seen ack (Message.Status.SEEN) for all of them.
     */
    protected void acknowledgeMessages(String... messageIds) {
        // An empty list sends no ack at all.
        if (messageIds.length == 0) return;
        // For example, three ids give three local updates and one socket event carrying all three.
        // An id missing from the store is skipped locally but still included in the ack.
        for (String id : messageIds) {
            Message message = messageProvider.getMessageById(id);
            if (message != null) {
                message.setMyStatus(Message.Status.SEEN);
                messageProvider.updateMessage(message);
            }
        }
        socket.enqueueEvent(AppUtils.generateUniqueId(), "msg_ack", new Message.Ack(Message.Status.SEEN, messageIds));
    }

    public void setChatBlocked(boolean blocked) {
        chatBlocked = blocked;
        // Before the view exists, only the flag is stored; onViewCreated applies it to the bottom
        // bar.
        if (binding != null) binding.bottomLayout.setVisibility(blocked ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the typed text as a simple message, or as a link message (12) once its link's preview came.
     * Empty text and blocked chats send nothing.
     */
    private void sendMessage() {
        String text = binding.messageInput.getText().toString().trim();
        if (chatBlocked || TextUtils.isEmpty(text)) return;
        // A link message needs a preview that has a title. Until the scrape returns one, text
        // containing a link goes out as plain text.
        boolean link = linkMessage != null && !linkMessage.isTitleEmpty();
        Message message = new Message(chat.getChatOnId(), user.getId(), System.currentTimeMillis(),
                link ? Message.Type.LINK : Message.Type.SIMPLE, chat.getChatType(), 0L);
        message.setMessage(link ? JsonUtils.toJson(linkMessage) : text);
        if (replyTo != null) message.setReplyOnMessage(replyTo);
        send(message);
        // Clearing the input also sends empty text through the link check.
        binding.messageInput.setText("");
        // Any reply being composed ends with this send.
        startReply(null);
    }

    /**
     * While the typed text holds a link, its preview (as ShareInActivity fetches a shared link's) shows
     * above the input.
     */
    private void fetchLinkPreview(String text) {
        String url = AppUtils.extractUrl(text);
        // Same link as before: the preview and its fetch are kept, and only the text that will be
        // sent is refreshed.
        if (linkMessage != null && TextUtils.equals(url, linkMessage.getOriginalUrl())) {
            linkMessage.setMessage(text);
            return;
        }
        linkMessage = url == null ? null : new LinkMessage(text);
        // Shows the new preview, or binds null when the text has no link.
        binding.recordBinding.setMessage(linkMessage);
        if (linkMessage == null) return;
        // The response fills the object it was fetched for, held here, even if the typed link has
        // changed by then.
        LinkMessage typed = linkMessage;
        typed.setOriginalUrl(url);
        disposables.add(linkApi.scrapeLink(new LinkMessageRequest(url))
                .compose(new RetrofitTransformer<>())
                .subscribe(preview -> {
                    typed.setTitle(preview.getTitle());
                    typed.setDescription(preview.getDescription());
                    typed.setUrl(preview.getUrl());
                    // A page without an image falls back to its favicon.
                    typed.setImage(preview.getImage() != null ? preview.getImage() : preview.getFavicon());
                    // Rebinds only if this preview is still the current one, so a late response
                    // for an earlier link does not replace the shown preview.
                    if (typed == linkMessage) binding.recordBinding.setMessage(typed);
                }, Throwable::printStackTrace));
    }

    /**
     * The next text message quotes this one; null (or a tap on the reply bar) cancels.
     */
    private void startReply(Message message) {
        replyTo = message;
        binding.replyLayout.setVisibility(message == null ? View.GONE : View.VISIBLE);
        if (message == null) return;
        // The sender is this user, or else a cached user, which may be missing; the bar then shows
        // no name.
        BasicUser sender = message.isSentBy(user.getId()) ? user : userProvider.getCachedUser(message.getSender());
        binding.stickerBinding.setName(sender != null ? sender.getDisplayName() : null); // the quoted message in the bar
        binding.stickerBinding.setMessage(message);
        binding.messageInput.requestFocus();
    }

    /**
     * The person's profile dialog; personal chat and profile details as the app's group allows them (as its people lists decide).
     */
    private void openProfile(BasicUser person) {
        if (person == null) return;
        // Both permissions come from the app's main group. Without that group stored locally, chat
        // and profile details are both refused.
        BasicGroup group = groupProvider.getGroupById(AppConfig.MAIN_GROUP_ID);
        boolean allowChat = false, allowProfile = false;
        if (group != null) {
            int role = group.getRole(user.getId());
            // Chatting with oneself is never offered. For others, the permission check is fed the
            // two members' roles and the permission values configured for this user's role.
            allowChat = !user.getId().equals(person.getId())
                    && group.hasListPermission(storageSettings.findChatPermissionValues(role), role, group.getRole(person.getId()));
            allowProfile = group.canViewMemberDirectory(user.getId());
        }
        UserProfileDialog.newInstance(person, null, allowChat, allowProfile, chatTheme).show(getChildFragmentManager(), null);
    }

    private void setLiked(Message message, boolean liked) {
        // The true flag calls the like endpoint and the false flag calls the unlike endpoint, on
        // an io thread.
        disposables.add((liked ? apiService.likeMessage(message.getId()) : apiService.unlikeMessage(message.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An unsuccessful answer changes nothing locally; errors are only printed.
                    if (!response.isSuccess()) return;
                    message.setLiked(liked);
                    messageProvider.updateMessage(message);
                    adapter.updateMessage(message);
                }, Throwable::printStackTrace));
    }

    private void send(Message message) {
        // Checked before saving, or the new message would find itself as the latest. For example,
        // the first message in an empty chat gets true.
        message.setFirstMessage(messageProvider.getLatestMessage(chat.getChatOnId()) == null);
        messageProvider.saveMessage(message);
        // The socket event name is chosen from the message type.
        socket.sendMessage(SocketEventNames.eventNameForType(message.getMessageType()), message);
        onMessageAdded(message);
    }

    /**
     * Search text of the host's search bar: matches are looked up from it by searchMessages.
     */
    public void setSearchQuery(String query) {
        searchQuery = query;
        // A new query restarts searching from the newest row.
        searchPosition = -1;
        adapter.setSearchQuery(query);
    }

    /**
     * Moves to a loaded message containing the text: 3 starts at the newest, 2 goes to the older
     * match, 1 to the newer one. The match is highlighted and scrolled to.
     */
    public void searchMessages(String query, int direction) {
        if (TextUtils.isEmpty(query)) return;
        if (!query.equals(searchQuery)) setSearchQuery(query);
        // For example, with a match at 10, direction 2 starts at 9 and walks down, while direction
        // 1 starts at 11 and walks up. A first search or direction 3 starts at the last row.
        int start = direction == 3 || searchPosition == -1 ? adapter.getItemCount() - 1 : searchPosition + (direction == 1 ? 1 : -1);
        int step = direction == 1 ? 1 : -1;
        // Stops at either end of the list without wrapping around.
        for (int i = start; i >= 0 && i < adapter.getItemCount(); i += step) {
            Object item = adapter.getItemAt(i);
            // The header row is not a Message, hence the type check. Only plain text messages are
            // searched, ignoring case.
            if (item instanceof Message && ((Message) item).getMessageType() == Message.Type.SIMPLE
                    && ((Message) item).getMessage() != null
                    && ((Message) item).getMessage().toLowerCase().contains(query.toLowerCase())) {
                searchPosition = i;
                adapter.setHighlightedPosition(i);
                binding.messageList.scrollToPosition(i);
                // Following is turned off so that reloads keep the match in place instead of
                // jumping to the newest row.
                following = false;
                return;
            }
        }
        // Nothing found in the chosen direction: the previous match position is kept.
        showSnackbarRes(R.string.msg_no_results);
    }

    public void applyChatTheme(ChatTheme chatTheme) {
        this.chatTheme = chatTheme;
        if (adapter != null) {
            adapter.setChatTheme(chatTheme);
            // Every row is redrawn, since each one takes its colours from the theme.
            adapter.notifyDataSetChanged();
        }
    }

    public void openDiscussion(Message message) {
        Intent intent = new Intent(getActivity(), DiscussionActivity.class)
                .putExtra("discussion_id", message.getId())
                .putExtra("chat_id", chat.getChatOnId());
        if (chatTheme != null) intent.putExtra("chat_theme", chatTheme);
        startActivity(intent);
    }

    /**
     * An image opens in the preview, which shows only files on the device while the group keeps media
     * offline; another file opens once it is on the device. A file not there yet is downloaded.
     */
    private void openFile(Message message, AttachmentMessage<AttachmentMessage.File> attachment) {
        AttachmentMessage.File file = attachment.getAttachment();
        // For example, an image not on the device opens in the preview while offline saving is
        // off; with offline saving on, it falls through to a download.
        if (attachment.getAttachmentType() == AttachmentMessage.TYPE_IMAGE
                && (file.isOfflineFileExisting() || !storageSettings.isSaveOfflineMediaEnabled())) {
            startActivity(ImagePreviewActivity.createIntent(getActivity(), message, chat.getChatOnId(), true));
        } else if (file.isOfflineFileExisting()) {
            openOnDevice(file.getOfflinePath());
        } else if (!attachmentManager.isAttachmentDownloading(file.getId())) {
            attachmentManager.downloadAttachments(message);
        }
    }

    private void openOnDevice(String path) {
        try {
            startActivity(FileUtils.getOpenFileIntent(getContext(), path));
        } catch (ActivityNotFoundException e) {
            // No app on the device handles this file type.
            showSnackbarRes(R.string.msg_file_format_not_supported);
        }
    }

    /**
     * A post's tapped tile opens as the post's results open it: a picture in the post's preview at its place, another
     * file once on the device, as openFile opens one; before, it is downloaded (an own one not sent yet goes up).
     */
    private void openPostAttachment(Message message, int position) {
        // The position indexes the post's own attachment list, not the message list.
        PostMessage.Attachment attachment = message.getContentAs(PostMessage.class).getAttachments().get(position);
        if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE
                && (attachment.isOfflineFilePresent() || !storageSettings.isSaveOfflineMediaEnabled())) {
            startActivity(PostAttachmentPreviewActivity.createIntentForMessage(getActivity(), message, position, false, groupBookmarkTitle));
        } else if (attachment.isOfflineFilePresent()) {
            openOnDevice(attachment.getOfflinePath());
        } else if (!attachmentManager.isAttachmentDownloading(attachment.getId())) {
            // Own attachments that have not been sent yet are uploaded; other people's are
            // downloaded. The row is then redrawn to show progress.
            if (message.isSentBy(user.getId())) attachmentManager.uploadIfNeededPostAttachment(attachment, message.getId());
            else attachmentManager.downloadPostAttachment(attachment, message.getId());
            adapter.updateMessage(message);
        }
    }

    private static List<AttachmentMessage.File> files(Message message) {
        // A TypeToken reads the message content as an attachment holding a list of files, since
        // the generic type is lost at runtime.
        return message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
        }).getAttachment();
    }

    /**
     * A multiple-image message's files not on the device yet are fetched (own ones not sent yet go up), as the
     * quoted message's dialog does.
     */
    private void downloadFiles(Message message) {
        for (AttachmentMessage.File file : files(message)) {
            // Own messages go through the upload-if-needed call for each file; other people's
            // files are fetched only when absent and not already downloading.
            if (message.isSentBy(user.getId())) attachmentManager.uploadIfNeededFile(file, message.getId());
            else if (!file.isOfflineFileExisting() && !attachmentManager.isAttachmentDownloading(file.getId()))
                attachmentManager.downloadFile(file, message.getId());
        }
        adapter.updateMessage(message);
    }

    /**
     * The tapped image of a multiple-image message opens once it is on the device, as openFile opens one;
     * before, the message's files are downloaded.
     */
    private void openImage(Message message, int position) {
        // The position indexes the message's file list. With offline saving off, the viewer opens
        // even if the file is not on the device.
        if (files(message).get(position).isOfflineFileExisting() || !storageSettings.isSaveOfflineMediaEnabled()) {
            startActivity(MultiImageViewActivity.createIntent(getActivity(), message, position));
        } else {
            downloadFiles(message);
        }
    }

    /**
     * A voice note's or audio file's play picture, tapped, as ReplyMessageDialog plays one: a file not on the device yet
     * (while the group keeps media offline) is fetched first, as downloadFiles fetches one; then a tap plays it and the
     * next pauses it.
     */
    private void togglePlayback(Message message, AttachmentMessage.File file) {
        boolean own = message.isSentBy(user.getId());
        // With offline saving on, a file without a playable source is first fetched (or uploaded,
        // if own), and this tap plays nothing.
        if (storageSettings.isSaveOfflineMediaEnabled() && !file.hasSource(own)) {
            if (own) attachmentManager.uploadIfNeededFile(file, message.getId());
            else if (!attachmentManager.isAttachmentDownloading(file.getId())) attachmentManager.downloadFile(file, message.getId());
            adapter.updateMessage(message);
            return;
        }
        // The key read back by getSourcePath is the id of the message whose audio is loaded; a
        // different message means the player must be loaded anew.
        boolean changedSource = !playbackState.getSourcePath().equals(message.getId());
        if (!changedSource && playbackState.isPlaying()) {
            playbackState.setPlaying(false);
            // While preparing, the player has not started, so pausing it is skipped. With playing
            // now false, the prepared listener will not start it either.
            if (!preparing) mediaPlayer.pause();
            // Removing the poll from the composite also disposes it, so the shown position stops
            // moving.
            disposables.remove(playbackTicks); // the position stands still while paused
            playbackTicks = null;
        } else {
            // One player is built lazily and reused for every row until onPause releases it.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(mp -> stopPlayback());
                mediaPlayer.setOnPreparedListener(mp -> {
                    preparing = false;
                    playbackState.setDuration(mp.getDuration());
                    // Starts only if no pause came during preparation; the duration is stored
                    // either way so the bar gets its range.
                    if (playbackState.isPlaying()) mp.start();
                    adapter.setPlaybackState(playbackState);
                });
            }
            try {
                if (changedSource) {
                    // The value stored through setMessageId is the data source: the file on the
                    // device when present, else its URL.
                    playbackState.setMessageId(file.isOfflineFileExisting() ? file.getOfflinePath() : file.getUrl());
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(playbackState.getMessageId());
                    playbackState.setSourcePath(message.getId());
                    playbackState.setProgress(0);
                    // The player is prepared asynchronously. Until its prepared listener runs,
                    // preparing blocks start, pause and the position ticks.
                    preparing = true;
                    mediaPlayer.prepareAsync();
                } else if (!preparing) {
                    // Resuming the same source after a pause needs no new preparation.
                    mediaPlayer.start();
                }
                playbackState.setPlaying(true);
            } catch (Exception e) {
                e.printStackTrace();
                // A source that cannot be set leaves the state reset, so no row shows as playing.
                playbackState.reset();
            }
            // Starts the poll only if none is running. It ticks every 50 ms on the main thread.
            if (playbackTicks == null) disposables.add(playbackTicks = Observable.interval(0, 50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> onPlaybackTick(), Throwable::printStackTrace));
        }
        adapter.setPlaybackState(playbackState);
    }

    // The playing row's seek bar and time follow the player's position.
    private void onPlaybackTick() {
        // Reading the position is skipped while paused or still preparing.
        if (!playbackState.isPlaying() || preparing) return;
        playbackState.setProgress(mediaPlayer.getCurrentPosition());
        adapter.setPlaybackState(playbackState);
    }

    // Played to its end, or the screen left: the next tap prepares the player again.
    private void stopPlayback() {
        // The player is kept; only the poll and the state are cleared, so the next tap on any row
        // loads its source again.
        if (playbackTicks != null) disposables.remove(playbackTicks);
        playbackTicks = null;
        playbackState.reset();
        adapter.setPlaybackState(playbackState);
    }

    private void openMap(double lat, double lng) {
        try {
            // No app can show the geo location.
            startActivity(AppUtils.getGeoIntent(getActivity(), lat, lng));
        } catch (ActivityNotFoundException e) {
            showSnackbarRes(R.string.msg_no_activity_found);
        }
    }

    private void openMessage(Message message) {
        // Opens the results screen for a custom message, passing the theme and bookmark title on.
        startActivity(new Intent(getActivity(), MessageResultActivity.class)
                .putExtra("extra_message", Parcels.wrap(message))
                .putExtra("chat_theme", chatTheme)
                .putExtra("extra_group_bookmark_title", groupBookmarkTitle));
    }

    protected void openCreatePoll() {
        // The poll tile offers three kinds: like/dislike, single-choice and multiple-choice, the
        // last two told apart by the false and true flags.
        openCreate(new int[]{R.string.title_like_dislike_poll, R.string.title_single_opinion_poll, R.string.title_multiple_opinion_poll},
                AttachLikeDislikeActivity.createIntent(getActivity(), chat.getChatOnId()),
                AttachSingleMultiChoiceActivity.createIntent(getActivity(), false, chat.getChatOnId()),
                AttachSingleMultiChoiceActivity.createIntent(getActivity(), true, chat.getChatOnId()));
    }

    /**
     * One tile for several kinds: the person picks the kind, whose compose screen opens.
     */
    private void openCreate(int[] kinds, Intent... screens) {
        String[] titles = new String[kinds.length];
        // Titles and screens pair by index, so the chosen item's index opens the matching intent.
        // There must be as many screens as titles.
        for (int i = 0; i < kinds.length; i++) titles[i] = getString(kinds[i]);
        new AlertDialog.Builder(getActivity())
                .setItems(titles, (dialog, which) -> startActivityForResult(screens[which], REQUEST_CUSTOM_MESSAGE))
                .show();
    }

    protected void openCreatePost() {
        // The post screen also gets the bookmark title used elsewhere for posts.
        startActivityForResult(AttachPostActivity.createIntent(getActivity(), chat.getChatOnId())
                .putExtra("extra_group_bookmark_title", groupBookmarkTitle), REQUEST_CUSTOM_MESSAGE);
    }

    protected void openCreateEvent() {
        startActivityForResult(AttachEventActivity.createIntent(getActivity(), chat.getChatOnId()), REQUEST_CUSTOM_MESSAGE);
    }

    protected void openCreateAnnouncement() {
        startActivityForResult(AttachAnnouncementActivity.createIntent(getActivity(), chat.getChatOnId()), REQUEST_CUSTOM_MESSAGE);
    }

    private void openPlacePicker() {
        try {
            // Without a usable Play services install, the place picker cannot be built.
            startActivityForResult(new PlacePicker.IntentBuilder().build(getActivity()), REQUEST_LOCATION);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            showSnackbarRes(R.string.msg_play_services_unavailable);
        }
    }

    /**
     * A picked or captured file, copied into the attachment store, goes out as an attachment of its
     * kind: 1 image, 2 video, 4 audio (its length is the duration), 3 any other file.
     */
    private void sendFile(String filePath, String caption) {
        try {
            // A content or other URI is first turned into a file path.
            if (filePath.contains("://")) filePath = FileUtils.getPathFromUri(getContext(), Uri.parse(filePath));
            String type = FileUtils.getMimeType(filePath);
            AttachmentMessage.File file = new AttachmentMessage.File();
            // The copy goes into the attachment store, at a path built from the original name and
            // the new file's id.
            File copy = new File(attachmentManager.buildFilePath(new File(filePath).getName(), file.getId()));
            FileUtils.copyFile(new File(filePath), copy);
            file.setOfflinePath(copy.getAbsolutePath());
            file.setName(copy.getName());
            file.setCaptionName(caption);
            // For example, audio/mpeg gives kind 4 and application/pdf gives kind 3.
            int kind = type.startsWith("image") ? 1 : type.startsWith("video") ? 2 : type.startsWith("audio") ? 4 : 3;
            // Audio stores its playing time as its length; every other kind stores its size in
            // bytes.
            file.setLength(kind == 4 ? FileUtils.getDuration(copy.getAbsolutePath()) : copy.length());
            sendAttachment(new AttachmentMessage<>(kind, file));
        } catch (RuntimeException e) {
            showSnackbarRes(R.string.msg_invalid_file);
        }
    }

    /**
     * A location or contact goes out at once. A file is stored and handed to AttachmentService,
     * which uploads it and sends the message once the server gave the file its link.
     */
    private void sendAttachment(AttachmentMessage<?> attachment) {
        Message message = new Message(chat.getChatOnId(), user.getId(), System.currentTimeMillis(),
                Message.Type.ATTACHMENT, chat.getChatType(), 0L);
        message.setMessage(JsonUtils.toJson(attachment));
        // Non-media attachments carry no file to upload, so they are sent directly.
        if (!attachment.isMediaType()) {
            send(message);
            return;
        }
        upload(message);
    }

    // Stored and handed to AttachmentService, which uploads its files and sends it once each has its link.
    private void upload(Message message) {
        // Checked before the save, as in send.
        message.setFirstMessage(messageProvider.getLatestMessage(chat.getChatOnId()) == null);
        messageProvider.saveMessage(message);
        // The attachment manager takes over from here; this fragment does not send the message
        // over the socket itself.
        attachmentManager.saveMessageAttachments(message);
        onMessageAdded(message);
    }

    /**
     * The attach screens return 19 with the content, its type, options and an optional expiry; the
     * pickers' answers go out as attachments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first, whatever the request code.
        picker.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGES && resultCode == android.app.Activity.RESULT_OK) {
            // The picked-images extra holds a list of items, each sent as its own file with its
            // caption.
            for (PickMultipleImagesActivity.ImageItem image : (List<PickMultipleImagesActivity.ImageItem>) data.getSerializableExtra("result_picked_images"))
                sendFile(image.getPath(), image.getCaption());
        }
        if (requestCode == REQUEST_LOCATION && resultCode == android.app.Activity.RESULT_OK) {
            Place place = PlacePicker.getPlace(data, getContext());
            AttachmentMessage.Location location = new AttachmentMessage.Location();
            // The place's name and address are stored as strings.
            location.setName(String.valueOf(place.getName()));
            location.setAddress(String.valueOf(place.getAddress()));
            location.setLat(place.getLatLng().latitude);
            location.setLng(place.getLatLng().longitude);
            sendAttachment(new AttachmentMessage<>(AttachmentMessage.TYPE_LOCATION, location));
        }
        if (requestCode == REQUEST_CONTACT && resultCode == android.app.Activity.RESULT_OK) {
            AttachmentMessage.Contact contact = ContactUtils.getContactFromUri(getContext(), data.getData());
            if (contact != null) sendAttachment(new AttachmentMessage<>(AttachmentMessage.TYPE_CONTACT, contact)); // none when the contact is gone
        }
        if (requestCode == REQUEST_FORM_RESPONSE && resultCode == android.app.Activity.RESULT_OK) {
            CustomFormMessage.Response response = new CustomFormMessage.Response();
            // The form screen returns the message id and the entered values; the response is
            // stamped with this user and the current time.
            response.setId(data.getStringExtra("extra_message_id"));
            response.setUserId(user.getId());
            response.setTime(System.currentTimeMillis());
            response.setFormValues(Parcels.unwrap(data.getParcelableExtra("extra_custom_field_values")));
            sendResponse(messageProvider.getMessageById(response.id), response);
        }
        // Compose screens signal success with result 19, not RESULT_OK. Anything else ends here.
        if (requestCode != REQUEST_CUSTOM_MESSAGE || resultCode != 19 || data == null) return;
        Message message = new Message(chat.getChatOnId(), user.getId(), System.currentTimeMillis(),
                data.getIntExtra("custom_message_type", 0), chat.getChatType(), data.getLongExtra("custom_message_expiry_date", 0L));
        message.setMessage(data.getStringExtra("custom_message"));
        // Options are optional; when present, they are stored as JSON next to the content.
        if (data.hasExtra("custom_message_options")) {
            Message.Options options = Parcels.unwrap(data.getParcelableExtra("custom_message_options"));
            message.setMessageOptions(JsonUtils.toJson(options));
        }
        // A post or announcement that has attachments is uploaded first; all other custom messages
        // go straight out.
        if (message.getMessageType() == Message.Type.POST && !message.getContentAs(PostMessage.class).getAttachments().isEmpty()
                || message.getMessageType() == Message.Type.ANNOUNCEMENT && !message.getContentAs(AnnouncementMessage.class).getAttachmentList().isEmpty())
            upload(message); // a post's or announcement's files go up first
        else send(message);
    }

    private void sendResponse(Message message, Object response) {
        // The event name carries the message type; for example, type 40 gives msg_40_response.
        socket.enqueueEvent(AppUtils.generateUniqueId(), "msg_" + message.getMessageType() + "_response", response);
    }

    private void sendLikeDislike(Message message, boolean liked) {
        LikeDislikePollMessage.Response response = new LikeDislikePollMessage.Response();
        response.setId(message.getId());
        response.userId = user.getId();
        response.time = System.currentTimeMillis();
        // A like maps to YES and anything else to NO.
        response.response = liked ? LikeDislikePollMessage.Response.YES : LikeDislikePollMessage.Response.NO;
        sendResponse(message, response);
    }

    private void openPollDialog(Message message, boolean multiChoice) {
        SingleMultiPollDialog dialog = SingleMultiPollDialog.newInstance(JsonUtils.toJson(message), multiChoice);
        // The dialog reports a single index or a selection; each answer is wrapped with the
        // message id, this user and the current time.
        dialog.setSingleOptionListener(index -> sendResponse(message,
                new SingleChoiceMessage.Response(message.getId(), user.getId(), System.currentTimeMillis(), index)));
        dialog.setMultipleOptionListener(selected -> sendResponse(message,
                new MultiChoiceMessage.Response(message.getId(), user.getId(), System.currentTimeMillis(), selected)));
        dialog.show(getChildFragmentManager(), "poll");
    }

    private void openValueDialog(Message message) {
        UnitValueDialog dialog = UnitValueDialog.newInstance(JsonUtils.toJson(message));
        dialog.setListener(value -> sendResponse(message,
                new AggregationMessage.Response(message.getId(), user.getId(), System.currentTimeMillis(), value)));
        dialog.show(getChildFragmentManager(), "value");
    }

    private void sendEventResponse(Message message, int responseType) {
        EventMessage.Response response = new EventMessage.Response();
        response.setId(message.getId());
        response.setUserId(user.getId());
        response.time = System.currentTimeMillis();
        response.response = responseType;
        sendResponse(message, response);
    }

    private void openTask(String messageId) {
        Message message = messageProvider.getMessageById(messageId);
        // The message is looked up again from the store; when it is gone, nothing opens.
        if (message == null) return;
        TaskMessage task = message.getContentAs(TaskMessage.class);
        // The TASK type opens the multi-checklist response screen; any other type opens the
        // single-checklist one.
        startActivity(message.getMessageType() == Message.Type.TASK
                ? MultiChecklistTaskResponseActivity.createResponseIntent(getActivity(), task, messageId, chat.getChatOnId())
                : SingleChecklistTaskResponseActivity.createResponseIntent(getActivity(), task, messageId, chat.getChatOnId()));
    }

    private void openForm(Message message) {
        CustomFormMessage form = message.getContentAs(CustomFormMessage.class);
        // The person's earlier answer, if there is one, prefills the form.
        startActivityForResult(CustomFormResponseActivity.createIntent(getActivity(), message.getId(), form.getCustomForm(),
                form.getCurrentResponse() != null ? form.getCurrentResponse().getFormValues() : null), REQUEST_FORM_RESPONSE);
    }

    private ChatInputCallback callback() {
        // Null when the host activity does not implement the callback, so each caller checks
        // before use.
        return getActivity() instanceof ChatInputCallback ? (ChatInputCallback) getActivity() : null;
    }

    @Override
    public boolean createActionMode(ActionMode mode, MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_chat_context, menu);
        return true;
    }

    @Override
    public void prepareActionMode(ActionMode mode, int position, boolean checked) {
        List<Message> selected = adapter.getSelectedMessages();
        mode.setTitle(String.valueOf(selected.size()));
        boolean single = selected.size() == 1;
        // Starring is offered only on a single unstarred message, and unstarring only on a single
        // starred one. For example, with two messages selected, reply, info, star, unstar and copy
        // are all hidden.
        boolean starred = single && selected.get(0).getStar() == Message.Star.On;
        mode.getMenu().findItem(R.id.action_reply).setVisible(single);
        // Message info is shown only for a single message sent by this user.
        mode.getMenu().findItem(R.id.action_message_info).setVisible(single && selected.get(0).isSentBy(user.getId()));
        mode.getMenu().findItem(R.id.action_star).setVisible(single && !starred);
        mode.getMenu().findItem(R.id.action_star_off).setVisible(starred);
        mode.getMenu().findItem(R.id.action_copy).setVisible(single && selected.get(0).getMessageType() == Message.Type.SIMPLE);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Copied first, since finishing the selection mode may clear the adapter's selection.
        List<Message> selected = new ArrayList<>(adapter.getSelectedMessages());
        if (selected.isEmpty()) return false;
        int id = item.getItemId();
        if (id == R.id.action_reply) {
            startReply(selected.get(0));
        } else if (id == R.id.action_message_info) {
            startActivity(new Intent(getActivity(), MessageInfoActivity.class)
                    .putExtra("extra_message", Parcels.wrap(selected.get(0))));
        } else if (id == R.id.action_star || id == R.id.action_star_off) {
            for (Message message : selected) {
                message.setStar(id == R.id.action_star ? Message.Star.On : Message.Star.Off);
                messageProvider.updateMessage(message);
                adapter.updateMessage(message);
            }
            // Starring writes to the store, so a load still running could deliver the older stars;
            // it is restarted.
            if (loading != null && !loading.isDisposed()) loadRecentMessages(); // a load begun before the change would undo it
        } else if (id == R.id.action_copy) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", selected.get(0).getMessage()));
        } else if (id == R.id.action_message_forward) {
            startActivity(MessageForwardActivity.createIntent(getActivity(), selected, chat.getChatOnId()));
        } else if (id == R.id.action_share) {
            // Only the first selected message's text is shared.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, selected.get(0).getMessage()), null));
        } else if (id == R.id.action_delete) {
            List<String> ids = new ArrayList<>();
            for (Message message : selected) ids.add(message.getId());
            // Deleted from the store by id; the list is then rebuilt by a fresh load rather than
            // by removing rows.
            messageProvider.deleteMessagesByIds(ids);
            adapter.finishActionMode();
            loadRecentMessages();
            return true;
        } else {
            return false;
        }
        // Every action except delete and unknown items ends the selection mode here.
        adapter.finishActionMode();
        return true;
    }

    @Override
    public void onDestroyActionMode() {
    }
}
