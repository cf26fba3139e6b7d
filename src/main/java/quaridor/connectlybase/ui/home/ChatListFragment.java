/*
 * Lists the current user's chats as rows built from stored chats, and keeps each row current while
 * the screen is started. onStart registers on the event bus and reloads the whole list. After
 * that, message, profile, typing and auto-destruct events refresh single chats through
 * refreshChat, while group and status events reload everything; onStop unregisters and drops
 * pending refreshes. Typing events pass through a subject that marks the chat at once and clears
 * the mark after two quiet seconds per chat. A long press records the row position, which the
 * context menu then acts on. Search puts the adapter into a filtering mode that keeps the full
 * list aside and shows only rows whose titles match.
 */
package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.AutoDestructMessageEvent;
import quaridor.connectlybase.data.api.model.event.ChatClearEvent;
import quaridor.connectlybase.data.api.model.event.GroupsUpdatedEvent;
import quaridor.connectlybase.data.api.model.event.MessageStatusChangeEvent;
import quaridor.connectlybase.data.api.model.event.NewMessageEvent;
import quaridor.connectlybase.data.api.model.event.TypingEvent;
import quaridor.connectlybase.data.api.model.event.UsersProfileUpdateEvent;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.socket.SocketManager;
import quaridor.connectlybase.databinding.FragmentChatListBinding;
import quaridor.connectlybase.databinding.ListItemChatBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.ui.group.GroupDetailActivity;
import quaridor.connectlybase.ui.group.GroupOverviewActivity;
import quaridor.connectlybase.ui.message.PersonalChatActivity;
import quaridor.connectlybase.ui.user.UserProfileActivity;
import quaridor.connectlybase.ui.view.DividerItemDecoration;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.ImageCompressor;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.otto.Subscribe;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ChatListFragment extends BaseToolbarFragment implements SearchListener {

    @Inject
    ChatProvider chatProvider;

    @Inject
    GroupProvider groupProvider;

    @Inject
    UserProvider userProvider;

    @Inject
    FeedLoader feedLoader;

    @Inject
    MessageRepository messageRepository;

    @Inject
    MainThreadBus eventBus;

    /**
     * Its id is always appended to excludedChatIds in onCreate, so a chat keyed by the current
     * user's own id is never listed or refreshed.
     */
    @Inject
    User currentUser;

    @Inject
    SocketManager socketClient;

    @Inject
    ConnectlyApi chatApi;

    /**
     * Passed to feedLoader on every full load and single refresh; it starts from the
     * show_only_favourites argument and is flipped from the options menu.
     */
    private boolean showOnlyFavourites;
    /**
     * Chat ids that are never listed or refreshed. It comes from the exclude_chat_ids argument,
     * always holds the current user's id after onCreate, and is also forwarded to
     * PersonalChatActivity.
     */
    private ArrayList<String> excludedChatIds;
    private String groupBookmarkTitle;
    /**
     * Adapter position of the last long-pressed row, read by onContextItemSelected. It stays at
     * the int default of 0 until the first long press.
     */
    private int selectedPosition;
    private FragmentChatListBinding binding;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private ChatListAdapter adapter;
    /**
     * Latest typing event per target id; bindFeed shows a typing label for any chat that has an
     * entry here.
     */
    private Map<String, TypingEvent> typingEvents = new ArrayMap<>();
    /**
     * Each bus typing event is pushed here; the pipeline built in onCreate stores it and later
     * clears it.
     */
    private io.reactivex.subjects.Subject<TypingEvent> typingSubject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Clear, rather than dispose, empties this collection and leaves it usable, so onStart can add
     * new refreshes after each onStop.
     */
    private CompositeDisposable refreshDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A NullPointerException while building or injecting the component is logged, the host
        // activity is finished, and the rest of setup is skipped, leaving the injected fields
        // unset.
        try {
            DaggerHomeComponent.builder()
                    .setDataComponent(getDataComponent())
                    .build().inject(ChatListFragment.this);
        } catch (NullPointerException e) {
            timber.log.Timber.e(e, "ChatListFragment resolve dependency");
            getActivity().finish();
            return;
        }

        // The fragment adds its own options menu only when it is not nested inside another
        // fragment.
        setHasOptionsMenu(getParentFragment() == null);

        if (getArguments() != null) {
            showOnlyFavourites = getArguments().getBoolean("show_only_favourites");
            excludedChatIds = getArguments().getStringArrayList("exclude_chat_ids");
            groupBookmarkTitle = getArguments().getString("extra_group_bookmark_title");
        }

        // Without arguments or without the exclude list, start from an empty list so the current
        // user's id can still be added.
        if (excludedChatIds == null) {
            excludedChatIds = new ArrayList<>();
        }
        excludedChatIds.add(currentUser.getId());

        adapter = new ChatListAdapter();

        // Show the typing state and clear it after two seconds without a new typing event
        disposables.add(typingSubject
                .doOnNext(event -> updateTypingEvent(event))
                .groupBy(TypingEvent::getTargetId)
                .flatMap(group -> group.debounce(2, TimeUnit.SECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> clearTypingEvent(event)));
    }

    /**
     * Stores the event as the latest for its target and redraws that chat only when the event
     * differs from the stored one by equals, so repeated identical events cause no refresh. The
     * debounce downstream still sees every event and restarts its two-second timer each time.
     */
    private void updateTypingEvent(TypingEvent event) throws Exception {
        TypingEvent old = typingEvents.put(event.getTargetId(), event);
        if (old == null || !old.equals(event)) {
            refreshChat(event.getTargetId());
        }
    }

    /**
     * Runs once two seconds pass with no typing event for this target. Removing the entry makes
     * bindFeed fall back to the sender label.
     */
    private void clearTypingEvent(TypingEvent e) throws Exception {
        typingEvents.remove(e.getTargetId());
        refreshChat(e.getTargetId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatListBinding.inflate(inflater, container, false);

        binding.chatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.chatList.setHasFixedSize(true);
        registerForContextMenu(binding.chatList);
        binding.chatList.addItemDecoration(new DividerItemDecoration(getActivity(),
                R.drawable.divider_horizontal));

        binding.chatList.setAdapter(adapter);

        // Change animations are turned off so the notifyItemChanged calls from updateFeed redraw
        // rows in place without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = binding.chatList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        return binding.getRoot();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context menu selections are offered to the fragments of the activity in turn. Returning
        // false when this fragment is not visible, or when the recorded position is outside the
        // list, lets another fragment handle the item.
        if (!getUserVisibleHint() ||
                selectedPosition < 0 || selectedPosition >= adapter.getItemCount()) {
            return false;
        }

        Feed feed = adapter.getFeed(selectedPosition);
        int itemId = item.getItemId();
        if (itemId == R.id.action_add_chat_shortcut) {
            addChatShortcut(feed);
        } else if (itemId == R.id.action_add_favourite) {
            toggleFavourite(feed);
        } else if (itemId == R.id.action_remove_favourite) {
            toggleFavourite(feed);
        } else if (itemId == R.id.action_mark_read) {
            // Mark read, delete and view profile cast the feed to Chat, so these actions require
            // the row to hold a Chat.
            markChatAsRead((Chat) feed);
        } else if (itemId == R.id.action_delete_chat) {
            confirmDeleteChat(feed);
        } else if (itemId == R.id.action_view_profile) {
            openProfile((Chat) feed);
        }
        return super.onContextItemSelected(item);
    }

    private void addChatShortcut(Feed feed) {
        // With an image URL the bitmap is loaded asynchronously through Glide, and the shortcut is
        // created only once it arrives. Otherwise the shortcut is created at once and falls back
        // to the default icon.
        if (!TextUtils.isEmpty(feed.getImageUrl())) {
            Glide.with(this)
                    .asBitmap()
                    .load(ImageBindings.applySizeToUrl(feed.getImageUrl()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The crop size is the shorter side, so a 300 by 200 image passes 200
                            // as both width and height to centerCrop.
                            int squareSize = resource.getWidth() < resource.getHeight()
                                    ? resource.getWidth() : resource.getHeight();
                            Bitmap shortcutIcon = ImageCompressor.centerCrop(
                                    resource, squareSize, squareSize);
                            createShortcut(feed, shortcutIcon);
                        }
                    });
        } else {
            createShortcut(feed, null);
        }
    }

    private void createShortcut(Feed feed, Bitmap iconBitmap) {
        // Used when there was no image URL to load.
        if (iconBitmap == null) {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_big);
        }

        Intent shortcutIntent;
        // One-to-one chats open PersonalChatActivity with the same exclusions as this list; groups
        // open GroupDetailActivity flagged as started from a shortcut.
        if (feed.isP2p()) {
            shortcutIntent = new Intent(getContext(), PersonalChatActivity.class)
                    .putExtra("extra_user_id", feed.getChatOnId())
                    .putStringArrayListExtra("exclude_chat_ids", excludedChatIds);
        } else {
            shortcutIntent = new Intent(getContext(), GroupDetailActivity.class)
                    .putExtra("group_id", feed.getChatOnId())
                    .putExtra("is_shortcut", true)
                    .putExtra("extra_group_bookmark_title", groupBookmarkTitle);
        }
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, feed.getTitle());
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
        // The duplicate extra asks the launcher not to add a second shortcut with the same name.
        intent.putExtra("duplicate", false);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // The request goes out as an INSTALL_SHORTCUT broadcast, and the snackbar is shown right
        // after sending, without waiting for any launcher's reply.
        getContext().sendBroadcast(intent);

        showSnackbar("Added to shortcut");
    }

    private void toggleFavourite(Feed feed) {
        // The requested state is the opposite of the row's current one. The feed object is not
        // changed here; the new state reaches the row through refreshChat once the request
        // succeeds.
        boolean isFavourite = !feed.isFavourite();
        Observable request = feed.isP2p()
                ? userProvider.setFavourite(feed.getChatOnId(), isFavourite)
                : groupProvider.setFavourite(feed.getChatOnId(), isFavourite);
        disposables.add(
                request.compose(new RetrofitTransformer()).subscribe(
                        (Consumer<RestResponse>) response -> onFavouriteToggled(feed, response),
                        (Consumer<Throwable>) e -> showFavouriteError(e)));
    }

    /**
     * Refreshes this row, then tells other listeners over the bus: a profile update for a
     * one-to-one chat, a groups update for a group. While registered, this fragment also receives
     * the groups event, which triggers a full reload.
     */
    private void onFavouriteToggled(Feed feed, RestResponse response) throws Exception {
        refreshChat(feed.getChatOnId());
        if (feed.isP2p()) {
            eventBus.post(new UsersProfileUpdateEvent(Arrays.asList(feed.getChatOnId())));
        } else {
            eventBus.post(new GroupsUpdatedEvent());
        }
    }

    /**
     * When getNetworkType returns 0 the network-error string is shown; any other type shows the
     * text ErrorMessages derives from the throwable.
     */
    private void showFavouriteError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Both reading and acknowledging run on the io scheduler. The subscription is not added to
     * either disposable collection.
     */
    private void markChatAsRead(Chat chat) {
        messageRepository.observeReceiverMessages(chat.getChatOnId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(messages -> ackMessages(chat, messages));
    }

    private void ackMessages(Chat chat, List<Message> messages) throws Exception {
        String[] ids = new String[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            ids[i] = message.getId();
            // Local status is set to SEEN and saved for each message before anything is sent. The
            // same SEEN status goes into each ack.
            message.setMyStatus(Message.Status.SEEN);
            messageRepository.save(message);
        }

        // Acknowledge the messages to the server in batches of 100
        for (int i = 0; i < ids.length; i += 100) {
            // For 250 ids the batches start at 0, 100 and 200 and hold 100, 100 and 50 ids.
            int available = Math.min(100, ids.length - i);
            String[] chunk = new String[available];
            System.arraycopy(ids, i, chunk, 0, available);
            Message.Ack ack = new Message.Ack(Message.Status.SEEN, chunk);
            // Each batch is queued on the socket as a msg_ack event under a freshly generated id.
            socketClient.enqueueEvent(AppUtils.generateUniqueId(), "msg_ack", ack);
        }
        // Redraws the row so its unread state reflects the messages just marked seen.
        refreshChat(chat.getChatOnId());
    }

    private void confirmDeleteChat(Feed feed) {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.alert_delete_chat, feed.getTitle()))
                .setPositiveButton(R.string.action_yes, (di, which) -> onDeleteConfirmed(feed, di, which))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    private void onDeleteConfirmed(Feed feed, DialogInterface di, int which) {
        // The confirmed feed is cast to Chat, so only Chat rows can be deleted.
        deleteChat((Chat) feed);
    }

    private void deleteChat(Chat chat) {
        // The server delete runs first; local data is touched only in onChatDeleted, after the
        // server replies.
        disposables.add(
                chatApi.deleteMessagesByReceiver(chat.getChatOnId())
                        .compose(new RetrofitTransformer())
                        .subscribe((Consumer<RestResponse>) response -> onChatDeleted(chat, response),
                                (Consumer<Throwable>) e -> showDeleteError(e)));
    }

    private void onChatDeleted(Chat chat, RestResponse response) throws Exception {
        // Local messages and the chat record are removed only when the server reports success.
        // ChatClearEvent tells other screens about it, and the full reload drops the row from this
        // list.
        if (response.isSuccess()) {
            messageRepository.deleteMessagesForReceiver(chat.getChatOnId());
            chatProvider.deleteChat(chat.getChatOnId());
            eventBus.postToMainThread(new ChatClearEvent(chat));
            reloadChats();
        } else {
            // On an unsuccessful reply the server's own message is shown and nothing local is
            // deleted.
            showSnackbar(response.getMessage());
        }
    }

    private void showDeleteError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    private void openProfile(Chat chat) {
        if (chat.isP2p()) {
            // A one-to-one profile opens only when the user is already cached; otherwise the
            // action does nothing.
            BasicUser user = userProvider.getCachedUser(chat.getChatOnId());
            if (user != null) {
                startActivity(new Intent(getActivity(), UserProfileActivity.class)
                        .putExtra("extra_basic_user", Parcels.wrap(user)));
            }
        } else {
            startActivity(new Intent(getActivity(), GroupOverviewActivity.class)
                    .putExtra("group_id", chat.getChatOnId()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration comes before the reload so that events arriving while the list loads are
        // also handled.
        eventBus.register(this);
        // Typing marks from before the stop are dropped so no stale typing label survives the
        // reload.
        typingEvents.clear();
        reloadChats();
        // Any search left open is collapsed, which also takes the adapter out of filtering mode.
        hideSearch();
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
        // Refreshes and reloads started while visible are collected in refreshDisposables, kept apart
        // from the typing and search subscriptions in disposables.
        refreshDisposables.clear();
    }

    private void refreshChat(String chatId) {
        // Excluded chats, including the current user's own id, are skipped, so events about them
        // leave the list unchanged.
        if (excludedChatIds != null && excludedChatIds.contains(chatId)) {
            return;
        }
        // A null observable from feedLoader means there is nothing to load, and the row is left as
        // it is.
        Observable feedSingle = feedLoader.loadFeed(chatProvider.getChatById(chatId), showOnlyFavourites);
        if (feedSingle != null) {
            refreshDisposables.add(feedSingle.compose(new RetrofitTransformer())
                    .subscribe((Consumer<Feed>) feed -> onChatRefreshed(chatId, feed),
                            (Consumer<Throwable>) e -> e.printStackTrace()));
        }
    }

    private void onChatRefreshed(String chatId, Feed feed) throws Exception {
        // NO_FEED means the chat should no longer be listed, so its row is removed.
        if (feed != FeedLoader.NO_FEED) {
            adapter.updateFeed(feed);
        } else {
            adapter.removeChat(chatId);
        }
    }

    @Subscribe
    public void onMessageEvent(NewMessageEvent event) {
        // The chat to refresh is keyed by the message's other party relative to the current user.
        String other = event.message.getOtherParty(currentUser.getId());
        refreshChat(other);
    }

    @Subscribe
    public void onGroupsUpdatedEvent(GroupsUpdatedEvent event) {
        reloadChats();
    }

    @Subscribe
    public void onUsersUpdatedEvent(UsersProfileUpdateEvent event) {
        // Each updated user id refreshes the one-to-one chat with that user.
        for (String id : event.userIds) {
            refreshChat(id);
        }
    }

    @Subscribe
    public void onMessageStatusChangeEvent(MessageStatusChangeEvent event) {
        // Any status change reloads the whole list rather than a single row.
        reloadChats();
    }

    @Subscribe
    public void onTypingEvent(TypingEvent event) {
        // Hands the event to the typing pipeline set up in onCreate.
        typingSubject.onNext(event);
    }

    @Subscribe
    public void onAutoDestructMessagesEvent(AutoDestructMessageEvent event) {
        refreshChat(event.chat.getChatOnId());
    }

    private void reloadChats() {
        // Stored chats pass through the exclusion filter, are turned into feeds by feedLoader
        // under the current favourites mode, and are then shown. Each emission replaces the
        // adapter's list.
        refreshDisposables.add(
                chatProvider.observeChats()
                        .map(this::removeExcludedChats)
                        .map(this::buildFeeds)
                        .compose(new RetrofitTransformer())
                        .subscribe((Consumer<List>) this::showChats, (Consumer<Throwable>) this::showLoadError));
    }

    /**
     * Removal goes through the iterator, so the list from observeChats is changed in place rather
     * than copied.
     */
    private List removeExcludedChats(List list) throws Exception {
        if (excludedChatIds != null && !excludedChatIds.isEmpty()) {
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                Chat chat = (Chat) iterator.next();
                if (excludedChatIds.contains(chat.getChatOnId())) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    private List buildFeeds(List input) throws Exception {
        return feedLoader.buildFeeds(input, showOnlyFavourites);
    }

    private void showChats(List<Feed> feeds) throws Exception {
        adapter.setFeeds(feeds);
        // The empty-text view is attached on success and on failure alike.
        binding.chatList.setEmptyView(binding.emptyText);
    }

    private void showLoadError(Throwable e) throws Exception {
        e.printStackTrace();
        binding.chatList.setEmptyView(binding.emptyText);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_chat_list, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        Drawable icon = searchMenuItem.getIcon();
        // mutate gives this icon its own drawable state, so the white tint does not spread to
        // other users of the same drawable.
        icon.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        searchView = (SearchView) searchMenuItem.getActionView();
        // Removes the default width cap so the expanded search field can fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getSearchHint());

        // Query changes are debounced by 200 ms, so typing "abc" quickly filters once, for "abc".
        disposables.add(
                RxSearchView.queryTextChangeEvents(searchView)
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<SearchViewQueryTextEvent>) query -> onSearchQuery(query),
                                (Consumer<Throwable>) e -> e.printStackTrace()));

        // Expanding search switches the adapter into filtering mode, and collapsing restores the
        // full list.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                setSearchActive(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setSearchActive(false);
                return true;
            }
        });

        // Only the toggle for the mode not currently shown is visible.
        menu.findItem(R.id.action_show_favorites).setVisible(!showOnlyFavourites);
        menu.findItem(R.id.action_show_all).setVisible(showOnlyFavourites);
    }

    private void onSearchQuery(SearchViewQueryTextEvent event) throws Exception {
        // Surrounding spaces are trimmed before filtering, so a query of only spaces matches every
        // row.
        onSearchQuery(event.queryText().toString().trim(), event.isSubmitted(), searchView);
    }

    @Override
    public void setSearchActive(boolean filterEnabled) {
        adapter.setFiltering(filterEnabled);
    }

    @Override
    public void onSearchQuery(String query, boolean isSubmit, SearchView searchView) {
        // Titles are lowercased in filterByName, so lowercasing the query makes the match
        // case-insensitive.
        adapter.filterByName(query.toLowerCase());
        if (isSubmit) {
            // A submitted query takes focus away from the search field.
            searchView.clearFocus();
        }
    }

    @Override
    public void setSearchView(SearchView searchView) {
    }

    @Override
    public String getSearchHint() {
        // getString needs the fragment to be attached, so a detached fragment returns null.
        return isAdded() ? getString(R.string.search_chat_hint) : null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_show_favorites) {
            // Closing search first takes the adapter out of filtering mode, so the reload's result
            // goes straight to the visible list. invalidateOptionsMenu then swaps which toggle is
            // shown.
            hideSearch();
            showOnlyFavourites = true;
            reloadChats();
            getActivity().invalidateOptionsMenu();
        } else if (id == R.id.action_show_all) {
            hideSearch();
            showOnlyFavourites = false;
            reloadChats();
            getActivity().invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideSearch() {
        // Only an expanded search is collapsed; collapsing the menu item fires
        // onMenuItemActionCollapse, which ends filtering.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            MenuItemCompat.collapseActionView(searchMenuItem);
        }
    }

    private void openChat(Feed feed) {
        // Same routing as the shortcut intents, but without the shortcut flag.
        if (feed.isP2p()) {
            startActivity(new Intent(getActivity(), PersonalChatActivity.class)
                    .putExtra("extra_user_id", feed.getChatOnId())
                    .putStringArrayListExtra("exclude_chat_ids", excludedChatIds));
        } else {
            startActivity(new Intent(getActivity(), GroupDetailActivity.class)
                    .putExtra("group_id", feed.getChatOnId())
                    .putExtra("extra_group_bookmark_title", groupBookmarkTitle));
        }
    }

    /**
     * Row holder that routes click, context menu and long press back to the fragment for its
     * current adapter position.
     */
    private class ChatViewHolder extends RecyclerView.ViewHolder {
        ListItemChatBinding binding;

        public ChatViewHolder(ListItemChatBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            // The query variable is set once per holder rather than on every bind.
            binding.setQuery(currentUser.getId());

            binding.getRoot().setOnClickListener(view -> onItemClicked(view));
            binding.getRoot().setOnCreateContextMenuListener((menu, view, menuInfo) -> onCreateContextMenu(menu, view, menuInfo));
            // Returning false after recording the position lets the long press go on to open the
            // context menu registered on the list.
            binding.getRoot().setOnLongClickListener(v -> onItemLongClicked(v));
        }

        private void onItemClicked(View v) {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION is returned for a row that is being removed or is not yet bound, so such
            // clicks are ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                openChat(adapter.getFeed(adapterPosition));
            }
        }

        private void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            getActivity().getMenuInflater().inflate(R.menu.menu_feed_context, menu);
            Feed feed = adapter.getFeed(getAdapterPosition());

            MenuItem addFavourite = menu.findItem(R.id.action_add_favourite);
            addFavourite.setVisible(!feed.isFavourite());

            MenuItem removeFavourite = menu.findItem(R.id.action_remove_favourite);
            removeFavourite.setVisible(feed.isFavourite());

            MenuItem markAsRead = menu.findItem(R.id.action_mark_read);
            // Mark read is offered only when the feed reports unread messages.
            markAsRead.setVisible(feed.getUnreadCount() != 0);

            // View profile is always shown for feeds that are not a group or topic. For a group or
            // topic it is shown only when the group is found and the current user has an admin
            // role in it.
            boolean isGroupAdmin = true;
            if (feed.isGroupOrTopic()) {
                BasicGroup group = groupProvider.getGroupById(feed.getChatOnId());
                isGroupAdmin = group != null && group.isAdminRole(currentUser.getId());
            }

            MenuItem viewProfile = menu.findItem(R.id.action_view_profile);
            viewProfile.setVisible(isGroupAdmin);
        }

        private boolean onItemLongClicked(View v) {
            selectedPosition = getAdapterPosition();
            return false;
        }
    }

    /**
     * visibleFeeds is what the RecyclerView shows. While filtering, allFeeds keeps the full list
     * and visibleFeeds holds only the matches; outside filtering, allFeeds is not kept current and
     * is refilled when filtering starts.
     */
    private class ChatListAdapter extends RecyclerView.Adapter {
        private boolean filtering;
        private List<Feed> allFeeds = new ArrayList<>();
        private List<Feed> visibleFeeds = new ArrayList<>();

        ChatListAdapter() {
            // Stable ids let the RecyclerView follow rows by chat through moves and updates; see
            // getItemId.
            setHasStableIds(true);
        }

        /**
         * While filtering, new data replaces only the full list, and the visible matches stay
         * until the next query or until filtering ends.
         */
        public void setFeeds(List<Feed> feeds) {
            if (filtering) {
                allFeeds = feeds;
            } else {
                visibleFeeds = feeds;
                notifyDataSetChanged();
            }
        }

        /**
         * indexOf finds the old row through Feed.equals, and binarySearch needs visibleFeeds to be
         * kept sorted in Feed's natural order.
         */
        public void updateFeed(Feed feed) {
            if (filtering) {
                // While filtering, only the full list is updated and re-sorted; the visible
                // matches are left untouched.
                allFeeds.remove(feed);
                allFeeds.add(feed);
                Collections.sort(allFeeds);
            } else {
                int oldPosition = visibleFeeds.indexOf(feed);
                // A negative result encodes the insertion point as minus the point minus one, so
                // -3 means insert at index 2.
                int newPosition = Collections.binarySearch((List) visibleFeeds, feed);
                if (newPosition < 0) {
                    newPosition = -newPosition - 1;
                }
                if (oldPosition == -1) {
                    visibleFeeds.add(newPosition, feed);
                    notifyItemInserted(newPosition);
                } else if (oldPosition == newPosition) {
                    visibleFeeds.set(newPosition, feed);
                    notifyItemChanged(newPosition);
                } else {
                    // After the old row is removed, positions past it shift down by one. For
                    // example, old position 1 and insertion point 4 give final position 3.
                    if (oldPosition < newPosition) {
                        newPosition--;
                    }
                    visibleFeeds.remove(oldPosition);
                    visibleFeeds.add(newPosition, feed);

                    // The move notification relocates the row, and the change notification redraws
                    // its new content.
                    notifyItemMoved(oldPosition, newPosition);
                    notifyItemChanged(newPosition);
                }
            }
        }

        public Feed getFeed(int adapterPosition) {
            return visibleFeeds.get(adapterPosition);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFeedHolder(parent, viewType);
        }

        public ChatViewHolder createFeedHolder(ViewGroup parent, int viewType) {
            return new ChatViewHolder(ListItemChatBinding.inflate(getActivity().getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFeed((ChatViewHolder) holder, position);
        }

        public void bindFeed(ChatViewHolder holder, int position) {
            // Reads the feed at the bound position from visibleFeeds.
            Feed feed = visibleFeeds.get(position);

            holder.binding.setFeed(feed);
            holder.binding.nameView.setText(feed.getTitle());
            // An invalidated feed starts a fresh load while it is shown; the result arrives later
            // through onChatRefreshed.
            if (feed.isInvalidated()) {
                refreshChat(feed.getChatOnId());
            }

            if (typingEvents.containsKey(feed.getChatOnId())) {
                TypingEvent event = typingEvents.get(feed.getChatOnId());
                holder.binding.timeView.setVisibility(View.VISIBLE);

                // One-to-one chats show a generic typing text, and groups name the member who is
                // typing.
                String label = feed.isP2p()
                        ? getString(R.string.personal_user_typing)
                        : getString(R.string.group_user_typing, event.getDisplayName());

                holder.binding.timeView.setText(label);
                holder.binding.setHighlighted(true);
            } else {
                Message lastMessage = feed.getLastMessage();
                // For groups, the time view shows the sender's name followed by a colon when the
                // last message is not a panel message, was not sent by the current user, and the
                // sender is cached. Otherwise it is hidden.
                if (!feed.isP2p() && lastMessage != null
                        && lastMessage.getMessageType() != Message.Type.PANEL
                        && !lastMessage.isSentBy(currentUser.getId())) {
                    BasicUser sender = userProvider.getCachedUser(lastMessage.getSender());
                    if (sender != null) {
                        holder.binding.timeView.setVisibility(View.VISIBLE);
                        holder.binding.timeView.setText(sender.getDisplayName() + ":");
                    } else {
                        holder.binding.timeView.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.timeView.setVisibility(View.GONE);
                }
                holder.binding.setHighlighted(false);
            }
            // Applies the binding changes now, so the row is correct when it is drawn.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return visibleFeeds.size();
        }

        @Override
        public long getItemId(int position) {
            // Derived from the chat id alone, so the same chat keeps the same id across feed
            // updates and moves.
            return visibleFeeds.get(position).getChatOnId().hashCode();
        }

        public void setFiltering(boolean filtering) {
            // Repeated calls with the current value do nothing. Entering copies the visible rows
            // into allFeeds; leaving restores allFeeds in full and redraws.
            if (this.filtering == filtering) return;
            if (filtering) {
                allFeeds.clear();
                allFeeds.addAll(visibleFeeds);
            } else {
                visibleFeeds.clear();
                visibleFeeds.addAll(allFeeds);
                notifyDataSetChanged();
            }
            this.filtering = filtering;
        }

        /**
         * Ignored outside filtering mode. A title matches when its lowercased form contains the
         * query, so an empty query shows every feed.
         */
        public void filterByName(String query) {
            if (!filtering) return;

            visibleFeeds.clear();
            for (Feed feed : allFeeds) {
                if (feed.getTitle().toLowerCase().contains(query)) {
                    visibleFeeds.add(feed);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Matching rows are removed from the visible list with a notification for each, and from
         * the full list as well while filtering.
         */
        public void removeChat(String chatId) {
            for (int i = 0; i < visibleFeeds.size(); i++) {
                Feed feed = visibleFeeds.get(i);
                if (feed.getChatOnId().equals(chatId)) {
                    visibleFeeds.remove(i);
                    notifyItemRemoved(i);
                }
            }
            if (filtering) {
                for (int i = 0; i < allFeeds.size(); i++) {
                    Feed feed = allFeeds.get(i);
                    if (feed.getChatOnId().equals(chatId)) {
                        allFeeds.remove(i);
                    }
                }
            }
        }
    }
}
