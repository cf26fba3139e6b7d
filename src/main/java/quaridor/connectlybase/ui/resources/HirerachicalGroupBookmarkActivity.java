/*
 * Shows a group chat's bookmarked resources as a folder tree that the user walks one level at a
 * time, with search, pull-to-refresh and multi-select. Folders and resources are fetched with
 * RxJava as two flat lists. The current level is picked out of them by parent id and folder id,
 * and the empty string stands for the root. The adapter lists the current level's folders first
 * and its resources after them. Clicking a folder moves down a level and Back moves up one;
 * clicking a resource outside selection mode opens a details screen with the breadcrumb. While
 * search is on, the adapter filters a snapshot of the current level instead of its live lists.
 */
package quaridor.connectlybase.ui.resources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.databinding.HierarchicalResourceBinding;
import quaridor.connectlybase.databinding.ListItemResourceFolderBinding;
import quaridor.connectlybase.databinding.ListItemResourceRootFolderBinding;
import quaridor.connectlybase.databinding.ResourcesBinding;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.Resource;
import quaridor.connectlybase.data.api.model.ResourceFolder;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.NetworkUtils;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Screen for one chat's bookmark tree. It keeps the full folder and resource lists, tracks the
 * open folder in currentFolderId, and feeds the matching subset to ResourceAdapter whenever the
 * folder changes or a load finishes.
 */
