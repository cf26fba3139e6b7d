/*
 * Shows a selectable list of the user's chats for sharing. Each onStart subscribes to the chat
 * provider's stream, which removes unwanted chats, turns the rest into Feed rows and hands them to
 * ChatAdapter. A tapped row is reported to the parent fragment or activity as a
 * ChatSelectionListener, and the check marks change only when that host calls back into this
 * fragment's own onChatSelected or onChatDeselected. Search keeps a snapshot of the full list
 * inside the adapter and filters it by title. setUpViews injects the providers and builds
 * feedLoader, so it must run before onStart loads chats.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ListItemChatBinding;
import quaridor.connectlybase.databinding.RecyclerViewBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.ui.home.Feed;
import quaridor.connectlybase.ui.home.FeedLoader;
import quaridor.connectlybase.ui.view.DividerItemDecoration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import quaridor.connectlybase.util.Logger;

import org.parceler.Parcels;

public class ShareChatsFragment extends BaseToolbarFragment implements  SearchListener, ChatSelectionListener {

    @Inject
    ChatProvider chatProvider;

    @Inject
    GroupProvider groupProvider;

    @Inject
    MessageRepository messageRepository;

    @Inject
    UserProvider userProvider;

    @Inject
    User currentUser;
    /**
     * Built in setUpViews from the injected fields and used by applyFeedFilter to turn filtered
     * chats into Feed rows.
     */
    FeedLoader feedLoader;

    /**
     * Rows whose chat id is in this list show the R.string.feed text instead of their title; it
     * stays null when the fragment has no arguments.
     */
    ArrayList<String> excludedChatIds;

    /**
     * Created in onCreate before the arguments are read, because preselection writes straight into
     * adapter.selectedChatIds.
     */
    private ChatAdapter adapter;
    private RecyclerViewBinding binding;
    /**
     * Holds the Java default false when there are no arguments at all, but defaults to true when
     * arguments exist without the key.
     */
    private boolean allowP2p;

    /**
     * Only the chat ids of selectedChats are read back, to preselect rows. If allowP2p is false,
     * one-to-one chats are hidden.
     */
    public static ShareChatsFragment newInstance(List<Chat> selectedChats, boolean allowP2p, ArrayList<String> excludedChatIds) {
        ShareChatsFragment fragment = new ShareChatsFragment();
        // These keys must match the ones onCreate reads back.
        Bundle args = new Bundle();
        args.putParcelable("args_selected_chats", Parcels.wrap(selectedChats));
        args.putBoolean("args_allow_p2p", allowP2p);
        args.putStringArrayList("exclude_chat_ids", excludedChatIds);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected void setUpViews() {
        super.setUpViews();
        DataComponent dataManager = getDataComponent();
        ShareComponent component = ShareComponentImpl.builder()
                .dataComponent(dataManager)
                .build()
                ;
        // Fills the @Inject fields; the FeedLoader on the next line needs them, so this order must
        // stay.
        component.injectChatsFragment(this);

        feedLoader = new FeedLoader(messageRepository, groupProvider, userProvider, currentUser);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ChatAdapter();
        if (getArguments() != null) {
            List<Chat> selectedChats = Parcels.unwrap(getArguments().getParcelable("args_selected_chats"));
            if (selectedChats != null) {
                for (Chat chat : selectedChats) {
                    adapter.selectedChatIds.add(chat.getChatOnId());
                }
            }
            // When the key is missing, one-to-one chats are allowed.
            allowP2p = getArguments().getBoolean("args_allow_p2p", true);
            excludedChatIds = getArguments().getStringArrayList("exclude_chat_ids");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecyclerViewBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setEmptyView(binding.emptyLabel);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider_horizontal));
        binding.recyclerView.setAdapter(adapter);
        // Updates come from the provider stream, so pull-to-refresh is turned off.
        binding.swipeRefresh.setEnabled(false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadChats();
    }

    private void loadChats() {
        // Each list the provider emits is filtered in place, converted to feeds, and shown; errors
        // are only printed, so the list then stays as it was.
        disposables.add(chatProvider.observeChats()
                .map(this::filterChats)
                .map(this::applyFeedFilter)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::showChats, Throwable::printStackTrace));
    }

    /**
     * Removes, in place, the chat whose chatOnId equals the current user's id (case-insensitive),
     * one-to-one chats when allowP2p is false or the other user is blocked, and group or topic
     * chats whose group is not found or where canGroupChat is false for the current user. Other
     * chats are kept.
     */
    private List filterChats(List chats) throws Exception {
        for (int i = 0; i < chats.size(); i++) {
            Chat chat = (Chat) chats.get(i);

            if (currentUser.getId().equalsIgnoreCase(chat.getChatOnId())) {
                chats.remove(chat);
                // Removing shifts the next chat into index i, so stepping back makes the loop
                // visit it; for [self, B], self is removed at 0, i becomes -1, then 0, and B is
                // checked.
                i--;
            } else {
                if (chat.isP2p() && (!allowP2p || userProvider.isBlocked(chat.getChatOnId()))) {
                    chats.remove(chat);
                    i--;
                } else if (chat.isGroupOrTopic()) {
                    BasicGroup group = groupProvider.getGroupById(chat.getChatOnId());
                    // True here means the chat is removed: the group is missing or the user may
                    // not chat in it.
                    boolean canChat = group == null || !group.canGroupChat(currentUser.getId());
                    if (canChat) {
                        chats.remove(chat);
                        i--;
                    }
                }
            }

        }
        return chats;
    }

    private List applyFeedFilter(List chats) throws Exception {
        return feedLoader.buildFeeds(chats, false);
    }

    private void showChats(List<Feed> feeds) throws Exception {
        adapter.setFeeds(feeds);
    }


    /**
     * Only decides between select and deselect from the adapter's current state; the adapter
     * itself changes when the host calls back into onChatSelected or onChatDeselected.
     */
    private void onFeedClicked(Feed feed) {
        boolean isSelected = adapter.selectedChatIds.contains(feed.getChatOnId());

        ChatSelectionListener listener = null;

        if (getParentFragment() instanceof ChatSelectionListener) {
            listener = (ChatSelectionListener) getParentFragment();

        } else if (getActivity() instanceof ChatSelectionListener) {
            listener = (ChatSelectionListener) getActivity();
        } else {
            Logger.warn("Select chat listener is not found");
        }
        if (listener != null) {
            if (isSelected) {
                listener.onChatDeselected(feed);
            } else {
                // A Feed is passed where a Chat is expected, with the feed title even when the row
                // shows the excluded label.
                listener.onChatSelected(feed, feed.getTitle());
            }
        }
    }

    @Override
    public void onChatSelected(Chat chat, String title) {
        // Has no effect for a chat that is not among the visible rows.
        adapter.selectChat(chat.getChatOnId());
    }

    @Override
    public void onChatDeselected(Chat chat) {
        adapter.deselectChat(chat.getChatOnId());
    }

    @Override
    public void onAddToFavourites() {

    }


    @Override
    public void setSearchActive(boolean active) {
        adapter.setSearchActive(active);
    }

    @Override
    public void onSearchQuery(String query, boolean searchSubmitted, SearchView searchView) {
        // Titles are lowercased too in filterFeeds, so matching ignores case.
        adapter.filterFeeds(query.toLowerCase());
        if (searchSubmitted) searchView.clearFocus();
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.search_chat_hint);
    }

    @Override
    public void onSearchClosed(SearchView searchView) {

    }

    /**
     * The adapter for the recyclerview
     */
    private class ChatAdapter extends RecyclerView.Adapter {
        /**
         * While true, allFeeds holds the full list and visibleFeeds the filtered subset shown.
         */
        private boolean searchActive;
        private List<Feed> visibleFeeds = new ArrayList<>();

        /**
         * Seeded in onCreate from the arguments; a linear list, so contains checks every id.
         */
        private List<String> selectedChatIds = new ArrayList<>();
        final List<Feed> allFeeds = new ArrayList<Feed>();

        CharSequence title = getString(R.string.app_name);


        ChatAdapter() {
            // Row ids come from getItemId, which hashes chatOnId.
            setHasStableIds(true);
        }

        /**
         * During search, new data only replaces the snapshot; the shown rows stay unchanged until
         * the next query or until search closes, when the snapshot is copied back.
         */
        public void setFeeds(List<Feed> feeds) {
            if (searchActive) {
                allFeeds.clear();
                allFeeds.addAll(feeds);
            } else {
                visibleFeeds.clear();
                visibleFeeds.addAll(feeds);
                notifyDataSetChanged();
            }
        }

        /**
         * Returns null for an index outside visibleFeeds, such as a stale position.
         */
        public Feed getFeedAt(int position) {
            if (position >= 0 && position < visibleFeeds.size()) {
                return visibleFeeds.get(position);
            }
            return null;
        }

        /**
         * Ignores an id already selected and an id that no visible feed has, for example a chat
         * hidden by the current search.
         */
        public void selectChat(String chatOnId) {
            if(!selectedChatIds.contains(chatOnId)) {
                for (Feed feed : visibleFeeds) {
                    if (feed.getChatOnId().equals(chatOnId)) {
                        selectedChatIds.add(chatOnId);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        public void deselectChat(String chatOnId) {
                // Unlike selectChat, removes the id whether or not its row is visible.
                selectedChatIds.remove(chatOnId);
                notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createChatViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindChatViewHolder((ChatViewHolder) holder, position);
        }

        public ChatViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
            return new ChatViewHolder(ListItemChatBinding.inflate(getActivity().getLayoutInflater(),
                        parent, false));

        }

        public void bindChatViewHolder(ChatViewHolder holder, int position) {
            Feed feed = visibleFeeds.get(position);
            holder.binding.setFeed(feed);

            // Reads excludedChatIds without a null check, so the fragment needs the
            // exclude_chat_ids argument.
            if(excludedChatIds.contains(feed.getChatOnId())) {
                holder.binding.nameView.setText(R.string.feed);
            } else {
                holder.binding.nameView.setText(feed.getTitle());
            }

            // The image is the selection mark, bound to whether this chat id is selected.
            holder.binding.setShowImage(selectedChatIds.contains(feed.getChatOnId()));
            holder.binding.executePendingBindings();

            Message met = feed.getLastMessage();

            // The sender prefix is shown only in non-P2P chats, and only for a last message that
            // is not a PANEL message and not sent by the current user.
            boolean showSender = !feed.isP2p()
                    && met != null
                    && met.getMessageType() != Message.Type.PANEL
                    && !met.isSentBy(currentUser.getId());

            // Returns null when the sender is not cached, which hides the prefix.
            BasicUser sender = showSender ?
                    userProvider.getCachedUser(met.getSender()) : null;

            if (sender != null) {
                holder.binding.timeView.setVisibility(View.VISIBLE);
                // The time view is reused for the sender's first name followed by a colon.
                holder.binding.timeView.setText(sender.getFirstName() + ":");
            } else {
                holder.binding.timeView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return visibleFeeds.size();
        }

        /**
         * A repeated call with the same state returns early so the snapshot is not overwritten
         * mid-search; entering copies the visible rows into allFeeds, leaving copies them back.
         */
        public void setSearchActive(boolean active) {
            if (searchActive == active) return;

            if (active) {
                allFeeds.clear();
                allFeeds.addAll(visibleFeeds);
            } else {
                visibleFeeds.clear();
                visibleFeeds.addAll(allFeeds);
                notifyDataSetChanged();
            }
            searchActive = active;
        }

        /**
         * Does nothing outside search; an empty query keeps every feed with a non-null title,
         * while feeds with a null title never match.
         */
        public void filterFeeds(String query) {
            if (!searchActive) return;
            visibleFeeds.clear();
            for (Feed feed : allFeeds) {
                if (feed.getTitle() != null && feed.getTitle().toLowerCase().contains(query)) {
                    visibleFeeds.add(feed);
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {

                // Derived from chatOnId so a row keeps its id when the list is reordered or
                // filtered.
                return visibleFeeds.get(position).getChatOnId().hashCode();
        }
    }

    private class ChatViewHolder extends RecyclerView.ViewHolder {
        ListItemChatBinding binding;

        public ChatViewHolder(final ListItemChatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(view -> {onItemClicked(view); });
        }


        private void onItemClicked(View view) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the adapter has pending changes, so such a tap is
            // dropped.
            if (position != RecyclerView.NO_POSITION) {
                ShareChatsFragment.this.onFeedClicked(adapter.getFeedAt(position));
            }
        }
    }
}
