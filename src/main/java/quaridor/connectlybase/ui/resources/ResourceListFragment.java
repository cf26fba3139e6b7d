/*
 * Shows a group's shared resources, either all of them grouped into timeline rows or only those of
 * one category, and lets the user search, switch between a grouped list and a flat grid, open a
 * resource's detail screen and bulk-delete a selection. Loading runs as RxJava requests whose
 * Disposable fields drive the refresh spinner: in group mode the categories are fetched first and
 * their success starts the resource fetch, while category mode fetches only that category's
 * resources. Each successful load feeds two views of the same data: listAdapter holds the flat
 * list used by the grid, by selection and by detail results, and CategoryAdapter draws its rows
 * from the ResourceGroups grouping. Bus events for the same group start reloads, and onDetach
 * disposes every request still running.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.databinding.FragmentResourceListBinding;
import quaridor.connectlybase.databinding.GridItemResourceBinding;
import quaridor.connectlybase.databinding.ResourceAttachmentBinding;
import quaridor.connectlybase.databinding.ResourceListItemBinding;
import quaridor.connectlybase.databinding.TimelineItemBinding;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.DeleteResourcesRequest;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.ResourceCategoryEvent;
import quaridor.connectlybase.data.api.model.event.ResourceEvent;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.ui.view.DividerItemDecoration;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * Fragment that also acts as the toolbar's search target (SearchListener) and as the callback
 * through which listAdapter's multi-select drives the contextual action bar and its delete action.
 */
public class ResourceListFragment extends BaseToolbarFragment implements SearchListener, com.multichoice.adapter.ActionModeCallback {

    /**
     * Hand-off field for addAttachmentViews: onBindViewHolder fills it with the chosen POST_MEDIA
     * attachment just before the call, so it only holds meaning during that call.
     */
    ArrayList<PostMessage.Attachment> attachments;
    /**
     * Hand-off field for addAttachmentViews in the same way, filled with the parsed message of a
     * resource whose type has no dedicated branch in onBindViewHolder.
     */
    ArrayList<AttachmentMessage> attachmentMessages;
    /**
     * The resource being bound when addAttachmentViews runs; its icon goes on the left of video
     * and GIF attachments.
     */
    Resource selectedResource;
    /**
     * Request code sent with the detail screen and matched in onActivityResult to pick up the
     * changed like state.
     */
    private static final int REQUEST_RESOURCE_DETAIL = 10;

    FragmentResourceListBinding binding;

    @Inject
    ConnectlyApi apiService;

    @Inject
    MainThreadBus eventBus;

    @Inject
    GroupProvider groupProvider;

    @Inject
    User currentUser;

    @Inject
    UserProvider userProvider;

    @Inject
    AnalyticsTracker notifier;

    /**
     * Index into listAdapter.resources of the resource whose detail screen was opened; both click
     * paths write it and onActivityResult reads it, and it can be -1 when indexOf finds nothing.
     */
    private int clickedPosition;

    /**
     * Full list from the latest successful load; searches in list mode and the refill on switching
     * to the grid start from it rather than from a filtered view.
     */
    List<Resource> resources = new ArrayList<>();
    /**
     * The list this fragment last grouped into ResourceGroups, which every instance shares. onResume
     * groups it again, since another instance may have written the grouping in the meantime.
     */
    private List<Resource> groupedResources = new ArrayList<>();
    /**
     * Filled only in group mode, from the categories request; used to turn category ids into names
     * for tags and labels.
     */
    List<ResourceCategory> categories = new ArrayList<>();
    List<List<Resource>> resourceLists = new ArrayList<>();
    /**
     * A request counts as running while its Disposable exists and is not disposed;
     * updateRefreshing shows the spinner from that, and the two load methods refuse to start a
     * second resource request while this one runs.
     */
    private Disposable resourcesSubscription;
    private Disposable categoriesSubscription;
    private Disposable deleteSubscription;
    /**
     * Id of the group whose resources are shown; every request uses it and bus events for other
     * groups are ignored by comparing against it.
     */
    private String chatOnId;
    private ResourceCategory category;

    /**
     * Chooses between group mode and category mode; fixed from the arguments in readArguments, so
     * a restored category does not change it.
     */
    private boolean hasCategory;

    /**
     * Flat adapter holding every loaded resource; the grid shows it directly, and selection,
     * deletion and detail results are all indexed against its list even when the grouped list is
     * on screen.
     */
    private ResourceAdapter listAdapter;
    private static final String ARG_CHAT_ON_ID = "args_chat_on_id";
    private static final String ARG_CATEGORY = "args_category";
    private CategoryAdapter categoryAdapter;

    /**
     * Builds a group-mode fragment: no category is stored, so readArguments leaves hasCategory
     * false and the categories are fetched before the resources.
     */
    public static ResourceListFragment newInstance(String chatOnId) {
        ResourceListFragment fragment = new ResourceListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CHAT_ON_ID, chatOnId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a category-mode fragment; the category travels through Parceler wrapping because
     * Bundle only stores Parcelables.
     */
    public static ResourceListFragment newInstanceForCategory(String chatOnId, ResourceCategory category) {
        ResourceListFragment fragment = new ResourceListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CHAT_ON_ID, chatOnId);
        args.putParcelable(ARG_CATEGORY, Parcels.wrap(category));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setUpViews() {
        // Fills the @Inject fields from the shared data component; onCreate already uses
        // apiService and eventBus, so injection has to have happened before it runs.
        ResourcesComponent resourcesComponent = DaggerResourcesComponent.builder()
                .dataComponent(getDataComponent())
                .build();

        resourcesComponent.injectResourceListFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by one of the two factory methods; getArguments() being null
        // would fail in readArguments.
        readArguments(getArguments());

        // A category saved in onSaveInstanceState replaces the one from the arguments, while
        // hasCategory stays as readArguments computed it.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("state_category")) {
                category = Parcels.unwrap(savedInstanceState.getParcelable("state_category"));
            }
        }

        setHasOptionsMenu(true);

        // Created here, but showGridView only ever removes it from the list and no shown code adds
        // it.
        divider = new DividerItemDecoration(getActivity(), R.drawable.divider_horizontal);

        categoryAdapter = new CategoryAdapter();
        listAdapter = new ResourceAdapter();
        // Casts the host to AppCompatActivity, so the fragment can only be hosted by one; the
        // adapter needs it to start the action mode.
        listAdapter.setActionModeCallback((AppCompatActivity) getActivity(), this);

        // Loading starts before any view exists, so its refreshLoadingState calls do nothing yet;
        // onCreateView calls refreshLoadingState again to show a request already running.
        loadResources();

