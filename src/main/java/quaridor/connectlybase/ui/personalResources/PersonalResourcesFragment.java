/*
 * Shows the user's saved personal resources and their folders as one list, one folder at a time.
 * Opening a folder sets currentFolderId, loads that folder's subfolders and resources on the io
 * scheduler, and hands both lists to ResourceAdapter. The adapter lays out an optional parent row,
 * then folders, then resources. A filter submenu narrows the resource types, and a debounced
 * search filters titles and names out of snapshot lists. Long presses on resources start a
 * selection mode for sharing or unstarring, and folder context menus rename or delete through the
 * API. Download taps go to AttachmentManager, and bus events rebind the rows once a listed
 * resource's download reports back.
 */
package quaridor.connectlybase.ui.personalResources;

import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.PersonalResource;
import quaridor.connectlybase.data.api.model.PersonalResourceFolder;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.DownloadResourceEvent;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.api.model.message.LinkMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.PostMessage;
import quaridor.connectlybase.data.attachment.AttachmentManager;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.PersonalResourceFolderProvider;
import quaridor.connectlybase.data.provider.PersonalResourceProvider;
import quaridor.connectlybase.databinding.DialogMessageBinding;
import quaridor.connectlybase.databinding.EditTextBindingBase;
import quaridor.connectlybase.databinding.FragmentPersonalResourcesBinding;
import quaridor.connectlybase.databinding.PersonalResourceFolderBinding;
import quaridor.connectlybase.databinding.PersonalResourcesBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;
import quaridor.connectlybase.ui.GifViewActivity;
import quaridor.connectlybase.ui.ImageViewActivity;
import quaridor.connectlybase.ui.SearchListener;
import quaridor.connectlybase.ui.message.MultiImagePreviewActivity;
import quaridor.connectlybase.ui.message.PostAttachmentPreviewActivity;
import quaridor.connectlybase.ui.message.ViewContactAttachmentActivity;
import quaridor.connectlybase.ui.view.ScrollAwareFabBehaviour;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventLogger;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.NetworkUtils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as the SearchListener and as the selection-mode callback for its own adapter, so
 * selection changes call back into prepareActionMode and onActionItemClicked below.
 */
public class PersonalResourcesFragment extends BaseToolbarFragment implements SearchListener, com.multichoice.adapter.ActionModeCallback {

    /**
     * The injected fields are filled by setUpViews and used by every load, delete and download
     * path in this fragment.
     */
    @Inject
    PersonalResourceProvider resourceRepository;
    @Inject
    ConnectlyApi apiService;
    @Inject
    MessageRepository messageRepository;
    @Inject
    PersonalResourceFolderProvider folderRepository;
    @Inject
    AttachmentManager attachmentStore;
    @Inject
    MainThreadBus eventBus;
    @Inject
    User currentUser;
    @Inject
    AppSettingPermissionProvider settingsStore;

    private FragmentPersonalResourcesBinding binding;
    private ResourceAdapter adapter;
    private SearchView searchView;
    /**
     * Adapter position of the folder whose context menu was last opened by a long press.
     * onContextItemSelected reads it to find the folder, and onFolderUpdated reads it to refresh
     * that row.
     */
    private int contextPosition;
    /**
     * Menu id of the active type filter. It starts as the "all" filter, is reapplied every time a
     * folder opens, and its submenu entry is hidden in onPrepareOptionsMenu.
     */
    private int filterActionId;
    private MenuItem searchMenuItem;
    /**
     * Id of the folder being browsed. The empty string marks the root, and isRootFolder and the
     * adapter's row layout depend on that.
     */
    private String currentFolderId;
    /**
     * Optional title taken from the fragment arguments. The footer shows it before any filter has
     * replaced it.
     */
    private String title;
    /**
     * Read once when the view is created. When true, media opens from local copies and rows offer
     * download buttons; otherwise media opens from its URL.
     */
    private boolean offlineMode;
    /**
     * Subscription to the search box text. It is replaced every time the options menu is prepared
     * and disposed in onDestroy.
     */
    private io.reactivex.disposables.Disposable searchQuerySubscription;

    @Override
    protected void setUpViews() {
        PersonalResourceComponentImpl
                .builder()
                .dataComponent(getDataComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment gets none of the options menu callbacks that set up
        // filtering and search.
        setHasOptionsMenu(true);
        // getArguments may be null when the fragment is created without a bundle, so title stays
        // null and the "all" title is used instead.
        title = (getArguments() != null) ? getArguments().getString("extra_title") : null;
        // The adapter is created here, not in onCreateView, so it lives as long as the fragment
        // rather than each view. The activity cast assumes the host is an AppCompatActivity.
        adapter = new ResourceAdapter();
        adapter.setActionModeCallback((android.support.v7.app.AppCompatActivity) getActivity(), this);
        // Registration is paired with the unregister in onDestroy, so download events arrive for
        // the fragment's whole life.
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPersonalResourcesBinding.inflate(inflater, container, false);
        // Only a ToolbarHost activity takes over this fragment's toolbar. Other hosts leave the
        // toolbar unattached.
        if (getActivity() instanceof ToolbarHost) {
            // On Lollipop and later the toolbar is pushed down by the status bar height, so it
            // does not sit under a status bar that is drawn over the content.
            if (AppUtils.isLollipopOrLater()) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin + AppUtils.getStatusBarHeight(getContext()),
                        params.rightMargin, params.bottomMargin);
            }

            ((ToolbarHost) getActivity()).setToolbar(binding.toolbar);
        }

        // An empty or null argument title falls back to the generic "all" title.
        binding.footerText.setText(TextUtils.isEmpty(title) ?
                getString(R.string.title_favorite_all) : title);
        filterActionId = R.id.action_filter_all;
        // The offline setting is sampled once here. A change in settings takes effect only after
        // the view is recreated.
        offlineMode = settingsStore.isSaveOfflineMediaEnabled();
        // Starts at the root folder. The loads run asynchronously, so the adapter can be attached
        // on the following lines before any result arrives.
        openFolder("");

