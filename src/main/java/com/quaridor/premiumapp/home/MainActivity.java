/*
 * Shows a home screen for one group as a grid of module tiles under category headings, and opens
 * the screen each tile stands for. onCreate first sends the user elsewhere when stored web login
 * data exists, the user is logged out, chat history is not ready or the group is missing.
 * Otherwise it loads the group's chat, builds a four-column grid and fills it from cached module
 * JSON, then replaces that with the server list when it arrives. ModuleAdapter flattens categories
 * into header, category, tile and footer rows, and bindItem reads the activity's unread, mention
 * and invite counts, so each count change is followed by notifyDataSetChanged. Bus events handled
 * between onStart and onStop refresh counts, modules and theme, and referral candidates fetched
 * during onCreate open shared group overviews.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.AppSettingPermission;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.PWALoginData;
import quaridor.connectlybase.data.api.model.ResourceCategory;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.GroupInviteEvent;
import quaridor.connectlybase.data.api.model.event.GroupThemeUpdatedEvent;
import quaridor.connectlybase.data.api.model.event.GroupsUpdatedEvent;
import quaridor.connectlybase.data.api.model.event.NewMessageEvent;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.handler.RestoreHelper;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.service.SyncSettingsService;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.ui.complain.ComplainCaseListActivity;
import quaridor.connectlybase.ui.feedback.FeedbackActivity;
import quaridor.connectlybase.ui.group.GroupDetailActivity;
import quaridor.connectlybase.ui.group.GroupOverviewActivity;
import quaridor.connectlybase.ui.group.GroupSubscriberActivity;
import quaridor.connectlybase.ui.group.MyGroupActivity;
import quaridor.connectlybase.ui.group.SubgroupActivity;
import quaridor.connectlybase.ui.group.TalukaModuleActivity;
import quaridor.connectlybase.ui.home.FeedLoader;
import quaridor.connectlybase.ui.home.WebUrlViewActivity;
import quaridor.connectlybase.ui.idea.IdeaCaseListActivity;
import quaridor.connectlybase.ui.message.FilteredMessagesActivity;
import quaridor.connectlybase.ui.message.MediaActivity;
import quaridor.connectlybase.ui.resources.HirerachicalGroupBookmarkActivity;
import quaridor.connectlybase.ui.resources.ResourcesActivity;
import quaridor.connectlybase.ui.resources.ResourcesByCategoryActivity;
import quaridor.connectlybase.ui.user.AppUpdateAlertActivity;
import quaridor.connectlybase.ui.user.LoginActivity;
import quaridor.connectlybase.ui.user.UserProfileActivity;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.PermissionHelper;
import quaridor.ideawall.ui.IdeaWallActivity;
import quaridor.referboss.Candidate;
import quaridor.referboss.ReferBoss;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quaridor.premiumapp.PremiumApp;
import com.quaridor.premiumapp.data.api.model.ModuleCategory;
import com.quaridor.premiumapp.data.bridge.model.ModuleRedirectionData;
import com.quaridor.premiumapp.databinding.AppVersionBinding;
import com.quaridor.premiumapp.databinding.FlowTagsBinding;
import com.quaridor.premiumapp.databinding.HomeTitleBinding;
import com.quaridor.premiumapp.databinding.MenuItemHomeBinding;
import com.quaridor.premiumapp.databinding.MenuItemHomeHeaderBinding;
import com.quaridor.premiumapp.databinding.ModuleListBinding;

import in.bizbrain.monarchcare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.parceler.Parcels;
import timber.log.Timber;

import org.apmem.tools.layouts.FlowLayout;

import com.squareup.otto.Subscribe;

public class MainActivity extends BaseActivity implements PermissionHelper.PermissionCallback {
    @Inject
    UserSessionStore sessionManager;
    @Inject
    User currentUser;
    @Inject
    AnalyticsTracker tracker;
    @Inject
    RestoreHelper restoreHelper;
    @Inject
    ChatProvider chatProvider;
    @Inject
    GroupProvider groupProvider;
    @Inject
    MainThreadBus eventBus;
    @Inject
    MessageRepository messageRepository;
    @Inject
    ConnectlyApi apiService;
    @Inject
    SharedPreferences prefs;
    @Inject
    ChatThemeProvider chatThemeProvider;
    @Inject
    AppPreferences settings;
    @Inject
    FeedLoader feedLoader;
    @Inject
    AppSettingPermissionProvider permissionProvider;
    /**
     * Set by ModuleAdapter.setCategories from the name of a group-bookmarks module, with the last
     * such item winning. It is passed to the feed, chat list, media and group detail screens, and
     * stays null until categories are first set.
     */
    String groupBookmarkTitle;
    private ModuleListBinding binding;
    /**
     * Created with the activity rather than in onCreate, because the span lookup and the count
     * refresh methods use it before any modules are loaded.
     */
    private ModuleAdapter adapter = new ModuleAdapter();
    private PermissionHelper permissionHelper;
    /**
     * Mention badge for the chat tile, filled by refreshMentionCount and read by bindItem at bind
     * time.
     */
    private long unreadMentionCount;
    /**
     * Unread badge for the feed tile, filled by refreshUnreadCount and read by bindItem at bind
     * time.
     */
    private long unreadCount;
    /**
     * Badge for the invites tile: the sum of group and user invites, set only when both invite
     * requests succeed.
     */
    private long inviteCount;
    /**
     * Set by loadGroup in onCreate and onRestart. Most open methods read its id, so the screen is
     * only built after a null check on it.
     */
    private BasicGroup group;
    /**
     * Taken once in onCreate. Its chat-on id keys the unread and mention counts, and it is wrapped
     * as a parcel for the poll, event and announcement screens.
     */
    private Chat chat;
    /**
     * Null until chatThemeProvider emits, and cleared again by each loadChatTheme call; screens
     * opened in between receive null.
     */
    private ChatTheme chatTheme;
    private PWALoginData loginData;
    /**
     * True when the current user may not chat in the group; passed on to the filtered message
     * screens.
     */
    private boolean isChatBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has not run yet at this point, so the preferences come from the app component.
        settings = getAppComponent().getAppPreferences();
        loginData = settings.getPwaLoginData();

        // Both the data and the URL must be non-empty. The home screen is then replaced by a web
        // view of the stored URL, with an empty string where openWebUrl passes the user's token,
        // and false for asking before going back.
        if (loginData!=null && !TextUtils.isEmpty(loginData.getData()) && !TextUtils.isEmpty(loginData.getUrl())) {
            startActivity(WebUrlViewActivity.createIntent(this, loginData.getUrl(), "", loginData.getData(), false));
            finish();
            return;
        }

        // This check runs before injection because a logged-out user has no user component to
        // inject from.
        if(!getAppComponent().getUserSessionStore().isLoggedIn()) {
            goToLogin();
            return;
        }

        // The injected fields are usable only from this call onward.
        HomeComponentImpl.newBuilder()
                .dataComponent(ConnectlyBase.getInstance().getUserComponent())
                .build()
                .inject(this);

        // When the chat history is not ready, control passes to the restore screen and this
        // screen closes.
        if (!restoreHelper.isHistoryReady()) {
            restoreHelper.openRestoreHistory(this);
            finish();
            return;
        }

        // Registration runs only when the session store reports it has not happened yet, so
        // repeated launches do not register again.
        if (!sessionManager.isGcmRegistered()) {
            sessionManager.registerGcm();
        }

        // loadAppSettingPermission only starts a request whose result is saved later and is not
        // awaited. loadGroup reads the group store at once, so group is set or null by the next
        // check.
        loadAppSettingPermission();
        loadGroup();

        // Without the group no module list, chat or badge can be built, so control moves to
        // PremiumGroupLoadActivity and this screen finishes.
        if (group == null) {
            goToPremiumGroupLoad();
            return;
        }
        // blockingFirst waits on this thread for the first chat emitted. The chat kind passed is 3
        // for a group with no parent and 2 otherwise.
        chat = chatProvider.observeChat(group.getId(), group.hasNoParent() ? 3 : 2).blockingFirst();
        isChatBlocked = !group.canGroupChat(currentUser.getId());

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Four columns: tile rows (type 2) take one column, so four tiles share a row, while
        // header, category and footer rows (types 0, 1 and 3) span all four. A category with six
        // tiles fills one row and half of the next.
        final int spanCount = 4;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return type == 2 ? 1 : spanCount;
            }
        });

        binding.moduleItems.setLayoutManager(layoutManager);
        binding.moduleItems.setAdapter(adapter);

        // The adapter is still empty here. The counts are stored now and shown once rows are
        // bound.
        refreshBadges();

        loadChatTheme();

        // The helper must exist before onStart calls requestPermission and before onActivityResult
        // forwards results to it.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setListener(this);

        // The check on savedInstanceState keeps a recreated activity from opening the invites
        // screen a second time.
        if (savedInstanceState == null && getIntent().getBooleanExtra("show_invites", false))
            openAllInvites(getString(R.string.title_invites));

        tracker.startSession();

        // Reached only after the group null check, since loadModules requests modules by the
        // group's id.
        loadModules();

        // Two referral paths: stored candidates from ReferBoss, and a referrer query parameter on
        // the launching URI. Each may open a shared group overview.
        if (ReferBoss.hasCandidates()) {
            loadCandidates();
        }
        if (getIntent().getData() != null) {
            String referrer = getIntent().getData().getQueryParameter("referrer");
            if (referrer != null) {
                loadCandidatesByReference(referrer);
            }
        }

        // The update alert opens on top of the home screen, which stays underneath.
        if (settings.isShowAppUpdate()){
            startActivity(AppUpdateAlertActivity.createIntent(MainActivity.this, false));
        }
    }

    /**
     * The cache is shown first so the grid fills at once. The server request then replaces it on
     * success and leaves it in place on failure. The subscription is tracked in disposables.
     */
    private void loadModules() {
        loadModulesFromCache();

        disposables.add(PremiumApp.from(this).getComponent().getGroupApi()
                .getAppModules(group.getId())
                .compose(new RetrofitTransformer())
                .subscribe(response -> saveAndShowModules((RestResponse) response), e -> handleLoadError((Throwable) e)));
    }

    /**
     * The unfiltered server list is stored as JSON before filtering, so the cache keeps hidden
     * items and every later read filters them again against the current user and group store. A
     * response that is not a success is ignored and leaves the current grid.
     */
    private void saveAndShowModules(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            prefs.edit()
                    .putString("modules_json", JsonUtils.toJson(response.getData()))
                    .apply();

            // filterVisibleModules changes this list in place. That is harmless here because the
            // JSON was already written.
            List<ModuleCategory> categories = filterVisibleModules((List<ModuleCategory>) response.getData());
            adapter.setCategories(categories);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A NetworkUtils.getNetworkType result of 0 shows the generic network message; any other value shows the
     * error's own text. Cached modules stay on screen.
     */
    private void handleLoadError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Removes hidden items from each category's list in place and returns the same list. An item
     * is removed when its module id is not valid, when it is type 11 and the current user may not
     * view the member directory, or when it is type 15 with a group id the group store lacks.
     */
    private List<ModuleCategory> filterVisibleModules(List<ModuleCategory> categories) {
        // Items are tested one index at a time so that removals inside the loop can be handled by
        // adjusting i.
        for (ModuleCategory c : categories) {
            int i = 0;
            while (i < c.getModules().size()) {
                ModuleCategory.ModuleItem item = c.getModules().get(i);
                if (!item.isValidModuleId() ||
                        (item.getModuleIdInt() == ModuleCategory.ModuleItem.ID_MODULE_MEMBERS && !group.canViewMemberDirectory(currentUser.getId())) ||
                        (item.getModuleIdInt() == ModuleCategory.ModuleItem.ID_MODULE_GROUP_LINK &&
                                item.getModuleObject() != null &&
                                !groupProvider.groupExists(item.getModuleObject()))) {

                    c.getModules().remove(item);
                    // Stepping back here and forward at the end leaves i on the same index, where
                    // the next item now sits. With [A, B, C] and B removed at i = 1, i goes to 0
                    // and then 1, so C, now at index 1, is checked next.
                    i--;
                }

                i++;
            }
        }

        return categories;
    }

    private void loadModulesFromCache() {
        // A missing or empty cache leaves the adapter as it is, for example on the first launch
        // before the server replies.
        String json = prefs.getString("modules_json", null);
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the generic list type that Gson needs to
            // build ModuleCategory elements.
            List<ModuleCategory> categories = JsonUtils.fromJson(json, new com.google.gson.reflect.TypeToken<List<ModuleCategory>>() {
            });
            categories = filterVisibleModules(categories);

            adapter.setCategories(categories);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * finish removes the home screen from the back stack, so Back from login does not return to
     * it.
     */
    private void goToLogin() {
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * finish here keeps Back from returning to a home screen that has no group.
     */
    private void goToPremiumGroupLoad() {
        startActivity(new Intent(MainActivity.this, PremiumGroupLoadActivity.class));
        finish();
    }

    /**
     * Each step ends in notifyDataSetChanged, so every tile rebinds with the latest counts.
     */
    private void refreshBadges() {
        refreshUnreadCount();
        refreshMentionCount();
        refreshList();
    }

    /**
     * The overview opens with leaving blocked and opening chat disallowed. The header reaches it
     * only when canViewGroupInfo allows it.
     */
    private void openGroupOverview() {
        Intent intent = new Intent(MainActivity.this, GroupOverviewActivity.class);
        intent.putExtra("group_id", group.getId());
        intent.putExtra("block_leave", true);
        intent.putExtra("allow_open_chat", false);
        startActivity(intent);
    }

    /**
     * The tile's name becomes the screen title, and the bookmark title is passed along; it may
     * still be null if no categories have been set.
     */
    private void openFeed(String title) {
        startActivity(new Intent(MainActivity.this, FeedActivity.class)
                .putExtra("extra_title", title)
                .putExtra("extra_group_bookmark_title", groupBookmarkTitle));
    }

    private void openChatList(String title) {
        startActivity(new Intent(MainActivity.this, ChatListActivity.class)
                .putExtra("extra_title", title)
                .putExtra("extra_group_bookmark_title", groupBookmarkTitle));
    }

    private void openSubgroup(String title) {
        startActivity(new Intent(MainActivity.this, SubgroupActivity.class)
                .putExtra("extra_group_id", group.getId())
                .putExtra("extra_title", title));
    }

    private void openGroupSubscribers() {
        startActivity(new Intent(MainActivity.this, GroupSubscriberActivity.class)
                .putExtra("extra_group_id", group.getId()));
    }

    private void openResources(String title) {
        startActivity(new Intent(MainActivity.this, ResourcesActivity.class)
                .putExtra("extra_chat_on_id", group.getId())
                .putExtra("extra_title", title));
    }

    /**
     * The media screen may add items to resources only when the user's role in this group counts
     * as an admin role for permissionProvider.
     */
    private void openMedia(String title) {
        int role = group.getRole(currentUser.getId());
        startActivity(new Intent(MainActivity.this, MediaActivity.class)
                .putExtra("extra_chat_on_id", group.getId())
                .putExtra("allow_add_to_resources", permissionProvider.isAdminRole(role))
                .putExtra("extra_group_bookmark_title", groupBookmarkTitle)
                .putExtra("extra_title", title));
    }

    private void openFavourites(String title) {
        startActivity(new Intent(MainActivity.this, FavouritesActivity.class)
                .putExtra("extra_title", title));
    }

    /**
     * Polls, events and announcements all open FilteredMessagesActivity with the group chat, the
     * blocked flag and the current theme. Only the message types, the title and the empty-list
     * text differ.
     */
    private void openPolls(String title) {
        startActivity(new Intent(MainActivity.this, FilteredMessagesActivity.class)
                .putExtra("extra_chat", Parcels.wrap(chat))
                .putExtra("extra_message_types", Message.Type.POLL_TYPES)
                .putExtra("extra_title", title)
                .putExtra("empty_message", getString(R.string.empty_polls))
                .putExtra("extra_is_chat_blocked", isChatBlocked)
                .putExtra("extra_chat_theme", chatTheme));
    }

    private void openEvents(String title) {
        startActivity(new Intent(MainActivity.this, FilteredMessagesActivity.class)
                .putExtra("extra_chat", Parcels.wrap(chat))
                .putExtra("extra_message_types", new int[]{Message.Type.EVENT})
                .putExtra("extra_title", title)
                .putExtra("empty_message", getString(R.string.empty_events))
                .putExtra("extra_is_chat_blocked", isChatBlocked)
                .putExtra("extra_chat_theme", chatTheme));
    }

    private void openAnnouncements(String title) {
        startActivity(new Intent(MainActivity.this, FilteredMessagesActivity.class)
                .putExtra("extra_chat", Parcels.wrap(chat))
                .putExtra("extra_message_types", new int[]{Message.Type.ANNOUNCEMENT})
                .putExtra("extra_title", title)
                .putExtra("empty_message", getString(R.string.empty_announcements))
                .putExtra("extra_is_chat_blocked", isChatBlocked)
                .putExtra("extra_chat_theme", chatTheme));
    }

    private void openAllInvites(String title) {
        startActivity(new Intent(MainActivity.this, AllInvitesActivity.class)
                .putExtra("extra_title", title));
    }

    /**
     * Request code 111 marks the profile result. On RESULT_OK, onActivityResult reloads
     * currentUser from the session store.
     */
    private void openMyProfile() {
        startActivityForResult(new Intent(MainActivity.this, UserProfileActivity.class)
                .putExtra("extra_user", Parcels.wrap(sessionManager.getUser()))
                .putExtra("extra_group_profile_id", group.getId())
                .putExtra("extra_my_profile", true), 111);
    }

    private void openFeedback(String title) {
        startActivity(new Intent(MainActivity.this, FeedbackActivity.class)
                .putExtra("extra_title", title));
    }

    private void openGroupSettings(String title) {
        startActivity(new Intent(MainActivity.this, PremiumGroupSettingsActivity.class)
                .putExtra("group_id", group.getId())
                .putExtra("extra_title", title));
    }

    /**
     * An empty package name does nothing. An installed app is launched directly; otherwise its
     * store page is opened.
     */
    private void launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName) ) return;

        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        } else {
            try {
                // The market: scheme needs an installed store app. When none can handle it,
                // startActivity throws ActivityNotFoundException and the https page below is
                // opened instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    /**
     * Does nothing for an empty id or an id the group store lacks, the same test
     * filterVisibleModules applies to type 15 items.
     */
    private void openGroupDetail(String groupId) {
        // Checking the store again here keeps a tile whose group has vanished since filtering from
        // opening an empty detail screen.
        if (TextUtils.isEmpty(groupId) || !groupProvider.groupExists(groupId)) return;

        startActivity(new Intent(MainActivity.this, GroupDetailActivity.class)
                .putExtra("group_id", groupId)
                .putExtra("extra_group_bookmark_title", groupBookmarkTitle));
    }

    private void openWebUrl(String title,String url, String data, boolean isShouldAskToBack) {
        Timber.d("url::::"+url);
        Timber.d("data::::"+data);
        Timber.d("isShouldAskToBack::::"+isShouldAskToBack);
        // Request code 112: a redirect returned by the web view is opened in turn by
        // onActivityResult. The web view receives the current user's token, unlike the stored
        // web-login path in onCreate.
        startActivityForResult(WebUrlViewActivity.createIntent(MainActivity.this, url,currentUser.getToken(), data, isShouldAskToBack), 112);
    }

    private void openComplaints(){
        startActivity(new Intent(MainActivity.this, ComplainCaseListActivity.class));
    }

    private void openIdeaCases(){
        startActivity(new Intent(MainActivity.this, IdeaCaseListActivity.class));
    }

    private void openResourcesByCategory(String title, ResourceCategory category) {
        // The category object comes from the tile, and the group id scopes the resources.
        startActivity(new Intent(ResourcesByCategoryActivity.createIntent(this, group.getId(), category)));

    }
    private void openMyGroup(String title) {
        startActivity(new Intent(MainActivity.this, MyGroupActivity.class)
                .putExtra("extra_group_id", group.getId())
                .putExtra("extra_title", title));
    }
    private void openTalukaModule(String title){
        startActivity(new Intent(MainActivity.this, TalukaModuleActivity.class)
                .putExtra("extra_title", title));
    }

    private void openBookmarks(String title){
        startActivity(new Intent(MainActivity.this, HirerachicalGroupBookmarkActivity.class)
                .putExtra("extra_chat_on_id", group.getId())
                .putExtra("extra_title", title));
    }

    private void openIdeaWall(String title){
        startActivity(new Intent(MainActivity.this, IdeaWallActivity.class).putExtra("extra_title",title));
    }

    /**
     * Only the positive button logs out, running sessionManager.logout() before going to login. The
     * negative button just closes the dialog.
     */
    private void confirmLogout() {
        new android.support.v7.app.AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.logout)
                .setMessage(R.string.msg_logout_confirmation)
                .setPositiveButton(R.string.action_yes, (dialog, which) -> onLogoutConfirmed(dialog, which))
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    /**
     * The session is cleared before LoginActivity starts, and goToLogin also finishes this screen.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        sessionManager.logout();
        goToLogin();
    }

    /**
     * Counts invites with two chained requests, group invites first and then user invites, adding
     * them in loadInviteCount and onInviteCountLoaded. It runs from onStart and on each
     * GroupInviteEvent.
     */
    private void loadGroupInvites() {
        disposables.add(
                apiService.getGroupInvites()
                        .compose(new RetrofitTransformer())
                        .subscribe(response -> loadInviteCount((RestResponse) response), e -> ignoreInviteError((Throwable) e)));
    }

    private void loadInviteCount(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            // A one-element array lets the first count reach the second callback, where it is
            // added to. For example, 2 group invites and 3 user invites give inviteCount 5.
            final int[] count = {((List) response.getData()).size()};
            disposables.add(
                    apiService.getUserInvites()
                            .compose(new RetrofitTransformer())
                            .subscribe(userInvitesResponse -> onInviteCountLoaded(count, (RestResponse) userInvitesResponse), e -> ignoreInviteCountError((Throwable) e)));
        }
    }

    /**
     * inviteCount changes only when both requests succeed. A failed first response leaves it
     * unchanged without a message, and a failed second shows the server message.
     */
    private void onInviteCountLoaded(int[] count, RestResponse response) throws Exception {
        if (response.isSuccess()) {
            count[0] += ((List) response.getData()).size();
            inviteCount = count[0];
            adapter.notifyDataSetChanged();
        } else {
            showSnackbar(response.getMessage());
        }
    }


    private void loadAppSettingPermission() {
        disposables.add(
                getAppComponent().getApi().getAppSettings()
                        .compose(new RetrofitTransformer())
                        .subscribe(response -> onPermissionLoaded((RestResponse) response), e -> ignoreSettingsError((Throwable) e)));
    }

    /**
     * Only a successful response is saved, under the fixed id "1". Otherwise the server message is
     * shown.
     */
    private void onPermissionLoaded(RestResponse response) throws Exception {
        if (response.isSuccess()) {
            AppSettingPermission permission = (AppSettingPermission) response.getData();
            // Save errors are printed and stop here, so they do not reach the subscriber's error
            // handler.
            try {
                permission.setId("1");
                permissionProvider.savePermission(permission);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * This and the next two handlers drop errors from the settings and invite requests, so those
     * failures show nothing to the user.
     */
    private static void ignoreSettingsError(Throwable e) throws Exception {
    }

    private static void ignoreInviteError(Throwable e) throws Exception {
    }

    private static void ignoreInviteCountError(Throwable e) throws Exception {
    }

    /**
     * Handled only between onStart and onStop, while the activity is registered on the bus. A
     * message whose other party for the current user is this group's chat updates the feed unread
     * badge. Other messages, except those of chat type 3, refresh the mention badge and the
     * rest of the list.
     */
    @Subscribe
    public void onMessageEvent(NewMessageEvent event) {
        if (event.message != null) {
            if (event.message.getOtherParty(currentUser.getId()).equals(chat.getChatOnId())) {
                refreshUnreadCount();
            } else if (event.message.getChatType() != Chat.TYPE_GROUP) {
                refreshMentionCount();
                refreshList();
            }
        }
    }

    @Subscribe
    public void onGroupInviteEvent(GroupInviteEvent event) {
        // The invite count is fetched again from the server, not adjusted locally.
        loadGroupInvites();
    }

    @Subscribe
    public void onUpdateGroup(GroupsUpdatedEvent event) {
        // Reapplies the cached module list, so filterVisibleModules checks group links against the
        // updated group store. The server is not asked again.
        loadModulesFromCache();
    }

    private void refreshUnreadCount() {
        // The count is stored before notifyDataSetChanged because bindItem reads the field when
        // rows rebind.
        unreadCount = messageRepository.countUnread(chat.getChatOnId());
        adapter.notifyDataSetChanged();
    }

    private void refreshMentionCount() {
        unreadMentionCount = messageRepository.countMentions(chat.getChatOnId());
        adapter.notifyDataSetChanged();
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onGroupThemeUpdatedEvent(GroupThemeUpdatedEvent event) {
        // Events for other groups are ignored. For this group the theme id is updated first, since
        // loadChatTheme reads it from group.
        if (event.getGroupTheme() != null && event.getGroupTheme().getId().equals(group.getId())) {
            group.setThemeId(event.getGroupTheme().getThemeId());
            loadChatTheme();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission helper sees every result before the request codes below are checked.
        permissionHelper.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111 && resultCode == RESULT_OK) {
            currentUser = sessionManager.getUser();
        } else if (requestCode == 112 && resultCode == RESULT_OK) {
            // Only a result with the JSON extra and a parsable redirect acts. The redirect URL and
            // data then open a new web view with request 112 again, so redirects can follow one
            // another.
            String jsonResult = data.getStringExtra("extra_result_data");
            if(jsonResult != null ){
                ModuleRedirectionData returnData = JsonUtils.fromJson(jsonResult, ModuleRedirectionData.class);
                if(returnData != null){
                    openWebUrl("",returnData.getRedirectUrl(), returnData.getModuleRedirectionData(), false);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limit bus events to the time the screen is
        // visible.
        eventBus.register(this);
        // Request 8 is made on every start; its answer arrives in onGranted or onDenied.
        permissionHelper.requestPermission(8);
        // Invites are fetched on each start, so the badge catches up after returning from other
        // screens.
        loadGroupInvites();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The group, modules, counts and theme are reloaded after the screen was stopped, since
        // bus events were not received meanwhile.
        loadGroup(); // Reload group
        loadModulesFromCache();

        refreshUnreadCount();
        refreshMentionCount();
        refreshList();

        loadChatTheme();
    }

    @Override
    protected void onStop() {
        // Unregistering comes first, so no bus event reaches the activity while it stops.
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onGranted(int requestCode) {
        // The sync service starts only when the restore data is not ready.
        if (requestCode == 8 && !restoreHelper.isRestoreReady())
            startService(new Intent(MainActivity.this, SyncSettingsService.class));
    }

    @Override
    public void onDenied(int requestCode) {
        // Without permission 8 the home screen closes.
        if (requestCode == 8) finish();
    }

    /**
     * Maps the module id to a screen. getName() is the title, and getModuleObject() is the target:
     * a group id for 15, a package name for 16, and a URL for 17 and 19. Unknown types do nothing.
     */
    private void dispatchModuleClick(View view, ModuleCategory.ModuleItem item) {
        // getModuleIdInt picks the target. Type 18 opens a popup instead of a screen, and types 17
        // and 19 both open the web view.
        switch (item.getModuleIdInt()) {
            case ModuleCategory.ModuleItem.ID_MODULE_FEED:
                openFeed(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_CHAT:
                openChatList(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_BOOKMARKS:
                openFavourites(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_POLLS:
                openPolls(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_EVENTS:
                openEvents(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_ANNOUNCEMENTS:
                openAnnouncements(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_INVITES:
                openAllInvites(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_MEDIA:
                openMedia(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_GROUP_BOOKMARKS:
                openResources(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_DISCUSSIONS:
                openSubgroup(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_MEMBERS:
                openGroupSubscribers();
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_MY_PROFILE:
                openMyProfile();
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_FEEDBACK:
                openFeedback(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_SETTINGS:
                openGroupSettings(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_GROUP_LINK:
                openGroupDetail(item.getModuleObject());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_APP_LINK:
                launchApp(item.getModuleObject());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_CUSTOM:
                // The data is sent as JSON, or "" when absent. The module setting's shouldAskToBack
                // is passed on, with false used when there is no setting. Case 19 does the same.
                Object object = item.getData();
                // A missing data object gives an empty string rather than the JSON text "null".
                String data = (object != null ? JsonUtils.toJson(object) : "");
                if(item.getModuleSetting() != null){
                    openWebUrl(item.getName(),item.getModuleObject(), data, item.getModuleSetting().getShouldAskToBack());
                } else {
                    openWebUrl(item.getName(),item.getModuleObject(), data, false);

                }
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_GROUP_MENU:
                // The tile's view is the popup's anchor, so the popup appears at the tile's
                // position.
                showSubMenu(view, item);
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_MINI_APP:
                Object moduleData = item.getData();
                String moduleDataJson = (moduleData != null ? JsonUtils.toJson(moduleData) : "");
                if(item.getModuleSetting() != null){
                    openWebUrl(item.getName(), item.getModuleObject(), moduleDataJson, item.getModuleSetting().getShouldAskToBack());
                } else {
                    openWebUrl(item.getName(),  item.getModuleObject(), moduleDataJson, false);
                }
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_COMPLAIN:
                openComplaints();
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_IDEA:
                openIdeaCases();
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_GROUP_BOOKMARKS_CATEGORIES:
                openResourcesByCategory(item.getName(), item.getCategoryObject());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_MY_GROUP:
                openMyGroup(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_TALUKA:
                openTalukaModule(item.getName());
                break;
            case ModuleCategory.ModuleItem.ID_MODULE_HIERARCHICAL_GROUP_BOOKMARK:
                openBookmarks(item.getName());
                break;

            case ModuleCategory.ModuleItem.ID_MODULE_IDEA_WALL:
                openIdeaWall(item.getName());
                break;
        }
    }

    /**
     * Builds a popup of the sub items of a type 18 tile. The item's category is found by category
     * id, and its children by parent id. The touch interceptor is shown while the popup is open
     * and hidden 100 ms after it closes.
     */
    private void showSubMenu(View anchorView, ModuleCategory.ModuleItem item) {
        FlowTagsBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_sub_menu_popup, null, false);
        binding.setLabel(item.getName());

        final PopupWindow popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because PopupWindow needs one on older platform versions
        // before outside touches dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // let taps outside popup also dismiss it
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hide the touch interceptor 100 ms after the popup is dismissed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This uses the activity's binding, not the popup's local binding, which
                        // shadows it here.
                        MainActivity.this.binding.touchInterceptorView.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });

        // If the category is not found, findSubItems returns an empty list and the popup opens
        // with no entries.
        ModuleCategory category = adapter.findCategory(item.getCategoryId());
        List<ModuleCategory.ModuleItem> subItems = adapter.findSubItems(category, item.getId());

        for (ModuleCategory.ModuleItem subItem : subItems) {
            addSubMenuItem(popupWindow, binding.tagLayout, subItem);
        }

        // The interceptor is shown before the popup, so the grid behind it does not take touches
        // while the popup is open.
        MainActivity.this.binding.touchInterceptorView.setVisibility(View.VISIBLE);
        // getX and getY are the tile's position within its parent and are used here as window
        // offsets with no gravity.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) anchorView.getX(), (int) anchorView.getY());
    }

    /**
     * Sub items are bound with the same bindItem as grid tiles, so they get the same titles,
     * images and badges. Their thumbnail and subtitle widths are then fixed at 64 and 70 dp.
     */
    private void addSubMenuItem(PopupWindow popupWindow, FlowLayout layout, ModuleCategory.ModuleItem item) {
        final MenuItemHomeBinding menuItemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.menu_item_home, null, false);
        adapter.bindItem(menuItemBinding, item);

        FrameLayout.LayoutParams thumbnailLayoutParams = (FrameLayout.LayoutParams) menuItemBinding.thumbnail.getLayoutParams();
        thumbnailLayoutParams.width = AppUtils.dpToPx(this, 64);
        menuItemBinding.thumbnail.setLayoutParams(thumbnailLayoutParams);

        LinearLayout.LayoutParams subtitleLayoutParams = (LinearLayout.LayoutParams) menuItemBinding.subtitleText.getLayoutParams();
        subtitleLayoutParams.width = AppUtils.dpToPx(this, 70);
        menuItemBinding.subtitleText.setLayoutParams(subtitleLayoutParams);

        menuItemBinding.getRoot().setOnClickListener(view -> onSubMenuItemClick(menuItemBinding, item, popupWindow, view));
        layout.addView(menuItemBinding.getRoot());
    }

    private void onSubMenuItemClick(MenuItemHomeBinding binding, ModuleCategory.ModuleItem item, PopupWindow popupWindow, View view) {
        // The sub item is dispatched before the popup closes; a sub item of type 18 opens another
        // popup anchored at its own view.
        dispatchModuleClick(binding.getRoot(), item);
        popupWindow.dismiss();
    }

    /**
     * A row of the home grid: type 0 is the header, 1 a category heading, 2 a tile and 3 the
     * footer. Only the field that matches the type is set; the others stay null.
     */
    private static final class AdapterItem {
        final int type;
        final ModuleCategory category;
        final ModuleCategory.ModuleItem item;

        AdapterItem(int type) {
            this.type = type;
            this.category = null;
            this.item = null;
        }

        AdapterItem(ModuleCategory category) {
            this.type = 1;
            this.category = category;
            this.item = null;
        }

        AdapterItem(ModuleCategory.ModuleItem item) {
            this.type = 2;
            this.item = item;
            this.category = null;
        }
    }

    /**
     * Keeps the categories for popup lookups and a flat row list for the grid. setCategories must
     * be followed by notifyDataSetChanged, which every caller does.
     */
    class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<AdapterItem> items = new ArrayList<>();
        private List<ModuleCategory> categories = new ArrayList<>();

        public ModuleAdapter() {
            // Stable ids let RecyclerView match rows across the frequent notifyDataSetChanged
            // calls; getItemId supplies them.
            setHasStableIds(true);
        }

        /**
         * A null list leaves the rows unchanged. Otherwise the header comes first and the footer
         * last, and categories with no visible tiles are skipped. Two categories, one with three
         * tiles and one with none, give six rows: header, heading, three tiles, footer.
         */
        void setCategories(List<ModuleCategory> categories) {
            if (categories != null) {
                this.categories = categories;

                items.clear();
                //0
                items.add(new AdapterItem(0));

                for (ModuleCategory c : categories) {
                    List<AdapterItem> subItems = new ArrayList<>();

                    for (ModuleCategory.ModuleItem item : c.getModules()) {
                        // Only top-level items appear in the grid; the rest are sub items,
                        // collected by findSubItems for a type 18 parent's popup. A type 18 item
                        // is shown only if it has at least one sub item.
                        if (item.isTopLevel()) {
                            // Check for submenu
                            if (item.getModuleIdInt() != ModuleCategory.ModuleItem.ID_MODULE_GROUP_MENU || !findSubItems(c, item.getId()).isEmpty()) {
                                subItems.add(new AdapterItem(item));
                            }
                        }
                        // Checked for every item, top level or not, so a nested group-bookmarks
                        // item also sets the title.
                        if(item.getModuleIdInt() == ModuleCategory.ModuleItem.ID_MODULE_GROUP_BOOKMARKS){
                            groupBookmarkTitle = item.getName();
                        }
                    }

                    if (!subItems.isEmpty()) {
                        //1
                        items.add(new AdapterItem(c));
                        //1, 2
                        items.addAll(subItems);
                    }
                }


                //3
                items.add(new AdapterItem(3));
            }
        }

        /**
         * Returns null when no category has a matching id; showSubMenu then gets an empty sub
         * item list.
         */
        ModuleCategory findCategory(String id) {
            for (ModuleCategory c : categories) {
                if (c.getCategoryId().equals(id)) return c;
            }

            return null;
        }

        /**
         * Sub items are the entries that are not top level whose parent id equals the parent's id.
         * A null category gives an empty list.
         */
        List<ModuleCategory.ModuleItem> findSubItems(ModuleCategory category, String pid) {
            List<ModuleCategory.ModuleItem> subItems = new ArrayList<>();
            if (category != null) {
                for (ModuleCategory.ModuleItem i : category.getModules()) {
                    if (!i.isTopLevel() && i.getParentId().equals(pid)) subItems.add(i);
                }
            }

            return subItems;
        }

        /**
         * Stable ids are required by setHasStableIds(true) in the constructor. Category rows use
         * the hash of their id, item rows the hash of their id, and header and footer fall back
         * to their position: 0 and the last index.
         */
        @Override
        public long getItemId(int position) {
            AdapterItem item = items.get(position);
            switch (item.type) {
                case 1:
                    return item.category.getCategoryId().hashCode();
                case 2:
                    return item.item.getId().hashCode();
            }

            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    HomeTitleBinding homeTitleBinding = HomeTitleBinding.inflate(LayoutInflater.from(MainActivity.this), parent, false);
                    return new HeaderViewHolder(homeTitleBinding);
                case 1:
                    MenuItemHomeHeaderBinding headerBinding = MenuItemHomeHeaderBinding.inflate(LayoutInflater.from(MainActivity.this), parent, false);
                    return new CategoryViewHolder(headerBinding);
                case 2:
                    final MenuItemHomeBinding itemBinding = MenuItemHomeBinding.inflate(LayoutInflater.from(MainActivity.this), parent, false);
                    return new ItemViewHolder(itemBinding);
                case 3:
                    final AppVersionBinding binding = AppVersionBinding.inflate(LayoutInflater.from(MainActivity.this), parent, false);
                    return new FooterViewHolder(binding);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 1:
                    bindCategory((CategoryViewHolder) holder, position);
                    break;
                case 2:
                    final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                    bindItem(itemViewHolder.binding, items.get(position).item);
                    break;
            }
        }

        /**
         * Only the heading text is bound; category rows take no clicks.
         */
        void bindCategory(CategoryViewHolder holder, int position) {
            ModuleCategory category = items.get(position).category;
            holder.binding.headerText.setText(category.getCategoryName());
        }

        /**
         * For a custom module the icon is an image URL, replaced for type 15 by the linked group's
         * image when that group is found. Otherwise the icon is a drawable name looked up at run time.
         */
        void bindItem(MenuItemHomeBinding itemBinding, ModuleCategory.ModuleItem item) {
            itemBinding.setTitle(item.getName());

            // Stays 0 except for group-link tiles, where it holds the linked group's unread count.
            long groupUnreadCount = 0;
            if (item.isCustomModule()) {
                String thumbUrl = item.getIcon();
                if (item.getModuleIdInt() == ModuleCategory.ModuleItem.ID_MODULE_GROUP_LINK) {
                    BasicGroup group = groupProvider.getGroupById(item.getModuleObject());
                    // The unread count is keyed by the tile's group id, even when the group is not
                    // in the store.
                    groupUnreadCount = messageRepository.countUnread(item.getModuleObject());
                    if (group != null) thumbUrl = group.getImageUrl();
                }

                ImageBindings.loadImageUrlWithError(itemBinding.thumbnail, thumbUrl,
                        android.support.v4.content.ContextCompat.getDrawable(MainActivity.this, R.drawable.custom));
            } else {
                // A built-in module's icon is a drawable name resolved at run time in this app's
                // package.
                int id = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
                ImageBindings.loadDrawableRes(itemBinding.thumbnail, id);
            }

            // Four tile types show a badge count from the activity's fields; every other type is
            // given 0.
            switch (item.getModuleIdInt()) {
                case ModuleCategory.ModuleItem.ID_MODULE_FEED:
                    itemBinding.setPosition(unreadCount);
                    break;
                case ModuleCategory.ModuleItem.ID_MODULE_CHAT:
                    itemBinding.setPosition(unreadMentionCount);
                    break;
                case ModuleCategory.ModuleItem.ID_MODULE_INVITES:
                    itemBinding.setPosition(inviteCount);
                    break;
                case ModuleCategory.ModuleItem.ID_MODULE_GROUP_LINK:
                    itemBinding.setPosition(groupUnreadCount);
                    break;
                default:
                    itemBinding.setPosition(0);
                    break;
            }
            // Bindings are applied at once, so a recycled view shows no stale title, image or
            // count.
            itemBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * The version text is set once when the holder is created, so onBindViewHolder has nothing to
     * bind for the footer.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        final AppVersionBinding binding;

        public FooterViewHolder(AppVersionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setVersion("3.1.0");
        }
    }

    /**
     * Header clicks are wired once in the constructor. The title opens the group overview and the
     * logout icon asks for confirmation.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        final HomeTitleBinding binding;

        public HeaderViewHolder(HomeTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.titleContainer.setOnClickListener(view -> onOpenGroupClick(view));
            binding.logoutIcon.setOnClickListener(view -> onLogoutClick(view));
        }

        /**
         * Opens the overview only when the current user may view the group's info.
         */
        private void onOpenGroupClick(View v) {
            if (group.canViewGroupInfo(currentUser.getId())) openGroupOverview();
        }

        private void onLogoutClick(View v) {
            confirmLogout();
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        final MenuItemHomeHeaderBinding binding;

        public CategoryViewHolder(MenuItemHomeHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The click listener is attached once per holder and reads the row at click time, so a
     * recycled holder dispatches its current item.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        MenuItemHomeBinding binding;

        public ItemViewHolder(MenuItemHomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(view -> onItemClick(binding, view));
        }

        private void onItemClick(MenuItemHomeBinding binding, View view) {
            int position = getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or the adapter is refreshing; such
            // clicks are ignored.
            if (position != RecyclerView.NO_POSITION) {
                AdapterItem item = adapter.items.get(position);
                dispatchModuleClick(binding.getRoot(), item.item);
            }
        }
    }

    /**
     * Looks the group up in the local group store by a constant id; the result is null when the
     * store does not have it.
     */
    private void loadGroup() {
        group = groupProvider.getGroupById("8c27c8f5171704ae514325af235b7dbf");
    }

    /**
     * The theme is cleared first, so screens opened before the provider emits get null. The lookup
     * runs on the io scheduler and is delivered on the main thread, where chatTheme is written.
     */
    private void loadChatTheme() {
        chatTheme = null;
        if (group != null && !TextUtils.isEmpty(group.getThemeId())) {
            disposables.add(
                    chatThemeProvider.getTheme(group.getThemeId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(theme -> setChatTheme(theme), Throwable::printStackTrace));
        }
    }

    private void setChatTheme(ChatTheme theme) throws Exception {
        chatTheme = theme;
    }

    /**
     * The candidate list from ReferBoss goes to hireCandidates; failures show a network or error
     * message.
     */
    private void loadCandidates() {
        disposables.add(
                ReferBoss.getCandidates()
                        .compose(new RetrofitTransformer())
                        .subscribe(candidates -> hireCandidates((List<Candidate>) candidates), e -> handleCandidateError((Throwable) e)));
    }

    /**
     * Each group-share candidate is hired and removed, along with the first event-by candidate,
     * whose value becomes the sharer id; then the overview opens. With [event-by m1, share g1]: at
     * i = 0, m1 is logged as unknown. At i = 1, g1 is removed and i becomes 0; m1 is at index 0,
     * so i drops to -1. The overview opens for g1 shared by m1, and the loop ends with the list
     * empty.
     */
    private void hireCandidates(List<Candidate> candidates) throws Exception {
        if (candidates.isEmpty())
            return;

        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            if (candidate.getType() == User.CANDIDATE_TYPE_GROUP_SHARE) {
                // Hiring comes before removal, so ReferBoss is told about the candidate before it
                // leaves this list.
                ReferBoss.hire(Arrays.asList(candidate));
                candidates.remove(candidate);
                // The removal shifts later candidates down one, so i steps back to revisit this
                // index.
                i--;

                String mid = null;
                for (Candidate c : candidates) {
                    if (c.getType() == User.CANDIDATE_TYPE_EVENT_BY) {
                        mid = c.stringValue();
                        ReferBoss.hire(Arrays.asList(c));
                        int midIndex = candidates.indexOf(c);
                        candidates.remove(c);
                        // Only removals before the current position shift it
                        if (midIndex <= i) {
                            i--;
                        }

                        break;
                    }
                }

                // Open group overview
                openSharedGroupOverview(candidate.stringValue(), mid);
            } else {
                Timber.w("Unknown candidate arrived with type %d", candidate.getType());
            }
        }
    }

    private void handleCandidateError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Candidates come from the referrer query value on the launching URI; failures go to
     * handleRxError.
     */
    private void loadCandidatesByReference(String referrer ) {
        disposables.add(
                ReferBoss.getCandidatesByReferenceId(referrer)
                        .compose(new RetrofitTransformer())
                        .subscribe(candidates -> hireReferenceCandidates((List<Candidate>) candidates), e -> handleRxError((Throwable) e)));
    }

    /**
     * Follows the same hire-and-remove steps as hireCandidates, for candidates found by referrer.
     */
    private void hireReferenceCandidates(List<Candidate> candidates) throws Exception {

        if (candidates.isEmpty() ){
            return;
        }
        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            if (candidate.getType() == User.CANDIDATE_TYPE_GROUP_SHARE) {
                ReferBoss.hire(Arrays.asList(candidate));
                candidates.remove(candidate);
                i--;

                String mid = null;
                for (Candidate c : candidates) {
                    if (c.getType() == User.CANDIDATE_TYPE_EVENT_BY) {
                        mid = c.stringValue();
                        ReferBoss.hire(Arrays.asList(c));
                        int midIndex = candidates.indexOf(c);
                        candidates.remove(c);
                        // Only removals before the current position shift it
                        if (midIndex <= i) {
                            i--;
                        }

                        break;
                    }
                }

                // Open group overview
                openSharedGroupOverview(candidate.stringValue(), mid);
            } else {
                Timber.w("Unknown candidate arrived with type %d", candidate.getType());
            }
        }
    }

    private void handleRxError(Throwable e) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * The group parameter is a group id string and shadows the group field. mid may be null.
     */
    private void openSharedGroupOverview(String group, String mid) {
        Intent intent = new Intent(this, GroupOverviewActivity.class);
        intent.putExtra("group_id", group);
        intent.putExtra("shared_by", mid);

        startActivity(intent);
    }
}
