/*
 * Shows the cached contacts as a selectable list of P2P chats inside a share tab. On each start,
 * emitUsers builds the list on the io scheduler, and showChats hands it to the adapter on the main
 * thread. A click looks up the user's P2P chat and reports it to the parent fragment or the
 * activity. The selection changes only when that listener calls back into onChatSelected or
 * onChatDeselected, which update the adapter's selectedIds and badges. Search mode, set through
 * SearchListener, snapshots the list and then filters it by full name.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.RecyclerViewBinding;
import quaridor.connectlybase.databinding.UserItemBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.ui.view.DividerItemDecoration;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Tab listing the cached contact users, allowing the user to select
 * them as p2p chats.
 */
public class ChatPickerFragment extends BaseToolbarFragment implements
        SearchListener,
        ChatSelectionListener {
    /**
     * Both providers stay null until setUpViews runs injectTarget. loadChats and onUserClicked use
     * them, so injection must happen before the first onStart.
     */
    @Inject UserProvider userProvider;
    @Inject ChatProvider chatProvider;
    /**
     * Created in onCreate before any view exists, so its selection can be seeded from the
     * arguments and onCreateView can attach it.
     */
    private ChatPickerAdapter adapter;
    private RecyclerViewBinding binding;

    /**
     * Creates a new instance of this fragment.
     *
     * @return Instance of this fragment.
     */
    public static ChatPickerFragment newInstance(
            List<Chat> selectedChats) {
        ChatPickerFragment fragment = new ChatPickerFragment();
        Bundle args = new Bundle();

        // Parceler wraps the list so it can live in the fragment arguments; onCreate unwraps it
        // under the same key.
        args.putParcelable("args_selected_chats", org.parceler.Parcels.wrap(selectedChats));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        // Fills userProvider and chatProvider from the data component.
        ShareComponentImpl.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectTarget(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ChatPickerAdapter();
        // Only P2P chats seed the selection, keyed by chatOnId, and other chat types are skipped.
        // Missing arguments or a null list leave nothing selected.
        if (getArguments() != null) {
            List<Chat> selectedChats = org.parceler.Parcels.unwrap(getArguments().getParcelable("args_selected_chats"));
            if (selectedChats != null) {
                for (Chat chat: selectedChats) {
                    if (chat.getChatType() == Chat.TYPE_P2P) {
                        adapter.selectedIds.add(chat.getChatOnId());
                    }
                }
            }
        }
    }

    /**
     * Inflates the list view and attaches the adapter.
     *
     * @param inflater {@link LayoutInflater} to inflate different kinds of views in this method.
     * @param container {@link ViewGroup} in which the views are being added.
     * @param savedInstanceState {@link Bundle} containing the saved state of the activity/fragment.
     *
     * @return The inflated base view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = RecyclerViewBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        // emptyLabel is registered as the empty view, so an empty user list shows the label
        // instead of rows.
        binding.recyclerView.setEmptyView(binding.emptyLabel);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), R.drawable.divider_horizontal));
        binding.recyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off; the list is reloaded on each onStart instead.
        binding.swipeRefresh.setEnabled(false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloading on every start picks up contacts that changed while the fragment was stopped.
        loadChats();
    }

    /**
     * Loads the cached contact users and shows them in the list.
     */
    private void loadChats() {

        // The list is delivered on the main thread because setUsers notifies the adapter. Errors
        // are only printed, and the rows already shown stay.
        fetchUsers().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showChats, Throwable::printStackTrace);
    }

    /**
     * Shows the cached users.
     *
     * @param chats Users to be added in the adapter.
     */
    private void showChats(List<BasicUser> chats) throws Exception {
        adapter.setUsers(chats);
    }

    /**
     * Fetches cached users present on the device.
     */
    private Observable<List<BasicUser>> fetchUsers() {
        // Observable.create runs nothing until subscription, and each subscription rebuilds the
        // list from the cache.
        return Observable.create(this::emitUsers);
    }

    // Emits the sorted, non-blocked cached contacts, then completes
    private void emitUsers(ObservableEmitter<List<BasicUser>> emitter) throws Exception {
        List<BasicUser> result = new ArrayList<>();
        // Blocked contacts and contacts missing from the user cache are skipped. For example,
        // three ids with one blocked and one uncached give a one-user list. An empty result is
        // still emitted, which clears the rows.
        for (String id : userProvider.getContactUserIds()) {
            if (!userProvider.isBlocked(id)) {
                BasicUser user = userProvider.getCachedUser(id);
                if (user != null) {
                    result.add(user);
                }
            }
        }
        // Orders users by BasicUser's own compareTo.
        Collections.sort(result);
        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * Handles the user item click in the list.
     *
     * @param clickedUser User object related to the clicked view
     */
    private void onUserClicked(BasicUser clickedUser) {
        // The chat is looked up by the user's id with type TYPE_P2P. selectedIds holds chat ids but is
        // checked with user ids, so for these chats the two must match.
        Chat selectedChat = chatProvider.observeChat(clickedUser.getId(), Chat.TYPE_P2P).blockingFirst();
        // The choice between select and deselect comes from the current badge state. The lookup
        // above blocks the click on the calling thread until observeChat emits its first chat.
        boolean isSelected = adapter.selectedIds.contains(clickedUser.getId());

        // The parent fragment takes precedence over the activity. If neither implements
        // ChatSelectionListener, the click is only logged and nothing changes.
        ChatSelectionListener listener = null;
        if (getParentFragment() instanceof ChatSelectionListener) {
            listener = (ChatSelectionListener) getParentFragment();
        } else if (getActivity() instanceof ChatSelectionListener) {
            listener = (ChatSelectionListener) getActivity();
        } else {
            timber.log.Timber.w("Select chat listener is not found");
        }
        if (listener != null) {
            if (isSelected) {
                listener.onChatDeselected(selectedChat);
            } else {
                // The user's first name is passed as the chat's display name.
                listener.onChatSelected(selectedChat, clickedUser.getFirstName());
            }
        }
    }

    @Override
    public void onChatSelected(Chat chat, String displayName) {
        // Reached when the parent echoes a selection made here or in another tab. selectUser shows
        // the badge only if chatOnId matches a displayed user's id.
        adapter.selectUser(chat.getChatOnId());
    }

    @Override
    public void onChatDeselected(Chat chat) {
        // Removes the id and redraws the rows, whether or not the id was selected.
        adapter.deselectUser(chat.getChatOnId());
    }

    /**
     * This tab has no favourites action.
     */
    @Override
    public void onAddToFavourites() {

    }

    @Override
    public void setSearchActive(boolean isActive) {
        // Turning search on snapshots the current list, and turning it off restores that snapshot.
        adapter.setFilterMode(isActive);
    }

    @Override
    public void onSearchQuery(String query, boolean hideKeyboard, SearchView searchView) {
        // The query is lowercased here because filterUsers compares it with the lowercased full
        // name.
        adapter.filterUsers(query.toLowerCase());
        if (hideKeyboard) {
            searchView.clearFocus();
        }
    }

    @Override
    public void onSearchClosed(SearchView searchView) {
    }

    @Override
    public String getSearchHint() {
        // No hint; ShareFragment passes this null to setQueryHint.
        return null;
    }

    /**
     * Defines the adapter used to manage the list UI.
     */
    private class ChatPickerAdapter extends RecyclerView.Adapter {
        /**
         * While true, allUsers holds the full list and displayedUsers holds the filtered subset.
         */
        private boolean filtering;
        private final List<BasicUser> displayedUsers = new ArrayList<>();
        final List<BasicUser> allUsers = new ArrayList<>();
        /**
         * Compared against user ids in bindItemViewHolder to decide each row's badge.
         */
        private List<String> selectedIds = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ChatPickerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        ChatPickerAdapter() {
            // Item ids come from getItemId, which lets RecyclerView match rows across
            // notifyDataSetChanged.
            setHasStableIds(true);
        }

        void setUsers(List<BasicUser> users) {
            displayedUsers.clear();
            displayedUsers.addAll(users);
            notifyDataSetChanged();
        }

        BasicUser getUser(int position) {
            // Returns null for out-of-range positions, including the -1 that getAdapterPosition
            // gives for a row with no current position.
            if (position >= 0 && position < displayedUsers.size()) {
                return displayedUsers.get(position);
            }
            return null;
        }

        public void selectUser(String chatOnId) {
            // Ignores ids already selected and ids that match no displayed user, so no duplicates
            // enter the list.
            if (!selectedIds.contains(chatOnId)) {
                for (BasicUser user: displayedUsers) {
                    if (user.getId().equals(chatOnId)) {
                        selectedIds.add(chatOnId);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        public void deselectUser(String chatOnId) {
            selectedIds.remove(chatOnId);
            notifyDataSetChanged();
        }

        public ChatPickerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new ChatPickerViewHolder(UserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        public void bindItemViewHolder(ChatPickerViewHolder holder, int position) {
            BasicUser user = displayedUsers.get(position);
            holder.binding.setUser(user);
            holder.binding.setShowBadge(selectedIds.contains(user.getId()));
            // Applies the new user and badge to the row immediately rather than at the next
            // binding pass.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return displayedUsers.size();
        }

        public void setFilterMode(boolean isEnabled) {
            // A repeated enable is ignored, so the snapshot is never overwritten with an already
            // filtered list.
            if (filtering == isEnabled) return;
            if (isEnabled) {
                allUsers.clear();
                // Enabling needs no refresh because the displayed rows are unchanged.
                allUsers.addAll(displayedUsers);
            } else {
                displayedUsers.clear();
                displayedUsers.addAll(allUsers);
                notifyDataSetChanged();
            }
            filtering = isEnabled;
        }

        public void filterUsers(String pattern) {
            // Does nothing outside search mode. For example, with "Ann Lee" and "Bob Ray", the
            // pattern "an" keeps only Ann Lee. Users with a null full name never match, and an
            // empty pattern keeps all the others.
            if (!filtering) return;
            displayedUsers.clear();
            for (BasicUser user: allUsers) {
                if (user.getFullName() != null &&
                        user.getFullName().toLowerCase().contains(pattern)) {
                    displayedUsers.add(user);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The id is the user's hashCode, so equal users share an id.
            return displayedUsers.get(position).hashCode();
        }
    }

    /**
     * Defines the item view holder at each position, so that we can bind
     * operations on the view if needed.
     */
    private class ChatPickerViewHolder extends RecyclerView.ViewHolder {
        public UserItemBinding binding;

        public ChatPickerViewHolder(UserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder, and the user is resolved at click time because
            // holders are rebound to other positions.
            binding.getRoot().setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            BasicUser user = adapter.getUser(getAdapterPosition());
            if (user != null) {
                onUserClicked(user);
            }
        }
    }
}
