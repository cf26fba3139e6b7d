/*
 * Shows the attachment messages of one chat, or starred messages across chats, as a grid, and runs
 * contextual actions on the items selected in it. onCreate reads the arguments, builds the
 * adapter, takes a snapshot of the offline-media setting and subscribes to a repository
 * observable. Each emission goes through updateMessages, which filters it into the shared messages
 * list that the adapter binds and that selected positions index into. The action-mode callbacks
 * star, unstar, delete, forward, share or add the selection to resources, and their activity
 * results come back through onActivityResult. Between onResume and onPause, bus events about
 * attachment messages start a full reload.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.NewMessageEvent;
import quaridor.connectlybase.data.api.model.event.UpdateMessageEvent;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.FragmentMediaBinding;
import quaridor.connectlybase.databinding.MediaGroupItemBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.GifViewActivity;
import quaridor.connectlybase.ui.personalResources.AddPersonalResourceActivity;
import quaridor.connectlybase.ui.resources.AddResourceActivity;
import quaridor.connectlybase.ui.resources.ResourceDetailActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventLogger;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.multichoice.adapter.ActionModeCallback;
import com.multichoice.adapter.MultiChoiceAdapter;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements ActionModeCallback so that the adapter's multi-selection drives the contextual action
 * bar through createActionMode, prepareActionMode and onActionItemClicked.
 */
public class GroupMediaFragment3 extends BaseToolbarFragment implements ActionModeCallback {


    /**
     * Supplies the observable message lists and receives star updates and deletions, so changes
     * made here can reach the grid through the same subscription.
     */
    @Inject
    MessageRepository messageProvider;

    /**
     * Used to delete a personal resource when unstarring and to fetch a resource that a message is
     * already linked to.
     */
    @Inject
    ConnectlyApi api;

    /**
     * Its id is compared with a resource's creator to decide whether the already-added dialog
     * names the current user.
     */
    @Inject
    User user;

    /**
     * Looks up the creator's display name when someone other than the current user added a
     * resource.
     */
    @Inject
    UserProvider nameProvider;

    /**
     * Registered only while the fragment is resumed, so new and updated message events posted
     * while it is paused are not received here.
     */
    @Inject
    MainThreadBus eventBus;

    /**
     * Used only to find a group's parent, which becomes the bookmark id when a message is added to
     * resources.
     */
    @Inject
    GroupProvider groupProvider;

    /**
     * Its local row for a message is removed after the server confirms an unstar.
     */
    @Inject
    PersonalResourceProvider personalResourceProvider;

    /**
     * Read once in onCreate to set offlineMode; later changes to the setting do not reach this
     * instance.
     */
    @Inject
    AppSettingPermissionProvider settings;

    /**
     * Created in onCreateView; the adapter and subscription live longer than it because they are
     * created in onCreate.
     */
    private FragmentMediaBinding binding;

    /**
     * Taken from the arguments and used as the receiver id for the query, the group lookup, screen
     * tracking, forwarding and share logging.
     */
    private String chatId;
    /**
     * Passed unchanged to AddResourceActivity together with the bookmark id.
     */
    private String groupBookmarkTitle;

    /**
     * When true, the query lists starred messages instead of one chat's attachments, and images
     * open with the attachments preview intent.
     */
    private boolean showOnlyStarAttachments;
    /**
     * One of the conditions for showing the add-to-resources action in the contextual menu.
     */
    private boolean allowAddToResources;


    /**
     * Adapter positions and selected positions index directly into this list, so a position is
     * only meaningful against its current contents, which updateMessages replaces on every
     * emission.
     */
    List<Message> messages = new ArrayList<>();

    /**
     * Built in onCreate rather than onCreateView, so its selection state and data survive when the
     * view is recreated.
     */
    private MediaAdapter adapter;

    /**
     * Kept across the request 12 activity launch so that a successful result can mark this message
     * as starred.
     */
    private Message selectedMessage;

    /**
     * Decides which messages are listed, whether thumbnails load from local paths or URLs, and
     * whether delete and open work on offline paths or URLs.
     */
    private boolean offlineMode;

    /**
     * Holds the only live repository subscription; loadMessages disposes it before replacing it so
     * that two subscriptions never write into messages at once.
     */
    private Disposable messagesDisposable;

    /**
     * Always builds a chat-scoped instance, because it passes false for the starred-only flag.
     */
    public static GroupMediaFragment3 newInstance(String chatId, boolean allowAddToResources, String groupBookmarkTitle) {
        return buildArguments(chatId, false, allowAddToResources, groupBookmarkTitle);
    }

