/*
 * Lists one chat's file attachments and lets the user act on a selection of them. The fragment
 * observes the repository for attachment messages of chatOnId and keeps only file attachments;
 * when isOnlineMode is set, it keeps only those whose offline copy exists. It hands them to
 * MediaAdapter, whose positions index both its own list and filteredMessages. A long-click, or a
 * tap while action mode is on, toggles selection. The contextual menu then routes to the star,
 * unstar, share, forward, delete or add-to-resources handlers, and results from started activities
 * come back through onActivityResult under request codes 11, 12 and 18.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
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
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.FragmentFilesBinding;
import quaridor.connectlybase.databinding.GridItemGroupFilesBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.personalResources.AddPersonalResourceActivity;
import quaridor.connectlybase.ui.resources.AddResourceActivity;
import quaridor.connectlybase.ui.resources.ResourceDetailActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventLogger;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.multichoice.adapter.MultiChoiceAdapter;
import com.multichoice.adapter.ActionModeCallback;
import com.squareup.otto.Subscribe;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GroupMediaFragment extends BaseToolbarFragment implements ActionModeCallback {

    @Inject
    MessageRepository messageRepository;
    @Inject
    ConnectlyApi apiService;
    @Inject
    User currentUser;
    @Inject
    UserProvider userProvider;
    @Inject
    MainThreadBus eventBus;
    @Inject
    GroupProvider groupRepository;

    @Inject
    PersonalResourceProvider personalResourceProvider;

    @Inject
    AppSettingPermissionProvider settingsProvider;

    /**
     * Rebuilt on every repository emission. The adapter keeps its own copy, so deleteSelected can
     * index this list by adapter position because both were filled from the same emission in the
     * same order.
     */
    List<Message> filteredMessages = new ArrayList<>();
    private String chatOnId;
    private boolean allowAddToResources;
    /**
     * Read once in onCreate from isSaveOfflineMediaEnabled. When true, only files present on disk
     * are listed, and getFilePath and openFile use the offline path. When false, all file
     * attachments are listed and the URL is used.
     */
    private boolean isOnlineMode;

    private MediaAdapter adapter;
    private FragmentFilesBinding binding;
    private String groupBookmarkTitle;
    /**
     * Set when the personal-resource screen is started and read back when request 12 returns.
     */
    private Message selectedMessage;
    /**
     * The current repository subscription; it is replaced on each reload so that only one query
     * feeds the list.
     */
    private Disposable messagesDisposable;

    /**
     * These keys must match readArguments. A null chatOnId makes onCreate throw
     * IllegalArgumentException.
     */
    public static GroupMediaFragment newInstance(String chatOnId, boolean allowAddToResources, String groupBookmarkTitle) {
        GroupMediaFragment fragment = new GroupMediaFragment();
        Bundle args = new Bundle();
        args.putString("args_chat_on_id", chatOnId);
        args.putBoolean("allow_add_to_resources", allowAddToResources);
        args.putString("extra_group_bookmark_title", groupBookmarkTitle);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setUpViews() {
        DaggerMessageComponent.builder().dataComponent(getDataComponent())
                .build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before anything uses chatOnId; an argument bundle without a chat id throws
        // here.
        readArguments(getArguments());
        isOnlineMode = settingsProvider.isSaveOfflineMediaEnabled();

        adapter = new MediaAdapter();
        // The cast requires the host activity to be an AppCompatActivity, because the adapter
        // starts action mode on it.
        adapter.setActionModeCallback((AppCompatActivity) getActivity(), this);
    }

    private void readArguments(Bundle args) {
        chatOnId = args.getString("args_chat_on_id");
        if (chatOnId == null) {
            throw new IllegalArgumentException();
        }
        allowAddToResources = args.getBoolean("allow_add_to_resources", false);
        groupBookmarkTitle = args.getString("extra_group_bookmark_title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFilesBinding.inflate(inflater, container, false);
        // The empty text view is shown while the adapter has no items.
        binding.fileList.setEmptyView(binding.emptyText);
        binding.fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.fileList.setAdapter(adapter);

        // Loading starts once the adapter is attached, so the first emission updates a visible
        // list.
        reloadMessages();

        return binding.getRoot();
    }

    @Override
    protected boolean trackScreen() {
        // chatOnId is set in onCreate, so the screen is logged with the chat id only after
        // arguments were read; otherwise false is returned.
        if (chatOnId != null) {
            EventTracker.logScreenWithId(this.getClass().getSimpleName(), chatOnId);
            return true;
        }
        return false;
    }

    private void reloadMessages() {
        // Dropping the previous subscription first stops an older query from overwriting the list
        // after a reload.
        if (messagesDisposable != null) {
            disposables.remove(messagesDisposable);
        }
        // The query runs on the io scheduler and results arrive on the main thread, where
        // filterMessages touches the adapter. The observable may emit more than once, and every
        // emission rebuilds the whole list.
        messagesDisposable = messageRepository.observeReceiverMessagesOfTypes(chatOnId, new int[]{Message.Type.ATTACHMENT})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> filterMessages(messages));
        disposables.add(messagesDisposable);

    }

    private void filterMessages(List<Message> messages) {
        // Reverses the emitted list in place, so the screen shows repository order backwards; for
        // example, [a, b, c] is shown as c, b, a.
        Collections.reverse(messages);
        filteredMessages.clear();
        for (Message message : messages) {

            // A body that does not parse gives null and is skipped by the check below.
            AttachmentMessage<JsonElement> attachmentMessage = JsonUtils.fromJson(message.getMessage(), new TypeToken<AttachmentMessage<JsonElement>>() {
            });

            // attachment type 3 holds a file
            if (attachmentMessage != null && attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_FILE) {
                AttachmentMessage.File file = JsonUtils.fromJson(attachmentMessage.getAttachment(), AttachmentMessage.File.class);

                // With isOnlineMode, a message is kept only if its file parsed and has an offline
                // path that exists. Otherwise every file-type attachment is kept, even one whose
                // file part did not parse.
                if (isOnlineMode) {
                    if (file != null && file.hasOfflinePath() && file.isOfflineFileExisting()) {
                        filteredMessages.add(message);
                    }
                } else {
                    filteredMessages.add(message);
                }
            }
        }
        // setMessages copies this list, so later clears of filteredMessages do not empty the
        // adapter until the next call.
        adapter.setMessages(filteredMessages);
    }

    @Override
    public void prepareActionMode(ActionMode mode, int position, boolean checked) {
        // The action mode title is the number of selected rows, for example "3".
        mode.setTitle(String.valueOf(adapter.getSelectedItemCount()));

        List<Message> messages = adapter.getSelectedMessages();
        // With nothing selected, both star items are hidden and the method returns before
        // add-to-resources visibility is touched.
        if (messages.size() == 0) {
            mode.getMenu().findItem(R.id.action_star).setVisible(false);
            mode.getMenu().findItem(R.id.action_star_off).setVisible(false);
            return;
        }

        // Only star 1 (Message.Star.On) counts as starred; 0 and 2 (Off) are not starred. With one
        // selected message: not starred shows action_star, starred shows action_star_off.
        boolean atleastOneNotStarred = false;
        boolean atleastOneStarred = false;
        for (Message message : messages) {
            if (message.getStar() == Message.Star.On) {
                atleastOneStarred = true;
            } else {
                atleastOneNotStarred = true;
            }
        }

        // Both star flags also require exactly one selection, so selecting two unstarred messages
        // shows neither item.
        boolean show_personal_resource_star = atleastOneNotStarred && !atleastOneStarred
                && messages.size() == 1;
        boolean show_personal_resource_star_off = !atleastOneNotStarred && atleastOneStarred
                && messages.size() == 1;

        mode.getMenu().findItem(R.id.action_star).setVisible(show_personal_resource_star);
        mode.getMenu().findItem(R.id.action_star_off).setVisible(show_personal_resource_star_off);

        // Adding to resources needs the argument flag, exactly one selection, and a message that
        // Resource.Type.isPreviewable accepts.
        boolean show_add_to_resources = allowAddToResources
                && messages.size() == 1
                && Resource.Type.isPreviewable(messages.get(0), null);
        mode.getMenu().findItem(R.id.action_add_to_resources).setVisible(show_add_to_resources);
    }

    @Override
    public boolean createActionMode(ActionMode mode, MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_group_media_context, menu);

        // mutate() gives this menu its own drawable state, so the white filter is not shared with
        // other uses of the same icon.
        menu.findItem(R.id.action_add_to_resources)
                .getIcon().mutate()
                .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public void onDestroyActionMode() {

    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Star and star-off end action mode here and select-all keeps it. Share and
        // add-to-resources end it inside their handlers, delete ends it only after confirmation,
        // and forward ends it only on a RESULT_OK for request 18.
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
            shareMessages(adapter.getSelectedPositions());
            return true;
        } else if (itemId == R.id.action_add_to_resources) {
            addToResources(adapter.getSelectedMessages());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the first selected message is used; the menu offers action_star only when exactly one
     * is selected.
     */
    private void addToPersonalResources(List<Message> messages) {
        if (!messages.isEmpty()) {
            selectedMessage = messages.get(0);
            startActivityForResult(AddPersonalResourceActivity.createIntentForMessage(getActivity(), selectedMessage), 12);
        }
    }

    private void unstarMessages(List<Message> messages) {
        // Only the first message is handled; action_star_off is visible only for a single
        // selection.
        toggleStar(messages.get(0));
    }

    /**
     * Sends a delete-personal-resource request for the message id; the outcome goes to
     * handleStarResponse, and failures go to handleStarError.
     */
    private void toggleStar(final Message message) {
        disposables.add(apiService
                .deletePersonalResource(message.getId())
                .compose(new RetrofitTransformer<>())
                .subscribe(restResponse -> handleStarResponse(message, restResponse),
                        throwable -> handleStarError(throwable)));
    }

    private void handleStarResponse(Message message, RestResponse restResponse) throws Exception {
        // On success the star flag becomes Off and the stored personal resource for this message
        // is removed.
        if (restResponse.isSuccess()) {
            message.setStar(Message.Star.Off);
            messageRepository.updateMessage(message);
            personalResourceProvider.deleteResource(message.getId());
        } else {
            showSnackbar(restResponse.getMessage());
        }
    }

    private void handleStarError(Throwable throwable) throws Exception {
        // When getNetworkType returns 0, the fixed network error string is shown; otherwise the
        // text comes from ErrorMessages for the throwable.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void addToResources(List<Message> messages) {
        // Action mode ends before the branches, even when the list is empty.
        adapter.finishActionMode();
        if (!messages.isEmpty()) {
            Message message = messages.get(0);
            // If the message is already linked to a resource, the resource is fetched and an
            // already-added dialog is shown instead of the add screen.
            if (message.hasResource()) {
                loadResource(message.getResourceId());
            } else {
                BasicGroup group = groupRepository.getGroupById(chatOnId);
                // The category is the group's own id when it has no parent, otherwise the parent's
                // id; for example, a subgroup under group P files the resource under P.
                String categoryId = group.hasNoParent() ? chatOnId : group.getParentId();
                // Request code 11 makes onActivityResult show the added-to-resources snackbar on
                // RESULT_OK.
                startActivityForResult(AddResourceActivity.createIntent(getActivity(), message, categoryId, groupBookmarkTitle), 11);
            }
        }
    }

    private void loadResource(String resourceId) {
        disposables.add(apiService
                .getResource(resourceId)
                .compose(new RetrofitTransformer<>())
                .subscribe(restResponse -> handleResourceResponse(restResponse),
                        throwable -> handleResourceError(throwable)));

    }

    private void handleResourceResponse(RestResponse restResponse) throws Exception {
        if (restResponse.isSuccess()) {
            // The cast requires the response data for getResource to be a Resource.
            Resource resource = (Resource) restResponse.getData();
            // When the current user created the resource, the lowercase "you" string is used.
            // Otherwise the creator's name is looked up asynchronously. If the lookup fails, the
            // dialog is shown without a name.
            if (resource.getCreatedBy().equals(currentUser.getId())) {
                // The creator is compared with the current user's id.
                showAlreadyAddedDialog(resource, getString(R.string.you).toLowerCase());
            } else {
                userProvider.getUserName(resource.getCreatedBy())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> showResourceAddedBy(resource, s),
                                throwable -> showAlreadyAddedDialog(resource, null));
            }
        } else {
            showSnackbar(restResponse.getMessage());
        }
    }

    private void showResourceAddedBy(Resource resource, String addedBy) throws Exception {
        showAlreadyAddedDialog(resource, addedBy);
    }

    private void handleResourceError(Throwable throwable) throws Exception {
        // Same handling as handleStarError: a network type of 0 gives the fixed string, and any
        // other value gives a message derived from the throwable.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * A null resource shows nothing.
     */
    private void showAlreadyAddedDialog(Resource resource, String addedBy) {
        if (resource == null) {
            return;
        }

        // A null or empty name selects the generic message; otherwise the name is formatted into
        // the by-user string.
        String message = !TextUtils.isEmpty(addedBy) ?
                getString(R.string.msg_already_added_resource_by_user, addedBy)
                : getString(R.string.msg_already_added_resource);

        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.view_in_resource, (dialog, which) -> openResourceDetail(resource, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Only the resource is used; the dialog and button index are ignored.
     */
    private void openResourceDetail(Resource resource, DialogInterface dialog, int which) {
        startActivity(ResourceDetailActivity.newIntent(getActivity(), resource));
    }

    /**
     * Keys of the sparse array are adapter positions, and entries whose value is false are
     * skipped. Rows with no path are skipped too, and if no Uri remains, no chooser opens.
     */
    private void shareMessages(SparseBooleanArray selectedMessages) {
        adapter.finishActionMode();
        ArrayList<Uri> selectedUriList = new ArrayList<>();
        for (int i = 0; i < selectedMessages.size(); i++) {
            int key = selectedMessages.keyAt(i);
            if (selectedMessages.get(key)) {
                String filePath = adapter.getFilePath(key);
                if (filePath != null) {
                    // Each path is wrapped in a File and turned into a Uri by
                    // FileUtils.getUriForFile.
                    selectedUriList.add(FileUtils.getUriForFile(getContext(), new File(filePath)));
                }
            }
        }

        if (!selectedUriList.isEmpty()) {
            startShareIntent(selectedUriList);
        }
    }

    private void startShareIntent(ArrayList<Uri> selectedUriList) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // A wildcard MIME type lets files of mixed types go in one share.
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedUriList);
        startActivity(Intent.createChooser(shareIntent, "Share with"));
        // The share is logged once the chooser is launched, whether or not the user picks a
        // target.
        EventLogger.logShareGroup(chatOnId);
    }

    private void forwardMessages(List<Message> selectedMessages) {
        if (!selectedMessages.isEmpty()) {
            // The forward screen gets the selected messages and the current chat id. On RESULT_OK,
            // request 18 ends action mode.
            startActivityForResult(MessageForwardActivity.createIntent(getActivity(), selectedMessages, chatOnId), 18);
        }
    }

    private void confirmDelete(SparseBooleanArray selectedMessages) {
        // The selection is captured when the dialog is built. Only "yes" deletes; "no" leaves the
        // selection and action mode as they were.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.title_group_media_delete)
                .setMessage(R.string.msg_are_you_sure)
                .setPositiveButton(R.string.action_yes, (dialog, which) -> onDeleteConfirmed(selectedMessages, dialog, which))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    private void onDeleteConfirmed(SparseBooleanArray selectedMessages, DialogInterface dialog, int which) {
        deleteSelected(selectedMessages);
    }

    private void deleteSelected(SparseBooleanArray selectedMessages) {
        // Action mode ends before anything is deleted.
        adapter.finishActionMode();
        List<String> selectedPaths = new ArrayList<>();
        List<String> selectedIds = new ArrayList<>();
        for (int i = 0; i < selectedMessages.size(); i++) {
            int key = selectedMessages.keyAt(i);
            if (selectedMessages.get(key)) {
                // A row whose file did not parse adds a null path here, which is passed on to
                // deleteFiles with the rest.
                selectedPaths.add(adapter.getFilePath(key));
                // Positions index filteredMessages directly, which relies on it matching the
                // adapter's list.
                selectedIds.add(filteredMessages.get(key).getId());
            }
        }

        // Files are removed first, then the messages by id, and reloadMessages then rebuilds the
        // list from the repository.
        FileUtils.deleteFiles(getContext(), selectedPaths);

        messageRepository.deleteMessagesByIds(selectedIds);
        reloadMessages();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null before onCreate, when this hint may already be delivered; hiding the
        // page ends any selection.
        if (!isVisibleToUser && adapter != null) {
            adapter.finishActionMode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so bus events reach the fragment only while it is
        // resumed.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    // A message that arrives while the list is open is listed as an updated one is.
    @Subscribe
    public void onNewMessage(NewMessageEvent event) {
        // Wraps the new message in an update event so one handler covers both cases.
        onUpdateMessage(new UpdateMessageEvent(event.message));
    }

    @Subscribe
    public void onUpdateMessage(UpdateMessageEvent updateEvent) {
        // Only attachment messages trigger a reload; the whole query is rerun instead of patching
        // the list.
        if (updateEvent.message.getMessageType() == Message.Type.ATTACHMENT) {
            reloadMessages();
        }
    }

    /**
     * A null path does nothing. With isOnlineMode, the local file is opened, otherwise the URL;
     * when no activity can handle the intent, a snackbar is shown.
     */
    private void openFile(int adapterPosition) {
        String filePath = adapter.getFilePath(adapterPosition);
        if (filePath != null) {

            Intent intent;
            if (isOnlineMode) {
                intent = FileUtils.getOpenFileIntent(getContext(), filePath);
            } else {
                intent = FileUtils.getOpenUrlIntent(getContext(), filePath);
            }

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                showSnackbarRes(R.string.msg_file_format_not_supported);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful forward ends action mode; a cancelled one keeps the selection.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            adapter.finishActionMode();
        }

        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            showSnackbarRes(R.string.msg_added_to_resources);
        }

        // Request 12 is started only from addToPersonalResources, which sets selectedMessage; it is
        // null when the screen was recreated meanwhile. Setting star 1 here lets the next menu
        // update show action_star_off.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            showSnackbarRes(R.string.msg_added_to_personal_resources);
            if (selectedMessage != null) {
                // The local copy is then saved through updateMessage.
                selectedMessage.setStar(1);
                messageRepository.updateMessage(selectedMessage);
            }
        }
    }

    /**
     * Keeps its own copy of the rows. Selection state comes from MultiChoiceAdapter and is keyed
     * by position, so positions must stay aligned with filteredMessages.
     */
    private class MediaAdapter extends MultiChoiceAdapter {

        List<Message> messages = new ArrayList<>();

        void setMessages(List<Message> messages) {
            // A null list is ignored and the previous rows stay.
            if (messages != null) {
                this.messages.clear();
                this.messages.addAll(messages);
                notifyDataSetChanged();
            }
        }

        /**
         * The message JSON is parsed again on each call. The result is null when either the
         * message or its file part fails to parse; with isOnlineMode it is the offline path,
         * otherwise the URL.
         */
        String getFilePath(int position) {
            AttachmentMessage<JsonElement> attachmentMessage = JsonUtils.fromJson(messages.get(position).getMessage(), new TypeToken<AttachmentMessage<JsonElement>>() {
            });
            AttachmentMessage.File file = null;
            if (attachmentMessage != null) {
                file = JsonUtils.fromJson(attachmentMessage.getAttachment(), AttachmentMessage.File.class);
            }
            return isOnlineMode ? (file != null ? file.getOfflinePath() : null)
                    : (file != null ? file.getUrl() : null);
        }

        /**
         * Returns an empty list when nothing is selected. Otherwise it follows the sparse array's
         * ascending key order, so positions 4 and 1 come back as rows 1 then 4.
         */
        public List<Message> getSelectedMessages() {
            if (getSelectedItemCount() != 0) {
                List<Message> selectedMessages = new ArrayList<>();
                SparseBooleanArray selectedPositions = getSelectedPositions();

                for (int i = 0; i < selectedPositions.size(); i++) {
                    if (selectedPositions.valueAt(i)) {
                        selectedMessages.add(messages.get(selectedPositions.keyAt(i)));
                    }
                }
                return selectedMessages;
            } else {
                return Collections.emptyList();
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MediaViewHolder) holder, position);
        }

        public MediaViewHolder createHolder(ViewGroup parent, int viewType) {
            return new MediaViewHolder(GridItemGroupFilesBinding.inflate(getActivity().getLayoutInflater(), parent, false));
        }

        /**
         * When parsing fails, the holder is not rebound and keeps whatever it showed before.
         * Otherwise the binding receives the selection flag, file name, formatted size, and the
         * message time for the current user.
         */
        public void bindHolder(MediaViewHolder holder, int position) {
            AttachmentMessage<JsonElement> attachmentMessage = JsonUtils.fromJson(messages.get(position).getMessage(), new TypeToken<AttachmentMessage<JsonElement>>() {
            });
            if (attachmentMessage != null) {
                AttachmentMessage.File file = JsonUtils.fromJson(attachmentMessage.getAttachment(), AttachmentMessage.File.class);
                if (file != null) {
                    holder.binding.setSelected(isSelected(position));
                    holder.binding.dateText.setText(file.getName());
                    holder.binding.nameText.setText(FileUtils.formatFileSize(file.getLength()));
                    holder.binding.countText.setText(TimeUtils2.formatTimeAndDate(messages.get(position).getTimeFor(currentUser.getId())));
                    holder.binding.executePendingBindings();
                }
            }
        }
    }

    private class MediaViewHolder extends RecyclerView.ViewHolder {

        GridItemGroupFilesBinding binding;

        public MediaViewHolder(GridItemGroupFilesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The click handlers read getAdapterPosition at click time, so they follow the row's
            // current position.
            binding.getRoot().setOnLongClickListener(view -> onLongClick(view));
            binding.getRoot().setOnClickListener(view -> onClick(view));
        }

        private boolean onLongClick(View view) {
            // A long-click toggles selection whether or not action mode is already on, and returns
            // true so the click is consumed.
            adapter.toggleSelection(getAdapterPosition());
            return true;
        }

        private void onClick(View view) {
            // While action mode is on, a tap changes the selection; otherwise it opens the file.
            if (adapter.isActionModeActive()) {
                adapter.toggleSelection(getAdapterPosition());
            } else {
                openFile(getAdapterPosition());
            }
        }
    }
}