        // The title text doubles as the empty view, and updateBreadcrumb changes its wording
        // depending on whether a folder path exists.
        binding.resourcesList.setEmptyView(binding.titleText);
        binding.resourcesList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.resourcesList.setAdapter(adapter);
        // Lets folder rows show context menus. FolderViewHolder opens the menu itself on a long
        // press.
        registerForContextMenu(binding.resourcesList);
        binding.addButton.setOnClickListener(this::onFabClick);
        return binding.getRoot();
    }

    private void onFabClick(View view) {
        // The search is collapsed first so the new folder lands in the full lists rather than in a
        // filtered search view.
        collapseSearch();
        showNewFolderDialog();
    }

    private void openFolder(String folderId) {
        // The id must be stored before loading, because loadFolders, loadResources and the
        // adapter's row math all read currentFolderId.
        this.currentFolderId = folderId;
        loadFolders();
        // Reapplying the stored filter keeps the current type filter when moving between folders.
        // It also resets the footer title.
        applyFilter(filterActionId);
        updateBreadcrumb(folderId);
    }

    private void updateBreadcrumb(String folderId) {
        // An empty path leaves the subtitle hidden and shows the parent-folder wording for the
        // empty view. Judging by how the code uses it, this happens at the root.
        String folderPath = folderRepository.getFolderPathById(folderId);
        if (!TextUtils.isEmpty(folderPath)) {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(folderPath);
            binding.titleText.setText(R.string.empty_personal_resources);
        } else {
            binding.subtitleText.setVisibility(View.GONE);
            binding.titleText.setText(R.string.empty_personal_resources_parent_folder);
        }

        // Before Lollipop the footer height is managed by hand. Without a subtitle it matches the
        // toolbar height; with one it wraps its content so the second line fits.
        if (!AppUtils.isLollipopOrLater()) {
            ViewGroup.LayoutParams params = binding.footerLayout.getLayoutParams();
            if (binding.subtitleText.getVisibility() != View.VISIBLE) {
                params.height = binding.toolbar.getLayoutParams().height;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Required because the layout params were changed in place rather than set through
            // setLayoutParams.
            binding.footerLayout.requestLayout();
        }
    }

    private void loadFolders() {
        // The query runs on the io scheduler and the result is delivered on the main thread, so
        // the adapter is only touched from the UI thread. Adding it to disposables ties its life
        // to the base fragment.
        disposables.add(folderRepository.getFoldersByParent(currentFolderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onFoldersLoaded, this::onFoldersError)
        );
    }

    private void onFoldersLoaded(List<PersonalResourceFolder> personalResourceFolders) throws Exception {
        adapter.setFolders(personalResourceFolders);
    }

    private void onFoldersError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // A network type of 0 is treated as having no connection and gets the generic network
        // message. Any other failure shows the message derived from the throwable.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * The type ids become the repository's type filter. The "all" filter calls this with no
     * arguments, so an empty array is passed through.
     */
    private void loadResources(int... type) {
        disposables.add(resourceRepository.getResourcesByFolder(currentFolderId, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onResourcesLoaded, this::onResourcesError)
        );
    }

    private void onResourcesLoaded(List<PersonalResource> resourceList) throws Exception {
        adapter.setResources(resourceList);
    }

    private void onResourcesError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_personal_resource_list, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        SubMenu subMenu = menu.findItem(R.id.action_filter).getSubMenu();
        // Hides the entry for the filter that is already active, so the submenu only offers the
        // other filters.
        subMenu.findItem(filterActionId).setVisible(false);

        searchMenuItem = menu.findItem(R.id.action_search);
        // The icon is mutated before tinting so the white filter does not change the same drawable
        // used elsewhere.
        Drawable searchIcon = searchMenuItem.getIcon().mutate();
        searchIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Lets the expanded search field take the full toolbar width instead of the SearchView
        // default maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getSearchHint());
        // This method runs again after every invalidateOptionsMenu call from applyFilter. The
        // previous subscription is disposed so only one listener feeds the adapter.
        if (searchQuerySubscription != null) {
            searchQuerySubscription.dispose();
        }
        searchQuerySubscription = com.jakewharton.rxbinding2.support.v7.widget.RxSearchView.queryTextChangeEvents(searchView)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSearchQueryChanged);
        searchView.setOnQueryTextFocusChangeListener(this::onSearchFocusChanged);
        // Expanding the action view snapshots the lists into search mode, and collapsing restores
        // them. See ResourceAdapter.setSearchMode.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                setSearchActive(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                setSearchActive(false);
                return true;
            }
        });
    }

    /**
     * The query is trimmed here and lowercased in onSearchQuery before it reaches the
     * adapter.
     */
    private void onSearchQueryChanged(com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent event) throws Exception {
        onSearchQuery(event.queryText().toString().trim(), event.isSubmitted(), searchView);
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        // While the search field has focus the add button is hidden, and its scroll behaviour is
        // removed so scrolling cannot show it again.
        binding.addButton.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) binding.addButton.getLayoutParams();
        if (hasFocus) {
            params.setBehavior(null);
        } else {
            // A new behaviour instance restores the hide-on-scroll handling once focus leaves the
            // search field.
            params.setBehavior(new ScrollAwareFabBehaviour(getContext()));
        }
        binding.addButton.setLayoutParams(params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item goes through the filter switch. Ids that are not filters return
        // false.
        return applyFilter(item.getItemId());
    }

    /**
     * Each filter branch stores the id, reloads resources of its types for the current folder,
     * sets the footer title and invalidates the menu. The invalidation lets onPrepareOptionsMenu
     * hide the newly active entry.
     */
    private boolean applyFilter(int actionId) {
        if (actionId == R.id.action_filter_media) {
            filterActionId = actionId;
            // The media filter combines six types: image, audio, voice, video, multiple image and
            // GIF.
            loadResources(PersonalResource.Type.IMAGE, PersonalResource.Type.AUDIO, PersonalResource.Type.VOICE, PersonalResource.Type.VIDEO, PersonalResource.Type.MULTIPLE_IMAGE, PersonalResource.Type.GIF);
            setTitle(R.string.title_favorite_media);
            getActivity().invalidateOptionsMenu();
            return true;
        } else if (actionId == R.id.action_filter_files) {
            filterActionId = actionId;
            loadResources(PersonalResource.Type.FILE);
            setTitle(R.string.title_favorite_files);
            getActivity().invalidateOptionsMenu();
            return true;
        } else if (actionId == R.id.action_filter_contacts) {
            filterActionId = actionId;
            loadResources(PersonalResource.Type.CONTACT);
            setTitle(R.string.title_favorite_contacts);
            getActivity().invalidateOptionsMenu();
            return true;
        } else if (actionId == R.id.action_filter_text_link) {
            filterActionId = actionId;
            // Text and link resources share one filter.
            loadResources(PersonalResource.Type.TEXT, PersonalResource.Type.LINK);
            setTitle(R.string.title_favorite_text_links);
            getActivity().invalidateOptionsMenu();
            return true;
        } else if (actionId == R.id.action_filter_posts) {
            filterActionId = actionId;
            loadResources(PersonalResource.Type.POST);
            setTitle(R.string.title_favorite_posts);
            getActivity().invalidateOptionsMenu();
            return true;
        } else if (actionId == R.id.action_filter_all) {
            filterActionId = actionId;
            loadResources();
            setTitle(R.string.title_favorite_all);
            getActivity().invalidateOptionsMenu();
            return true;
        }
        return false;
    }

    private void setTitle(int res) {
        binding.footerText.setText(res);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Collapsing search when the fragment starts keeps a search left open from an earlier
        // visit from filtering the lists.
        collapseSearch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands the toolbar back to the host once this fragment's toolbar view is gone.
        if (getActivity() instanceof ToolbarHost) {
            ((ToolbarHost) getActivity()).onToolbarAttached();
        }
    }

    @Override
    public void prepareActionMode(android.support.v7.view.ActionMode mode, int position, boolean checked) {
        // The selected item count is shown as the mode title, for example "3" with three rows
        // selected.
        mode.setTitle(String.valueOf(adapter.getSelectedItemCount()));

        // share is offered only when a single resource with shareable content is selected
        List<PersonalResource> resources = adapter.getSelectedResources();
        boolean shareVisible = false;
        if (resources.size() == 1) {
            PersonalResource resource = resources.get(0);
            if (resource.getType() == PersonalResource.Type.IMAGE || resource.getType() == PersonalResource.Type.VIDEO
                    || resource.getType() == PersonalResource.Type.AUDIO || resource.getType() == PersonalResource.Type.VOICE
                    || resource.getType() == PersonalResource.Type.FILE || resource.getType() == PersonalResource.Type.GIF) {
                // Single-file types are shareable only if the local file built from the attachment
                // name exists.
                AttachmentMessage.File file = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                }).getAttachment();
                shareVisible = getResourceFile(file.getName(), file.getId()).exists();
            } else if (resource.getType() == PersonalResource.Type.MULTIPLE_IMAGE) {
                List<AttachmentMessage.File> files = resource.parseMessage(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                }).getAttachment();
                // For a multi-image resource, one stored image is enough to show share.
                for (AttachmentMessage.File item : files) {
                    if (getResourceFile(item.getName(), item.getId()).exists()) {
                        shareVisible = true;
                        break;
                    }
                }
            } else if (resource.getType() == PersonalResource.Type.POST) {
                PostMessage post = resource.parseMessageAs(PostMessage.class);
                // A post resource saved for one attachment checks only that attachment. A whole
                // post is shareable if any attachment is stored, or, when it has no attachments,
                // if it has text.
                if (!TextUtils.isEmpty(resource.getAttachmentId())) {
                    PostMessage.Attachment file = post.findAttachmentById(resource.getAttachmentId());
                    if (file != null) {
                        shareVisible = getResourceFile(file.getName(), file.getId()).exists();
                    }
                } else {
                    if (!post.getAttachments().isEmpty()) {
                        for (PostMessage.Attachment attachment : post.getAttachments()) {
                            if (attachment.hasOfflinePath() && attachment.isOfflineFilePresent()) {
                                shareVisible = true;
                                break;
                            }
                        }
                    } else if (!TextUtils.isEmpty(post.getText())) {
                        shareVisible = true;
                    }
                }
            }
        }
        mode.getMenu().findItem(R.id.action_share).setVisible(shareVisible);
    }


    @Override
    public boolean createActionMode(android.support.v7.view.ActionMode mode, MenuInflater inflater, Menu menu) {
        // Gives the share icon a white tint for the same reason as the search icon. mutate keeps
        // the tint off the shared drawable.
        inflater.inflate(R.menu.menu_personal_resource_list_context, menu);
        Drawable drawable = menu.findItem(R.id.action_share).getIcon().mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
        int actionId = item.getItemId();
        // The star-off action removes the selected resources from favourites after a confirmation
        // dialog.
        if (actionId == R.id.action_star_off) {
            confirmDelete(adapter.getSelectedResources());
            // The selection is read before finishActionMode clears it, so the list passed on still
            // holds the chosen resources.
            adapter.finishActionMode();
            return true;
        } else if (actionId == R.id.action_share) {
            shareResources(adapter.getSelectedResources());
            adapter.finishActionMode();
            return true;
        }
        return false;
    }

    /**
     * Collects content URIs for every selected resource whose file is stored locally, and joins
     * the text of whole posts. Resources of other types add nothing.
     */
    private void shareResources(List<PersonalResource> resources) {
        String description = "";
        ArrayList<Uri> photoUris = new ArrayList<>();
        for (PersonalResource resource : resources) {
            if (resource.getType() == PersonalResource.Type.IMAGE || resource.getType() == PersonalResource.Type.VIDEO
                    || resource.getType() == PersonalResource.Type.AUDIO || resource.getType() == PersonalResource.Type.VOICE
                    || resource.getType() == PersonalResource.Type.FILE || resource.getType() == PersonalResource.Type.GIF) {
                AttachmentMessage.File file = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
                }).getAttachment();
                // The offline path is set from the local file, or to null when the file is absent,
                // before the existence check reads it.
                file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
                if (file.isOfflineFileExisting()) {
                    photoUris.add(FileUtils.getUriForFile(getContext(), new File(file.getOfflinePath())));
                }
            } else if (resource.getType() == PersonalResource.Type.MULTIPLE_IMAGE) {
                List<AttachmentMessage.File> files = resource.parseMessage(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
                }).getAttachment();
                for (AttachmentMessage.File file : files) {
                    file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
                    if (file.isOfflineFileExisting()) {
                        photoUris.add(FileUtils.getUriForFile(getContext(), new File(file.getOfflinePath())));
                    }
                }
            } else if (resource.getType() == PersonalResource.Type.POST) {
                PostMessage post = resource.parseMessageAs(PostMessage.class);
                if (!TextUtils.isEmpty(resource.getAttachmentId())) {
                    PostMessage.Attachment file = post.findAttachmentById(resource.getAttachmentId());
                    if (file != null) {
                        file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
                    }
                    // A null attachment, meaning no match for the saved id, adds nothing.
                    if (file != null && file.isOfflineFilePresent()) {
                        photoUris.add(FileUtils.getUriForFile(getContext(), new File(file.getOfflinePath())));
                    }
                } else {
                    if (!TextUtils.isEmpty(post.getText())) {
                        // Each whole post's text is followed by a newline. For example, two posts
                        // "a" and "b" give "a\nb\n".
                        description += post.getText() + "\n";
                    }

                    for (PostMessage.Attachment file : post.getAttachments()) {
                        file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
                        if (file.hasOfflinePath() && file.isOfflineFilePresent()) {
                            photoUris.add(FileUtils.getUriForFile(getContext(), new File(file.getOfflinePath())));
                        }
                    }
                }
            }
        }

        final Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TEXT, description);
        // The stream extra is attached only when at least one file was found, so a text-only share
        // has no empty stream list.
        if (!photoUris.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, photoUris);
        }
        startActivity(Intent.createChooser(intent, "Share with"));
        EventLogger.logExternalShare("personal_resources");
    }

    /**
     * The list comes fresh from getSelectedResources. The dialog therefore keeps this selection
     * even though the caller calls adapter.finishActionMode() straight after.
     */
    private void confirmDelete(List<PersonalResource> resources) {
        new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setMessage(getString(resources.size() == 1 ? R.string.alert_delete_personal_resource : R.string.alert_delete_personal_resources,
                        getString(R.string.title_favourites)))
                .setPositiveButton(R.string.action_yes, (dialog, which) -> deleteResources(resources, dialog, which))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    private void deleteResources(List<PersonalResource> resources, DialogInterface dialog, int which) {
        // Sends one removal request per resource. Each response is handled on its own, so some
        // deletions can succeed while others show errors.
        for (PersonalResource resource : resources) {
            deleteResource(resource);
        }
    }

    private void deleteResource(PersonalResource resource) {
        // Removes the current user from the resource on the server. Local cleanup waits for a
        // successful response.
        disposables.add(apiService.removePersonalResourceUser(resource.getId(), currentUser.getId())
                .compose(new RetrofitTransformer<>())
                .subscribe(r -> onResourceDeleted(resource, r), this::onDeleteError));
    }

    private void onResourceDeleted(PersonalResource resource, RestResponse restResponse) throws Exception {
        if (restResponse.isSuccess()) {
            // The local message that the resource came from is looked up so its star state can be
            // cleared.
            Message message = messageRepository.getMessageById(resource.getMessageId());
            boolean statusUpdated = false;
            if (message != null) {
                // If the resource was a single post attachment found in the local message, only
                // that attachment is unstarred and the post content is saved back.
                if (message.getMessageType() == Message.Type.POST) {
                    PostMessage postMessage = message.getContentAs(PostMessage.class);
                    PostMessage.Attachment attachment = postMessage.findAttachmentById(resource.getAttachmentId());
                    if (attachment != null) {
                        attachment.setStar(Message.Star.Off);
                        message.setMessageFromObject(postMessage);
                        messageRepository.updateMessage(message);
                        statusUpdated = true;
                    }
                }

                // In every other case, including a post whose attachment is not found, the whole
                // message status is set to 2.
                if (!statusUpdated) {
                    messageRepository.setMessageStatus(message, 2);
                }
            }

            // The local row and the adapter entry are removed even when the original message no
            // longer exists locally.
            resourceRepository.deleteResource(resource.getId());
            adapter.removeResource(resource);
        } else {
            showSnackbar(restResponse.getMessage());
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void showNewFolderDialog() {
        // Both folder dialogs inflate the same layout, which holds a single edit text.
        final EditTextBindingBase dialogBinding = DataBindingUtil
                .inflate(LayoutInflater.from(getActivity()), R.layout.dialog_create_new_folder,
                        null, false);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_new_folder)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(view -> onPositiveClick(dialogBinding, dialog, view));
            }

            private void onPositiveClick(EditTextBindingBase binding, android.support.v7.app.AlertDialog alertDialog, View view) {
                // The name is trimmed, so a name of only spaces counts as empty and shows the
                // toast.
                String name = binding.editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getActivity(), R.string.msg_empty_folder_name,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The new folder takes the folder being browsed as its parent.
                    createFolder(new PersonalResourceFolder(name, currentFolderId));
                    alertDialog.dismiss();
                }
            }
        });
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }

    private void createFolder(PersonalResourceFolder folder) {
        disposables.add(apiService.addPersonalResourceFolder(folder)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onFolderCreated, this::onCreateFolderError));
    }

    private void onFolderCreated(RestResponse response) throws Exception {
        // The server's returned folder is stored locally and appended to the adapter, so the list
        // does not need reloading.
        if (response.isSuccess()) {
            folderRepository.saveFolder((PersonalResourceFolder) response.getData());
            adapter.addFolder((PersonalResourceFolder) response.getData());
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void onCreateFolderError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // contextPosition comes from the folder long press. getFolderAt returns null for the
        // parent row or any position outside the folders, and the menu item is then not handled.
        PersonalResourceFolder folder = adapter.getFolderAt(contextPosition);
        if (folder != null) {
            int actionId = item.getItemId();
            if (actionId == R.id.action_edit) {
                showEditFolderDialog(folder);
                return true;
            } else if (actionId == R.id.action_delete) {
                deleteFolder(folder);
                return true;
            }
        }
        return false;
    }

    private void deleteFolder(PersonalResourceFolder folder) {
        disposables.add(apiService.deletePersonalResourceFolder(folder.getId())
                .compose(new RetrofitTransformer<>())
                .subscribe(r -> onFolderDeleted(folder, r), this::onDeleteFolderError));
    }

    private void onFolderDeleted(PersonalResourceFolder folder, RestResponse response) throws Exception {
        if (response.isSuccess()) {
            // Only the local folder record and its adapter row are removed. The resources it holds
            // are not touched here.
            folderRepository.deleteFolderById(folder.getId());
            adapter.removeFolder(folder);
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void onDeleteFolderError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void showEditFolderDialog(final PersonalResourceFolder folder) {
        final EditTextBindingBase dialogBinding = DataBindingUtil
                .inflate(LayoutInflater.from(getActivity()), R.layout.dialog_create_new_folder,
                        null, false);
        dialogBinding.editText.setText(folder.getName());
        // Puts the cursor after the existing name so typing appends to it.
        dialogBinding.editText.setSelection(dialogBinding.editText.getText().toString().length());
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_edit_folder)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(view -> onEditPositiveClick(dialogBinding, folder, dialog, view));
            }

            private void onEditPositiveClick(EditTextBindingBase binding, PersonalResourceFolder folder, android.support.v7.app.AlertDialog alertDialog, View view) {
                String name = binding.editText.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(getContext(), R.string.msg_empty_folder_name,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The folder object is renamed before the request, so the row shows the new
                    // name at once. updateFolder restores the old name if the request fails.
                    String previousName = folder.getName();
                    folder.setName(name);
                    updateFolder(folder, previousName);
                    alertDialog.dismiss();
                }
            }
        });
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }

    private void updateFolder(PersonalResourceFolder folder, String previousName) {
        disposables.add(apiService.updatePersonalResourceFolder(folder.getId(), folder)
                .compose(new RetrofitTransformer<>())
                .subscribe(r -> {
                    // An unsuccessful response or a thrown error both restore the previous name on
                    // the same folder object that the adapter holds.
                    if (!r.isSuccess()) {
                        folder.setName(previousName);
                    }
                    onFolderUpdated(r);
                }, t -> {
                    folder.setName(previousName);
                    onUpdateFolderError(t);
                }));
    }

    private void onFolderUpdated(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            folderRepository.saveFolder((PersonalResourceFolder) response.getData());
            // Refreshes the row at contextPosition, which is the folder whose context menu started
            // the edit.
            adapter.notifyItemChanged(contextPosition);
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void onUpdateFolderError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    @Override
    public boolean consumeBackPress() {
        // Inside a folder, back goes to its parent. The parent id of a top-level folder is
        // expected to be "", which returns to the root. At the root the base class decides.
        if (!isRootFolder()) {
            // The current folder has to exist in the local store, because getParentId is called on
            // the result without a null check.
            PersonalResourceFolder folder = folderRepository.getFolderById(currentFolderId);
            String parentFolderId = folder.getParentId();
            openFolder(parentFolderId);
            return true;
        } else {
            return super.consumeBackPress();
        }
    }

    private boolean isRootFolder() {
        // The root is the empty id, as set by onCreateView's openFolder("").
        return currentFolderId.equals("");
    }

    @Override
    public void setSearchView(SearchView searchView) {
    }

    @Override
    public void setSearchActive(boolean searchMode) {
        adapter.setSearchMode(searchMode);
    }

    @Override
    public void onSearchQuery(String query, boolean submitted, SearchView searchView) {
        // Lowercasing the query here matches the lowercasing of titles in applySearch, so the
        // match ignores case.
        adapter.applySearch(query.toLowerCase());
        // A submitted query drops focus from the field, which brings the add button back through
        // onSearchFocusChanged.
        if (submitted) {
            searchView.clearFocus();
        }
    }

    public void onSearchCollapsed() {
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.action_search);
    }

    private void collapseSearch() {
        // Only an expanded search is collapsed. Collapsing the action view also triggers
        // setSearchActive(false), which restores the full lists.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            MenuItemCompat.collapseActionView(searchMenuItem);
        }
    }

    /**
     * Chooses a viewer by resource type. In offline mode media opens only from a local copy, and a
     * missing copy does nothing because the row offers a download instead. Otherwise media opens
     * from its URL.
     */
    private void openResource(PersonalResource resource) {
        if (resource.getType() == PersonalResource.Type.IMAGE || resource.getType() == PersonalResource.Type.VIDEO
                || resource.getType() == PersonalResource.Type.AUDIO || resource.getType() == PersonalResource.Type.VOICE
                || resource.getType() == PersonalResource.Type.FILE) {
            AttachmentMessage.File file = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
            }).getAttachment();
            file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
            if (offlineMode) {
                // Images open in the in-app viewer and other files go to an external app. With no
                // matching app, the user sees an unsupported-format message.
                if (file.isOfflineFileExisting()) {
                    if (resource.getType() == PersonalResource.Type.IMAGE) {
                        startActivity(new Intent(getActivity(), ImageViewActivity.class)
                                .putExtra("extra_image_offline_path", file.getOfflinePath())
                                .putExtra("extra_toolbar_transparent", true));
                    } else {
                        final Intent intent = FileUtils.getOpenFileIntent(getContext(), file.getOfflinePath());
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException activityEx) {
                            showSnackbarRes(R.string.msg_file_format_not_supported);
                        }
                    }
                }
            } else {
                if (resource.getType() == PersonalResource.Type.IMAGE) {
                    startActivity(new Intent(getActivity(), ImageViewActivity.class)
                            .putExtra("extra_image_url", file.getUrl())
                            .putExtra("extra_toolbar_transparent", true));
                } else {
                    final Intent intent = FileUtils.getOpenUrlIntent(getContext(), file.getUrl());
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException activityEx) {
                        showSnackbarRes(R.string.msg_file_format_not_supported);
                    }
                }
            }
        } else if (resource.getType() == PersonalResource.Type.GIF) {
            AttachmentMessage.File file = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
            }).getAttachment();
            file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
            // GIFs are opened without checking for a local file, so in offline mode the viewer
            // receives whatever path getOfflinePath returned, possibly null.
            startActivity(offlineMode
                    ? new Intent(getActivity(), GifViewActivity.class)
                            .putExtra("extra_gif_offline_path", file.getOfflinePath())
                            .putExtra("extra_toolbar_transparent", true)
                    : new Intent(getActivity(), GifViewActivity.class)
                            .putExtra("extra_gif_url", file.getUrl())
                            .putExtra("extra_toolbar_transparent", true));
        } else if (resource.getType() == PersonalResource.Type.MULTIPLE_IMAGE) {
            // In offline mode every image must be stored before the preview opens. One missing
            // file blocks it. Online there is no check and the preview opens with all files.
            boolean allFilesExists = true;
            List<AttachmentMessage.File> files = resource.parseMessage(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
            }).getAttachment();
            if (offlineMode) {
                for (AttachmentMessage.File file : files) {
                    file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
                    if (!file.isOfflineFileExisting()) {
                        allFilesExists = false;
                        break;
                    }
                }
            }
            if (allFilesExists) {
                startActivity(MultiImagePreviewActivity.createIntentForFiles(getActivity(), files, resource.getChatOnId()));
            }
        } else if (resource.getType() == PersonalResource.Type.CONTACT) {
            AttachmentMessage.Contact contact = resource.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
            }).getAttachment();
            startActivity(ViewContactAttachmentActivity.createIntent(getActivity(), contact, resource.getChatOnId()));
        } else if (resource.getType() == PersonalResource.Type.POST) {
            PostMessage post = resource.parseMessageAs(PostMessage.class);
            PostMessage.Attachment attachment;
            // A post saved for one attachment opens that attachment the same way as a single file.
            // A whole post opens all its attachments in the preview, or only its text when it has
            // none.
            if (!TextUtils.isEmpty(resource.getAttachmentId())) {
                attachment = post.findAttachmentById(resource.getAttachmentId());
                if (attachment != null) {
                    attachment.setOfflinePath(getOfflinePath(attachment.getName(), attachment.getId()));
                    if (offlineMode) {
                        if (attachment.isOfflineFilePresent()) {
                            if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                                startActivity(new Intent(getActivity(), ImageViewActivity.class)
                                        .putExtra("extra_image_offline_path", attachment.getOfflinePath())
                                        .putExtra("extra_toolbar_transparent", true));
                            } else {
                                final Intent intent = FileUtils.getOpenFileIntent(getContext(), attachment.getOfflinePath());
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException activityEx) {
                                    showSnackbarRes(R.string.msg_file_format_not_supported);
                                }
                            }
                        }
                    } else {
                        if (attachment.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                            startActivity(new Intent(getActivity(), ImageViewActivity.class)
                                    .putExtra("extra_image_url", attachment.getUrl())
                                    .putExtra("extra_toolbar_transparent", true));
                        } else {
                            final Intent intent = FileUtils.getOpenUrlIntent(getContext(), attachment.getUrl());
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException activityEx) {
                                showSnackbarRes(R.string.msg_file_format_not_supported);
                            }
                        }
                    }
                }
            } else if (!post.getAttachments().isEmpty()) {
                boolean allFilesExists = true;
                if (offlineMode) {
                    for (PostMessage.Attachment file : post.getAttachments()) {
                        file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
                        if (!file.isOfflineFilePresent()) {
                            allFilesExists = false;
                            break;
                        }
                    }
                }
                if (allFilesExists) {
                    startActivity(PostAttachmentPreviewActivity.createIntentForAttachments(getActivity(), post.getAttachments(), resource.getChatOnId(), ""));
                }
            } else if (!TextUtils.isEmpty(post.getText())) {
                showTextDialog(resource.getTitle(), post.getText());
            }
        } else if (resource.getType() == PersonalResource.Type.TEXT) {
            showTextDialog(resource.getTitle(), resource.getMessage());
        } else if (resource.getType() == PersonalResource.Type.LINK) {
            // Link content is parsed into a LinkMessage. A parse failure or a null message shows a
            // fixed "Not Supported Message" snackbar.
            try {
                LinkMessage link = resource.parseMessageAs(LinkMessage.class);
                if (link.getMessage() != null) {
                    showTextDialog(resource.getTitle(), link.getMessage());
                } else {
                    showSnackbar("Not Supported Message");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showSnackbar("Not Supported Message");
            }
        }
    }

    private void showTextDialog(String title, String message) {
        // An empty or null message shows no dialog at all.
        if (!TextUtils.isEmpty(message)) {
            DialogMessageBinding dialogBinding = DialogMessageBinding.inflate(LayoutInflater.from(getActivity()));
            dialogBinding.setMessage(message);
            new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setView(dialogBinding.getRoot())
                    .setPositiveButton(R.string.action_close, PersonalResourcesFragment::onDialogDismissed)
                    .show();
        }
    }

    private static void onDialogDismissed(DialogInterface dialog, int which) {

    }

    /**
     * Returns the absolute path only when the file exists, and null otherwise. The callers pass
     * the result straight into setOfflinePath.
     */
    private String getOfflinePath(String fileName, String fileId) {
        File file = getResourceFile(fileName, fileId);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    private File getResourceFile(String fileName, String id) {
        // The local path is built by AttachmentManager from the file name.
        return new File(attachmentStore.buildUploadPath(fileName));
    }

    private boolean isDownloading(String downloadId) {
        return attachmentStore.isAttachmentDownloading(downloadId);
    }

    private void downloadFile(AttachmentMessage.File file, String messageId, String personalResourceId) {
        // A file that is already downloading is skipped, so repeated taps do not start a second
        // download.
        if (!isDownloading(file.getId())) {
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                showSnackbarRes(R.string.msg_network_error);
            } else {
                attachmentStore.downloadFileTo(file, messageId, personalResourceId);
            }
        }
    }

    private void downloadAttachment(PostMessage.Attachment attachment, String messageId, String personalResourceId) {
        // Post attachment downloads start whenever a network is reported, without the in-progress
        // check that downloadFile makes.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            attachmentStore.downloadPostAttachmentTo(attachment, messageId, personalResourceId);
        }
    }

    @Subscribe
    public void onDownloadResourceEvent(DownloadResourceEvent event) {
        // Rebinds the whole list when the event's resource id matches a resource being shown, so
        // download progress and finished files show up. Events for other resources are ignored.
        if (adapter != null) {
            for (PersonalResource resource : adapter.resourceItems) {
                if (resource.getId().equals(event.getResourceId())) {
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        // The search subscription is not in disposables, so it is disposed here separately.
        if (searchQuerySubscription != null) {
            searchQuerySubscription.dispose();
        }
    }

    /**
     * Holds two pairs of lists. The item lists back what is displayed, and the search lists hold
     * the full snapshot while search is active, from which applySearch refills the item lists.
     */
    private class ResourceAdapter extends com.multichoice.adapter.MultiChoiceAdapter<RecyclerView.ViewHolder> {

        private List<PersonalResourceFolder> folderItems = new ArrayList<>();
        private List<PersonalResource> resourceItems = new ArrayList<>();
        private List<PersonalResourceFolder> searchFolderItems = new ArrayList<>();
        private List<PersonalResource> searchResourceItems = new ArrayList<>();
        boolean searchActive;

        /**
         * During search, new results only replace the snapshot without a redraw. They show once
         * the next query runs or search is collapsed. Null input is ignored.
         */
        void setResources(List<PersonalResource> items) {
            if (items == null) return;
            if (searchActive) {
                searchResourceItems.clear();
                searchResourceItems.addAll(items);
            } else {
                resourceItems.clear();
                resourceItems.addAll(items);
                notifyDataSetChanged();
            }
        }

        void setFolders(List<PersonalResourceFolder> items) {
            if (items == null) return;
            if (searchActive) {
                searchFolderItems.clear();
                searchFolderItems.addAll(items);
            } else {
                folderItems.clear();
                folderItems.addAll(items);
                notifyDataSetChanged();
            }
        }

        void addFolder(PersonalResourceFolder item) {
            if (item == null) return;
            // The folder is added to both lists so it survives the snapshot being restored when
            // search ends.
            searchFolderItems.add(item);
            folderItems.add(item);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types follow getItemViewType: 1 is the ".." parent row, 2 is a folder and 3 is
            // a resource.
            if (viewType == 1) {
                return new ParentFolderViewHolder(PersonalResourceFolderBinding.inflate(getActivity().getLayoutInflater(), parent, false));
            } else if (viewType == 2) {
                return new FolderViewHolder(PersonalResourceFolderBinding.inflate(getActivity().getLayoutInflater(), parent, false));
            } else {
                return new ResourceViewHolder(PersonalResourcesBinding.inflate(getActivity().getLayoutInflater(), parent, false));
            }
        }

        // 1 = link to the parent folder, 2 = folder, 3 = resource
        @Override
        public int getItemViewType(int position) {
            // Rows are ordered with the parent row first (only when not at the root), then
            // folders, then resources. For example, in a subfolder with 2 folders, position 0 is
            // type 1, positions 1 and 2 are type 2, and position 3 onward is type 3.
            if (position == 0 && !isRootFolder()) {
                return 1;
            }
            if (position < (folderItems.size() + (isRootFolder() ? 0 : 1))) {
                return 2;
            }
            return 3;
        }

        private PersonalResource getResourceAt(int position) {
            // Subtracts the folder rows and, outside the root, the parent row. For example, 2
            // folders in a subfolder map position 3 to resource 0. Anything out of range returns
            // null.
            position = position - folderItems.size() + (isRootFolder() ? 0 : -1);
            return position >= 0 && position < resourceItems.size() ? resourceItems.get(position) : null;
        }

        private PersonalResourceFolder getFolderAt(int position) {
            // Subtracts the parent row when not at the root. For example, in a subfolder position
            // 1 is folder 0; position 0 becomes -1 and returns null.
            position = position - (isRootFolder() ? 0 : 1);
            return position >= 0 && position < folderItems.size() ? folderItems.get(position) : null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
            if (h.getItemViewType() == 1) {
                final ParentFolderViewHolder holder = (ParentFolderViewHolder) h;
                holder.binding.setTitle("..");
                holder.binding.executePendingBindings();
            } else if (h.getItemViewType() == 2) {
                FolderViewHolder holder = (FolderViewHolder) h;
                final PersonalResourceFolder item = getFolderAt(position);
                if (item == null) return;
                holder.binding.setTitle(item.getName());
                holder.binding.executePendingBindings();
            } else {
                final ResourceViewHolder holder = (ResourceViewHolder) h;
                final PersonalResource item = getResourceAt(position);
                if (item == null) return;
                // The binding's downloading flag is given the selection state of the row.
                holder.binding.setDownloading(isSelected(position));
                holder.binding.setStatus(item.getType());
                // Selected rows show a check icon. Unselected rows show their type icon, except
                // GIFs, which get no icon.
                if (!isSelected(position)) {
                    if (item.getType() != PersonalResource.Type.GIF) {
                        int image = item.getIconResId(item.getType());
                        holder.binding.downloadIcon.setImageResource(image);
                    } else {
                        holder.binding.downloadIcon.setImageDrawable(null);
                    }
                } else {
                    holder.binding.downloadIcon.setImageResource(R.drawable.ic_done_white_24dp);
                }
                ImageBindings.setTint(holder.binding.downloadIcon, android.support.v4.content.ContextCompat.getColor(getContext(), R.color.md_white));
                holder.binding.setFileSize(item.getCreatedOn());
                // The file name is cleared for every row because holders are recycled. bindFile
                // and bindPostAttachment set it again only for images.
                holder.binding.setFileName(null);
                holder.binding.setDescription(item.getTitle());
                holder.binding.setStatus(item.getType());
                switch (item.getType()) {
                    case PersonalResource.Type.IMAGE:
                    case PersonalResource.Type.VIDEO:
                    case PersonalResource.Type.FILE:
                    case PersonalResource.Type.AUDIO:
                    case PersonalResource.Type.VOICE:
                    case PersonalResource.Type.GIF:
                        bindFile(holder, item, position);
                        break;
                    case PersonalResource.Type.MULTIPLE_IMAGE:
                        bindImages(holder, item, position);
                        break;
                    case PersonalResource.Type.CONTACT:
                        bindContact(holder, item, position);
                        break;
                    case PersonalResource.Type.TEXT:
                        bindText(holder, item, position);
                        break;
                    case PersonalResource.Type.LINK:
                        bindLink(holder, item, position);
                        break;
                    case PersonalResource.Type.POST:
                        PostMessage post = item.parseMessageAs(PostMessage.class);
                        PostMessage.Attachment attachment = post.findAttachmentById(item.getAttachmentId());
                        // A post row is treated as a single attachment only when the saved id is
                        // set and matches an attachment. Otherwise it is bound as a whole post.
                        if (!TextUtils.isEmpty(item.getAttachmentId()) && attachment != null) {
                            bindPostAttachment(holder, item, attachment, position);
                        } else {
                            bindPosts(holder, item, position);
                        }
                        break;
                }
                holder.binding.executePendingBindings();
            }
        }


        private void bindFile(final ResourceViewHolder holder, final PersonalResource item, final int position) {
            final AttachmentMessage.File file = item.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.File>>() {
            }).getAttachment();
            file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
            // The download frame appears only in offline mode when the file is missing. It shows a
            // progress bar while downloading and otherwise a thumbnail that starts the download
            // when tapped.
            if (offlineMode) {
                if (!file.isOfflineFileExisting()) {
                    holder.binding.downloadFrame.setVisibility(View.VISIBLE);
                    if (isDownloading(file.getId())) {
                        holder.binding.progressBar.setVisibility(View.VISIBLE);
                        holder.binding.thumbnail.setVisibility(View.GONE);
                    } else {
                        holder.binding.progressBar.setVisibility(View.GONE);
                        holder.binding.thumbnail.setVisibility(View.VISIBLE);
                    }
                    holder.binding.thumbnail.setOnClickListener(view -> onFileDownloadClick(file, item, position, view));
                } else {
                    holder.binding.downloadFrame.setVisibility(View.GONE);
                }
            } else {
                holder.binding.downloadFrame.setVisibility(View.GONE);
            }
            // Unselected image rows swap the type icon for a circular preview loaded from the URL.
            // The colour filter is cleared so the white tint does not cover the picture.
            if (!isSelected(position)) {
                if (item.getType() == PersonalResource.Type.IMAGE) {
                    holder.binding.setFileName(file.getUrl());
                    holder.binding.downloadIcon.clearColorFilter();
                    ImageBindings.loadCircleImageUrl(holder.binding.downloadIcon, file.getUrl());
                }
            }
            holder.binding.sizeLabel.setVisibility(View.GONE);
            // The length is shown formatted as a file size in the download text.
            holder.binding.downloadText.setText(FileUtils.formatFileSize(file.getLength()));
            holder.binding.downloadText.setVisibility(View.VISIBLE);
        }

        private void onFileDownloadClick(AttachmentMessage.File file, PersonalResource item, int position, View view) {
            downloadFile(file, item.getMessageId(), item.getId());
            // Rebinding the row right away switches it to the progress state once the download has
            // registered.
            notifyItemChanged(position);
        }

        private void bindImages(final ResourceViewHolder holder, final PersonalResource item, final int position) {
            final AttachmentMessage<List<AttachmentMessage.File>> files = item.parseMessage(new TypeToken<AttachmentMessage<List<AttachmentMessage.File>>>() {
            });
            // allFileExists turns false if any image lacks a local copy, and
            // atLeastOneFileDownloaded turns true if any image is still downloading.
            boolean allFileExists = true, atLeastOneFileDownloaded = false;
            for (AttachmentMessage.File file : files.getAttachment()) {
                file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
                if (!file.isOfflineFileExisting()) {
                    allFileExists = false;
                }
                if (isDownloading(file.getId())) {
                    atLeastOneFileDownloaded = true;
                }
            }
            if (offlineMode) {
                if (!allFileExists) {
                    holder.binding.downloadFrame.setVisibility(View.VISIBLE);
                    if (atLeastOneFileDownloaded) {
                        holder.binding.progressBar.setVisibility(View.VISIBLE);
                        holder.binding.thumbnail.setVisibility(View.GONE);
                    } else {
                        holder.binding.progressBar.setVisibility(View.GONE);
                        holder.binding.thumbnail.setVisibility(View.VISIBLE);
                    }
                    holder.binding.thumbnail.setOnClickListener(view -> onImagesDownloadClick(files, item, position, view));
                } else {
                    holder.binding.downloadFrame.setVisibility(View.GONE);
                }
            } else {
                holder.binding.downloadFrame.setVisibility(View.GONE);
            }
            holder.binding.sizeLabel.setVisibility(View.GONE);
            // Shows the image count through the plural-style string. For example, three
            // attachments give the images string formatted with 3.
            holder.binding.downloadText.setText(getString(R.string.images, files.getAttachment().size()));
            holder.binding.downloadText.setVisibility(View.VISIBLE);
        }

        private void onImagesDownloadClick(AttachmentMessage<List<AttachmentMessage.File>> files, PersonalResource item, int position, View view) {
            for (AttachmentMessage.File file : files.getAttachment()) {
                // Requests every image. downloadFile skips those already in progress, and the row
                // is rebound after each request.
                downloadFile(file, item.getMessageId(), item.getId());
                notifyItemChanged(position);
            }
        }

        private void bindPosts(final ResourceViewHolder holder, final PersonalResource item, final int position) {
            final PostMessage post = item.parseMessageAs(PostMessage.class);
            // Post text is shown in full, with no line limit or ellipsis, unlike text and link
            // rows, which stop at three lines.
            if (!TextUtils.isEmpty(post.getText())) {
                holder.binding.sizeLabel.setVisibility(View.VISIBLE);
                holder.binding.sizeLabel.setMaxLines(Integer.MAX_VALUE);
                holder.binding.sizeLabel.setEllipsize(null);
                holder.binding.sizeLabel.setText(post.getText());
            } else {
                holder.binding.sizeLabel.setVisibility(View.GONE);
            }
            // Attachment state is worked out the same way as for multi-image rows, but with the
            // post attachment's presence check.
            if (!post.getAttachments().isEmpty()) {
                boolean allFileExists = true, atLeastOneFileDownloaded = false;
                for (PostMessage.Attachment file : post.getAttachments()) {
                    file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
                    if (!file.isOfflineFilePresent()) {
                        allFileExists = false;
                    }
                    if (isDownloading(file.getId())) {
                        atLeastOneFileDownloaded = true;
                    }
                }
                if (offlineMode) {
                    if (!allFileExists) {
                        holder.binding.downloadFrame.setVisibility(View.VISIBLE);
                        if (atLeastOneFileDownloaded) {
                            holder.binding.progressBar.setVisibility(View.VISIBLE);
                            holder.binding.thumbnail.setVisibility(View.GONE);
                        } else {
                            holder.binding.progressBar.setVisibility(View.GONE);
                            holder.binding.thumbnail.setVisibility(View.VISIBLE);
                        }
                        holder.binding.thumbnail.setOnClickListener(view -> onPostsDownloadClick(post, item, position, view));
                    } else {
                        holder.binding.downloadFrame.setVisibility(View.GONE);
                    }
                } else {
                    holder.binding.downloadFrame.setVisibility(View.GONE);
                }
                // Shows the attachment count with the posts string.
                holder.binding.downloadText.setText(getString(R.string.posts, post.getAttachments().size()));
                holder.binding.downloadText.setVisibility(View.VISIBLE);
            } else {
                // A post without attachments hides both the count and the download frame, so a
                // recycled row does not keep them.
                holder.binding.downloadText.setVisibility(View.GONE);
                holder.binding.downloadFrame.setVisibility(View.GONE);
            }
        }

        private void onPostsDownloadClick(PostMessage post, PersonalResource item, int position, View view) {
            for (PostMessage.Attachment file : post.getAttachments()) {
                downloadAttachment(file, item.getMessageId(), item.getId());
                notifyItemChanged(position);
            }
        }

        private void bindPostAttachment(final ResourceViewHolder holder, final PersonalResource item, PostMessage.Attachment file, final int position) {
            // The same offline and download logic as bindFile, applied to one post attachment.
            file.setOfflinePath(getOfflinePath(file.getName(), file.getId()));
            if (offlineMode) {
                if (!file.isOfflineFilePresent()) {
                    holder.binding.downloadFrame.setVisibility(View.VISIBLE);
                    if (isDownloading(file.getId())) {
                        holder.binding.progressBar.setVisibility(View.VISIBLE);
                        holder.binding.thumbnail.setVisibility(View.GONE);
                    } else {
                        holder.binding.progressBar.setVisibility(View.GONE);
                        holder.binding.thumbnail.setVisibility(View.VISIBLE);
                    }
                    holder.binding.thumbnail.setOnClickListener(view -> onPostAttachmentClick(file, item, position, view));
                } else {
                    holder.binding.downloadFrame.setVisibility(View.GONE);
                }
            } else {
                holder.binding.downloadFrame.setVisibility(View.GONE);
            }
            if (!isSelected(position)) {
                if (file.getType() == PostMessage.Attachment.TYPE_IMAGE) {
                    holder.binding.setFileName(file.getUrl());
                    holder.binding.downloadIcon.clearColorFilter();
                    ImageBindings.loadCircleImageUrl(holder.binding.downloadIcon, file.getUrl());
                }
            }
            holder.binding.sizeLabel.setVisibility(View.GONE);
            holder.binding.downloadText.setText(FileUtils.formatFileSize(file.getLength()));
            holder.binding.downloadText.setVisibility(View.VISIBLE);
        }

        private void onPostAttachmentClick(PostMessage.Attachment file, PersonalResource item, int position, View view) {
            downloadAttachment(file, item.getMessageId(), item.getId());
            notifyItemChanged(position);
        }

        private void bindLink(final ResourceViewHolder holder, final PersonalResource item, final int position) {
            // Hides the download views first. If parsing then throws, the label keeps its previous
            // state and the error is only printed.
            holder.binding.downloadText.setVisibility(View.GONE);
            holder.binding.downloadFrame.setVisibility(View.GONE);
            try {
                LinkMessage link = item.parseMessageAs(LinkMessage.class);
                holder.binding.sizeLabel.setVisibility(View.VISIBLE);
                holder.binding.sizeLabel.setMaxLines(3);
                holder.binding.sizeLabel.setEllipsize(TextUtils.TruncateAt.END);
                holder.binding.sizeLabel.setText(link.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void bindText(final ResourceViewHolder holder, final PersonalResource item, final int position) {
            holder.binding.sizeLabel.setVisibility(View.VISIBLE);
            holder.binding.sizeLabel.setMaxLines(3);
            holder.binding.sizeLabel.setEllipsize(TextUtils.TruncateAt.END);
            holder.binding.sizeLabel.setText(item.getMessage());
            holder.binding.downloadText.setVisibility(View.GONE);
            holder.binding.downloadFrame.setVisibility(View.GONE);
        }

        private void bindContact(final ResourceViewHolder holder, final PersonalResource item, final int position) {
            final AttachmentMessage.Contact contact = item.parseMessage(new TypeToken<AttachmentMessage<AttachmentMessage.Contact>>() {
            }).getAttachment();
            holder.binding.sizeLabel.setVisibility(View.VISIBLE);
            holder.binding.sizeLabel.setMaxLines(1);
            holder.binding.sizeLabel.setEllipsize(TextUtils.TruncateAt.END);
            holder.binding.sizeLabel.setText(contact.getName());
            holder.binding.downloadText.setVisibility(View.GONE);
            holder.binding.downloadFrame.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Folders plus resources, plus one parent row outside the root. For example, 2 folders
            // and 5 resources in a subfolder give 8.
            return folderItems.size() + resourceItems.size() + (isRootFolder() ? 0 : 1);
        }

        List<PersonalResource> getSelectedResources() {
            // With nothing selected, an immutable empty list is returned.
            if (getSelectedItemCount() != 0) {
                List<PersonalResource> resources = new ArrayList<>();
                SparseBooleanArray checked = getSelectedPositions();
                // Only entries whose value is true are kept, each mapped from its adapter position
                // to a resource. Folder rows never enter the selection, because their long press
                // ends the mode instead of toggling.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        resources.add(getResourceAt(checked.keyAt(i)));
                    }
                }
                return resources;
            }

            return Collections.emptyList();
        }

        void removeResource(PersonalResource resource) {
            // The resource is removed from both the displayed list and the search snapshot, so it
            // does not come back when search ends. A resource missing from a list is skipped.
            int index = resourceItems.indexOf(resource);
            if (index != -1) {
                resourceItems.remove(index);
            }

            index = searchResourceItems.indexOf(resource);
            if (index != -1) {
                searchResourceItems.remove(index);
            }
            notifyDataSetChanged();
        }

        void removeFolder(PersonalResourceFolder folder) {
            int index = folderItems.indexOf(folder);
            if (index != -1) {
                folderItems.remove(index);
            }

            index = searchFolderItems.indexOf(folder);
            if (index != -1) {
                searchFolderItems.remove(index);
            }
            notifyDataSetChanged();
        }

        public void setSearchMode(boolean enable) {
            // Repeating the current state does nothing, which protects the snapshot from being
            // overwritten by an already filtered list.
            if (searchActive == enable) {
                return;
            }
            // Turning search on copies the full lists into the snapshot without a redraw, since
            // nothing visible changes. Turning it off copies the snapshot back and redraws.
            if (enable) {
                searchResourceItems.clear();
                searchResourceItems.addAll(resourceItems);
                searchFolderItems.clear();
                searchFolderItems.addAll(folderItems);
            } else {
                resourceItems.clear();
                resourceItems.addAll(searchResourceItems);
                folderItems.clear();
                folderItems.addAll(searchFolderItems);
                notifyDataSetChanged();
            }
            searchActive = enable;
        }

        /**
         * The query is expected in lowercase, as onSearchQuery passes it. Titles and names
         * are lowercased here and must be non-null. An empty query matches everything.
         */
        public void applySearch(String query) {
            // Outside search mode there is no snapshot to filter from, so the call is ignored.
            if (!searchActive) return;

            resourceItems.clear();
            for (PersonalResource resource : searchResourceItems) {
                // Substring match on the lowercased title. For example, the query "inv" keeps
                // "Invoice.pdf" and drops "Photo".
                if (resource.getTitle().toLowerCase().contains(query)) {
                    resourceItems.add(resource);
                }
            }

            folderItems.clear();
            for (PersonalResourceFolder folder : searchFolderItems) {
                if (folder.getName().toLowerCase().contains(query)) {
                    folderItems.add(folder);
                }
            }

            notifyDataSetChanged();
        }
    }

    private class ResourceViewHolder extends RecyclerView.ViewHolder {
        PersonalResourcesBinding binding;

        public ResourceViewHolder(final PersonalResourcesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // A tap on the text label is forwarded to the row, so it opens or selects like the
            // rest of the row.
            this.binding.sizeLabel.setOnClickListener(this::onThumbnailClick);
            this.binding.getRoot().setOnLongClickListener(this::onItemLongClick);
            this.binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onThumbnailClick(View view) {
            binding.getRoot().performClick();
        }

        private boolean onItemLongClick(View view) {
            searchView.clearFocus();
            // A long press toggles selection, and the multi-choice adapter starts or updates the
            // action mode from that.
            adapter.toggleSelection(getAdapterPosition());
            return true;
        }


        private void onItemClick(View view) {
            searchView.clearFocus();
            // While selection mode is on, taps change the selection instead of opening the
            // resource.
            if (adapter.isActionModeActive()) {
                adapter.toggleSelection(getAdapterPosition());
            } else {
                PersonalResource resource = adapter.getResourceAt(getAdapterPosition());
                if (resource != null) {
                    openResource(resource);
                }
            }
        }
    }

    private class FolderViewHolder extends RecyclerView.ViewHolder {
        PersonalResourceFolderBinding binding;

        public FolderViewHolder(final PersonalResourceFolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this::onItemClick);
            this.binding.getRoot().setOnCreateContextMenuListener(this::inflateFolderMenu);
            this.binding.getRoot().setOnLongClickListener(this::onItemLongClick);
        }

        private void onItemClick(View view) {
            collapseSearch();
            // A folder tap while resources are selected only ends the selection, and does not open
            // the folder.
            if (adapter.isActionModeActive()) {
                adapter.finishActionMode();
            } else {
                PersonalResourceFolder folder = adapter.getFolderAt(getAdapterPosition());
                if (folder != null) {
                    openFolder(folder.getId());
                }
            }
        }

        private void inflateFolderMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            getActivity().getMenuInflater().inflate(R.menu.menu_folder_context, menu);
        }

        private boolean onItemLongClick(View view) {
            searchView.clearFocus();
            if (adapter.isActionModeActive()) {
                adapter.finishActionMode();
            }
            // The position is recorded before the menu opens, because onContextItemSelected later
            // reads it to find the folder.
            contextPosition = getAdapterPosition();
            getActivity().openContextMenu(view);
            return true;
        }
    }

    private class ParentFolderViewHolder extends RecyclerView.ViewHolder {
        PersonalResourceFolderBinding binding;

        public ParentFolderViewHolder(PersonalResourceFolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // The ".." row goes back up a level, the same as the back button.
            consumeBackPress();
        }
    }
}