    /**
     * The bundle keys written here must match the ones readArguments reads, or the fields come
     * back as null or false.
     */
    private static GroupMediaFragment3 buildArguments(String chatId,
                                                     boolean showOnlyStarAttachments, boolean allowAddToResources,
                                                     String groupBookmarkTitle) {
        GroupMediaFragment3 fragment = new GroupMediaFragment3();
        Bundle arguments = new Bundle();
        arguments.putString("args_chat_on_id", chatId);
        arguments.putBoolean("show_only_star_attachment", showOnlyStarAttachments);
        arguments.putBoolean("allow_add_to_resources", allowAddToResources);
        arguments.putString("extra_group_bookmark_title", groupBookmarkTitle);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds the Dagger component from the data component and fills the injected fields, which
     * stay null until this runs.
     */
    @Override
    protected void setUpViews() {
        DaggerMessageComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    /**
     * Reads the arguments before building the adapter and sets offlineMode before loadMessages, so
     * the first emission is already filtered with the right mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
        adapter = new MediaAdapter();
        // Casts the host to AppCompatActivity, so this fragment only works inside one; the adapter
        // uses it to start the action mode with this fragment as callback.
        adapter.setActionModeCallback((AppCompatActivity) getActivity(), this);
        offlineMode = settings.isSaveOfflineMediaEnabled();
        // Subscribing here rather than in onCreateView loads the list once per fragment instance,
        // not once per view.
        loadMessages();
    }

    private void readArguments(Bundle arguments) {
        chatId = arguments.getString("args_chat_on_id");
        showOnlyStarAttachments = arguments.getBoolean("show_only_star_attachment");
        allowAddToResources = arguments.getBoolean("allow_add_to_resources");
        groupBookmarkTitle = arguments.getString("extra_group_bookmark_title");
    }

    /**
     * Picks a grid column count from AppUtils.getColumnCount for the current activity and attaches
     * the adapter that already exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMediaBinding.inflate(inflater, container, false);
        binding.mediaList.setEmptyView(binding.emptyText);
        int columnCount = AppUtils.getColumnCount(getActivity(), 120);
        binding.mediaList.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        // Declares that content changes do not resize the list itself, so full data refreshes do
        // not trigger a layout pass of the list's own bounds.
        binding.mediaList.setHasFixedSize(true);
        binding.mediaList.setAdapter(adapter);
        return binding.getRoot();
    }

    /**
     * Logs the screen together with the chat id only when a chat id was given; returning false
     * tells the caller that nothing was tracked.
     */
    @Override
    protected boolean trackScreen() {
        if (chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    /**
     * Picks the starred query, with the arguments 1 and Long.MAX_VALUE, or the chat's
     * attachment-type messages, then resubscribes on the io scheduler and delivers each list on
     * the main thread.
     */
    private void loadMessages() {

        Observable<List<Message>> messageList = showOnlyStarAttachments ?
                messageProvider.observeStarredMessages(1, Long.MAX_VALUE) :
                messageProvider.observeReceiverMessagesOfTypes(chatId, new int[]{Message.Type.ATTACHMENT});

        if (messagesDisposable != null) {
            messagesDisposable.dispose();
        }
        messagesDisposable = messageList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    updateMessages(messages);
                });

    }

    /**
     * Reverses the emitted list in place, so a repository order A, B, C is shown as C, B, A, and
     * then rebuilds messages from it. Messages whose content does not parse as an attachment are
     * dropped, as is any attachment type not tested below.
     */
    private void updateMessages(List<Message> list) {
        Collections.reverse(list);
        this.messages.clear();
        for (Message message : list) {
            AttachmentMessage<JsonElement> attachmentMessage =
                    JsonUtils.fromJson(message.getMessage(), new TypeToken<AttachmentMessage<JsonElement>>() {
                    });
            if (attachmentMessage != null) {
                // image, video, audio and gif attachments carry a single file
                if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_IMAGE ||
                        attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_VIDEO ||
                        attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_AUDIO ||
                        attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_GIF) {

                    // A null file here drops the message in offline mode but not online, where it
                    // is kept regardless of the file.
                    AttachmentMessage.File attachmentFile =
                            JsonUtils.fromJson(attachmentMessage.getAttachment(), AttachmentMessage.File.class);

                    if (offlineMode) {
                        if (attachmentFile != null && attachmentFile.hasOfflinePath() && attachmentFile.isOfflineFileExisting()) {
                            this.messages.add(message);
                        }
                    } else {
                        this.messages.add(message);
                    }

                } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                    // Walks every file of a multi-image message; for example, three images with
                    // one not on disk make allFileOfflineCached false, which hides the message in
                    // offline mode only.
                    List<AttachmentMessage.File> allFiles = message.getContentByType(
                            new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                            }).getAttachment();

                    boolean allFileOfflineCached = true;

                    for (AttachmentMessage.File file : allFiles) {
                        if (!file.hasOfflinePath() || !file.isOfflineFileExisting()) {
                            allFileOfflineCached = false;
                            break;
                        }
                    }

                    if (offlineMode) {
                        if (allFileOfflineCached) {
                            this.messages.add(message);
                        }
                    } else {
                        this.messages.add(message);
                    }
                }
            }
        }
        // A full refresh, because the list is rebuilt wholesale and no per-item change is tracked.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the title to the selected count and hides both star actions when nothing is selected.
     * For example, two selected unstarred messages show neither action_star nor action_star_off,
     * because both need a selection of exactly one. Add to resources needs the allow flag, exactly
     * one selection and a previewable message.
     */
    @Override
    public void prepareActionMode(ActionMode mode, int position, boolean checked) {
        mode.setTitle(String.valueOf(adapter.getSelectedItemCount()));
        List<Message> messages = adapter.getSelectedMessages();
        if (messages.size() == 0) {
            mode.getMenu().findItem(R.id.action_star).setVisible(false);
            mode.getMenu().findItem(R.id.action_star_off).setVisible(false);
            return;
        }

        boolean hasStarredMessage = false;
        boolean hasUnStarredMessage = false;
        for (Message message : messages) {
            // Only star 1 (Message.Star.On) counts as starred; 0 and 2 (Off) are not starred.
            if (message.getStar() == Message.Star.On) {
                hasStarredMessage = true;
            } else {
                hasUnStarredMessage = true;
            }
        }

        // With exactly one selected message: not starred shows action_star, starred shows
        // action_star_off.
        mode.getMenu().findItem(R.id.action_star).setVisible(
                hasUnStarredMessage && !hasStarredMessage && messages.size() == 1);
        mode.getMenu().findItem(R.id.action_star_off).setVisible(
                !hasUnStarredMessage && hasStarredMessage && messages.size() == 1);

        boolean isAddResourceVisible = allowAddToResources && messages.size() == 1 &&
                Resource.Type.isPreviewable(messages.get(0), null);

        mode.getMenu().findItem(R.id.action_add_to_resources)
            .setVisible(isAddResourceVisible);
    }

