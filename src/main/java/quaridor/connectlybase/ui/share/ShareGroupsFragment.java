/*
 * Shows the group tree filtered to groups the current user may chat in, as a selectable list for
 * sharing. Each onStart subscribes to the group provider, filters the list in place and passes it
 * to GroupAdapter. A tapped group is turned into its chat with a blocking lookup and reported to
 * the parent fragment or activity as a ChatSelectionListener; the check marks change only when
 * that host calls back into onChatSelected or onChatDeselected here. Search keeps a snapshot plus
 * the last query in the adapter, so data arriving mid-search is filtered again.
 */
package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.GroupShareItemBinding;
import quaridor.connectlybase.databinding.RecyclerViewBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;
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

public class ShareGroupsFragment extends BaseToolbarFragment implements SearchListener, ChatSelectionListener {

    @Inject
    GroupProvider groupProvider;

    @Inject
    ChatProvider chatProvider;

    @Inject
    User currentUser;
    /**
     * Rows whose group id is in this list show the R.string.feed text; it stays null without
     * arguments.
     */
    ArrayList<String> excludedChatIds;
    private GroupAdapter adapter;
    private RecyclerViewBinding binding;

    /**
     * Of selectedChats, only chats of type 3 or 2 preselect rows here.
     */
    public static ShareGroupsFragment newInstance(List<Chat> selectedChats, ArrayList<String> excludedChatIds) {
        ShareGroupsFragment fragment = new ShareGroupsFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_selected_chats", Parcels.wrap(selectedChats));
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
        component.injectGroupsFragment(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the arguments are read, since preselection writes into
        // adapter.selectedGroupIds.
        adapter = new GroupAdapter();
        if (getArguments() != null) {
            List<Chat> selectedChats = Parcels.unwrap(getArguments().getParcelable("args_selected_chats"));
            excludedChatIds = getArguments().getStringArrayList("exclude_chat_ids");
            if (selectedChats != null) {
                for (Chat chat : selectedChats) {
                    // One-to-one chats are skipped because this list shows groups only.
                    if(chat.getChatType() == Chat.TYPE_GROUP || chat.getChatType() == Chat.TYPE_TOPIC) {
                        adapter.selectedGroupIds.add(chat.getChatOnId());
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RecyclerViewBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider_horizontal));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setEmptyView(binding.emptyLabel);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setEnabled(false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadGroups();
    }

    /**
     * Errors are only printed, leaving the last shown groups in place.
     */
    private void loadGroups() {
        disposables.add(
                groupProvider.observeGroupTree()
                        .map(this::filterGroups)
                        .compose(new RetrofitTransformer<>())
                        .subscribe(this::showGroups, Throwable::printStackTrace)

        );
    }

    /**
     * Keeps only groups where canGroupChat is true for the current user, removing the others from
     * the given list itself; i-- makes the loop recheck the index the next group shifted into.
     */
    private List filterGroups(List<BasicGroup> groups) throws Exception {
        for (int i = 0; i < groups.size(); i++) {
            BasicGroup group = groups.get(i);
            if (!group.canGroupChat(currentUser.getId())) {
                groups.remove(group);
                i--;
            }
        }
        return groups;
    }

    private void showGroups(List<BasicGroup> groups) throws Exception {
        adapter.setGroups(groups);
    }

    private void onGroupClicked(BasicGroup group) {
        // blockingFirst waits on the click's thread for the first emitted chat and throws if the
        // stream completes empty; a root group maps to TYPE_GROUP, a group with a parent to
        // TYPE_TOPIC.
        Chat chat = chatProvider.observeChat(group.getId(), group.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC).blockingFirst();

        // Selection is keyed by group id, the same value selectGroup compares against chatOnId.
        boolean isSelected = adapter.selectedGroupIds.contains(group.getId());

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
                listener.onChatDeselected(chat);
            } else {
                listener.onChatSelected(chat, group.getName());
            }
        }
    }


    @Override
    public void onChatSelected(Chat chat, String title) {
        adapter.selectGroup(chat.getChatOnId());
    }

    @Override
    public void onChatDeselected(Chat chat) {
        adapter.deselectGroup(chat.getChatOnId());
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
        adapter.filterGroups(query.toLowerCase());
        if (searchSubmitted) searchView.clearFocus();
    }

    @Override
    public void onSearchClosed(SearchView searchView) {

    }

    @Override
    public String getSearchHint() {
        return getString(R.string.hint_search_groups);
    }

    /**
     * Same snapshot-and-filter scheme as the chats list, keyed by group id and matching on group
     * names.
     */
    class GroupAdapter extends RecyclerView.Adapter {
        private boolean searchActive;
        private List<String> selectedGroupIds = new ArrayList<>();
        final List<BasicGroup> allGroups = new ArrayList<>();


        CharSequence title = getString(R.string.app_name);

        /**
         * Taken from the activity when the adapter is created in onCreate.
         */
        private final LayoutInflater inflater = LayoutInflater.from(getActivity());
        private final List<BasicGroup> visibleGroups = new ArrayList<>();

        GroupAdapter() {
            setHasStableIds(true);
        }

        /**
         * Remembered so setGroups can reapply it; reset to null when search closes.
         */
        private String lastQuery;

        /**
         * During search, replaces the snapshot and reapplies the last query, so closing search
         * restores the latest groups.
         */
        void setGroups(List<BasicGroup> groups) {
                // With search active but no query typed yet, the code falls through, so the
                // snapshot and the shown rows both get the new groups.
                if (searchActive) {
                    allGroups.clear();
                    allGroups.addAll(groups);
                    if (lastQuery != null) {
                        filterGroups(lastQuery);
                        return;
                    }
                }
                visibleGroups.clear();
                visibleGroups.addAll(groups);
                notifyDataSetChanged();
        }

        BasicGroup getGroupAt(int position) {
            if (position >= 0 && position < visibleGroups.size()) {
                return visibleGroups.get(position);
            }
            return null;
        }


        /**
         * Ignores an id already selected and one that no visible group has.
         */
        public void selectGroup(String chatOnId) {
            if(!selectedGroupIds.contains(chatOnId)) {
                for (BasicGroup group : visibleGroups) {
                    if (group.getId().equals(chatOnId)) {
                        selectedGroupIds.add(chatOnId);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        public void deselectGroup(String chatOnId) {
            selectedGroupIds.remove(chatOnId);
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createGroupViewHolder(parent, viewType);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindGroupViewHolder((GroupViewHolder) holder, position);
        }

        public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(GroupShareItemBinding.inflate(inflater, parent, false));
        }

        public void bindGroupViewHolder(GroupViewHolder holder, int position) {
            BasicGroup group = visibleGroups.get(position);
            holder.binding.setGroup(group);

            if (ShareGroupsFragment.this.excludedChatIds.contains(group.getId())) {
                holder.binding.primaryText.setText(R.string.feed);
            } else {
                holder.binding.primaryText.setText(group.getName());
            }
            // Reset first because holders are recycled; otherwise a root group would keep the
            // previous row's parent name.
            holder.binding.setDescription(null);
            if (group.hasParent()) {
                // A parent that cannot be found leaves the description empty.
                BasicGroup parentGroup = groupProvider.getGroupById(group.getParentId());
                if (parentGroup != null) {
                    holder.binding.setDescription(parentGroup.getName());
                }
            }
            holder.binding.setSelected(selectedGroupIds.contains(group.getId()));
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return visibleGroups.size();
        }


        public void setSearchActive(boolean active) {
            if (searchActive == active) return;

            // Entering search copies the shown rows into the snapshot; leaving restores them and
            // forgets the query.
            if (active) {
                allGroups.clear();
                allGroups.addAll(visibleGroups);
            } else {
                lastQuery = null;
                visibleGroups.clear();
                visibleGroups.addAll(allGroups);
                notifyDataSetChanged();
            }
            searchActive = active;
        }


        public void filterGroups(String query) {
            // Does nothing outside search; groups with a null name never match, and an empty query
            // keeps all named groups.
            if (!searchActive) return;
            lastQuery = query;
            visibleGroups.clear();
            for (BasicGroup group : allGroups) {
                if (group.getName() != null && group.getName().toLowerCase().contains(query)) {
                    visibleGroups.add(group);
                }
            }

            notifyDataSetChanged();
        }
        @Override
        public long getItemId(int position) {

                // Derived from the group id so rows keep their ids across reordering and
                // filtering.
                return visibleGroups.get(position).getId().hashCode();
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        GroupShareItemBinding binding;

        public GroupViewHolder(final GroupShareItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(view -> {
                onItemClicked(view);
            });
        }


        private void onItemClicked(View view) {
            // getGroupAt returns null for NO_POSITION or a stale index, so such taps are ignored.
            BasicGroup group = adapter.getGroupAt(getAdapterPosition());
            if (group != null) {
                ShareGroupsFragment.this.onGroupClicked(group);
            }
        }
    }
}
