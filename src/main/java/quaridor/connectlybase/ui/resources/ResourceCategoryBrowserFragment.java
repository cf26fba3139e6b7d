/*
 * Shows the resource categories of one group, given by the id passed to newInstance, as a grid or
 * a list that the toolbar toggle switches between. onCreate starts the API request before any view
 * exists, and handleCategoriesResponse fills the shared categories list that both adapters read.
 * applyLayoutManager then rebuilds the RecyclerView for the current mode. A non-refreshable swipe
 * layout acts as a spinner, driven by whether loadSubscription is still live. Otto bus events for
 * resources or categories of the same group trigger a reload, and tapping a category opens
 * ResourcesByCategoryActivity.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.ResourceCategoryEvent;
import quaridor.connectlybase.data.api.model.event.ResourceEvent;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.FragmentResourceCategoryListBinding;
import quaridor.connectlybase.databinding.GridItemResourceCategoryBinding;
import quaridor.connectlybase.databinding.ListItemResourceCategoryBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.view.DividerItemDecoration;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ResourceCategoryBrowserFragment extends BaseToolbarFragment {

    /**
     * Null until onCreateView runs, so the response handler and scheduleRefresh check it before
     * touching views.
     */
    FragmentResourceCategoryListBinding binding;

    @Inject
    ConnectlyApi apiService;
    @Inject
    User currentUser;
    @Inject
    UserProvider userRepository;
    @Inject
    MainThreadBus eventBus;

    /**
     * Built once and reused, so the remove and add calls in applyLayoutManager always act on the
     * same instance.
     */
    private DividerItemDecoration dividerDecoration;
    /**
     * Group id read from the arguments; used for the request, screen logging, bus event filtering
     * and the intent opened on a tap.
     */
    private String chatOnId;
    /**
     * Both adapters read this list directly; it is refilled in place, so a newly built adapter
     * sees the current contents.
     */
    private List<ResourceCategory> categories = new ArrayList<>();
    /**
     * The latest category request; whether it is disposed decides if the spinner shows.
     */
    private Disposable loadSubscription;
    /**
     * Set after the first successful response; decides whether the empty view is attached yet.
     */
    private boolean loaded = false;
    // 11 = grid, 12 = list
    private int viewMode = 11;

    /**
     * Stores the id under "args_chat_on_id", the key readArguments reads back in onCreate.
     */
    public static ResourceCategoryBrowserFragment newInstance(String chatOnId) {
        ResourceCategoryBrowserFragment fragment = new ResourceCategoryBrowserFragment();
        Bundle args = new Bundle();
        args.putString("args_chat_on_id", chatOnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUpViews() {
        // onCreate uses eventBus and apiService, so this injection has to have run before it.
        DaggerResourcesComponent.builder().dataComponent(getDataComponent()).build().injectResourceCategoryBrowserFragment(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are read first because the request needs chatOnId; the request starts before
        // the view exists, so the response may arrive while binding is still null.
        readArguments(getArguments());
        loadCategories();
        eventBus.register(this);
        // Created here so it exists before onCreateView calls applyLayoutManager.
        dividerDecoration = new DividerItemDecoration(getActivity(),
                R.drawable.divider_horizontal);
    }

    private void readArguments(Bundle args) {
        chatOnId = args.getString("args_chat_on_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentResourceCategoryListBinding.inflate(inflater, container, false);
        // Pull-to-refresh is off; the layout serves only as a progress indicator set by
        // updateRefreshing.
        binding.swipeRefreshLayout.setEnabled(false);
        applyLayoutManager();
        // If a load already succeeded, for example when the view is recreated, the empty view is
        // attached now; otherwise handleCategoriesResponse does it.
        if (loaded) {
            binding.categories.setEmptyView(binding.title);
        }
        // Shows the spinner if the request started in onCreate is still running.
        scheduleRefresh();
        return binding.getRoot();
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen together with the group id only when an id was given, and returns
        // whether it logged.
        if (chatOnId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatOnId);
            return true;
        }
        return false;
    }

    private void loadCategories() {
        // Dropping the previous request means only the newest response updates the list; two bus
        // events in a row leave just the second request running.
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        // doFinally calls onLoadFinished after success, error or disposal; errors go to
        // ignoreError, so a failed load only stops the spinner.
        loadSubscription = apiService.getResourceCategoriesByGroup(chatOnId)
                .compose(new RetrofitTransformer<RestResponse<List<ResourceCategory>>>())
                .doFinally(this::onLoadFinished)
                .subscribe(this::handleCategoriesResponse, ResourceCategoryBrowserFragment::ignoreError);
    }

    private void onLoadFinished() throws Exception {
        // Disposing marks the request finished, so the updateRefreshing call posted next sees
        // isDisposed true and hides the spinner.
        loadSubscription.dispose();
        scheduleRefresh();
    }

    private void handleCategoriesResponse(RestResponse<List<ResourceCategory>> response)
            throws Exception {
        // On success the list is replaced; null data leaves it empty. On failure the old list
        // stays and the server message is shown.
        if (response.isSuccess()) {
            categories.clear();
            if (response.getData() != null) {
                categories.addAll(response.getData());
            }
            loaded = true;
            if (binding != null) {
                binding.categories.setEmptyView(binding.title);
                // A fresh adapter makes the RecyclerView rebind every row from the updated list.
                applyLayoutManager();
            }
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void applyLayoutManager() {
        // Every call installs a new layout manager and a new adapter, so it serves both for the
        // first display and for refreshing the rows.
        if (viewMode == 11) {
            // Column count comes from AppUtils, given the activity and 150.
            int columnCount = AppUtils.getColumnCount(getActivity(), 150);
            binding.categories.setLayoutManager(
                    new GridLayoutManager(getContext(), columnCount));
            binding.categories.setHasFixedSize(true);
            binding.categories.setAdapter(new GridAdapter());
            // Grid cells have no dividers; removing here also clears a divider left behind by list
            // mode.
            binding.categories.removeItemDecoration(dividerDecoration);
        } else {
            binding.categories.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.categories.setHasFixedSize(true);
            binding.categories.setAdapter(new ListAdapter());
            // Removing before adding keeps repeated toggles from stacking two dividers on the
            // list.
            binding.categories.removeItemDecoration(dividerDecoration);
            binding.categories.addItemDecoration(dividerDecoration);
        }
        // Makes onPrepareOptionsMenu run again, so the toggle icon and title follow the new mode.
        getActivity().invalidateOptionsMenu();
    }

    private void scheduleRefresh() {
        if (binding != null) {
            // Posting defers the spinner update to the view's message queue.
            binding.swipeRefreshLayout.post(this::updateRefreshing);
        }
    }

    private void updateRefreshing() {
        // Spinner is on only while a request exists and is not disposed; before the first request
        // the field is null and the spinner stays off.
        binding.swipeRefreshLayout.setRefreshing(loadSubscription != null && !loadSubscription.isDisposed());
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_resource_category_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem toggleView = menu.findItem(R.id.action_view_toggle);
        // The toggle offers the other mode: in grid mode (11) it shows the list icon and the list
        // title, and the reverse in list mode.
        if (viewMode == 11) {
            toggleView.setIcon(R.drawable.ic_view_list_grey600_24dp);
            // mutate() gives this item its own drawable state, so the white filter does not change
            // other uses of the same drawable resource.
            toggleView.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            toggleView.setTitle(R.string.action_list_view);
        } else {
            toggleView.setIcon(R.drawable.ic_view_grid_grey600_24dp);
            toggleView.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            toggleView.setTitle(R.string.action_grid_view);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_view_toggle) {
            // Flips 11 to 12 or 12 to 11, then rebuilds the view for the new mode.
            viewMode = viewMode == 11 ? 12 : 11;
            applyLayoutManager();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe public void onResourceEvent(ResourceEvent event) {
        // Reloads only when the changed resource belongs to this group; events for other groups
        // are ignored.
        if (event.getResource().getGroupId().equals(chatOnId)) {
            loadCategories();
        }
    }

    @Subscribe public void onResourceCategoryEvent(ResourceCategoryEvent event) {
        if (event.getResourceCategory().getGroupId().equals(chatOnId)) {
            loadCategories();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Unregistering and disposing keep late bus events and late responses from reaching a
        // destroyed fragment.
        eventBus.unregister(this);
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
    }

    /**
     * Grid cells showing each category's image.
     */
    private class GridAdapter
            extends RecyclerView.Adapter<GridViewHolder> {

        @Override public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGridViewHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(GridViewHolder holder, int position) {
            bindGridViewHolder(holder, position);
        }

        public GridViewHolder createGridViewHolder(ViewGroup parent, int viewType) {
            return new GridViewHolder(GridItemResourceCategoryBinding.inflate(
                    getActivity().getLayoutInflater(), parent, false));
        }

        public void bindGridViewHolder(GridViewHolder holder, int position) {
            ResourceCategory category = categories.get(position);
            holder.binding.setCategory(category);
            holder.binding.executePendingBindings();

            // Placeholder and white tint are reset on every bind because holders are recycled;
            // without this, a category without an image could keep the previous category's
            // picture.
            holder.binding.imageView.setImageResource(
                    R.drawable.ic_photo_grey_600_24dp);
            ImageBindings.setTint(holder.binding.imageView,
                    ContextCompat.getColor(getContext(), R.color.md_white));
            if (!TextUtils.isEmpty(category.getImageUrl())) {
                // Removes the white tint so the loaded picture shows in its own colours.
                holder.binding.imageView.clearColorFilter();
                ImageBindings.loadImageUrl(holder.binding.imageView, category.getImageUrl());
            }
        }

        @Override public int getItemCount() {
            return categories.size();
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {

        GridItemResourceCategoryBinding binding;

        public GridViewHolder(GridItemResourceCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onCategoryClicked);
        }

        private void onCategoryClicked(View v) {
            // The position is read at click time, so a recycled holder opens the category it shows
            // now.
            startActivity(ResourcesByCategoryActivity.createIntent(
                    getActivity(), chatOnId, categories.get(getAdapterPosition())));
        }
    }

    /**
     * List rows that also name who shared the category's last resource.
     */
    private class ListAdapter
            extends RecyclerView.Adapter<ListViewHolder> {

        @Override public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createListViewHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(ListViewHolder holder, int position) {
            bindListViewHolder(holder, position);
        }

        public ListViewHolder createListViewHolder(ViewGroup parent, int viewType) {
            return new ListViewHolder(ListItemResourceCategoryBinding.inflate(
                    getActivity().getLayoutInflater(), parent, false));
        }

        public void bindListViewHolder(ListViewHolder holder, int position) {
            ResourceCategory category = categories.get(position);
            holder.binding.setCategory(category);
            // The label is cleared first, so a recycled row never keeps an old name.
            holder.binding.label.setText("");
            if (category.getLastResource() != null) {
                // Shares by the current user read as the lower-cased "you" string; anyone else is
                // looked up in the user cache first.
                if (category.getLastResource().getCreatedBy()
                        .equals(currentUser.getId())) {
                    holder.binding.label.setText(getString(R.string.resources_last_share,
                            getString(R.string.you).toLowerCase()));
                } else {
                    BasicUser sharedByUser =
                            userRepository.getCachedUser(category.getLastResource().getCreatedBy());
                    // On a cache miss the user is fetched. The result is applied only if the
                    // holder is still bound to the same category object, since the holder may have
                    // been recycled to another row meanwhile. Errors are printed and the label
                    // stays empty.
                    if (sharedByUser == null) {
                        userRepository.getUser(category.getLastResource().getCreatedBy())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(user -> {
                                    if (holder.binding.getCategory() == category) {
                                        bindSharedByUser(holder, user);
                                    }
                                }, Throwable::printStackTrace);
                    } else {
                        holder.binding.label.setText(getString(
                                R.string.resources_last_share, sharedByUser.getDisplayName()));
                    }
                }
            }
            // Applies setCategory right away, so the row shows the right data before it is drawn.
            holder.binding.executePendingBindings();
        }

        private void bindSharedByUser(ListViewHolder holder, BasicUser user)
                throws Exception {
            // A null user leaves the label blank.
            if (user != null) {
                holder.binding.label.setText(
                        getString(R.string.resources_last_share, user.getDisplayName()));
            }
        }

        @Override public int getItemCount() {
            return categories.size();
        }
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {

        ListItemResourceCategoryBinding binding;

        public ListViewHolder(ListItemResourceCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onCategoryClicked);
        }

        private void onCategoryClicked(View v) {
            // Reads the position at click time, like the grid holder.
            startActivity(ResourcesByCategoryActivity.createIntent(
                    getActivity(), chatOnId, categories.get(getAdapterPosition())));
        }
    }

    /**
     * Swallows load failures; doFinally still runs, so the spinner stops.
     */
    private static void ignoreError(Throwable error) throws Exception {
    }
}