    /**
     * Inflates the context menu and tints the add-to-resources icon white; mutate keeps the tint
     * from spreading to other drawables that share the same resource state.
     */
    @Override
    public boolean createActionMode(ActionMode mode, MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_group_media_context, menu);
        menu.findItem(R.id.action_add_to_resources).getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    /**
     * Star and unstar finish the mode at once, and select all keeps it open. Delete waits for the
     * confirmation dialog, and deleteSelected ends the mode. Forward leaves it open until request
     * 18 returns OK, while share and add to resources end it themselves. Returning false leaves
     * unknown items unhandled.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.action_star) {
            addToPersonalResources(adapter.getSelectedMessages());
            mode.finish();
            return true;
        } else if (itemId == R.id.action_star_off) {
            unstarMessages(adapter.getSelectedMessages());
            mode.finish();
            return true;
        } else if (itemId == R.id.action_select_all) {
            adapter.selectAll();
            return true;
        } else if (itemId == R.id.action_delete) {
            confirmDelete(adapter.getSelectedPositions());
            return true;
        } else if (itemId == R.id.action_message_forward) {
            forwardMessages(adapter.getSelectedMessages());
            return true;
        } else if (itemId == R.id.action_share) {
            shareSelected(adapter.getSelectedPositions());
            return true;
        } else if (itemId == R.id.action_add_to_resources) {
            addToResources(adapter.getSelectedMessages());
            return true;
        }
        return false;
    }

    /**
     * Only the first selected message is used; it is stored in selectedMessage so that
     * onActivityResult for request 12 can set its star after the activity reports success.
     */
    private void addToPersonalResources(List<Message> messages) {
        if (!messages.isEmpty()) {
            selectedMessage = messages.get(0);
            Intent intent = AddPersonalResourceActivity.createIntentForMessage(getActivity(), selectedMessage);
            startActivityForResult(intent, 12);
        }
    }

