/*
 * Shows a list of groups or topics to explore, optionally under a parent group, and lets the user
 * search them and join them. List loads, suggestion queries and full searches share one
 * subscription slot, so starting any of them cancels the one before, and the refresh spinner
 * follows whether that slot is still live. Join-form fetches and joins use the inherited
 * disposables container instead, and joinGroup starts only while that container is empty. Groups
 * with a join form open a form screen first and are joined when its result comes back with request
 * code 12. Search puts the adapter in a filter mode that snapshots the full list and restores it
 * when search ends.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.CustomFormV2;
import quaridor.connectlybase.data.api.model.GroupJoinFormDataResponse;
import quaridor.connectlybase.data.api.model.JoinGroupRequest;
import quaridor.connectlybase.data.api.model.event.GroupsUpdatedEvent;
import quaridor.connectlybase.databinding.ExploreGroupItemBinding;
import quaridor.connectlybase.databinding.FragmentExploreGroupBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.CustomFormConverter;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.customformfield.model.CustomForm;
import quaridor.customformfield.model.CustomFormValue;
import app.animation.adapter.RecyclerWrapperAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupListFragment extends BaseToolbarFragment implements SearchListener {
    /**
     * Column layout of the suggestion cursor. CursorAdapter needs the _id column, and the order
     * must match the four slots filled per row in onSuggestionsLoaded: 0 _id, 1 name, 2 id, 3
     * imageUrl.
     */
    private static final String[] COLUMNS = {
            BaseColumns._ID,
            "name",
            "id",
            "imageUrl"};
    private FragmentExploreGroupBinding binding;

    private GroupListAdapter adapter;
    /**
     * Sent to exploreGroups and used to pick wording: 2 selects the topic strings for messages and
     * empty text, while getSearchHint shows the group hint only for 1.
     */
    private int listType = 1;
    private SearchView searchView;
    private CursorAdapter suggestionsAdapter;
    /**
     * One slot shared by loadGroups, loadSuggestions and searchGroups. Each disposes whatever is
     * here before starting, so a suggestion query typed during a list load cancels that load. The
     * refresh spinner is on only while this is non-null and not disposed.
     */
    private Disposable subscription;
    /**
     * Group whose join form is being filled; it is kept across recreation so the form result can
     * still be joined.
     */
    private BasicGroup selectedGroup;

    /**
     * Null means no parent filter. It is passed to every explore and search call and decides
     * whether trackScreen logs.
     */
    private String parentGroupId = null;

    /**
     * Set through the component in setUpViews; loadGroups in onCreate dereferences it, so
     * injection has to happen before then.
     */
    @Inject
    ConnectlyApi api;

    @Inject
    MainThreadBus eventBus;

    /**
     * parentGroupId may be null; onCreate reads both values back under the same keys.
     */
    public static GroupListFragment newInstance(int type, String parentGroupId) {
        GroupListFragment fragment = new GroupListFragment();
        Bundle args = new Bundle();
        args.putInt("args_type", type);
        args.putString("args_parent_group_id", parentGroupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        // Builds a new component on each call; it assigns api and eventBus.
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: type 1 and no parent.
        if (getArguments() != null) {
            listType = getArguments().getInt("args_type");
            parentGroupId = getArguments().getString("args_parent_group_id");
        }

        // Created here rather than in onCreateView, so loaded groups outlive a destroyed view and
        // are shown again by the next one.
        adapter = new GroupListAdapter(LayoutInflater.from(getActivity()));
        suggestionsAdapter = new GroupSuggestionCursorAdapter(getActivity(), null);
        // Runs before any view exists. The spinner update it schedules is skipped because binding
        // is still null, and onCreateView schedules it again.
        loadGroups();

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("join_selected_group")) {
                selectedGroup = Parcels.unwrap(savedInstanceState.getParcelable("join_selected_group"));
            }
        }
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen together with the parent id and returns true; with no parent nothing is
        // logged here and false is returned.
        if (parentGroupId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), parentGroupId);
            return true;

        } else {
            return false;
        }
    }

    /**
     * Requests up to 1000 groups from offset 0 for the current type and parent, replacing whatever
     * request holds the shared slot.
     */
    private void loadGroups() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        // doFinally runs on success, on error and on disposal, so the slot is cleared and the
        // spinner updated however the load ends.
        subscription = api.exploreGroups(0, 1000, listType, parentGroupId)
                .compose(new RetrofitTransformer<>())
                .doFinally(this::onLoadFinished)
                .subscribe(this::onGroupsLoaded, this::onLoadError);

        // Scheduled after the assignment, so the posted check sees the live subscription and turns
        // the spinner on.
        scheduleRefreshUpdate();
    }

    private void onLoadFinished() throws Exception {
        // Also reached when loadGroups disposes a previous load. At that moment the old
        // subscription is still in the slot, so it is disposed a second time, which has no effect,
        // and cleared before the new one is stored.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        scheduleRefreshUpdate();
    }

    private void onGroupsLoaded(RestResponse response) throws Exception {
        // A response without success shows its message and keeps the current list; a successful
        // one is cast to a list of BasicGroup.
        if (response.isSuccessful()) {
            adapter.setGroups((List<BasicGroup>) response.getData());

        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // Network type 0 gets the fixed network-error string; any other type shows a message built
        // from the throwable.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);

        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void scheduleRefreshUpdate() {
        // binding is null before onCreateView. Posting defers the update to the refresh layout's
        // message queue.
        if (binding != null) {
            binding.refreshLayout.post(this::updateRefreshing);
        }
    }

    private void updateRefreshing() {
        // isDisposed is checked as well because a disposed subscription can remain in the slot.
        // For example, if a load finishes before subscribe returns, doFinally empties the slot
        // first and the assignment then stores the already-disposed subscription.
        binding.refreshLayout.setRefreshing(subscription != null && !subscription.isDisposed());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedGroup != null) {
            outState.putParcelable("join_selected_group", Parcels.wrap(selectedGroup));
        }
    }

    private void onJoinClicked(BasicGroup group) {
        // Groups with a join form are remembered and their form is fetched; all others are joined
        // at once with no form data.
        if (group.hasJoinForm()) {
            selectedGroup = group;
            requestJoinForm();

        } else {
            joinGroup(group, null);
        }
    }

    private void requestJoinForm() {
        // Uses the disposables container rather than the shared slot, so a form fetch does not
        // cancel list loads or searches.
        disposables.add(api.getGroupJoinForm(selectedGroup.getId())
                .compose(new RetrofitTransformer<>())
                .doFinally(this::hideFormProgress)
                .subscribe(this::startJoinForm, this::onJoinFormError));
    }

    private void hideFormProgress() throws Exception {
        // Clears every entry in the container, not just this request, so its size returns to 0 and
        // joinGroup can start again.
        disposables.clear();
    }

    private void startJoinForm(RestResponse response) throws Exception {
        Intent intent = new Intent(getActivity(), FillGroupJoinFormActivity.class)
                .putExtra("extra_join_form", Parcels.wrap(response.getData()))
                .putExtra("extra_group_name", selectedGroup.getName())
                .putExtra("extra_group_id", selectedGroup.getId());

        // Inside a parent fragment the parent starts the form, so the result reaches the parent's
        // onActivityResult; this fragment's code-12 handling then runs only if the parent passes
        // the result on.
        if (getParentFragment() == null) {
            startActivityForResult(intent, 12);

        } else {
            getParentFragment().startActivityForResult(intent, 12);
        }
    }

    private void onJoinFormError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);

        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void joinGroup(BasicGroup group, CustomFormV2 data) {
        // Starts only when no form fetch or join is pending. A second tap on Join while the first
        // request runs finds one entry in the container and is ignored.
        if (disposables.size() == 0) {
            disposables.add(api.joinGroup(new JoinGroupRequest(group.getId(), data))
                    .compose(new RetrofitTransformer<>())
                    .doFinally(this::hideJoinProgress)
                    .subscribe(response -> onJoinResponse(group, response), this::onJoinError));
        }
    }

    private void hideJoinProgress() throws Exception {
        disposables.clear();
    }

    private void onJoinResponse(BasicGroup group, RestResponse response) throws Exception {
        if (response.isSuccessful()) {
            // Private groups stay listed with their request marked as sent; any other type is
            // removed from the list. The same object is changed in place before updateGroup looks
            // it up.
            if (group.getType() == BasicGroup.TYPE_PRIVATE) {
                group.setRequestSend(true);
                adapter.updateGroup(group);

            } else {
                adapter.removeGroup(group);
            }
            // Lets bus subscribers elsewhere know that group membership changed.
            eventBus.post(new GroupsUpdatedEvent());
            showJoinResult(group);

        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void onJoinError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);

        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void showJoinResult(BasicGroup group) {
        // Only public groups get the long snackbar with an Open action; every other type gets the
        // request-sent wording, in its topic or group form depending on listType.
        if (group.getType() == BasicGroup.TYPE_PUBLIC) {
            String message = getString(listType == 2 ? R.string.msg_join_topic_success : R.string.msg_join_group_success);
            Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.action_open, view -> openGroup(group, view))
                    .show();

        } else {
            String message = getString(listType == 2 ? R.string.msg_join_topic_request_success : R.string.msg_join_request_success);
            showSnackbar(message);
        }
    }

    private void openGroup(BasicGroup group, View view) {
        Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
        intent.putExtra("group_id", group.getId());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentExploreGroupBinding.inflate(inflater, container, false);
        binding.groupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.groupList.setAdapter(new RecyclerWrapperAdapter<>(adapter, binding.groupList));
        binding.groupList.setEmptyView(binding.emptyText);
        binding.emptyText.setText(listType == 2 ? R.string.empty_group_topics : R.string.empty_groups);

        // The touch listener returns false, so the list still scrolls and handles clicks; the
        // detector only watches for scrolls to hide the keyboard and drop search focus.
        GestureDetectorCompat detector = new GestureDetectorCompat(getContext(), new ScrollClearFocusListener());
        binding.groupList.setOnTouchListener((view, event) -> {
            detector.onTouchEvent(event);
            return false;
        });

        // Catches up on a load started in onCreate, before binding existed.
        scheduleRefreshUpdate();
        // Pull-to-refresh restarts the full load, which also cancels a running search or
        // suggestion request.
        binding.refreshLayout.setOnRefreshListener(this::loadGroups);
        return binding.getRoot();
    }

    private void loadSuggestions(String query) {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        // Asks for at most 5 matches and leaves the refresh spinner alone, since no doFinally is
        // attached here.
        subscription = api.searchGroups(query, 5, parentGroupId)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onSuggestionsLoaded, this::onSuggestionError);
    }

    private void onSuggestionsLoaded(RestResponse response) throws Exception {
        // Builds a new cursor for each response, with a running _id from 0; two results give rows
        // with _id "0" and "1". changeCursor then replaces and closes the previous cursor.
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        int rId = 0;
        String[] suggestion = new String[4];
        for (BasicGroup group : (List<BasicGroup>) response.getData()) {
            suggestion[0] = Integer.toString(rId++);
            suggestion[1] = group.getName();
            suggestion[2] = group.getId();
            suggestion[3] = group.getImageUrl();
            cursor.addRow(suggestion);
        }
        suggestionsAdapter.changeCursor(cursor);
    }

    private void onSuggestionError(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);

        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    private void clearSuggestions() {
        // A null cursor empties the suggestion dropdown.
        suggestionsAdapter.changeCursor(null);
    }

    private void searchGroups(String query) {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        // Full search with up to 1000 results, shown in the main list rather than in the dropdown.
        subscription = api.searchGroups(query, 1000, parentGroupId)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onSearchResults, this::onSearchError);
    }

    private void onSearchResults(RestResponse response) throws Exception {
        // Replaces only the visible list; the snapshot taken when filtering began is restored by
        // setSearchActive(false).
        adapter.setGroups((List<BasicGroup>) response.getData());
    }

    private void onSearchError(Throwable error) throws Exception {
        error.printStackTrace();
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);

        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending load or search so its callbacks do not run on a destroyed fragment.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11: group overview, 12: join form
        if (requestCode == 11 && resultCode == 105) {
            // Result 105 from the overview started with code 11 reloads the list; any other result
            // leaves it as it is.
            loadGroups();
        }

        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            // Rebuilds the form and its entered values from the result extras, then converts them
            // to the format the join request carries.
            CustomFormValue value = Parcels.unwrap(data.getParcelableExtra("extra_form_value"));
            CustomForm form = Parcels.unwrap(data.getParcelableExtra("extra_join_form"));
            GroupJoinFormDataResponse formDataResponse = new GroupJoinFormDataResponse();
            formDataResponse.setForm(form);
            formDataResponse.setValue(value);

            CustomFormV2 formData = CustomFormConverter.toCustomFormV2(formDataResponse);
            // Without a remembered group, nothing is joined.
            if (selectedGroup != null) {
                joinGroup(selectedGroup, formData);
            }
        }
    }

    private void openGroupOverview(String groupId) {
        Intent intent = new Intent(getActivity(), GroupOverviewActivity.class);
        intent.putExtra("group_id", groupId);
        // Code 11 is what onActivityResult checks before reloading.
        startActivityForResult(intent, 11);
    }

    @Override
    public void setSearchView(SearchView view) {
        // Kept so that scrolling the list can clear its focus.
        searchView = view;
    }

    @Override
    public void setSearchActive(boolean filtering) {
        // Turning search on snapshots the full list; turning it off restores it.
        adapter.setFilterMode(filtering);
    }

    @Override
    public void onSearchQuery(String text, boolean fromSubmit, SearchView searchView) {
        // Empty text clears the dropdown, a submit drops focus and runs the full search, and
        // typing loads suggestions. The adapter and click listener are set again on every call.
        if (text.isEmpty()) {
            clearSuggestions();

        } else if (fromSubmit) {
            clearSuggestions();
            searchView.clearFocus();
            searchGroups(text);

        } else {
            loadSuggestions(text);
        }

        searchView.setSuggestionsAdapter(suggestionsAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves SearchView's default handling of a highlighted suggestion
                // in place.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Positions match cursor rows, so the group id is read from the id column of the
                // clicked row; returning true marks the click as handled.
                Cursor cursor = suggestionsAdapter.getCursor();
                cursor.moveToPosition(position);

                String id = cursor.getString(cursor.getColumnIndex("id"));
                openGroupOverview(id);
                return true;
            }
        });
    }

    @Override
    public String getSearchHint() {
        return getString(listType == 1 ? R.string.hint_search_groups : R.string.hint_search_topics);
    }

    class GroupListAdapter extends RecyclerView.Adapter<GroupViewHolder> {
        /**
         * groups is what the list shows; allGroups holds the full list saved while filtering.
         */
        final List<BasicGroup> groups = new ArrayList<>();
        final List<BasicGroup> allGroups = new ArrayList<>();
        private boolean filterMode;

        final LayoutInflater inflater;

        GroupListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        void setGroups(List<BasicGroup> groups) {
            // Copies the contents, so later changes to the passed list do not affect the adapter.
            this.groups.clear();
            this.groups.addAll(groups);
            notifyDataSetChanged();
        }

        void updateGroup(BasicGroup group) {
            // The saved copy is found by id and the visible entry by indexOf, which depends on
            // BasicGroup.equals.
            int saved = savedIndexOf(group);
            if (saved >= 0) {
                allGroups.set(saved, group);
            }
            int pos = groups.indexOf(group);
            if (pos >= 0 && pos < groups.size()) {
                groups.set(pos, group);
                notifyItemChanged(pos);
            }
        }

        void removeGroup(BasicGroup group) {
            // Removing the group from both lists keeps a joined group from coming back when
            // filtering ends.
            int saved = savedIndexOf(group);
            if (saved >= 0) {
                allGroups.remove(saved);
            }
            int pos = groups.indexOf(group);
            if (pos >= 0 && pos < groups.size()) {
                groups.remove(pos);
                notifyItemRemoved(pos);
            }
        }

        /**
         * Search results are other objects than the pre-search list, so the saved copy of a group
         * is found by id.
         */
        private int savedIndexOf(BasicGroup group) {
            for (int i = 0; i < allGroups.size(); i++) {
                if (allGroups.get(i).getId().equals(group.getId())) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ExploreGroupItemBinding binding = ExploreGroupItemBinding.inflate(inflater, parent, false);
            return new GroupViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            BasicGroup group = getGroup(position);
            // executePendingBindings applies the new group right away, so a recycled row does not
            // keep the previous group's values until the next frame.
            holder.binding.setGroup(group);
            // Groups with no parent are labelled with the group word, the others with the topic
            // word, each after the type name.
            holder.binding.setGroupName(group.getTypeName(getContext()) + " " + (group.hasNoParent() ? getString(R.string.group) : getString(R.string.topic)));
            holder.binding.executePendingBindings();
        }

        public BasicGroup getGroup(int pos) {
            // Returns null for positions outside the list, such as the -1 that getAdapterPosition
            // reports while a row has no position; callers skip null.
            if (pos >= 0 && pos < groups.size()) {
                return groups.get(pos);

            } else {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        // Keeps a copy of the full list while filtering and restores it afterwards
        public void setFilterMode(boolean filtering) {
            // Repeated calls with the same value are ignored, so a second activation cannot
            // overwrite the snapshot with search results.
            if (this.filterMode == filtering) {
                return;
            }

            if (filtering) {
                // No notify is needed when entering filter mode, because the visible list is
                // unchanged.
                allGroups.clear();
                allGroups.addAll(groups);

            } else {
                groups.clear();
                groups.addAll(allGroups);
                notifyDataSetChanged();
            }
            this.filterMode = filtering;
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ExploreGroupItemBinding binding;

        public GroupViewHolder(ExploreGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The whole row opens the overview, while the join button has its own handler.
            binding.getRoot().setOnClickListener(this);
            binding.joinButton.setOnClickListener(this::onJoinButtonClicked);
        }

        private void onJoinButtonClicked(View view) {
            BasicGroup group = adapter.getGroup(getAdapterPosition());
            if (group != null) {
                onJoinClicked(group);
            }
        }

        @Override
        public void onClick(View view) {
            BasicGroup group = adapter.getGroup(getAdapterPosition());
            if (group != null) {
                openGroupOverview(group.getId());
            }
        }
    }

    static class GroupSuggestionCursorAdapter extends CursorAdapter {

        public GroupSuggestionCursorAdapter(Context context, Cursor cursor) {
            // autoRequery is false; content changes only through changeCursor.
            super(context, cursor, false);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_explore_search_suggestion, parent, false);
            SuggestionViewHolder holder = new SuggestionViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.imageView = (ImageView) view.findViewById(R.id.groupImage);

            // The holder is stored as the tag, so bindView skips the view lookups.
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            SuggestionViewHolder holder = (SuggestionViewHolder) view.getTag();
            holder.nameView.setText(cursor.getString(cursor.getColumnIndex("name")));
            // Clearing first means a reused row does not start with the previous suggestion's
            // image.
            holder.imageView.setImageDrawable(null);
            String imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
            ImageBindings.loadImageUrl(holder.imageView, imageUrl);
        }

        static class SuggestionViewHolder {
            TextView nameView;
            ImageView imageView;
        }
    }

    class ScrollClearFocusListener extends android.view.GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Any scroll hides the keyboard and clears search focus; the touch listener ignores
            // the return value.
            AppUtils.hideKeyboard(getActivity());
            if (searchView != null) {
                searchView.clearFocus();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