        // Registration here is paired with unregister in onDestroy; from this point resource and
        // category events can start reloads.
        eventBus.register(this);
    }

    private void readArguments(Bundle arguments) {
        // chatOnId may be absent from the bundle; with no category key the unwrapped category is
        // null, which puts the fragment in group mode.
        chatOnId = arguments.getString(ARG_CHAT_ON_ID);
        category = Parcels.unwrap(arguments.getParcelable(ARG_CATEGORY));
        hasCategory = category != null;
    }

    @Override
    protected boolean trackScreen() {
        // The screen is logged with the group id only when one exists; returning false otherwise
        // tells the base class nothing was tracked.
        if (chatOnId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatOnId);
            return true;
        }

        return false;
    }

    /**
     * With no category, this fetches the group's categories first, and onCategoriesLoaded then
     * calls loadGroupResources, which fetches the group's resources. With a category, only that
     * category's resources are fetched.
     */
    private void loadResources() {
        if (!hasCategory) {
            // Group mode: the categories are fetched first so that tag and label names can be
            // resolved once resources arrive; onCategoriesLoaded starts the resource request.
            categoriesSubscription = apiService.getResourceCategoriesByGroup(chatOnId)
                    .compose(new RetrofitTransformer<>())
                    .doFinally(this::onCategoriesLoadFinished)
                    .subscribe(this::onCategoriesLoaded, this::onCategoriesError);

            // Turns the spinner on now that categoriesSubscription is live; the call is posted, so
            // it reads the field after the assignment.
            refreshLoadingState();
        } else {
            loadResourcesForCategory(category);
        }
    }

    /**
     * Runs after success, error or disposal; disposing marks the request finished so
     * updateRefreshing can turn the spinner off once no other request is live.
     */
    private void onCategoriesLoadFinished() throws Exception {
        categoriesSubscription.dispose();
        refreshLoadingState();
    }

    /**
     * Replaces the categories in place and only then requests resources, so every category id a
     * resource carries can already be matched to a name when rows are bound.
     */
    private void onCategoriesLoaded(RestResponse restResponse) throws Exception {
        if (restResponse.isSuccess() && restResponse.getData() != null) {
            categories.clear();
            categories.addAll((Collection<? extends ResourceCategory>) restResponse.getData());

            loadGroupResources();
        } else {
            // A failed categories response shows its message and stops the chain, so no resources
            // are requested and the previous lists stay on screen.
            showSnackbar(restResponse.getMessage());
        }
    }

    private void onCategoriesError(Throwable e) throws Exception {
        // A network type of 0 selects the fixed network-error text; any other value shows the text
        // ErrorMessages derives from the throwable.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Fetches every resource of the group into onCategoryResourcesLoaded. It shares
     * resourcesSubscription with loadResourcesForCategory, and a call is skipped while that request
     * is still live, so a burst of events starts only one request.
     */
    private void loadGroupResources() {
        // Refreshes the spinner even when the guard below skips the request, so a call during a
        // running load still leaves the spinner consistent.
        refreshLoadingState();

        // Null means never started and disposed means finished, so a new request starts only when
        // no resource request is running, whichever load method started the last one.
        if (resourcesSubscription == null || resourcesSubscription.isDisposed()) {
            resourcesSubscription = apiService.getResourcesByGroup(chatOnId)
                    .compose(new RetrofitTransformer<>())
                    .doFinally(this::onGroupResourcesLoadFinished)
                    .subscribe(this::onCategoryResourcesLoaded, this::onGroupResourcesError);
            refreshLoadingState();
        }
    }

    /**
     * Same as onCategoriesLoadFinished but for the group resource request; disposal is what lets
     * loadGroupResources start the next request.
     */
    private void onGroupResourcesLoadFinished() throws Exception {
        resourcesSubscription.dispose();
        refreshLoadingState();
    }

    /**
     * Same error handling as for categories, plus the stack trace printed for debugging.
     */
    private void onGroupResourcesError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
        e.printStackTrace();
    }

    /**
     * Category mode fetch; a null category, for example a fragment built by newInstance that
     * reaches here from an event, starts nothing.
     */
    private void loadResourcesForCategory(ResourceCategory category) {
        if (category == null) return;

        if (resourcesSubscription == null || resourcesSubscription.isDisposed()) {
            resourcesSubscription = apiService.getResourcesByCategory(category.getId())
                    .compose(new RetrofitTransformer<>())
                    .doFinally(this::onCategoryResourcesLoadFinished)
                    .subscribe(this::onCategoryResourcesLoaded, this::onCategoryResourcesError);
            refreshLoadingState();
        }
    }

    /**
     * Clears the running state of the category request so the spinner stops and a later event can
     * load again.
     */
    private void onCategoryResourcesLoadFinished() throws Exception {
        resourcesSubscription.dispose();
        refreshLoadingState();
    }

    /**
     * Same error handling as the group request; the old list stays shown.
     */
    private void onCategoryResourcesError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
        e.printStackTrace();
    }

    /**
     * On success, resources is replaced, the grouped view is rebuilt through ResourceGroups (at
     * once while this fragment is resumed, otherwise in onResume) and the flat adapter is
     * refilled. A failed response only refreshes the spinner and shows no message. The empty
     * view is attached only here, so the empty text is not shown while the first load is still
     * running.
     */
    private void onCategoryResourcesLoaded(RestResponse<List<Resource>> restResponse) {
        if (restResponse.isSuccess()) {
            // resources now refers to the response's own list, which deletion later shrinks in
            // place with removeAll.
            resources = restResponse.getData();
            // The grouping read by CategoryAdapter is held statically in ResourceGroups rather
            // than on this fragment, so a fragment that is not shown (a group's list under a
            // category's) leaves it to the one that is.
            groupedResources = resources;
            if (isResumed()) ResourceGroups.setResources(resources);
            // The flat adapter gets the same data; in grid search mode setResources only replaces
            // its snapshot, so the filtered view stays until the next query or until search ends.
            listAdapter.setResources(restResponse.getData());
            // The grouped rows are redrawn from ResourceGroups, which was just rewritten when the
            // fragment is resumed.
            categoryAdapter.notifyDataSetChanged();

            if (binding != null) {
                binding.feeds.setEmptyView(binding.title);
            }
        }

        // Called on both success and failure so the spinner reflects the request that has just
        // ended.
        refreshLoadingState();
    }

    @Override
    public void onResume() {
        // Puts this fragment's grouping back into ResourceGroups before redrawing, because another
        // instance may have replaced it while this one was in the background.
        super.onResume();
        ResourceGroups.setResources(groupedResources);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called whenever the view is recreated; the adapters and loaded data live on the fragment
        // and survive, so the new view shows them at once.
        binding = FragmentResourceListBinding.inflate(inflater, container, false);

        binding.feeds.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.feeds.setHasFixedSize(true);

        // The grouped list is attached first; showGridView below swaps in listAdapter when the
        // grid was the last mode.
        binding.feeds.setAdapter(categoryAdapter);

        // The empty text differs by mode: a category with no resources and a group with none get
        // different wording.
        binding.title.setText(hasCategory ? R.string.empty_resources_for_category : R.string.empty_resources);
        // The empty view is only attached after data has loaded once, so the empty text does not
        // flash while the first request runs; onCategoryResourcesLoaded attaches it otherwise.
        if (listAdapter.isLoaded())
            binding.feeds.setEmptyView(binding.title);

        // viewMode is a fragment field, so the grid or list choice survives view recreation, for
        // example coming back from the back stack.
        if (viewMode == VIEW_MODE_GRID) {
            showGridView();
        } else {
            showListView();
        }

        refreshLoadingState();

        // Pull-to-refresh is turned off; the layout is only used to show the spinner driven by
        // refreshLoadingState.
        binding.swipeRefreshLayout.setEnabled(false);

        return binding.getRoot();
    }

    /**
     * Posting defers updateRefreshing until after the current work, so a subscription assigned
     * right after the caller returns is already seen; before onCreateView binding is null and
     * nothing happens.
     */
    private void refreshLoadingState() {
        if (binding != null) {
            binding.swipeRefreshLayout.post(this::updateRefreshing);
        }
    }

    /**
     * The spinner shows while any of the three requests is live; for example a finished load with
     * a delete still running keeps it on until onDeleteFinished disposes the delete.
     */
    private void updateRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(
                (resourcesSubscription != null && !resourcesSubscription.isDisposed()) ||
                        (categoriesSubscription != null && !categoriesSubscription.isDisposed()) ||
                        (deleteSubscription != null && !deleteSubscription.isDisposed())
        );
    }

    /**
     * Only a non-null category is saved; onCreate restores it under the same "state_category" key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (category != null) {
            outState.putParcelable("state_category", Parcels.wrap(category));
        }
    }

    /**
     * These values also serve as item view types: ResourceAdapter.getItemViewType returns
     * viewMode, and onCreateViewHolder and onBindViewHolder pick the grid cell or list row by it.
     */
    private static final int VIEW_MODE_LIST = 1;
    private static final int VIEW_MODE_GRID = 2;

    private int viewMode = VIEW_MODE_LIST;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated before calling super so the base class sees the toggle item.
        inflater.inflate(R.menu.menu_resource_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The toggle shows the mode it switches to: in grid mode it offers the list icon and
        // title, in list mode the grid ones.
        MenuItem item = menu.findItem(R.id.action_view_toggle);
        if (viewMode == VIEW_MODE_GRID) {
            item.setIcon(R.drawable.ic_view_list_grey600_24dp);
            // mutate gives this item its own drawable state, so the white tint does not change
            // other users of the same drawable resource.
            item.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(R.string.action_list_view);
        } else {
            item.setIcon(R.drawable.ic_view_grid_grey600_24dp);
            item.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            item.setTitle(R.string.action_grid_view);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            consumeBackPress();
            return true;
        } else if (item.getItemId() == R.id.action_view_toggle) {
            if (viewMode == VIEW_MODE_GRID) {
                showListView();
            } else {
                // Before switching to the grid the flat adapter is refilled from the full list,
                // which clears any filter left from an earlier grid search.
                listAdapter.setResources(resources);
                showGridView();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches to the grouped list: a vertical layout manager and CategoryAdapter, whose rows are
     * redrawn from ResourceGroups.
     */
    private void showListView() {
        viewMode = VIEW_MODE_LIST;

        binding.feeds.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        binding.feeds.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();
        // Makes onPrepareOptionsMenu run again so the toggle icon and title follow the new mode.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Switches to the flat grid backed by listAdapter; because getItemViewType returns viewMode,
     * binding now creates grid cells.
     */
    private void showGridView() {
        viewMode = VIEW_MODE_GRID;

        // The column count comes from AppUtils.getColumnCount for the current activity; the grid
        // is rebuilt each time the mode changes, so it follows the screen width at that moment.
        int columnCount = AppUtils.getColumnCount(getActivity(), 150);
        binding.feeds.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        binding.feeds.setAdapter(listAdapter);
        binding.feeds.removeItemDecoration(divider);
        listAdapter.notifyDataSetChanged();
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_RESOURCE_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            // -1 marks a missing extra; without a like count the result carries nothing to apply.
            int likesCount = data.getIntExtra("result_likes_count", -1);

            if (likesCount == -1) return;

            // The position is checked again because the list may have changed while the detail
            // screen was open. Both the grid cell (onItemClicked) and the list row (onItemClick)
            // record clickedPosition.
            if (clickedPosition >= 0 && clickedPosition < listAdapter.resources.size()) {
                boolean likedByUser = data.getBooleanExtra("result_is_liked", false);
                Resource resource = listAdapter.getResourceAt(clickedPosition);

                resource.setLikesCount(likesCount);
                resource.setLikedByUser(likedByUser);
                listAdapter.notifyItemChanged(clickedPosition);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setSearchActive(boolean searchMode) {
        if (viewMode == VIEW_MODE_GRID) {
            listAdapter.setSearchMode(searchMode);
        }
    }

    @Override
    public void onSearchQuery(String query, boolean isSubmit, SearchView searchView) {
        if (viewMode == VIEW_MODE_GRID) {
            listAdapter.filterBySearch(query.toLowerCase());

            if (isSubmit) {
                searchView.clearFocus();
            }
        } else {
            filterResources(query.toLowerCase());
        }
    }

    /**
     * Filters the grouped list from the full resources each time, so narrowing or widening a query
     * both work; for example "rep" keeps "Quarterly Report", and an empty query keeps every
     * resource, since every string contains "".
     */
    public void filterResources(String query) {
        ArrayList<Resource> filteredResources = new ArrayList<>();
        for (Resource resource : resources) {
            if (resource.getTitle().toLowerCase().contains(query)) {
                filteredResources.add(resource);
            }
        }

        // Stored in groupedResources as well, so onResume restores the filtered grouping instead
        // of the full one.
        groupedResources = filteredResources;
        ResourceGroups.setResources(filteredResources);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.hint_search_resources);
    }

    /**
     * No setup of the search view is needed; the query callbacks above do all the work.
     */
    @Override
    public void setSearchView(SearchView searchView) {
    }

    @Override
    public void onSearchClosed(SearchView searchView) {

    }

    /**
     * The title is the selection count. Delete is offered when the user created every selected
     * resource or may manage the group's resources; for example two own resources and one of
     * another member show it only to a manager.
     */
    @Override
    public void prepareActionMode(ActionMode mode, int position, boolean checked) {
        mode.setTitle(String.valueOf(listAdapter.getSelectedItemCount()));

        List<Resource> selectedResources = listAdapter.getSelectedResources();
        boolean canRemove = true;

        // A group missing from groupProvider grants no management right, so deletion then depends
        // only on authorship.
        BasicGroup group = groupProvider.getGroupById(chatOnId);
        boolean canManageResources = group != null && group.canManageResources(currentUser.getId());

        // Authorship compares ids with equals, so each resource needs a non-null creator id; an
        // empty selection leaves canRemove true.
        for (Resource resource : selectedResources) {
            if (!resource.getCreatedBy().equals(currentUser.getId())) {
                canRemove = false;
                break;
            }
        }

        MenuItem item = mode.getMenu().findItem(R.id.action_delete);
        item.setVisible((canRemove || canManageResources));
    }

    @Override
    public boolean createActionMode(ActionMode mode, MenuInflater inflater, Menu menu) {
        // Returning true lets the action mode start with the context menu holding the delete
        // action.
        inflater.inflate(R.menu.menu_resource_list_context, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // The selection is read when delete is tapped and passed on, so the dialog deletes
            // exactly what was selected at that moment.
            List<Resource> selectedResources = listAdapter.getSelectedResources();
            confirmDelete(selectedResources);
            return true;
        }

        return false;
    }

    /**
     * An empty selection only closes the action mode; otherwise a yes/no dialog picks the singular
     * or plural message by the selection size.
     */
    private void confirmDelete(final List<Resource> selectedResources) {
        if (selectedResources.isEmpty()) {
            listAdapter.finishActionMode();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        int messageResId = selectedResources.size() == 1 ?
                R.string.alert_delete_resource : R.string.alert_delete_resources;

        builder.setMessage(messageResId)
                .setPositiveButton(R.string.action_yes, (dialogInterface, i) -> onDeleteConfirmed(selectedResources, dialogInterface, i))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    /**
     * Adapter for the dialog's click callback; the dialog and button index are not needed.
     */
    private void onDeleteConfirmed(List selectedResources, DialogInterface dialogInterface, int i) {
        deleteResources(selectedResources);
    }

    /**
     * Collects the ids in selection order and sends a single bulk request for the group; the
     * spinner covers it through deleteSubscription.
     */
    private void deleteResources(final List<Resource> selectedResources) {
        ArrayList<String> ids = new ArrayList<>();
        for (Resource resource : selectedResources) {
            ids.add(resource.getId());
        }

        deleteSubscription = apiService.bulkDeleteResources(new DeleteResourcesRequest(chatOnId, ids))
                .compose(new RetrofitTransformer<>())
                .doFinally(this::onDeleteFinished)
                .subscribe((restResponse) -> onDeleteResponse(selectedResources, restResponse), this::onDeleteError);

        refreshLoadingState();
    }

    /**
     * Marks the delete as finished so the spinner can stop; also runs if onDetach disposes the
     * request.
     */
    private void onDeleteFinished() throws Exception {
        deleteSubscription.dispose();
        refreshLoadingState();
    }

    /**
     * On success the deleted resources leave the screen only now, after the server confirmed; a
     * failed response shows its message and keeps everything as it was.
     */
    private void onDeleteResponse(List selectedResources, RestResponse restResponse) throws Exception {
        if (restResponse.isSuccess()) {
            // The action mode is closed first; the list to remove was captured before, so clearing
            // the selection does not lose it.
            listAdapter.finishActionMode();
            // removeResources drops them from both the shown list and the search snapshot, so
            // leaving grid search does not bring deleted resources back.
            listAdapter.removeResources(selectedResources);
            resources.removeAll(selectedResources);
            // The grouping is rebuilt from listAdapter's list, which during a grid search holds
            // only the filtered resources.
            ResourceGroups.setResources(listAdapter.resources);
            // A copy is kept so that onResume restores the grouping as it stood after the delete.
            groupedResources = new ArrayList<>(listAdapter.resources);
            categoryAdapter.notifyDataSetChanged();
        } else {
            showSnackbar(restResponse.getMessage());
        }
    }

    private void onDeleteError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
        e.printStackTrace();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && listAdapter != null) {
            listAdapter.finishActionMode();
        }
    }

    /**
     * Used by the grid cell's long press; the adapter records the change and updates the action
     * mode.
     */
    private void toggleSelection(int position) {
        listAdapter.toggleSelection(position);
    }

    /**
     * When listAdapter.isActionModeActive() holds, a tap goes to listAdapter.toggleSelection instead of opening the detail
     * screen. Otherwise the position is kept for onActivityResult.
     */
    private void onItemClicked(int position) {
        if (listAdapter.isActionModeActive()) {
            listAdapter.toggleSelection(position);
        } else {
            this.clickedPosition = position;

            Intent intent = ResourceDetailActivity.newIntent(getActivity(), listAdapter.getResourceAt(clickedPosition));
            startActivityForResult(intent, REQUEST_RESOURCE_DETAIL);
        }
    }

    /**
     * Grid cell; its listeners are set once in the constructor and read getAdapterPosition when
     * fired, so a recycled cell always acts on the item it shows.
     */
    private class ResourceViewHolder extends RecyclerView.ViewHolder {

        private GridItemResourceBinding binding;

        public ResourceViewHolder(GridItemResourceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnLongClickListener(this::onLongClick);
            this.binding.getRoot().setOnClickListener(this::onClick);
        }

        /**
         * Returning true consumes the long press so a normal click does not follow it.
         */
        private boolean onLongClick(View view) {
            ResourceListFragment.this.toggleSelection(getAdapterPosition());
            return true;
        }


        private void onClick(View view) {
            ResourceListFragment.this.onItemClicked(getAdapterPosition());
        }
    }

    /**
     * List row; it keeps the author lookup for the resource it last showed so a rebind can cancel
     * it.
     */
    private class AttachmentViewHolder extends RecyclerView.ViewHolder {

        private ResourceListItemBinding binding;
        /**
         * Disposed on each rebind, so a late reply for an earlier resource cannot write that
         * author into a recycled row.
         */
        private Disposable userSubscription;

        public AttachmentViewHolder(ResourceListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Inflates one attachment view into attachmentLayout, reading attachments or
     * attachmentMessages and selectedResource, which the caller has to set first. POST_MEDIA
     * resources read attachments, all other types read attachmentMessages.
     */
    private void addAttachmentViews(ViewGroup attachmentLayout, Resource resource) {
        ResourceAttachmentBinding binding = ResourceAttachmentBinding.inflate(getActivity().getLayoutInflater(), attachmentLayout, false);

        if (resource.getType() == Resource.Type.POST_MEDIA) {
            // Every attachment loads into the same rightIcon, so the last one in the list is what
            // remains; the callers pass a single-element list.
            for (PostMessage.Attachment attachment : attachments) {
                if (attachment.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                    // Video attachments show the resource's type icon on the left and load the
                    // thumbnail from the attachment URL with Glide.
                    binding.leftIcon.setImageResource(selectedResource.getIconResId());

                    Glide.with(getActivity())
                            .load(attachment.getUrl())
                            .into(binding.rightIcon);
                } else if (attachment.getType() == PostMessage.Attachment.TYPE_YOUTUBE_VIDEO) {
                    binding.leftIcon.setImageResource(selectedResource.getIconResId());

                    // YouTube attachments are shown by the thumbnail URL built from the id
                    // extracted from the link.
                    String youtubeId = AppUtils.extractYoutubeId(attachment.getUrl());
                    String url = AppUtils.getYoutubeThumbnailUrl(youtubeId);

                    Glide.with(getActivity())
                            .load(url)
                            .into(binding.rightIcon);

                } else {
                    // Other attachments clear the left icon with resource 0 and load the image URL
                    // rewritten by AppUtils.replaceImageSizeFirst.
                    binding.leftIcon.setImageResource(0);
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                            .into(binding.rightIcon);
                }
            }
        } else {

            for (AttachmentMessage attachmentMessage : attachmentMessages) {

                // The payload is cast to File, so every message in attachmentMessages is expected
                // to carry a file attachment.
                AttachmentMessage.File attachment = (AttachmentMessage.File) attachmentMessage.getAttachment();

                if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_VIDEO) {
                    binding.leftIcon.setImageResource(selectedResource.getIconResId());
                    Glide.with(getActivity())
                            .load(attachment.getUrl())
                            .into(binding.rightIcon);

                } else if (attachmentMessage.getAttachmentType() == AttachmentMessage.TYPE_GIF) {

                    binding.leftIcon.setImageResource(selectedResource.getIconResId());
                    // GIF messages look up the MIME type from the URL; both outcomes load a still
                    // bitmap with Glide.
                    String mime = FileUtils.getMimeType(attachment.getUrl());

                    if (mime.startsWith("image/gif")) {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(attachment.getUrl())
                                .into(binding.rightIcon);
                    } else {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(attachment.getUrl())
                                .into(binding.rightIcon);
                    }
                } else {
                    // Any other file type clears the left icon and loads a size-adjusted image, as
                    // in the POST_MEDIA branch above.
                    binding.leftIcon.setImageResource(0);
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(AppUtils.replaceImageSizeFirst(attachment.getUrl()))
                            .into(binding.rightIcon);
                }
            }
        }

        // The view was inflated with attachToRoot false so it could be filled first; it is added
        // to the layout only here.
        attachmentLayout.addView(binding.getRoot());
    }

    /**
     * Rebuilds the tag row of a resource. Only the first category id is examined, as end is capped
     * at 1, and each known category whose id occurs in that id string gets a tag.
     */
    private void addCategoryTags(ViewGroup viewGroup, final Resource conversation) {

        // Cleared first because the container belongs to a recycled row that may still hold the
        // tags of another resource.
        viewGroup.removeAllViews();
        int end = conversation.getResourceCategoryIds().size();

        if (end > 1) {
            end = 1;
        }

        if (conversation.getResourceCategoryIds().size() > 0) {
            for (final ResourceCategory category : categories) {

                for (int i = 0; i < end; i++) {
                    if (conversation.getResourceCategoryIds().get(i).contains(category.getId())) {
                        addCategoryTag(viewGroup, category);
                    }
                }
            }
        }
    }

    /**
     * Adds one display-only tag: the click listener is cleared and the cancel icon hidden, so the
     * tag cannot be removed from here.
     */
    private void addCategoryTag(final ViewGroup viewGroup, final ResourceCategory category) {
        if (category == null) return;
        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against viewGroup for its layout params but not attached, then added explicitly
        // below.
        View view = vi.inflate(R.layout.layout_tag, viewGroup, false);

        viewGroup.addView(view);

        LinearLayout tagLayout = view.findViewById(R.id.tagLayout);
        tagLayout.setOnClickListener(null);
        TextView tagText = view.findViewById(R.id.tag);
        tagText.setText(category.getName());

        ImageView cancel = view.findViewById(R.id.cancel);
        cancel.setVisibility(View.GONE);
    }

    /**
     * Linear search over categories; returns null for an empty id or an id not loaded. In category
     * mode categories is never fetched, so every lookup returns null, but that mode does not show
     * category labels.
     */
    private String findCategoryName(String id) {
        if (TextUtils.isEmpty(id)) return null;

        for (ResourceCategory category : categories) {
            if (category.getId().equals(id)) {
                return category.getName();
            }
        }

        return null;
    }


    /**
     * Multi-choice adapter used in two roles: listAdapter, the flat list behind the grid and all
     * selection, and one short-lived instance per grouped row created by CategoryAdapter.
     */
    private class ResourceAdapter extends com.multichoice.adapter.MultiChoiceAdapter<RecyclerView.ViewHolder> {

        /**
         * The list on screen; in search mode it holds the filtered results.
         */
        final List<Resource> resources = new ArrayList<>();
        private boolean searchMode;
        /**
         * Snapshot of the full list taken when search mode starts; filterBySearch filters from it
         * and leaving search restores it.
         */
        final List<Resource> searchResources = new ArrayList<>();

        /**
         * Becomes true on the first setResources call, success or not of the data; onCreateView
         * uses it to decide whether to attach the empty view.
         */
        private boolean loaded = false;

        public ResourceAdapter() {
        }

        /**
         * In search mode only the snapshot is replaced, with no redraw, so the shown results stay
         * until the next query or until search ends; otherwise the shown list is replaced and
         * redrawn.
         */
        void setResources(List<Resource> resources) {
            if (searchMode) {
                searchResources.clear();
                searchResources.addAll(resources);
            } else {
                this.resources.clear();
                this.resources.addAll(resources);
                notifyDataSetChanged();
            }
            this.loaded = true;
        }

        /**
         * Removes each given resource from both lists by equals, then redraws; null or empty input
         * changes nothing.
         */
        void removeResources(List<Resource> resources) {
            if (resources == null || resources.isEmpty()) return;
            for (int i = 0; i < resources.size(); i++) {
                Resource resource = resources.get(i);
                this.resources.remove(resource);
                searchResources.remove(resource);
            }

            notifyDataSetChanged();
        }

        public boolean isLoaded() {
            return loaded;
        }

        /**
         * Every item gets the same type, the fragment's current mode, so swapping modes also swaps
         * the kind of view holder created.
         */
        @Override
        public int getItemViewType(int position) {
            return viewMode;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_MODE_GRID) {
                GridItemResourceBinding binding = GridItemResourceBinding.inflate(getActivity().getLayoutInflater(), parent, false);
                return new ResourceViewHolder(binding);
            }

            ResourceListItemBinding binding = ResourceListItemBinding.inflate(getActivity().getLayoutInflater(), parent, false);
            return new AttachmentViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position indexes this adapter's own list, which for a grouped row is only that row's
            // resources.
            final Resource itemResource = resources.get(position);

            int viewType = getItemViewType(position);

            if (viewType == VIEW_MODE_LIST) {
                final AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) holder;
                // The row's selected state is bound from this adapter; grouped-row adapters are
                // new on each bind, so selection set through listAdapter is not reflected here.
                attachmentViewHolder.binding.setSelected(isSelected(position));

                attachmentViewHolder.binding.setResource(itemResource);

                // A selected row shows a check mark in place of the type icon and hides the badge.
                if (!isSelected(position)) {
                    attachmentViewHolder.binding.circleIcon.setImageResource(itemResource.getIconResId());
                } else {
                    attachmentViewHolder.binding.badgeText.setVisibility(View.GONE);
                    attachmentViewHolder.binding.circleIcon.setImageResource(R.drawable.ic_done_white_24dp);
                }

                // The previous lookup is cancelled before any author text is written, whichever
                // branch below runs.
                if (attachmentViewHolder.userSubscription != null) {
                    attachmentViewHolder.userSubscription.dispose();
                }
                // The current user's own resources read "By" plus the localized "you" without any
                // lookup.
                if (itemResource.getCreatedBy().equals(currentUser.getId())) {
                    attachmentViewHolder.binding.authorText.setText("By " + getString(R.string.you));
                } else {
                    BasicUser cachedUser = userProvider.getCachedUser(itemResource.getCreatedBy());

                    // With no cached user the text is blanked first so the recycled row does not
                    // show a former author, then filled by bindUser once getUser replies on the
                    // main thread.
                    if (cachedUser == null) {
                        attachmentViewHolder.binding.authorText.setText("");

                        attachmentViewHolder.userSubscription = userProvider.getUser(itemResource.getCreatedBy())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((Consumer<BasicUser>) user -> bindUser(attachmentViewHolder, user), (Consumer<Throwable>) Throwable::printStackTrace);
                    } else {
                        attachmentViewHolder.binding.authorText.setText("By " + cachedUser.getDisplayName());
                    }
                }

                // Each resource type parses its message payload its own way and fills the fields
                // of the row binding that type uses.
                if (itemResource.getType() == Resource.Type.TEXT) {
                    attachmentViewHolder.binding.setTitle(itemResource.getMessage());
                } else if (itemResource.getType() == Resource.Type.LINK) {
                    // Link resources show the message text carried by the parsed link payload
                    // rather than the raw message.
                    LinkMessage linkMessage = itemResource.parseMessageAs(LinkMessage.class);
                    attachmentViewHolder.binding.setTitle(linkMessage.getMessage());
                } else if (itemResource.getType() == Resource.Type.AUDIO) {
                    AttachmentMessage<AttachmentMessage.File> attachmentMessage = itemResource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                    });

                    AttachmentMessage.File file = attachmentMessage.getAttachment();
                    attachmentViewHolder.binding.titleText.setText(file.getName());
                    // Audio rows show name, formatted size and extension; the size is cast to int
                    // before formatting.
                    attachmentViewHolder.binding.createdText.setText(FileUtils.formatFileSize((int) file.getLength()));
                    attachmentViewHolder.binding.ownerText.setText(FileUtils.getExtension(file.getName()));
                } else if (itemResource.getType() == Resource.Type.VOICE) {
                    AttachmentMessage<AttachmentMessage.File> attachmentMessage = itemResource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                    });

                    AttachmentMessage.File file = attachmentMessage.getAttachment();
                    attachmentViewHolder.binding.setFile(file);
                } else if (itemResource.getType() == Resource.Type.FILE) {
                    AttachmentMessage<AttachmentMessage.File> attachmentMessage = itemResource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                    });

                    AttachmentMessage.File file = attachmentMessage.getAttachment();
                    attachmentViewHolder.binding.fileExtension.setText(FileUtils.getExtension(file.getName()));
                    attachmentViewHolder.binding.shareText.setText(file.getName());
                    attachmentViewHolder.binding.downloadText.setText(FileUtils.formatFileSize(file.getLength()));
                    attachmentViewHolder.binding.deleteText.setText(FileUtils.getExtension(file.getName()));
                } else if (itemResource.getType() == Resource.Type.CONTACT) {
                    AttachmentMessage<AttachmentMessage.Contact> attachmentMessage = itemResource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
                    });

                    AttachmentMessage.Contact contact = attachmentMessage.getAttachment();
                    attachmentViewHolder.binding.nameText.setText(contact.getName());
                } else if (itemResource.getType() == Resource.Type.POST_MEDIA) {

                    // POST_MEDIA takes the attachment named by the resource's attachment id, or
                    // the post's first attachment when no id is set.
                    PostMessage postMessage = itemResource.parseMessageAs(PostMessage.class);
                    PostMessage.Attachment selectedAttachment = null;
                    if (itemResource.getAttachmentId() != null) {
                        selectedAttachment = postMessage.findAttachmentById(itemResource.getAttachmentId());
                    } else if (!postMessage.getAttachments().isEmpty()) {
                        selectedAttachment = postMessage.getAttachments().get(0);
                    }

                    attachmentViewHolder.binding.setAttachment(selectedAttachment);

                    // With no attachment the layout is cleared so nothing from an earlier binding
                    // remains.
                    if (selectedAttachment == null) {
                        attachmentViewHolder.binding.attachmentLayout.removeAllViews();
                    } else if (selectedAttachment.getType() == PostMessage.Attachment.TYPE_FILE) {

                        attachmentViewHolder.binding.fileExtension.setText(FileUtils.getExtension(selectedAttachment.getName()));
                        attachmentViewHolder.binding.shareText.setText(selectedAttachment.getName());
                        attachmentViewHolder.binding.downloadText.setText(FileUtils.formatFileSize(selectedAttachment.getLength()));
                        attachmentViewHolder.binding.deleteText.setText(FileUtils.getExtension(selectedAttachment.getName()));

                    } else if (selectedAttachment.getType() == PostMessage.Attachment.TYPE_AUDIO) {

                        attachmentViewHolder.binding.titleText.setText(selectedAttachment.getName());
                        attachmentViewHolder.binding.createdText.setText(FileUtils.formatFileSize((int) selectedAttachment.getLength()));
                        attachmentViewHolder.binding.ownerText.setText(FileUtils.getExtension(selectedAttachment.getName()));
                    } else {
                        // Image and video post attachments are passed to addAttachmentViews
                        // through the fragment fields, which must be set before the call.
                        attachments = new ArrayList<>();
                        attachments.add(selectedAttachment);
                        selectedResource = resources.get(position);


                        attachmentViewHolder.binding.attachmentLayout.removeAllViews();
                        addAttachmentViews(attachmentViewHolder.binding.attachmentLayout, itemResource);
                    }

                } else {
                    // Types without a dedicated branch are treated as file attachments and passed
                    // to addAttachmentViews through attachmentMessages.
                    AttachmentMessage<AttachmentMessage.File> attachmentMessage = itemResource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                    });
                    attachmentMessages = new ArrayList<>();
                    attachmentMessages.add(attachmentMessage);
                    selectedResource = resources.get(position);


                    attachmentViewHolder.binding.attachmentLayout.removeAllViews();
                    addAttachmentViews(attachmentViewHolder.binding.attachmentLayout, itemResource);
                }


                // Category tags appear only in group mode and only for resources that carry
                // category ids; in category mode every resource already belongs to the shown
                // category.
                if (!hasCategory && itemResource.getResourceCategoryIds() != null && !itemResource.getResourceCategoryIds().isEmpty()) {
                    addCategoryTags(attachmentViewHolder.binding.categories, itemResource);
                    attachmentViewHolder.binding.categoriesLayout.setVisibility(View.VISIBLE);

                    // The "more" text only gets a listener when there are further ids beyond the
                    // first one tagged.
                    if (itemResource.getResourceCategoryIds() != null && itemResource.getResourceCategoryIds().size() > 1) {
                        attachmentViewHolder.binding.moreCategoriesText.setOnClickListener((View view) -> showRemainingCategories(itemResource, view));
                    }

                } else {
                    attachmentViewHolder.binding.categoriesLayout.setVisibility(View.GONE);
                }
                // Listeners are set on every bind and capture this resource, so they act on the
                // one the row shows now.
                attachmentViewHolder.binding.getRoot().setOnClickListener((View view) -> onItemClick(position, itemResource, view));
                attachmentViewHolder.binding.getRoot().setOnLongClickListener((View view) -> onItemLongClick(position, view));


                attachmentViewHolder.binding.executePendingBindings();
            } else {
                // Grid cell: selection overlay, category label, type icon and a preview image
                // chosen by resource type.
                ResourceViewHolder itemResourceHolder = (ResourceViewHolder) holder;
                itemResourceHolder.binding.selectedContainer.setVisibility(isSelected(position) ? View.VISIBLE : View.GONE);
                itemResourceHolder.binding.setResource(itemResource);

                if (!hasCategory && itemResource.getResourceCategoryIds() != null && !itemResource.getResourceCategoryIds().isEmpty()) {
                    itemResourceHolder.binding.categoriesLayout.setVisibility(View.VISIBLE);
                    // The label is the name of the first category id, or null when that id is
                    // unknown.
                    itemResourceHolder.binding.titleText.setText(
                            itemResource.getResourceCategoryIds() != null && itemResource.getResourceCategoryIds().size() > 0 ?
                                    findCategoryName(itemResource.getResourceCategoryIds().get(0)) : null
                    );

                    if (itemResource.getResourceCategoryIds() != null && itemResource.getResourceCategoryIds().size() > 1) {
                        itemResourceHolder.binding.moreCategoriesText.setOnClickListener((View view) -> showOverflowCategories(itemResource, view));
                    }

                } else {
                    itemResourceHolder.binding.categoriesLayout.setVisibility(View.GONE);
                }

                itemResourceHolder.binding.setViewType(itemResource.getType());
                // The type icon is always set; the preview below is cleared or replaced for each
                // type, so a recycled cell shows no stale image.
                itemResourceHolder.binding.imageView.setImageResource(itemResource.getIconResId());

                // Image resources load the URL rewritten by ImageBindings.applySizeToUrl.
                if (itemResource.getType() == Resource.Type.IMAGE) {

                    AttachmentMessage<AttachmentMessage.File> attachmentMessage = itemResource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                    });
                    String url = attachmentMessage.getAttachment().getUrl();

                    Glide.with(getActivity())
                            .asBitmap()
                            .load(ImageBindings.applySizeToUrl(url))
                            .into(itemResourceHolder.binding.image);
                } else if (itemResource.getType() == Resource.Type.GIF) {
                    AttachmentMessage<AttachmentMessage.File> attachmentMessage = itemResource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                    });
                    String url = attachmentMessage.getAttachment().getUrl();
                    String mime = FileUtils.getMimeType(url);

                    // A GIF whose URL maps to a video MIME type gets a micro thumbnail made by
                    // ThumbnailUtils; any other GIF is loaded as a still bitmap.
                    if (mime.startsWith("video")) {
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(attachmentMessage.getAttachment().getUrl(),
                                MediaStore.Video.Thumbnails.MICRO_KIND);
                        itemResourceHolder.binding.image.setImageBitmap(bitmap);
                    } else {
                        Glide.with(getActivity())
                                .asBitmap()
                                .load(ImageBindings.applySizeToUrl(url))
                                .into(itemResourceHolder.binding.image);
                    }
                } else if (itemResource.getType() == Resource.Type.VIDEO) {
                    AttachmentMessage<AttachmentMessage.File> attachmentMessage = itemResource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                    });

                    // Video resources always use a micro video thumbnail made from the attachment
                    // URL.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(attachmentMessage.getAttachment().getUrl(),
                            MediaStore.Video.Thumbnails.MICRO_KIND);
                    itemResourceHolder.binding.image.setImageBitmap(bitmap);
                } else if (itemResource.getType() == Resource.Type.POST_MEDIA) {
                    // Any pending Glide load for this cell is cancelled and the image cleared
                    // before the post is parsed, so an old request cannot fill the recycled cell.
                    Glide.with(getActivity()).clear(itemResourceHolder.binding.image);
                    itemResourceHolder.binding.image.setImageBitmap(null);
                    PostMessage postMessage = itemResource.parseMessageAs(PostMessage.class);
                    PostMessage.Attachment imageAttachment = postMessage.findAttachmentById(itemResource.getAttachmentId());

                    if (imageAttachment != null && imageAttachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                        String url = imageAttachment.getUrl();

                        // Only an image attachment of the post is bound, with its URL as the
                        // label; other attachment types leave the cleared image.
                        itemResourceHolder.binding.setLabel(url);
                    }
                } else {
                    // Types with no preview clear the image so the cell does not keep a previous
                    // one.
                    itemResourceHolder.binding.image.setImageBitmap(null);
                }
                itemResourceHolder.binding.executePendingBindings();
            }
        }

        /**
         * A null user from the lookup leaves the blank author text set before the request.
         */
        private void bindUser(AttachmentViewHolder attachmentViewHolder, BasicUser user) throws Exception {
            if (user != null)
                attachmentViewHolder.binding.authorText.setText("By " + user.getDisplayName());
        }

        /**
         * Joins the names of every category id after the first with commas, skipping ids whose
         * name is unknown, and shows them in a long toast; nothing is shown when no name is found.
         */
        private void showRemainingCategories(Resource itemResource, View view) {
            String remainingCategories = "";

            for (int i = 1; i < itemResource.getResourceCategoryIds().size(); i++) {
                String name = findCategoryName(itemResource.getResourceCategoryIds().get(i));
                if (!TextUtils.isEmpty(name)) {
                    if (!remainingCategories.isEmpty()) {
                        remainingCategories += ", ";
                    }

                    remainingCategories += name;
                }
            }

            if (!remainingCategories.isEmpty()) {
                Toast.makeText(getContext(), remainingCategories, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The resource is located in listAdapter by indexOf because a grouped row's positions are
         * local: a resource first in its row but third in the flat list gets clickedPosition 2,
         * the index onActivityResult looks up.
         */
        private void onItemClick(int position, Resource resource, View view) {
            if (listAdapter.isActionModeActive()) {
                listAdapter.toggleSelection(listAdapter.resources.indexOf(resource));
            } else {
                clickedPosition = listAdapter.resources.indexOf(resource);
                Intent intent = ResourceDetailActivity.newIntent(getActivity(), resource);
                startActivityForResult(intent, REQUEST_RESOURCE_DETAIL);
            }
        }

        /**
         * Looks up the resource in this row's own list, then toggles its index in listAdapter,
         * since listAdapter owns selection and the action mode.
         */
        private boolean onItemLongClick(int position, View view) {
            listAdapter.toggleSelection(listAdapter.resources.indexOf(resources.get(position)));
            return true;
        }

        /**
         * Starts at the second id. For example, ids [a, b, c, d] with all names known gives "B, C, D".
         * With only one id the loop never runs and no toast is shown.
         */
        private void showOverflowCategories(Resource itemResource, View view) {
            String remainingCategories = "";

            for (int i = 1; i < itemResource.getResourceCategoryIds().size(); i++) {
                String name = findCategoryName(itemResource.getResourceCategoryIds().get(i));
                if (!TextUtils.isEmpty(name)) {
                    if (!remainingCategories.isEmpty()) {
                        remainingCategories += ", ";
                    }

                    remainingCategories += name;
                }
            }

            if (!remainingCategories.isEmpty()) {
                Toast.makeText(getContext(), remainingCategories, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public int getItemCount() {
            return resources.size();
        }

        /**
         * Returns null outside 0 to size-1, for example for -1 from a failed indexOf.
         */
        public Resource getResourceAt(int position) {
            if (position >= 0 && position < resources.size()) {
                return resources.get(position);
            }

            return null;
        }

        /**
         * Repeating the current mode does nothing, so a second activation cannot overwrite the
         * snapshot with an already filtered list; leaving restores the full list.
         */
        public void setSearchMode(boolean searchMode) {
            if (this.searchMode == searchMode) return;

            if (searchMode) {
                searchResources.clear();
                searchResources.addAll(resources);
            } else {
                resources.clear();
                resources.addAll(searchResources);
                notifyDataSetChanged();
            }

            this.searchMode = searchMode;
        }

        /**
         * Ignored outside search mode; rebuilds the shown list from the snapshot each time, so for
         * example "pdf" then "pd" widens the results again.
         */
        public void filterBySearch(String query) {
            if (!searchMode) return;
            resources.clear();
            for (Resource pinMessage : searchResources) {
                if (pinMessage.getTitle().toLowerCase().contains(query)) {
                    resources.add(pinMessage);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Positions with a true value in the SparseBooleanArray from getSelectedPositions() are mapped to items of
         * the currently displayed list. If the list is filtered after selecting, the same
         * positions point at different resources. The empty case returns Collections.emptyList(),
         * which cannot be modified.
         */
        public List<Resource> getSelectedResources() {
            if (getSelectedItemCount() == 0) {
                return Collections.emptyList();
            }
            List<Resource> selection = new ArrayList<>();
            SparseBooleanArray selectedPositions = getSelectedPositions();
            for (int i = 0; i < selectedPositions.size(); i++) {
                if (selectedPositions.valueAt(i)) {
                    selection.add(resources.get(selectedPositions.keyAt(i)));
                }
            }
            return selection;
        }

    }


    /**
     * Grouped list: one row per ResourceGroups key, each holding a nested vertical list of that
     * key's resources.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public CategoryAdapter() {
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            bindCategory(holder, position);
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCategoryViewHolder(parent, viewType);
        }

        public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
            TimelineItemBinding binding = TimelineItemBinding.inflate(ResourceListFragment.this.getActivity().getLayoutInflater(), parent, false);
            return new CategoryViewHolder(binding);
        }

        public void bindCategory(CategoryViewHolder holder, final int position) {
            // Row title is the key at this position; ResourceGroups.keys and byKey have to
            // describe the same grouping, which setResources keeps in step.
            holder.binding.timelineTime.setText(ResourceGroups.keys.get(position));

            // Each row gets its own ResourceAdapter; selection still goes to listAdapter.
            ResourceAdapter rowAdapter = new ResourceAdapter();
            rowAdapter.setResources(ResourceGroups.byKey.get(ResourceGroups.keys.get(position)));
            holder.binding.resourcesLayout.setAdapter(rowAdapter);

            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // The row count follows ResourceGroups.keys, so notifyDataSetChanged must follow every
            // setResources call to keep rows and keys aligned.
            return ResourceGroups.keys.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            TimelineItemBinding binding;

            /**
             * The nested list gets its layout manager once per holder; binding only swaps in a new
             * adapter.
             */
            public CategoryViewHolder(TimelineItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                this.binding.resourcesLayout.setLayoutManager(linearLayoutManager);

                this.binding.resourcesLayout.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                this.binding.resourcesLayout.setHasFixedSize(true);
                // Nested scrolling is off so the inner list does not scroll by itself and the
                // outer list handles scrolling.
                this.binding.resourcesLayout.setNestedScrollingEnabled(false);

            }
        }
    }

    private DividerItemDecoration divider;

    /**
     * Unregisters from the bus registered in onCreate, so no events reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }


    /**
     * Reloads when a resource of this group changes. Category mode reloads only if the resource is
     * in the shown category; group mode always reloads, and loadGroupResources skips the call
     * while a request runs.
     */
    @com.squareup.otto.Subscribe
    public void onResourceEvent(ResourceEvent event) {
        if (!event.getResource().getGroupId().equals(chatOnId)) {
            return;
        }

        if (hasCategory && event.getResource().getResourceCategoryIds().contains(category.getId())) {
            loadResourcesForCategory(category);
            // The notification posted for this resource is cancelled using its id's hashCode as
            // the notification id.
            notifier.cancelNotification(event.getResource().getId().hashCode());
        } else if (!hasCategory) {
            loadGroupResources();
            notifier.cancelNotification(event.getResource().getId().hashCode());
        }

    }

    /**
     * Category changes of this group reload the shown category in category mode; in group mode
     * loadResources fetches categories again, so renamed or new categories reach the tags.
     */
    @com.squareup.otto.Subscribe
    public void onResourceCategoryEvent(ResourceCategoryEvent event) {
        if (!event.getResourceCategory().getGroupId().equals(chatOnId)) {
            return;
        }

        if (hasCategory && event.getResourceCategory().getId().equals(category.getId())) {
            loadResourcesForCategory(category);
        } else if (!hasCategory) {
            loadResources();
        }

    }

    /**
     * Disposing the running requests also runs their doFinally handlers, which mark them finished
     * for updateRefreshing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (resourcesSubscription != null) {
            resourcesSubscription.dispose();
        }

        if (categoriesSubscription != null) {
            categoriesSubscription.dispose();
        }

        if (deleteSubscription != null) {
            deleteSubscription.dispose();
        }
    }
}