    /**
     * Requires a non-empty list and unstars only its first message; the menu offers this action
     * only when exactly one starred message is selected.
     */
    private void unstarMessages(List<Message> messages) {
        unstarMessage(messages.get(0));
    }

    /**
     * The delete call's result goes to handleUnstarResponse and any error goes to handleError; the
     * local star flag changes only in the success path.
     */
    private void unstarMessage(final Message message) {
        disposables.add(api.deletePersonalResource(message.getId())
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> handleUnstarResponse(message, response)
                        , e -> handleError(e))
        );
    }

    private void handleUnstarResponse(Message message, RestResponse response) throws Exception {
        // On success the star flag becomes Off and the matching personal resource row is removed.
        // On failure only the server message is shown.
        if (response.isSuccessful()) {
            message.setStar(Message.Star.Off);
            messageProvider.updateMessage(message);
            personalResourceProvider.deleteResource(message.getId());
        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * A network type of 0 selects the generic network error text; otherwise the text comes from
     * ErrorMessages for the throwable.
     */
    private void handleError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * Ends the action mode first, then works on the first selected message only. A message already
     * linked to a resource fetches that resource to show the already-added dialog. Otherwise the
     * bookmark id is the chat itself for a group without a parent, or the parent id, so a subgroup
     * g2 under g1 bookmarks g1. Success comes back as request 11.
     */
    private void addToResources(List<Message> messages) {
        adapter.finishActionMode();
        if (!messages.isEmpty()) {
            Message message = messages.get(0);
            if (message.hasResource()) {
                openResource(message.getResourceId());
            } else {
                BasicGroup group = groupProvider.getGroupById(chatId);
                String bookmarkId = group.hasNoParent() ? chatId : group.getParentId();
                Intent intent = AddResourceActivity.createIntent(getActivity(), message, bookmarkId, groupBookmarkTitle);
                startActivityForResult(intent, 11);
            }
        }
    }

    /**
     * Fetches the resource so the dialog can report who added it; the response goes to
     * handleResourceResponse and errors go to handleResourceError.
     */
    private void openResource(String resourceId) {
        disposables.add(api.getResource(resourceId)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> handleResourceResponse(response),
                        e -> handleResourceError(e))
        );
    }

    /**
     * If the current user created the resource, the dialog uses the lowercased "you" string at
     * once. Otherwise the creator's name is looked up asynchronously, and a failed lookup still
     * shows the dialog with a null name, which selects the generic text.
     */
    private void handleResourceResponse(RestResponse response) throws Exception {
        if (response.isSuccessful()) {
            Resource resource = (Resource) response.getData();
            if (resource.getCreatedBy().equals(user.getId())) {
                showAlreadyAddedDialog(resource, getString(R.string.you).toLowerCase());
            } else {
                nameProvider.getUserName(resource.getCreatedBy())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(userName -> onOwnerNameLoaded(resource, userName)
                                , e -> showAlreadyAddedDialog(resource, null));
            }
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void onOwnerNameLoaded(Resource resource, String userName) throws Exception {
        showAlreadyAddedDialog(resource, userName);
    }

    /**
     * Same choice as handleError: a network type of 0 shows the network error, anything else shows
     * the throwable's message.
     */
    private void handleResourceError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * Does nothing for a null resource; a null or empty user name falls back to the message
     * without a name. The positive button opens the resource detail, and cancel only dismisses.
     */
    private void showAlreadyAddedDialog(Resource resource, String userName) {
        if (resource == null) {
            return;
        }
        String dialogMessage = !TextUtils.isEmpty(userName)
                ? getString(R.string.msg_already_added_resource_by_user, userName)
                : getString(R.string.msg_already_added_resource);
        new AlertDialog.Builder(getActivity())
                .setMessage(dialogMessage)
                .setPositiveButton(R.string.view_in_resource, (dialog, which) -> openResourceDetail(resource, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void openResourceDetail(Resource resource, DialogInterface dialog, int which) {
        startActivity(ResourceDetailActivity.newIntent(getActivity(), resource));
    }

    /**
     * Ends the action mode, then visits each entry of the sparse array and skips entries whose
     * value is false. Only files present on disk are shared, even in online mode. For example, one
     * cached single image plus a multi-image message with two of three files cached gives three
     * URIs. With none found, nothing is launched.
     */
    private void shareSelected(SparseBooleanArray positions) {
        adapter.finishActionMode();
        ArrayList<Uri> filesArray = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            int position = positions.keyAt(i);
            if (positions.get(position)) {
                AttachmentMessage<JsonElement> attachmentMessage =
                        JsonUtils.fromJson(messages.get(position).getMessage(), new TypeToken<AttachmentMessage<JsonElement>>() {
                        });

                if (attachmentMessage != null) {
                    if (attachmentMessage.getAttachmentType() != AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                        AttachmentMessage.File file =
                                JsonUtils.fromJson(attachmentMessage.getAttachment(), AttachmentMessage.File.class);
                        if (file != null && file.hasOfflinePath() && file.isOfflineFileExisting()) {
                            filesArray.add(FileUtils.getUriForFile(getContext(), new File(file.getOfflinePath())));
                        }
                    } else {
                        AttachmentMessage<List<AttachmentMessage.File>> attachmentMessages =
                                messages.get(position).getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                                });
                        for (AttachmentMessage.File file : attachmentMessages.getAttachment()) {
                            if (file.hasOfflinePath() && file.isOfflineFileExisting()) {
                                filesArray.add(FileUtils.getUriForFile(getContext(), new File(file.getOfflinePath())));
                            }
                        }
                    }
                }
            }
        }

        if (!filesArray.isEmpty()) {
            shareFiles(filesArray);
        }
    }

    /**
     * Every file is sent with the image/jpeg type through a chooser, and the share is logged
     * against this chat.
     */
    private void shareFiles(ArrayList<Uri> filePaths) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/jpeg");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filePaths);
        startActivity(Intent.createChooser(intent, "Share with"));
        EventLogger.logExternalShare(chatId);
    }

    /**
     * Nothing happens for an empty selection; the action mode stays open until request 18 returns
     * OK.
     */
    private void forwardMessages(List<Message> messages) {
        if (!messages.isEmpty()) {
            startActivityForResult(MessageForwardActivity.createIntent(
                    getActivity(), messages, chatId), 18);
        }
    }

    /**
     * Deletion runs only on the yes button; no just dismisses, and the selection and action mode
     * stay as they were.
     */
    private void confirmDelete(final SparseBooleanArray checked) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.title_group_media_delete)
                .setMessage(R.string.msg_are_you_sure)
                .setPositiveButton(R.string.action_yes, (dialog, which) -> onDeleteConfirmed(checked, dialog, which))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    private void onDeleteConfirmed(SparseBooleanArray checked, DialogInterface dialog, int which) {
        deleteSelected(checked);
    }

    /**
     * Gathers every file name and message id before anything is deleted, because the positions
     * index into messages, which the later reload replaces. In offline mode the local paths are
     * collected, otherwise the URLs. A selected message's id is collected even when its content
     * does not parse, so such a message is still removed from the repository.
     */
    private void deleteSelected(SparseBooleanArray positions) {
        adapter.finishActionMode();
        List<String> fileNames = new ArrayList<>();
        List<String> messageIds = new ArrayList<>();

        // prepare list of selected files and messages to delete
        for (int i = 0; i < positions.size(); i++) {
            int position = positions.keyAt(i);
            if (positions.get(position)) {
                AttachmentMessage<JsonElement> attachmentMessage =
                        JsonUtils.fromJson(messages.get(position).getMessage(), new TypeToken<AttachmentMessage<JsonElement>>() {
                        });
                if (attachmentMessage != null) {
                    if (attachmentMessage.getAttachmentType() != AttachmentMessage.TYPE_MULTIPLE_IMAGE) {
                        AttachmentMessage.File file =
                                JsonUtils.fromJson(attachmentMessage.getAttachment(), AttachmentMessage.File.class);
                        if (offlineMode) {
                            if (file != null) {
                                fileNames.add(file.getOfflinePath());
                            }
                        } else if (file != null) {
                            fileNames.add(file.getUrl());
                        }
                    } else {
                        AttachmentMessage<List<AttachmentMessage.File>> attachmentMessages =
                                messages.get(position).getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                                });
                        for (AttachmentMessage.File file : attachmentMessages.getAttachment()) {
                            if (offlineMode) {
                                fileNames.add(file.getOfflinePath());
                            } else {
                                fileNames.add(file.getUrl());
                            }
                        }
                    }
                }

                messageIds.add(messages.get(position).getId());
            }
        }

        // delete prepared files
        FileUtils.deleteFiles(getContext(), fileNames);

        // delete selected messages ids from database and update list
        messageProvider.deleteMessagesByIds(messageIds);
        // Resubscribes instead of removing rows from the adapter, so the grid is rebuilt from the
        // repository after the deletion.
        loadMessages();
    }

    /**
     * When a pager hides this page, any open action mode is closed; the adapter check covers calls
     * made before onCreate has built it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && adapter != null) {
            adapter.finishActionMode();
        }
    }

    /**
     * Registration here and unregistration in onPause keep the subscriptions limited to the
     * resumed state.
     */
    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    /**
     * Disposes the repository subscription so no further emissions reach this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (messagesDisposable != null) {
            messagesDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void onRetry() {

    }

    // A message that arrives while the list is open is listed as an updated one is.
    @Subscribe
    public void onNewMessage(NewMessageEvent event) {
        onUpdateMessage(new UpdateMessageEvent(event.message));
    }

    /**
     * Only attachment-type messages start a reload; the whole list is requeried rather than
     * patched with the event's message.
     */
    @Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        if (event.message.getMessageType() == Message.Type.ATTACHMENT) {
            loadMessages();
        }
    }

    /**
     * Takes the message at the adapter position and opens it by attachment type. Images open in
     * the image preview, starred mode uses the attachments intent without a chat id, and GIFs open
     * in GifViewActivity. Any other type gets an open intent for its offline path or URL. When no
     * activity can handle the GIF or file intent, a not-supported snackbar is shown instead.
     */
    private void openAttachment(int position) {
        Message message = messages.get(position);

        AttachmentMessage<JsonElement> attachment =
                JsonUtils.fromJson(message.getMessage(), new TypeToken<AttachmentMessage<JsonElement>>() {
                });

        if (attachment != null) {
            switch (attachment.getAttachmentType()) {
                // single and multiple images open in the image preview
                case AttachmentMessage.TYPE_IMAGE:
                case AttachmentMessage.TYPE_MULTIPLE_IMAGE:
                    Intent imageIntent = showOnlyStarAttachments ? ImagePreviewActivity.createAttachmentsIntent(getActivity(), message)
                            : ImagePreviewActivity.createIntent(getActivity(), message, chatId, true);
                    startActivity(imageIntent);
                    break;

                case AttachmentMessage.TYPE_GIF:

                    AttachmentMessage.File file =
                            JsonUtils.fromJson(attachment.getAttachment(), AttachmentMessage.File.class);
                    if (file != null) {
                        Intent videoIntent;

                        if (offlineMode) {
                            videoIntent = new Intent(getActivity(), GifViewActivity.class)
                                    .putExtra("extra_gif_offline_path", file.getOfflinePath())
                                    .putExtra("extra_toolbar_transparent", true);
                        } else {
                            videoIntent = new Intent(getActivity(), GifViewActivity.class)
                                    .putExtra("extra_gif_url", file.getUrl())
                                    .putExtra("extra_toolbar_transparent", true);
                        }

                        try {
                            startActivity(videoIntent);
                        } catch (ActivityNotFoundException exception) {
                            showSnackbarRes(R.string.msg_file_format_not_supported);
                        }
                    }
                    break;

                default:
                    AttachmentMessage.File mediaFile =
                            JsonUtils.fromJson(attachment.getAttachment(), AttachmentMessage.File.class);
                    if (mediaFile != null) {
                        Intent intent;
                        if (offlineMode) {
                            intent = FileUtils.getOpenFileIntent(getContext(), mediaFile.getOfflinePath());
                        } else {
                            intent = FileUtils.getOpenUrlIntent(getContext(), mediaFile.getUrl());
                        }

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException exception) {
                            showSnackbarRes(R.string.msg_file_format_not_supported);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The request codes 18, 11 and 12 match the launches in forwardMessages, addToResources and
     * addToPersonalResources; any result other than RESULT_OK changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.finishActionMode();
            }
        }
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                showSnackbarRes(R.string.msg_added_to_resources);
            }
        }

        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                showSnackbarRes(R.string.msg_added_to_personal_resources);
                // Marks the message with star 1 so the next action-mode menu offers unstarring.
                if (selectedMessage != null) {
                    selectedMessage.setStar(1);
                    messageProvider.updateMessage(selectedMessage);
                }
            }
        }
    }


    /**
     * Long press always toggles selection; a plain click toggles selection while the action mode
     * is active and opens the attachment otherwise.
     */
    private class MediaViewHolder extends RecyclerView.ViewHolder {

        MediaGroupItemBinding binding;

        public MediaViewHolder(MediaGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnLongClickListener(view -> onItemLongClick(view));
            this.binding.getRoot().setOnClickListener(view -> onItemClick(view));
        }


        /**
         * Returning true consumes the long press, so the same touch does not also fire the click
         * listener.
         */
        private boolean onItemLongClick(View view) {
            adapter.toggleSelection(getAdapterPosition());
            return true;
        }

        private void onItemClick(View view) {
            if (adapter.isActionModeActive()) {
                adapter.toggleSelection(getAdapterPosition());
            } else {
                openAttachment(getAdapterPosition());
            }
        }

    }

    /**
     * Adapter positions map one to one onto messages, and the selection state kept by
     * MultiChoiceAdapter is keyed by those positions.
     */
    private class MediaAdapter extends MultiChoiceAdapter<MediaViewHolder> {


        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MediaViewHolder(MediaGroupItemBinding.inflate(getActivity().getLayoutInflater(),
                    parent, false));
        }

        /**
         * Holders are recycled, so each branch resets what another branch may have set: audio puts
         * a white color filter on imageTwo and the others clear it, while video puts a camera icon
         * on imageOne and the others clear it with resource 0.
         */
        @Override
        public void onBindViewHolder(final MediaViewHolder holder, int position) {

            holder.binding.overlay.setVisibility(isSelected(position) ? View.VISIBLE : View.GONE);

            Message message = messages.get(position);

            AttachmentMessage<JsonElement> attachment =
                    message.getContentByType(new TypeToken<AttachmentMessage<JsonElement>>() {
                    });

            // The binding's position variable receives the attachment type, not the adapter
            // position.
            holder.binding.setPosition(attachment.getAttachmentType());

            switch (attachment.getAttachmentType()) {
                // image
                case AttachmentMessage.TYPE_IMAGE: {
                    AttachmentMessage.File attachmentFile =
                            JsonUtils.fromJson(attachment.getAttachment(), AttachmentMessage.File.class);

                    holder.binding.imageTwo.setColorFilter(null);
                    holder.binding.imageOne.setImageResource(0);

                    if (offlineMode) {
                        Glide.with(getActivity())
                                .load(attachmentFile.getOfflinePath())
                                .apply(new RequestOptions().centerCrop())
                                .into(holder.binding.imageTwo);
                    } else {
                        Glide.with(getActivity())
                                .load(AppUtils.replaceImageSizeLast(attachmentFile.getUrl()))
                                .apply(new RequestOptions().centerCrop())
                                .into(holder.binding.imageTwo);
                    }

                    break;
                }

                // several images, up to three previews
                case AttachmentMessage.TYPE_MULTIPLE_IMAGE: {

                    AttachmentMessage<List<AttachmentMessage.File>> allAttachmentMessage =
                            message.getContentByType(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                            });

                    holder.binding.imageTwo.setColorFilter(null);
                    holder.binding.imageOne.setImageResource(0);
                    holder.binding.setCount(allAttachmentMessage.getAttachment().size());

                    AttachmentMessage.File fileOne =
                            allAttachmentMessage.getAttachment().get(0);

                    if (offlineMode) {
                        Glide.with(getActivity())
                                .load(fileOne.getOfflinePath())
                                .apply(new RequestOptions().centerCrop())
                                .into(holder.binding.imageTwo);

                        if (allAttachmentMessage.getAttachment().size() > 1) {
                            AttachmentMessage.File fileTwo =
                                    allAttachmentMessage.getAttachment().get(1);

                            Glide.with(getActivity())
                                    .load(fileTwo.getOfflinePath())
                                    .apply(new RequestOptions().centerCrop())
                                    .into(holder.binding.imageThree);

                            if (allAttachmentMessage.getAttachment().size() > 2) {
                                AttachmentMessage.File fileThree =
                                        allAttachmentMessage.getAttachment().get(2);

                                Glide.with(getActivity())
                                        .load(fileThree.getOfflinePath())
                                        .apply(new RequestOptions().centerCrop())
                                        .into(holder.binding.imageFour);
                            }
                        }
                    } else {
                        Glide.with(getActivity())
                                .load(AppUtils.replaceImageSizeLast(fileOne.getUrl()))
                                .apply(new RequestOptions().centerCrop())
                                .into(holder.binding.imageTwo);

                        if (allAttachmentMessage.getAttachment().size() > 1) {
                            AttachmentMessage.File fileTwo =
                                    allAttachmentMessage.getAttachment().get(1);

                            Glide.with(getActivity())
                                    .load(AppUtils.replaceImageSizeLast(fileTwo.getUrl()))
                                    .apply(new RequestOptions().centerCrop())
                                    .into(holder.binding.imageThree);

                            if (allAttachmentMessage.getAttachment().size() > 2) {
                                AttachmentMessage.File fileThree =
                                        allAttachmentMessage.getAttachment().get(2);

                                Glide.with(getActivity())
                                        .load(AppUtils.replaceImageSizeLast(fileThree.getUrl()))
                                        .apply(new RequestOptions().centerCrop())
                                        .into(holder.binding.imageFour);
                            }
                        }
                    }

                    break;
                }

                // gif
                case AttachmentMessage.TYPE_GIF: {

                    AttachmentMessage.File attachmentFile =
                            JsonUtils.fromJson(attachment.getAttachment(), AttachmentMessage.File.class);

                    holder.binding.imageTwo.setColorFilter(null);
                    holder.binding.imageOne.setImageResource(0);

                    if (offlineMode) {

                        String mimeType = FileUtils.getMimeType(attachmentFile.getOfflinePath());

                        if (mimeType.startsWith("image/gif")) {
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(attachmentFile.getOfflinePath())
                                    .into(holder.binding.imageTwo);
                        } else {
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(attachmentFile.getOfflinePath(),
                                    MediaStore.Video.Thumbnails.MICRO_KIND);
                            holder.binding.imageTwo.setImageBitmap(bitmap);
                        }

                    } else {

                        String mimeType = FileUtils.getMimeType(attachmentFile.getUrl());
                        if (mimeType.startsWith("image/gif")) {
                            Glide.with(getActivity()).
                                    asBitmap()
                                    .load(AppUtils.replaceImageSizeLast(attachmentFile.getThumbnailUrl()))
                                    .into(holder.binding.imageTwo);
                        } else {
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(AppUtils.replaceImageSizeLast(attachmentFile.getUrl()))
                                    .into(holder.binding.imageTwo);
                        }
                    }

                    break;
                }

                // video
                case AttachmentMessage.TYPE_VIDEO: {

                    AttachmentMessage.File attachmentFile =
                            JsonUtils.fromJson(attachment.getAttachment(), AttachmentMessage.File.class);

                    holder.binding.imageOne.setImageDrawable(
                            ContextCompat.getDrawable(getContext(), R.drawable.ic_videocam_white_24dp));

                    if (offlineMode) {
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(attachmentFile.getOfflinePath(),
                                MediaStore.Video.Thumbnails.MICRO_KIND);
                        holder.binding.imageTwo.setImageBitmap(bitmap);
                    } else {
                        Glide.with(getActivity())
                                .load(AppUtils.replaceImageSizeFirst(attachmentFile.getUrl()))
                                .into(holder.binding.imageTwo);
                    }

                    holder.binding.setTimestamp(attachmentFile.getLength());
                    break;
                }

                // audio
                case AttachmentMessage.TYPE_AUDIO: {
                    AttachmentMessage.File attachmentFile =
                            JsonUtils.fromJson(attachment.getAttachment(), AttachmentMessage.File.class);

                    holder.binding.imageTwo.setColorFilter(Color.WHITE);
                    holder.binding.imageTwo.setImageDrawable(
                            ContextCompat.getDrawable(getContext(), R.drawable.ic_audiotrack_grey_24dp));

                    holder.binding.imageOne.setImageResource(0);

                    holder.binding.setTimestamp(attachmentFile.getLength());
                    break;
                }
            }

            // Applies the binding variables set above right away, so a recycled view is not drawn
            // with the previous item's values.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Maps each checked entry to its message in ascending key order, skipping entries stored
         * as false; for example, {2: true, 5: false, 7: true} yields messages 2 and 7. With no
         * selection it returns the shared empty list, which cannot be modified.
         */
        public List<Message> getSelectedMessages() {
            if (getSelectedItemCount() != 0) {
                List<Message> selectedMessages = new ArrayList<>();
                SparseBooleanArray checked = getSelectedPositions();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        selectedMessages.add(messages.get(checked.keyAt(i)));
                    }
                }

                return selectedMessages;
            } else {
                return Collections.emptyList();
            }
        }
    }
}
