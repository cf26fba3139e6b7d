/*
 * Screen for managing one group's resource categories: it lists their names and lets the user edit
 * them through ResourceCategoryDialog or delete them after a confirmation. Load and delete
 * requests are kept in the inherited disposables container. The container's size turns the spinner
 * on and blocks new deletes, and each request's doFinally empties it again. The dialog reports
 * back through the Listener callbacks. Bus events for the same group keep the list in step with
 * changes made elsewhere, and a delete here posts such an event itself.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.data.api.model.event.ResourceCategoryEvent;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.databinding.FragmentManageResourceCategoriesBinding;
import quaridor.connectlybase.databinding.ManageCategoryBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import org.parceler.Parcels;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ResourceCategoryListFragment extends BaseToolbarFragment implements ResourceCategoryDialog.Listener {

    FragmentManageResourceCategoriesBinding binding;

    @Inject
    ConnectlyApi apiService;
    @Inject
    MainThreadBus eventBus;

    /**
     * Created once in onCreate and reattached whenever the view is recreated; it also holds the
     * loaded flag.
     */
    private CategoryAdapter adapter;
    private String chatOnId;
    /**
     * The adapter reads this list directly, and every change to it is followed by a notify call.
     */
    private List<ResourceCategory> categories = new ArrayList<>();

    public static ResourceCategoryListFragment newInstance(String chatOnId) {
        ResourceCategoryListFragment fragment = new ResourceCategoryListFragment();
        Bundle args = new Bundle();
        args.putString("args_chat_on_id", chatOnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void setUpViews() {
        DaggerResourcesComponent.builder()
                .dataComponent(getDataComponent())
                .build()
                .injectResourceCategoryListFragment(this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
        // Created before loadCategories, so a response can notify it even before any view exists.
        adapter = new CategoryAdapter();
        loadCategories();
        eventBus.register(this);
    }

    private void readArguments(Bundle args) {
        chatOnId = args.getString("args_chat_on_id");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        binding = FragmentManageResourceCategoriesBinding.inflate(inflater, container, false);
        binding.categoriesList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.categoriesList.setHasFixedSize(true);
        binding.categoriesList.setAdapter(adapter);

        binding.swipeRefreshLayout.setEnabled(false);
        scheduleRefreshUpdate();
        // Attaches the empty view only after a successful load, so it does not show while the
        // first request is still running.
        if (adapter.isLoaded()) {
            binding.categoriesList.setEmptyView(binding.titleText);
        }
        return binding.getRoot();
    }

    @Override protected boolean trackScreen() {
        if (chatOnId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatOnId);
            return true;
        }
        return false;
    }

    private void loadCategories() {
        // Kept in a local so the error handler can compare against this instance's network error
        // message.
        RetrofitTransformer<RestResponse<List<ResourceCategory>>> transformer = new RetrofitTransformer<>();
        // Adding the request to disposables is what makes the spinner show and makes confirmDelete
        // ignore taps.
        disposables.add(apiService.getResourceCategoriesByGroup(chatOnId)
                .compose(transformer)
                .doFinally(this::onLoadFinished)
                .subscribe(this::handleCategoriesResponse,
                        error -> handleLoadError(transformer, error)));
        scheduleRefreshUpdate();
    }

    private void onLoadFinished() throws Exception {
        // Emptying the container brings its size to 0, which hides the spinner and allows deletes
        // again.
        disposables.clear();
        scheduleRefreshUpdate();
    }

    private void handleCategoriesResponse(RestResponse<List<ResourceCategory>> response)
            throws Exception {
        // A successful response with null data takes the else branch: the message is shown and the
        // list stays unchanged.
        if (response.isSuccess() && response.getData() != null) {
            categories.clear();
            categories.addAll(response.getData());
            adapter.notifyDataSetChanged();
            adapter.setLoaded(true);
            if (binding != null) {
                binding.categoriesList.setEmptyView(binding.titleText);
            }
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void handleLoadError(RetrofitTransformer transformer, Throwable error)
            throws Exception {
        error.printStackTrace();
        // An error whose message matches the transformer's network error message gets the
        // network-error string; any other error is mapped by ErrorMessages.
        if (error.getLocalizedMessage() != null
                && error.getLocalizedMessage().equals(transformer.getNetworkErrorMessage())) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    private void scheduleRefreshUpdate() {
        if (binding != null) {
            binding.swipeRefreshLayout.post(this::updateRefreshing);
        }
    }

    private void updateRefreshing() {
        // Spinner is on while the container holds any request.
        binding.swipeRefreshLayout.setRefreshing(disposables.size() != 0);
    }

    public void showCategoryEditor(ResourceCategory category) {
        ResourceCategoryDialog dialog = new ResourceCategoryDialog();
        Bundle args = new Bundle();
        args.putString("chat_on_id", chatOnId);
        // Without a category the dialog gets only the group id; with one, the category is wrapped
        // with Parcels under "edit_category".
        if (category != null) {
            args.putParcelable("edit_category", Parcels.wrap(category));
        }
        dialog.setArguments(args);
        // The listener is this fragment, so isNameAvailable, onCategoryAdded and onCategoryEdited
        // run here.
        dialog.setListener(this);
        dialog.show(getFragmentManager(), null);
    }

    private void confirmDelete(int pos) {
        // Ignores delete taps while a load or delete is still tracked.
        if (disposables.size() != 0) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.alert_delete_resource_category)
                .setPositiveButton(R.string.action_yes, (dialogInterface, i) -> onDeleteConfirmed(pos,dialogInterface, i))
                .setNegativeButton(R.string.action_no,null)
                .show();
    }

    private void onDeleteConfirmed(int pos, DialogInterface dialogInterface, int i) {
        deleteCategory(pos);
    }

    private void deleteCategory(int pos) {
        // The category is captured before the request, so the response removes that object even if
        // row positions change in the meantime.
        final ResourceCategory category = categories.get(pos);
        disposables.add(apiService.deleteResourceCategory(category.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onDeleteFinished)
                .subscribe(response -> handleDeleteResponse(category, response),
                        error -> handleDeleteError(error)));
        scheduleRefreshUpdate();
    }

    private void onDeleteFinished() throws Exception {
        disposables.clear();
        scheduleRefreshUpdate();
    }

    private void handleDeleteResponse(ResourceCategory category,
                                      RestResponse response) throws Exception {
        if (response.isSuccess()) {
            // Removes the category by equals; the posted event lets other subscribers, such as the
            // browser screen, reload this group.
            categories.remove(category);
            adapter.notifyDataSetChanged();
            // action 3: category removed
            eventBus.post(new ResourceCategoryEvent(ResourceCategoryEvent.EVENT_DELETE, category));
        } else {
            // On failure the server message is shown in an alert whose OK button only closes it.
            new AlertDialog.Builder(getActivity())
                    .setMessage(response.getMessage())
                    .setPositiveButton(R.string.ok,
                            (dialogInterface, i) -> ignoreDialogClick(dialogInterface, i) )
                    .show();
        }
    }

    private void handleDeleteError(Throwable error) throws Exception {
        // When NetworkUtils reports type 0 the network-error string is shown; otherwise the error
        // is mapped by ErrorMessages.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
        error.printStackTrace();
    }

    @Override public boolean isNameAvailable(String name) {
        // Exact, case-sensitive match: with "Docs" listed, "docs" is still available. An empty
        // list makes every name available.
        for (ResourceCategory category : categories) {
            if (category.getName().equals(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the new category at the end and redraws all rows.
     */
    @Override public void onCategoryAdded(ResourceCategory createdCategory) {
        categories.add(createdCategory);
        adapter.notifyDataSetChanged();
    }

    @Override public void onCategoryEdited(ResourceCategory editedCategory) {
        // Looks the category up by equals; if it is not listed, the edit is ignored.
        int position = categories.indexOf(editedCategory);
        if (position != -1) {
            categories.set(position, editedCategory);
            adapter.notifyItemChanged(position);
        }
    }

    @Subscribe public void onResourceCategoryEvent(ResourceCategoryEvent event) {
        ResourceCategory eventCategory = event.getResourceCategory();
        // Events for other groups are ignored.
        if (eventCategory.getGroupId().equals(chatOnId)) {
            if (event.getEvent() == ResourceCategoryEvent.EVENT_ADD) {
                // Skips an add whose id is already listed, so the same category is never shown
                // twice.
                for (ResourceCategory category : categories) {
                    if (category.getId().equals(eventCategory.getId())) {
                        return;
                    }
                }
                onCategoryAdded(eventCategory);
            } else if (event.getEvent() == ResourceCategoryEvent.EVENT_EDIT) {
                onCategoryEdited(eventCategory);
            } else if (event.getEvent() == ResourceCategoryEvent.EVENT_DELETE) {
                // Removes by equals; if the category is no longer in the list, nothing changes
                // except the redraw.
                categories.remove(eventCategory);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void editCategoryAt(int position) {
        showCategoryEditor(categories.get(position));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    private static void ignoreDialogClick(DialogInterface dialogInterface, int which) {
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        /**
         * Set after the first successful load and read in onCreateView to decide whether the empty
         * view is attached.
         */
        boolean loaded = false;

        @Override public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(CategoryViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public CategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(ManageCategoryBinding.inflate(getActivity()
                    .getLayoutInflater(), parent, false));
        }

        public void bindItemViewHolder(CategoryViewHolder holder, int position) {
            // Each row shows only the category name.
            holder.binding.categoryText.setText(categories.get(position).getName());
        }

        @Override public int getItemCount() {
            return categories.size();
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        ManageCategoryBinding binding;

        public CategoryViewHolder(ManageCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // A tap on the row opens the editor; the delete icon asks for confirmation. Both read
            // the position at click time.
            binding.rootLayout.setOnClickListener(this::onEditClicked);
            binding.deleteIcon.setOnClickListener(this::onDeleteClicked);
        }

        private void onEditClicked(View view) {
            editCategoryAt(getAdapterPosition());
        }

        private void onDeleteClicked(View view) {
            confirmDelete(getAdapterPosition());
        }
    }
}
