/*
 * Lists a chat's link messages, in the reverse of the order the repository emits them, and lets
 * the user open a link or select several items and act on them through a contextual action mode.
 * loadLinkMessages subscribes to the repository's LINK stream, filterLinkMessages rebuilds the
 * messages list, and the adapter copies it, so a position points to the same message in both. The
 * selection drives prepareActionMode and onActionItemClicked, which lead to the unstar,
 * add-to-resource, forward and delete flows. The flows that open other screens finish in
 * onActivityResult. LINK bus events reload the list only while the fragment is resumed, and the
 * stream is dropped when the view is destroyed.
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
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.FragmentLinkBinding;
import quaridor.connectlybase.databinding.LinkGroupItemBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.personalResources.AddPersonalResourceActivity;
import quaridor.connectlybase.ui.resources.AddResourceActivity;
import quaridor.connectlybase.ui.resources.ResourceDetailActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.EventTracker;

import android.app.Activity;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GroupMediaFragment2 extends BaseToolbarFragment implements com.multichoice.adapter.ActionModeCallback {
    /**
     * Request codes that tell apart the three screens whose results onActivityResult handles.
     */
    private static final int REQUEST_FORWARD_MESSAGES = 18;
    private static final int REQUEST_RESOURCE_DETAIL = 11;
    private static final int REQUEST_PERSONAL_RESOURCE_DETAIL = 12;
    /**
     * Required argument; readArguments throws when it is missing.
     */
    private String chatId;
    /**
     * Gates the add-to-resources action in prepareActionMode.
     */
    private boolean allowAddToResources;
    /**
     * Passed on to AddResourceActivity when a new resource is created.
     */
    private String groupBookmarkTitle;

    /**
     * Packs the three options under the keys readArguments expects; a null chatId makes onCreate
     * throw.
     */
    public static GroupMediaFragment2 newInstance(String chatId, boolean allowResources, String bookmarkTitle) {
        GroupMediaFragment2 fragment = new GroupMediaFragment2();
        Bundle args = new Bundle();
        args.putString("args_chat_on_id", chatId);
        args.putBoolean("allow_add_to_resources", allowResources);
        args.putString("extra_group_bookmark_title", bookmarkTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled by setUpViews through the Dagger component, so none of these fields is usable before
     * that runs.
     */
    @Inject
    MessageRepository messageRepository;
    @Inject
    ConnectlyApi apiService;
    @Inject
    User currentUser;
    @Inject
    UserProvider userNameProvider;
    @Inject
    MainThreadBus eventBus;
    @Inject
    GroupProvider groupProvider;
    @Inject
    PersonalResourceProvider personalResourceProvider;

    private FragmentLinkBinding binding;
    /**
     * Created in onCreate and kept across view recreations; it holds its own copy of messages.
     */
    GroupMediaAdapter adapter;
    /**
     * Rebuilt by filterLinkMessages on each emission. deleteSelectedMessages looks it up by
     * adapter position, which matches because the adapter copies it in the same order.
     */
    List<Message> messages = new ArrayList<>();
    /**
     * The message sent to the personal resource screen, kept so that onActivityResult can mark it
     * starred after success.
     */
    private Message selectedMessage;
    /**
     * The single live repository subscription; it is replaced in loadLinkMessages and disposed in
     * onDestroyView.
     */
    private Disposable linkMessagesSubscription;

    @Override
    protected void setUpViews() {
        DaggerMessageComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the adapter exists, so a missing chat id fails here with
        // IllegalArgumentException.
        readArguments(getArguments());

        adapter = new GroupMediaAdapter();
        // The cast needs the host to be an AppCompatActivity; any other host throws
        // ClassCastException.
        adapter.setActionModeCallback((AppCompatActivity) getActivity(), this);
    }

    private void readArguments(Bundle arguments) {
        chatId = arguments.getString("args_chat_on_id");
        if (chatId == null) {
            throw new IllegalArgumentException();
        }
        allowAddToResources = arguments.getBoolean("allow_add_to_resources", false);
        groupBookmarkTitle = arguments.getString("extra_group_bookmark_title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLinkBinding.inflate(inflater, container, false);
        // The empty text is tied to the list, and the subscription starts here, so each new view
        // gets a fresh stream.
        binding.linksList.setEmptyView(binding.emptyText);
        binding.linksList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.linksList.setAdapter(adapter);
        loadLinkMessages();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops results from reaching a destroyed view's binding. Setting the field
        // to null lets the next loadLinkMessages skip the dispose.
        if (linkMessagesSubscription != null) {
            linkMessagesSubscription.dispose();
            linkMessagesSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen with the chat id, and returns false without logging if chatId is not
        // set.
        if (chatId != null) {
            EventTracker.logScreenWithId(this.getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    private void loadLinkMessages() {
        // Disposing the old subscription first keeps one stream alive, so reloads after deletes
        // and bus events do not stack subscriptions.
        if (linkMessagesSubscription != null) {
            linkMessagesSubscription.dispose();
        }
        // The query runs on an io thread and results arrive on the main thread, where the adapter
        // is updated.
        linkMessagesSubscription = messageRepository.observeReceiverMessagesOfTypes(chatId, new int[]{Message.Type.LINK})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::filterLinkMessages);
    }

    private void filterLinkMessages(List<Message> items) {
        // Reverses the emitted list in place, so [A, B, C] is listed as C, B, A; the emitted list
        // object itself is changed.
        Collections.reverse(items);
        messages.clear();
        for (Message message : items) {
            // Keeps only non-null LINK messages whose content reads as a LinkMessage, so
            // getLinkUrl finds content for every kept item.
            if (message != null && message.getMessageType() == Message.Type.LINK && message.getContentAs(LinkMessage.class) != null) {
                messages.add(message);
            }
        }
        // The adapter copies the list, so clearing messages on the next emission does not clear
        // the rows on screen.
        adapter.setItems(messages);
    }

    @Override
    public void prepareActionMode(ActionMode mode, int position, boolean checked) {
        // The title is the selection count. With nothing selected, both star actions are hidden
        // and add-to-resources keeps its previous visibility.
        mode.setTitle(String.valueOf(adapter.getSelectedItemCount()));
        final List<Message> selectedItems = adapter.getSelectedMessages();
        if (selectedItems.size() == 0) {
            mode.getMenu().findItem(R.id.action_star).setVisible(false);
            mode.getMenu().findItem(R.id.action_star_off).setVisible(false);
            return;
        }

        // Only star 1 (Message.Star.On) counts as starred; 0 and 2 (Off) are not starred. Both star
        // actions need exactly one selection: not starred shows action_star, starred shows
        // action_star_off.
        boolean showStar = false, showUnstar = false, showAddToResource = false;

        // For example, one starred and one unstarred item set both flags, so neither star action
        // shows; a single unstarred item shows only action_star.
        for (Message item : selectedItems) {
            if (item.getStar() == Message.Star.On) {
                showUnstar = true;
            } else {
                showStar = true;
            }
        }

        mode.getMenu().findItem(R.id.action_star).setVisible(showStar && !showUnstar && selectedItems.size() == 1);
        mode.getMenu().findItem(R.id.action_star_off).setVisible(!showStar && showUnstar && selectedItems.size() == 1);
        // Add-to-resources needs the argument flag, exactly one selection and a previewable
        // message.
        showAddToResource = allowAddToResources && selectedItems.size() == 1 && Resource.Type.isPreviewable(selectedItems.get(0), null);
        mode.getMenu().findItem(R.id.action_add_to_resources).setVisible(showAddToResource);
    }

    @Override
    public boolean createActionMode(ActionMode mode, MenuInflater menuInflater, Menu menu) {
        menuInflater.inflate(R.menu.menu_group_media_context, menu);
        // mutate gives this item its own drawable state, so the white filter does not spread to
        // other uses of the same icon.
        menu.findItem(R.id.action_add_to_resources).getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        // Star and unstar end the action mode at once. Delete waits for the dialog, forward waits
        // for the forward screen's result, and share only ends the selection. Ids not handled here
        // return false.
        if (id == R.id.action_star) {
            addToPersonalResources(adapter.getSelectedMessages());
            mode.finish();
            return true;
        } else if (id == R.id.action_star_off) {
            unstarMessages(adapter.getSelectedMessages());
            mode.finish();
            return true;
        } else if (id == R.id.action_select_all) {
            adapter.selectAll();
            return true;
        } else if (id == R.id.action_delete) {
            confirmDeleteMessages(adapter.getSelectedPositions());
            return true;
        } else if (id == R.id.action_message_forward) {
            forwardMessages(adapter.getSelectedMessages());
            return true;
        } else if (id == R.id.action_share) {
            clearSelection(adapter.getSelectedPositions());
            return true;
        } else if (id == R.id.action_add_to_resources) {
            addToResources(adapter.getSelectedMessages());
            return true;
        }
        return false;
    }

    private void addToPersonalResources(List<Message> selectedMessages) {
        // Only the first selected message is starred; the star action is offered for a single
        // selection only.
        if (!selectedMessages.isEmpty()) {
            selectedMessage = selectedMessages.get(0);
            startActivityForResult(AddPersonalResourceActivity.createIntentForMessage(getActivity(), selectedMessage), REQUEST_PERSONAL_RESOURCE_DETAIL);
        }
    }

    private void unstarMessages(List<Message> selectedMessages) {
        // Only the first message is sent; the unstar action shows only when exactly one starred
        // message is selected.
        unstarMessage(selectedMessages.get(0));
    }

    private void unstarMessage(Message message) {
        // Deletes the personal resource on the server, keyed by the message id, and routes success
        // and error to the two callbacks below.
        disposables.add(apiService.deletePersonalResource(message.getId())
                .compose(new RetrofitTransformer<>())
                .subscribe((Consumer<RestResponse>) response -> onMessageUnstarred(message, response),
                        (Consumer<Throwable>) error -> onUnstarFailed(error)));
    }

    private void onMessageUnstarred(Message message, RestResponse response) throws Exception {
        // Only a successful response sets the star to Off, saves the message and removes the local
        // personal resource; otherwise the server's message is shown.
        if (response.isSuccess()) {
            message.setStar(Message.Star.Off);
            messageRepository.updateMessage(message);
            personalResourceProvider.deleteResource(message.getId());
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void onUnstarFailed(Throwable error) throws Exception {
        // A network type of 0 shows the network error string; any other failure is turned into
        // text by ErrorMessages.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    private void addToResources(List<Message> selectedMessages) {
        // selectedMessages was already built by getSelectedMessages as a separate list, so ending
        // the action mode here does not empty it.
        adapter.finishActionMode();
        if (!selectedMessages.isEmpty()) {
            Message selectedMessage = selectedMessages.get(0);
            // A message already linked to a resource is fetched so the dialog can say who added
            // it; otherwise the add screen opens.
            if (selectedMessage.hasResource()) {
                fetchResource(selectedMessage.getResourceId());
            } else {
                BasicGroup group = groupProvider.getGroupById(chatId);
                // The new resource goes under the group itself when the group has no parent, and
                // under the parent group otherwise.
                String parentId = group.hasNoParent() ? chatId : group.getParentId();
                startActivityForResult(AddResourceActivity.createIntent(getActivity(), selectedMessage, parentId, groupBookmarkTitle),
                        REQUEST_RESOURCE_DETAIL);
            }
        }
    }

    private void fetchResource(String resourceId) {
        disposables.add(apiService.getResource(resourceId)
                .compose(new RetrofitTransformer<>())
                .subscribe((Consumer<RestResponse>) response -> onResourceFetched(response),
                        (Consumer<Throwable>) error -> onFetchError(error)));
    }

    private void onResourceFetched(RestResponse response) throws Exception {
        // For the current user's resource, the dialog names "you" in lower case at once. Otherwise
        // the creator's name is looked up and the dialog opens on the main thread when the name
        // arrives; a failed lookup only prints the stack trace.
        if (response.isSuccess()) {
            final Resource resource = (Resource) response.getData();
            if (resource.getCreatedBy().equals(currentUser.getId())) {
                showAlreadyAddedDialog(resource, getString(R.string.you).toLowerCase());
            } else {
                userNameProvider.getUserName(resource.getCreatedBy())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<String>) name -> showResourceOwner(resource, name),
                                (Consumer<Throwable>) Throwable::printStackTrace);
            }
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void showResourceOwner(Resource resource, final String name) throws Exception {
        showAlreadyAddedDialog(resource, name);
    }

    private void onFetchError(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    private void showAlreadyAddedDialog(final Resource resource, String createdBy) {
        // A null resource shows nothing, and an empty or null name selects the message that names
        // no user.
        if (resource == null) return;

        String message = !TextUtils.isEmpty(createdBy) ?
                getString(R.string.msg_already_added_resource_by_user, createdBy) :
                getString(R.string.msg_already_added_resource);
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.view_in_resource, (dialog, which) -> openResourceDetail(resource, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void openResourceDetail(Resource resource, DialogInterface dialog, int which) {
        // Opens the detail screen of the resource that already exists.
        startActivity(ResourceDetailActivity.newIntent(getActivity(), resource));
    }

    private void clearSelection(SparseBooleanArray selectedItems) {
        // Ends the action mode, which clears the selection.
        adapter.finishActionMode();
    }

    private void forwardMessages(List<Message> selectedMessages) {
        // An empty selection opens nothing. The action mode stays open until onActivityResult gets
        // RESULT_OK from the forward screen.
        if (!selectedMessages.isEmpty()) {
            startActivityForResult(MessageForwardActivity.createIntent(getActivity(), selectedMessages, chatId), REQUEST_FORWARD_MESSAGES);
        }
    }

    /**
     * Deletion happens only on Yes; No closes the dialog and keeps the selection.
     */
    private void confirmDeleteMessages(final SparseBooleanArray selectedItems) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.title_group_media_delete)
                .setMessage(R.string.msg_are_you_sure)
                .setPositiveButton(R.string.action_yes, (dialog, which) -> onDeleteConfirmed(selectedItems, dialog, which))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    private void onDeleteConfirmed(SparseBooleanArray selectedItems, DialogInterface dialog, int which) {
        deleteSelectedMessages(selectedItems);
    }

    private void deleteSelectedMessages(SparseBooleanArray selectedItems) {
        // The keys of selectedItems are adapter positions. Only keys with a true value are
        // deleted, and messages is looked up at the same position because the adapter holds a copy
        // in the same order.
        adapter.finishActionMode();
        List<String> urls = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            int key = selectedItems.keyAt(i);
            if (selectedItems.get(key)) {
                urls.add(adapter.getLinkUrl(key));
                ids.add(messages.get(key).getId());
            }
        }

        // After the ids are removed from the repository, the list is reloaded with a fresh
        // subscription.
        messageRepository.deleteMessagesByIds(ids);
        loadLinkMessages();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && adapter != null) {
            // clear selection when user navigates to another tab.
            adapter.finishActionMode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus events arrive only between onResume and onPause; the repository stream keeps running
        // while the fragment is paused.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    // A message that arrives while the list is open is listed as an updated one is.
    @com.squareup.otto.Subscribe
    public void onNewMessage(NewMessageEvent event) {
        onUpdateMessage(new UpdateMessageEvent(event.message));
    }

    @com.squareup.otto.Subscribe
    public void onUpdateMessage(UpdateMessageEvent event) {
        // Any LINK message event reloads the whole list, because the event's chat is not compared
        // with chatId; other message types are ignored.
        if (event.message.getMessageType() == Message.Type.LINK) {
            loadLinkMessages();
        }
    }

    private void openLink(int position) {
        String url = adapter.getLinkUrl(position);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("Http")) {
                url = url.replace("Http", "http");
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks are separate and each acts only on RESULT_OK; any other result leaves
        // the state as it is.
        if (requestCode == REQUEST_FORWARD_MESSAGES && resultCode == Activity.RESULT_OK) {
            adapter.finishActionMode();
        }
        if (requestCode == REQUEST_RESOURCE_DETAIL && resultCode == Activity.RESULT_OK) {
            showSnackbarRes(R.string.msg_added_to_resources);
        }
        if (requestCode == REQUEST_PERSONAL_RESOURCE_DETAIL && resultCode == Activity.RESULT_OK) {
            showSnackbarRes(R.string.msg_added_to_personal_resources);
            if (selectedMessage != null) {
                // 1 is the starred value. selectedMessage is a plain field, so if the fragment was
                // recreated it is null and only the snackbar shows.
                selectedMessage.setStar(1);
                messageRepository.updateMessage(selectedMessage);
            }
        }
    }

    public void onRetry() {

    }

    /**
     * Relies on MultiChoiceAdapter for selection and the action mode. items is a copy of the
     * fragment's list, set through setItems.
     */
    public class GroupMediaAdapter extends com.multichoice.adapter.MultiChoiceAdapter {
        List<Message> items = new ArrayList<>();

        void setItems(List<Message> items) {
            // A null list is ignored and the current items stay; otherwise the contents are
            // replaced and every row is redrawn.
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        String getLinkUrl(int position) {
            // Returns the link's canonical url, or null when the content does not read as a
            // LinkMessage.
            LinkMessage linkMessage = items.get(position).getContentAs(LinkMessage.class);
            return linkMessage != null ? linkMessage.getCanonicalUrl() : null;
        }

        public List<Message> getSelectedMessages() {
            // Builds a new list on each call, in ascending position order because
            // SparseBooleanArray keeps its keys sorted. With nothing selected it returns an
            // immutable empty list.
            if (getSelectedItemCount() != 0) {
                List<Message> selectedMessages = new ArrayList<>();
                SparseBooleanArray selectedItems = getSelectedPositions();
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.valueAt(i)) {
                        selectedMessages.add(items.get(selectedItems.keyAt(i)));
                    }
                }
                return selectedMessages;
            }
            return Collections.emptyList();
        }

        public GroupMediaViewHolder createHolder(ViewGroup parent, int viewType) {
            return new GroupMediaViewHolder(LinkGroupItemBinding.inflate(GroupMediaFragment2.this.getActivity().getLayoutInflater(), parent, false));
        }

        public void bindHolder(GroupMediaViewHolder holder, int position) {
            // The image marks the row as selected. The link content is parsed from the raw message
            // JSON, and when it does not parse the binding is left unchanged.
            holder.binding.image.setVisibility(isSelected(position) ? View.VISIBLE : View.GONE);
            Message message = items.get(position);
            LinkMessage linkMessage = JsonUtils.fromJson(message.getMessage(), LinkMessage.class);
            if (linkMessage != null) {
                holder.binding.setLink(linkMessage);
                holder.binding.title.setText(linkMessage.getMessage());
                holder.binding.executePendingBindings();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The RecyclerView entry points cast to and from GroupMediaViewHolder, so every row
            // uses the link item layout.
            bindHolder((GroupMediaViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    public class GroupMediaViewHolder extends RecyclerView.ViewHolder {
        LinkGroupItemBinding binding;

        public GroupMediaViewHolder(LinkGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // A long press toggles the row's selection; a plain click toggles it only while the
            // action mode is active and otherwise opens the link.
            this.binding.getRoot().setOnLongClickListener(view -> onItemLongClick(view));
            this.binding.getRoot().setOnClickListener(view -> onItemClick(view));
        }

        private boolean onItemLongClick(View view) {
            adapter.toggleSelection(getAdapterPosition());
            return true;
        }

        private void onItemClick(View view) {
            if (adapter.isActionModeActive()) {
                adapter.toggleSelection(getAdapterPosition());
            } else {
                openLink(getAdapterPosition());
            }
        }
    }
}