public class HirerachicalGroupBookmarkActivity extends BaseActivity implements SearchListener, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    ConnectlyApi apiService;
    @Inject
    MainThreadBus eventBus;
    @Inject
    AttachmentManager attachmentManager;
    @Inject
    AppSettingPermissionProvider settingsProvider;
    private ResourcesBinding binding;
    /**
     * Each is non-null and undisposed only while its load is running; updateRefreshing reads
     * exactly that to drive the pull-to-refresh spinner.
     */
    private Disposable folderRequest, resourceRequest;
    private ResourceAdapter adapter;
    private SearchView searchView;
    private MenuItem searchItem;
    private String title;
    private String chatId;

    @Override
    protected void preCreate() {
        // Fills the four @Inject fields through the Dagger component; apiService, eventBus and
        // attachmentManager are used from onCreate on, so this must have run before then.
        DaggerResourcesComponent.builder().dataComponent(getDataComponent()).build().injectBookmarkActivity(this);
    }

    /**
     * The empty string means the root level; isAtRoot, getSubfolders and findResources all rely on
     * this, and null ids are mapped to it.
     */
    private String currentFolderId = "";
    /**
     * Last breadcrumb text computed by updateBreadcrumb, or null when the subtitle is hidden; it
     * is passed to the details screen when a resource is opened.
     */
    private String breadcrumb;

    /**
     * Holds the YouTube id extracted for the most recently bound post row; every row that binds a
     * YouTube attachment overwrites it.
     */
    private String lastImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hierarchical_group_bookmark);
        if (getIntent() != null) {
            // Both extras may be missing; a null or empty title falls back to the default string
            // below, and chatId selects whose resources loadResources fetches.
            title = getIntent().getStringExtra("extra_title");
            chatId = getIntent().getStringExtra("extra_chat_on_id");
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // TextUtils.isEmpty already returns true for null, so the explicit null check does not
        // change the result.
        binding.emptyText.setText(title == null || TextUtils.isEmpty(title) ? getString(R.string.title_resources) : title);

        // Both requests start here and again on each pull-to-refresh; their results land in the
        // folders and resources lists and are then filtered by currentFolderId.
        loadFolders();
        loadResources();

        refreshLoadingState();
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new ResourceAdapter();
        // titleText is the list's empty view; openFolder, updateBreadcrumb and getItemCount set
        // its text to the empty-resource message.
        binding.resourceList.setEmptyView(binding.titleText);
        binding.resourceList.setLayoutManager(new LinearLayoutManager(this));
        binding.resourceList.setAdapter(adapter);
        // Lets folder rows contribute their own menu through the listener set in FolderViewHolder.
        registerForContextMenu(binding.resourceList);
    }

    /**
     * Posting to the layout defers updateRefreshing to the view's message queue, so it runs after
     * the current step instead of inside a subscribe or finish callback.
     */
    private void refreshLoadingState() {
        if (binding != null) {
            binding.swipeRefreshLayout.post(() -> updateRefreshing());
        }
    }


    private void updateRefreshing() {
        // The spinner stays on while either load is in flight. The finish handlers dispose their
        // request, so it goes off once both have ended, even though resourceRequest is not set to
        // null.
        if ((folderRequest != null && !folderRequest.isDisposed()) || (resourceRequest != null && !resourceRequest.isDisposed())) {
            binding.swipeRefreshLayout.setRefreshing(true);
        } else {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Replaces the adapter rows with the given folder's subfolders and resources but leaves the
     * breadcrumb alone. Callers that need the subtitle updated follow this with setCurrentFolder.
     */
    private void openFolder(String folderId) {
        currentFolderId = folderId;
        adapter.setFolders(getSubfolders(folderId));
        adapter.setResources(findResources(folderId));

        // An empty folder gets the empty-resource message; a folder with only subfolders also gets
        // it, because only resources are counted here.
        if (findResources(folderId) == null || findResources(folderId).size() == 0) {
            binding.resourceList.setEmptyView(binding.titleText);
            binding.titleText.setText(R.string.msg_empty_resource);
        }
    }

    /**
     * Records the folder and recomputes the toolbar subtitle from its path.
     */
    private void setCurrentFolder(String folderId) {
        currentFolderId = folderId;
        updateBreadcrumb(folderId);
    }

    /**
     * Flat lists of every folder and every resource returned by the last successful loads. The
     * tree is never stored; it is rebuilt on demand from parent ids and folder ids.
     */
    private List<ResourceFolder> folders = new ArrayList<>();
    private List<Resource> resources = new ArrayList<>();


    /**
     * Replaces folderRequest with the new subscription, so a refresh while a load is running
     * leaves the older one to finish on its own.
     */
    private void loadFolders() {
        folderRequest = apiService.getBookmarkFolders()
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> onFoldersLoadFinished())
                .subscribe(response -> onFoldersLoaded(response), error -> onFoldersError(error));
        refreshLoadingState();
    }

    /**
     * doFinally runs after success, error or dispose. Disposing and nulling the field lets
     * updateRefreshing see that no folder load is running.
     */
    private void onFoldersLoadFinished() throws Exception {
        folderRequest.dispose();
        folderRequest = null;
        refreshLoadingState();
    }

    /**
     * A successful response replaces the whole folder list, then re-derives the open level so that
     * a refresh keeps the user in the same folder. A failed response leaves the old list and shows
     * the server message.
     */
    private void onFoldersLoaded(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            folders.clear();
            folders.addAll((Collection<? extends ResourceFolder>) response.getData());
            adapter.setFolders(getSubfolders(currentFolderId));
        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * A network type of 0 from NetworkUtils shows the generic network-error message; any other
     * failure shows the text ErrorMessages derives from the throwable.
     */
    private void onFoldersError(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    private void loadResources(int... types) {
        // Fetches every resource of this chat in one request; splitting them by folder happens
        // locally in findResources.
        resourceRequest = apiService.getResourcesByGroup(chatId)
                .compose(new RetrofitTransformer<>())
                .doFinally(() -> onResourcesLoadFinished())
                .subscribe(response -> onResourcesLoaded(response), error -> handleRxError(error));
        refreshLoadingState();
    }

    private void onResourcesLoadFinished() throws Exception {
        // Only disposes; because isDisposed then returns true, updateRefreshing treats the request
        // as finished.
        resourceRequest.dispose();
        refreshLoadingState();
    }

    /**
     * Same pattern as onFoldersLoaded: replace the full list, then show only the resources of the
     * open folder.
     */
    private void onResourcesLoaded(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            resources.clear();
            resources.addAll((Collection<? extends Resource>) response.getData());
            adapter.setResources(findResources(currentFolderId));
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void handleRxError(Throwable error) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(error));
        }
    }

    /**
     * Returns resources whose folder id equals folderId, with null meaning the root. For example,
     * with resources in folders "", "f1" and "f1", findResources("f1") returns the last two. When
     * types are given, only resources of those types are kept, and a type listed twice adds each
     * match twice.
     */
    private List<Resource> findResources(String folderId, int... types) {
        if (folderId == null) {
            folderId = "";
        }

        List<Resource> result = new ArrayList<>();
        if (types.length > 0) {
            for (Resource resource : resources) {
                if (resource.getFolderId().equals(folderId)) {
                    for (int type : types) {
                        if (resource.getType() == type) {
                            result.add(resource);
                        }
                    }
                }
            }
        } else {
            for (Resource resource : resources) {
                if (resource.getFolderId().equals(folderId)) {
                    result.add(resource);
                }
            }
        }
        return result;
    }

    /**
     * Builds the subtitle from the folder's path, leaving out the first two pieces. For C inside B
     * inside top-level A, buildPath gives "Resource > A > B > C". Splitting on ">" gives four
     * pieces, which keep their surrounding spaces, so the loop joins pieces 2 and 3 (B and C). For
     * top-level A the path has two pieces, the loop never runs, and the subtitle is hidden.
     */
    private void updateBreadcrumb(String folderId) {
        String breadcrumb = null;
        String[] array = null;
        if (buildPath(folderId) != null && buildPath(folderId).contains(">")) {
            array = buildPath(folderId).split(">");
            if (array.length == 0) {
                binding.subtitleText.setVisibility(View.GONE);
            }
            // The breadcrumb leaves out the "Resource" root and the top-level folder
            for (int i = 2; i < array.length; i++) {
                if (i == 2)
                    breadcrumb = array[i];
                else
                    breadcrumb += " > " + array[i];
            }
        }
        // This is true only when breadcrumb is null, which happens at the root, for unknown ids,
        // and for top-level folders.
        if (breadcrumb == null && TextUtils.isEmpty(breadcrumb)) {
            this.breadcrumb = null;
            binding.subtitleText.setVisibility(View.GONE);
            binding.titleText.setText(R.string.msg_empty_resource);
        } else {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(breadcrumb);
            this.breadcrumb = breadcrumb;
            binding.titleText.setText(R.string.msg_empty_resource);
        }
        // A path of one or two pieces hides the subtitle even if the else branch above made it
        // visible.
        if (array != null && array.length <= 2) {
            binding.subtitleText.setVisibility(View.GONE);
        }

        // Before Lollipop the toolbar's container height is set by hand: the bare toolbar height
        // when there is no subtitle, wrap-content when the subtitle needs room.
        if (!AppUtils.isLollipopOrLater()) {
            ViewGroup.LayoutParams params = binding.toolbarRootLayout.getLayoutParams();

            if (binding.subtitleText.getVisibility() != View.VISIBLE) {
                params.height = binding.toolbar.getLayoutParams().height;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            binding.toolbarRootLayout.requestLayout();
        }
    }

    /**
     * Walks up through parent ids recursively. The recursion stops at a parent id that matches no
     * folder, such as the root "", and that level supplies the "Resource" prefix. Example: A
     * (parent "") and B (parent A) give "Resource > A > B" for B. An id that matches no folder
     * returns null.
     */
    private String buildPath(String folderId) {
        for (ResourceFolder folder : folders) {
            if (folder.getId().equals(folderId)) {
                String parent = buildPath(folder.getParentId());
                return (parent == null ? "Resource" : parent) + " > " + folder.getName();
            }
        }
        return null;
    }

    /**
     * Linear search over the flat list; returns the first folder with that id, or null.
     */
    private ResourceFolder findFolder(String folderId) {
        for (ResourceFolder folder : folders) {
            if (folder.getId().equals(folderId)) {
                return folder;
            }
        }
        return null;
    }

    /**
     * Returns the direct children of folderId, with null meaning the root. With folders A (parent
     * "") and B (parent A), getSubfolders("") gives [A] and getSubfolders(A) gives [B].
     */
    public List<ResourceFolder> getSubfolders(String folderId) {
        List<ResourceFolder> subFolders = new ArrayList<>();

        if (folderId == null) {
            folderId = "";
        }

        for (ResourceFolder folder : folders) {
            if (folder.getParentId().equals(folderId)) {
                subFolders.add(folder);
            }
        }
        return subFolders;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it climbs one folder level before
        // it leaves the screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        searchItem = menu.findItem(R.id.action_search);
        // mutate() gives this menu icon its own drawable state, so the white tint does not spread
        // to other users of the same drawable.
        searchItem.getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getSearchHint());

        // Debouncing waits until typing pauses for 200 ms. debounce emits on another scheduler, so
        // observeOn moves the result back to the main thread before the adapter is touched.
        RxSearchView.queryTextChangeEvents(searchView)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchQuery);

        // Expanding the search field makes the adapter snapshot the current rows; collapsing it
        // restores them.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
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

        return true;
    }

    /**
     * Trims the query text and hands it to the SearchListener overload below, together with the
     * submit flag.
     */
    private void onSearchQuery(SearchViewQueryTextEvent event) throws Exception {
        onSearchQuery(event.queryText().toString().trim(), event.isSubmitted(), searchView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onBackPressed() {
        // Below the root, Back reopens the current folder's parent and updates the breadcrumb; at
        // the root it closes the screen.
        if (!isAtRoot()) {
            ResourceFolder folder = findFolder(currentFolderId);
            openFolder(folder.getParentId());
            setCurrentFolder(folder.getParentId());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True only at the top level, where currentFolderId is the empty string.
     */
    private boolean isAtRoot() {
        return currentFolderId.equals("");
    }

    @Override
    public void setSearchView(SearchView searchView) {
    }

    @Override
    public void setSearchActive(boolean searchModeOn) {
        adapter.setSearchMode(searchModeOn);
    }

    @Override
    public void onSearchQuery(String query, boolean submitted, SearchView searchView) {
        // Lowercases the query because filterByQuery compares it with lowercased titles and names.
        // A submitted query also drops focus from the search field.
        adapter.filterByQuery(query.toLowerCase());
        if (submitted) {
            searchView.clearFocus();
        }
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.action_search);
    }

    /**
     * Collapsing the action view fires onMenuItemActionCollapse, which takes the adapter out of
     * search mode and restores its full rows.
     */
    private void collapseSearch() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            searchItem.collapseActionView();
        }
    }

    @Override
    public void onRefresh() {
        loadFolders();
        loadResources();
    }


    /**
     * Returns the absolute path only when the file already exists on the device, otherwise null;
     * callers store that as the attachment's offline path.
     */
    private String getLocalPath(String fileName, String id) {
        File file = getLocalFile(fileName, id);
        if (file.exists())
            return file.getAbsolutePath();
        else
            return null;
    }

    private File getLocalFile(String fileName, String id) {
        // The path comes from AttachmentManager.buildUploadPath applied to the file name.
        return new File(attachmentManager.buildUploadPath(fileName));
    }

    private boolean isAttachmentDownloading(String attachmentId) {
        return attachmentManager.isAttachmentDownloading(attachmentId);
    }

    @Override
    public void onDestroy() {
        // Disposing in-flight loads stops their callbacks from reaching the adapter and bindings
        // after the screen is gone.
        if (folderRequest != null) folderRequest.dispose();
        if (resourceRequest != null) resourceRequest.dispose();
        super.onDestroy();
        eventBus.unregister(this);
    }

    /**
     * Row kinds returned by getItemViewType. Only their distinctness matters, because they are
     * compared and never used as indexes.
     */
    private static final int VIEW_TYPE_NORMAL = 3;
    private static final int VIEW_TYPE_FOLDER = 2;
    private static final int VIEW_TYPE_PARENT = 1;

    /**
     * Adapter for one folder level, built on a multi-choice adapter that supplies selection state
     * and action mode. folders and resources hold the visible rows, folders first. allFolders and
     * allResources are used only in search mode, as the unfiltered source for filterByQuery.
     */
    private class ResourceAdapter extends com.multichoice.adapter.MultiChoiceAdapter<RecyclerView.ViewHolder> {

        private List<ResourceFolder> folders = new ArrayList<>();
        private List<Resource> resources = new ArrayList<>();
        private List<ResourceFolder> allFolders = new ArrayList<>();
        private List<Resource> allResources = new ArrayList<>();
        /**
         * While true, setFolders and setResources write to the snapshot lists, and the visible
         * rows change only through filterByQuery.
         */
        boolean searchMode;

        void setResources(List<Resource> resources) {
            // Null is ignored. In search mode new data replaces the snapshot without a redraw, so
            // the filtered rows stay put until search ends and restores the snapshot.
            if (resources == null) return;
            if (searchMode) {
                allResources.clear();
                allResources.addAll(resources);
            } else {
                this.resources.clear();
                this.resources.addAll(resources);
                notifyDataSetChanged();
            }
        }

        void setFolders(List<ResourceFolder> folders) {
            if (folders == null) return;
            if (searchMode) {
                allFolders.clear();
                allFolders.addAll(folders);
            } else {
                this.folders.clear();
                this.folders.addAll(folders);
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than PARENT or FOLDER is a resource row.
            if (viewType == VIEW_TYPE_PARENT) {
                return new ParentFolderViewHolder(ListItemResourceRootFolderBinding.inflate(getLayoutInflater(), parent, false));
            } else if (viewType == VIEW_TYPE_FOLDER) {
                return new FolderViewHolder(ListItemResourceFolderBinding.inflate(getLayoutInflater(), parent, false));
            }
            return new ResourceViewHolder(HierarchicalResourceBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Folder rows come first and use the tall PARENT layout only at the root. For example,
            // with 2 folders and 3 resources, positions 0 and 1 are PARENT at the root and FOLDER
            // inside a folder, and positions 2 to 4 are NORMAL.
            if (isAtRoot() && position < folders.size()) {
                return VIEW_TYPE_PARENT;
            }
            if (position < folders.size()) {
                return VIEW_TYPE_FOLDER;
            }
            return VIEW_TYPE_NORMAL;
        }

        /**
         * Resource rows follow the folder rows. Out-of-range positions return null, and the callers
         * then skip binding or opening the row.
         */
        private Resource getResource(int position) {
            position -= folders.size();
            if (position >= 0 && position < resources.size()) {
                return resources.get(position);
            }
            return null;
        }

        /**
         * Folder rows come first, so a position maps straight to the folder index; anything beyond
         * them returns null.
         */
        private ResourceFolder getFolder(int position) {
            if (position >= 0 && position < folders.size()) {
                return folders.get(position);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.getItemViewType() == VIEW_TYPE_PARENT) {
                ParentFolderViewHolder parentViewHolder = (ParentFolderViewHolder) holder;
                ResourceFolder folder = getFolder(position);
                if (folder == null) return;
                // Root folder rows are half the screen height minus the action bar height. For
                // example, a 1920 px screen with a 168 px action bar gives 960 - 168 = 792 px. If
                // the theme attribute cannot be resolved, the action bar height stays 0.
                TypedValue tv = new TypedValue();
                int actionBarHeight = 0;
                if (HirerachicalGroupBookmarkActivity.this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, HirerachicalGroupBookmarkActivity.this.getResources().getDisplayMetrics());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(parentViewHolder.binding.rootLayout.getLayoutParams().width, AppUtils.getScreenHeight(HirerachicalGroupBookmarkActivity.this) / 2 - actionBarHeight);
                parentViewHolder.binding.rootLayout.setLayoutParams(layoutParams);
                parentViewHolder.binding.setRootFolderName(folder.getName());
                parentViewHolder.binding.executePendingBindings();
            } else if (holder.getItemViewType() == VIEW_TYPE_FOLDER) {
                FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                ResourceFolder folder = getFolder(position);
                if (folder == null) return;
                folderViewHolder.binding.setFolderName(folder.getName());
                folderViewHolder.binding.executePendingBindings();

            } else {
                ResourceViewHolder viewHolder = (ResourceViewHolder) holder;
                Resource resource = getResource(position);
                if (resource == null) return;
                // The avatar shows the resource's type icon, or a check mark when the row is
                // selected. The white tint applied afterwards is cleared again by the branches
                // that load real images.
                viewHolder.binding.setType(resource.getType());
                viewHolder.binding.setSelected(isSelected(position));
                if (!isSelected(position))
                    viewHolder.binding.avatar.setImageResource(resource.getIconResId());
                else
                    viewHolder.binding.avatar.setImageResource(R.drawable.ic_done_white_24dp);
                ImageBindings.setTint(viewHolder.binding.avatar, ContextCompat.getColor(HirerachicalGroupBookmarkActivity.this, R.color.md_white));

                viewHolder.binding.setAmount(resource.getCreatedOn());
                // Resets the image URL because rows are recycled. Only the image and video
                // branches set it again.
                viewHolder.binding.setTitle(null);
                viewHolder.binding.setDescription(resource.getTitle());

                // Each branch first resets the video frame, because a recycled row may still show
                // one. Types not listed here get only the shared fields set above.
                switch (resource.getType()) {
                    case Resource.Type.IMAGE:
                    case Resource.Type.FILE:
                    case Resource.Type.AUDIO:
                    case Resource.Type.VOICE:
                    case Resource.Type.GIF:
                        bindFileItem(viewHolder, resource, position);
                        break;
                    case Resource.Type.VIDEO:
                        bindVideoItem(viewHolder, resource, position);
                        break;
                    case Resource.Type.CONTACT:
                        bindContactItem(viewHolder, resource, position);
                        break;
                    case Resource.Type.TEXT:
                        bindTextItem(viewHolder, resource, position);
                        break;
                    case Resource.Type.LINK:
                        bindLinkItem(viewHolder, resource, position);
                        break;
                    case Resource.Type.POST_MEDIA:
                        // Post media rows show the post text. If the resource points at one of the
                        // post's attachments by id, only that attachment is bound; otherwise the
                        // whole post is bound.
                        final PostMessage postMessage = resource.parseMessageAs(PostMessage.class);
                        viewHolder.binding.nameText.setText(postMessage.getText());
                        final PostMessage.Attachment attachment = postMessage.findAttachmentById(resource.getAttachmentId());
                        if (!TextUtils.isEmpty(resource.getAttachmentId()) && attachment != null)
                            bindPostAttachment(viewHolder, resource, attachment, position);
                        else
                            bindPostItem(viewHolder, resource, position);
                        break;

                }
                viewHolder.binding.executePendingBindings();
            }
        }

        /**
         * File-like rows hide the text and video areas. Only unselected IMAGE rows swap the icon
         * for a circular image from the attachment URL; the other file types keep the type icon.
         */
        private void bindFileItem(ResourceViewHolder holder, Resource resource, int position) {
            holder.binding.nameText.setVisibility(View.GONE);
            holder.binding.frameVideo.setVisibility(View.GONE);
            holder.binding.videoImage.setVisibility(View.GONE);
            AttachmentMessage.File attachment = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
            }).getAttachment();

            // The offline path becomes null when the file has not been downloaded.
            final String filePath = getLocalPath(attachment.getName(), attachment.getId());
            attachment.setOfflinePath(filePath);

            if (!isSelected(position)) {
                if (resource.getType() == Resource.Type.IMAGE) {
                    holder.binding.setTitle(attachment.getUrl());
                    holder.binding.avatar.clearColorFilter();
                    ImageBindings.loadCircleImageUrl(holder.binding.avatar, attachment.getUrl());
                }
            }
        }

        /**
         * Shows the post text on one ellipsized line, or hides it when the post has no text, and
         * then picks a video thumbnail from the attachments.
         */
        private void bindPostItem(ResourceViewHolder holder, Resource resource, int position) {
            holder.binding.frameVideo.setVisibility(View.GONE);
            holder.binding.videoImage.setVisibility(View.GONE);
            final PostMessage postMessage = resource.parseMessageAs(PostMessage.class);

            if (!TextUtils.isEmpty(postMessage.getText())) {
                holder.binding.nameText.setVisibility(View.VISIBLE);
                holder.binding.nameText.setMaxLines(1);
                holder.binding.nameText.setEllipsize(TextUtils.TruncateAt.END);
                holder.binding.nameText.setText(postMessage.getText());
            } else {
                holder.binding.nameText.setVisibility(View.GONE);
            }

            if (!postMessage.getAttachments().isEmpty()) {
                // Each attachment gets its local path before the loop below, so the TYPE_VIDEO
                // branch can build a thumbnail from the downloaded file.
                for (PostMessage.Attachment attach : postMessage.getAttachments()) {
                    final String filePath = getLocalPath(attach.getName(), attach.getId());
                    attach.setOfflinePath(filePath);
                    attach.isOfflineFilePresent();
                    isAttachmentDownloading(attach.getId());
                }
            }

            // Every YouTube or local video attachment writes to the same image view, so the last
            // one in the list is the thumbnail that stays. Selected rows skip thumbnails.
            for (PostMessage.Attachment attach : postMessage.getAttachments()) {
                if (!isSelected(position) && attach.getType() == PostMessage.Attachment.TYPE_YOUTUBE_VIDEO) {
                    holder.binding.frameVideo.setVisibility(View.VISIBLE);
                    holder.binding.videoImage.setVisibility(View.VISIBLE);
                    lastImageUrl = AppUtils.extractYoutubeId(attach.getUrl());
                    Glide.with(HirerachicalGroupBookmarkActivity.this)
                            .load(AppUtils.getYoutubeThumbnailUrl(lastImageUrl))
                            .into(holder.binding.videoImage);
                } else if (!isSelected(position) && attach.getType() == PostMessage.Attachment.TYPE_VIDEO) {
                    holder.binding.frameVideo.setVisibility(View.VISIBLE);
                    holder.binding.videoImage.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(attach.getOfflinePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                    holder.binding.videoImage.setImageBitmap(bitmap);
                }
            }
        }

        /**
         * Binds a single attachment of a post. Only an unselected image attachment replaces the
         * icon with its circular image.
         */
        private void bindPostAttachment(ResourceViewHolder holder, Resource resource, PostMessage.Attachment attachment, int position) {
            holder.binding.frameVideo.setVisibility(View.GONE);
            holder.binding.videoImage.setVisibility(View.GONE);
            final String filePath = getLocalPath(attachment.getName(), attachment.getId());
            attachment.setOfflinePath(filePath);
            if (!isSelected(position) && attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                holder.binding.setTitle(attachment.getUrl());
                holder.binding.avatar.clearColorFilter();
                ImageBindings.loadCircleImageUrl(holder.binding.avatar, attachment.getUrl());
            }
        }

        /**
         * Shows the link URL on one line. If the message does not parse as a LinkMessage, the
         * exception is printed and the row keeps the fields set before the switch.
         */
        private void bindLinkItem(ResourceViewHolder holder, Resource resource, int position) {
            holder.binding.frameVideo.setVisibility(View.GONE);
            holder.binding.videoImage.setVisibility(View.GONE);
            try {
                LinkMessage linkMessage = resource.parseMessageAs(LinkMessage.class);
                holder.binding.nameText.setVisibility(View.VISIBLE);
                holder.binding.nameText.setMaxLines(1);
                holder.binding.nameText.setEllipsize(TextUtils.TruncateAt.END);
                holder.binding.nameText.setText(linkMessage.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Text rows show the raw message on one ellipsized line.
         */
        private void bindTextItem(ResourceViewHolder holder, Resource resource, int position) {
            holder.binding.frameVideo.setVisibility(View.GONE);
            holder.binding.videoImage.setVisibility(View.GONE);
            holder.binding.nameText.setVisibility(View.VISIBLE);
            holder.binding.nameText.setMaxLines(1);
            holder.binding.nameText.setEllipsize(TextUtils.TruncateAt.END);

            holder.binding.nameText.setText(resource.getMessage());
        }

        /**
         * Contact rows parse the message as a contact attachment and show its name on one
         * ellipsized line.
         */
        private void bindContactItem(ResourceViewHolder holder, Resource resource, int position) {
            holder.binding.frameVideo.setVisibility(View.GONE);
            holder.binding.videoImage.setVisibility(View.GONE);
            AttachmentMessage.Contact contactMessage = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
            }).getAttachment();
            holder.binding.nameText.setVisibility(View.VISIBLE);
            holder.binding.nameText.setMaxLines(1);
            holder.binding.nameText.setEllipsize(TextUtils.TruncateAt.END);
            holder.binding.nameText.setText(contactMessage.getName());
        }

        /**
         * Video rows show a circular image from the URL in the avatar and a micro thumbnail made
         * from the local file. Selected rows skip both.
         */
        private void bindVideoItem(ResourceViewHolder holder, Resource resource, int position) {
            holder.binding.nameText.setVisibility(View.GONE);
            holder.binding.frameVideo.setVisibility(View.VISIBLE);
            holder.binding.videoImage.setVisibility(View.VISIBLE);

            AttachmentMessage.File attachment = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
            }).getAttachment();

            final String filePath = getLocalPath(attachment.getName(), attachment.getId());
            attachment.setOfflinePath(filePath);

            if (!isSelected(position)) {
                holder.binding.setTitle(attachment.getUrl());
                holder.binding.avatar.clearColorFilter();
                ImageBindings.loadCircleImageUrl(holder.binding.avatar, attachment.getUrl());
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(attachment.getOfflinePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                holder.binding.videoImage.setImageBitmap(bitmap);
            }

        }

        @Override
        public int getItemCount() {
            // Besides returning folders plus resources, a count of zero makes titleText show the
            // empty-resource message. The first condition is implied by count != 0, so any nonzero
            // count skips the else branch.
            int count = folders.size() + resources.size();
            if (folders.size() != 0 && resources.size() != 0 || count != 0) {
            } else {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.titleText.setText(R.string.msg_empty_resource);
            }
            return count;
        }

        /**
         * Calls that repeat the current mode do nothing. Entering search copies the visible rows
         * into the snapshot. Leaving search copies the snapshot back, which also brings in any
         * data that setFolders or setResources stored during the search. For example, 3 visible
         * rows filtered down to 1 come back as 3.
         */
        public void setSearchMode(boolean searchModeOn) {
            if (searchMode == searchModeOn) return;
            if (searchModeOn) {
                allResources.clear();
                allResources.addAll(resources);
                allFolders.clear();
                allFolders.addAll(folders);
            } else {
                resources.clear();
                resources.addAll(allResources);
                folders.clear();
                folders.addAll(allFolders);
                notifyDataSetChanged();
            }
            searchMode = searchModeOn;
        }

        /**
         * Matching is a case-insensitive substring test: resources match on title and
         * folders on name. The caller lowercases the query. An empty query matches every row,
         * because contains("") is always true. Outside search mode the call does nothing.
         */
        public void filterByQuery(String query) {
            if (!searchMode) return;

            resources.clear();

            for (Resource resource : allResources) {
                if (resource.getTitle().toLowerCase().contains(query)) {
                    resources.add(resource);
                }
            }

            folders.clear();

            for (ResourceFolder folder : allFolders) {
                if (folder.getName().toLowerCase().contains(query)) {
                    folders.add(folder);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Resource row. A tap opens details or toggles selection, and a long press starts or extends
     * selection.
     */
    private class ResourceViewHolder extends RecyclerView.ViewHolder {
        HierarchicalResourceBinding binding;

        public ResourceViewHolder(HierarchicalResourceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Taps on the name text are passed to the row, so the text area behaves like the rest
            // of the row.
            binding.nameText.setOnClickListener(this::forwardClick);
            binding.getRoot().setOnLongClickListener(this::onItemLongClick);
            binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void forwardClick(View view) {
            binding.getRoot().performClick();
        }

        private boolean onItemLongClick(View view) {
            searchView.clearFocus();
            // Long press toggles this row in the multi-choice selection and consumes the event.
            adapter.toggleSelection(getAdapterPosition());
            return true;
        }

        private void onItemClick(View view) {
            searchView.clearFocus();
            // While selection mode is active, a tap toggles selection instead of opening.
            // Otherwise the details screen gets the resource and the current breadcrumb, and a
            // position past the resource rows opens nothing.
            if (adapter.isActionModeActive()) {
                adapter.toggleSelection(getAdapterPosition());
            } else {
                Resource resource = adapter.getResource(getAdapterPosition());
                if (resource != null) {
                    startActivity(HirerachicalGroupBookmarkDetailsActivity.newIntent(HirerachicalGroupBookmarkActivity.this, resource, breadcrumb, false));
                }
            }
        }
    }

    /**
     * Folder row below the root. A tap descends into the folder, and a long press ends any
     * selection mode.
     */
    private class FolderViewHolder extends RecyclerView.ViewHolder {
        ListItemResourceFolderBinding binding;

        public FolderViewHolder(ListItemResourceFolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onFolderClick);
            binding.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> onFolderContextMenu(menu, v, menuInfo));
            binding.getRoot().setOnLongClickListener(this::onFolderLongClick);
        }

        private void onFolderClick(View view) {
            // Search is collapsed first so the adapter is out of search mode; otherwise
            // openFolder's setFolders and setResources would only refresh the hidden snapshot.
            collapseSearch();
            if (adapter.isActionModeActive()) {
                adapter.finishActionMode();
            } else {
                ResourceFolder folder = adapter.getFolder(getAdapterPosition());
                if (folder != null) {
                    openFolder(folder.getId());
                    // Comes after openFolder so the breadcrumb is computed for the folder just
                    // opened.
                    setCurrentFolder(folder.getId());
                }
            }
        }

        private void onFolderContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Fills the context menu from menu_folder_context; the list was registered for context
            // menus in onCreate.
            getMenuInflater().inflate(R.menu.menu_folder_context, menu);
        }

        private boolean onFolderLongClick(View view) {
            // Returns true, so the long press counts as handled, after clearing search focus and
            // ending any selection mode.
            searchView.clearFocus();
            if (adapter.isActionModeActive()) adapter.finishActionMode();
            return true;
        }
    }

    /**
     * Tall folder row used at the root. A tap opens the folder in the same way a normal folder row
     * does.
     */
    private class ParentFolderViewHolder extends RecyclerView.ViewHolder {
        ListItemResourceRootFolderBinding binding;

        public ParentFolderViewHolder(ListItemResourceRootFolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onParentClick);
        }

        private void onParentClick(View view) {
            collapseSearch();
            if (adapter.isActionModeActive()) {
                adapter.finishActionMode();
            } else {
                ResourceFolder folder = adapter.getFolder(getAdapterPosition());
                if (folder != null) {
                    // Only openFolder is called. For a top-level folder, updateBreadcrumb would
                    // hide the subtitle anyway, because its path splits into two pieces.
                    openFolder(folder.getId());
                }
            }
        }
    }


}
