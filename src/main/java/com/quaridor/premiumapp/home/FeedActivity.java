/*
 * Shows one fixed group's chat in ChatFragment, with a search toolbar, a clear-chat action, group
 * themes and a group info shortcut. onCreate injects dependencies, loads the group and its role
 * flags, then creates or recovers the fragment and wires the search input to it. onStart registers
 * on the event bus, requests permission 8, loads the theme once and opens any pending discussion.
 * While the activity is started, bus events reload the group or its theme. The fragment calls back
 * through ChatInputCallback to set typing status, clear-chat visibility and toolbar visibility.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.GroupThemeUpdatedEvent;
import quaridor.connectlybase.data.api.model.event.GroupsUpdatedEvent;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.BaseActivity.BackPressHandler;
import quaridor.connectlybase.ui.group.GroupOverviewActivity;
import quaridor.connectlybase.ui.message.ChatFragment;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.ui.view.TouchInterceptorLayout;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.PermissionHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quaridor.premiumapp.databinding.ChatToolbarBinding;

import com.squareup.otto.Subscribe;

import in.bizbrain.monarchcare.R;

import javax.inject.Inject;

public class FeedActivity extends BaseActivity implements PermissionHelper.PermissionCallback,
        ChatFragment.ChatInputCallback {
    @Inject
    MainThreadBus eventBus;
    @Inject
    ChatProvider chatProvider;
    @Inject
    MessageRepository messageRepository;
    @Inject
    ChatThemeProvider themeProvider;
    @Inject
    GroupProvider groupProvider;
    @Inject
    User currentUser;
    @Inject
    AnalyticsTracker sessionTracker;
    @Inject
    ConnectlyApi apiService;
    @Inject
    AppSettingPermissionProvider permissionProvider;
    private ChatToolbarBinding binding;
    private PermissionHelper permissionHelper;
    private BasicGroup group;
    private Chat chat;
    /**
     * Set after the first loadChatTheme in onStart, so later restarts keep the theme already
     * applied; later theme changes arrive through onGroupThemeUpdatedEvent instead.
     */
    private boolean themeLoaded = false;
    /**
     * The last applied theme; onChatThemeLoaded compares ids against it to skip reapplying the
     * same theme.
     */
    private ChatTheme chatTheme;
    private ChatFragment messageFragment;
    /**
     * isAdmin and isChatBlocked are recomputed by each successful loadGroup.
     */
    private boolean isAdmin = false;
    private boolean isChatBlocked;
    private String groupBookmarkTitle;
    /**
     * Captured in onPrepareOptionsMenu. It is null until then, so setClearChatVisible has no
     * effect before the menu is first prepared.
     */
    private Menu optionsMenu;
    /**
     * Parsed from the discussion_message extra on first creation only. It is opened once in
     * onStart and then cleared, so a later restart does not reopen it.
     */
    private Message pendingDiscussionMessage;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed);
        // Injection must come before loadGroup, which uses groupProvider, currentUser and
        // permissionProvider.
        HomeComponentImpl.newBuilder()
                .dataComponent(ConnectlyBase.getInstance().getUserComponent())
                .build()
                .inject(this);
        // If the group is missing, the activity finishes and returns before any view or fragment
        // setup, leaving group null; trackScreen checks for that case.
        if (!loadGroup()) {
            finish();
            return;
        }
        groupBookmarkTitle = getIntent().getStringExtra("extra_group_bookmark_title");
        title =  getIntent().getStringExtra("extra_title");

        permissionHelper = new PermissionHelper(this);
        permissionHelper.setListener(this);
        setSupportActionBar(binding.toolbar);
        setTitle("");

        // A null or empty extra_title falls back to R.string.title_feed.
        binding.subtitleText.setText((title == null || TextUtils.isEmpty(title)) ? getString(R.string.title_feed) : title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            // blockingFirst waits on this thread for the provider's first chat. The second
            // argument is 3 for a group with no parent and 2 otherwise.
            chat = chatProvider.observeChat(group.getId(), group.hasNoParent() ? 3 : 2).blockingFirst();
            // isAdmin and isChatBlocked come from loadGroup above. messageFragment is still null at
            // that point, so these arguments are how the fragment first gets them.
            messageFragment = ChatFragment.newInstance(chat, null, isChatBlocked, isAdmin, null, false,groupBookmarkTitle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, messageFragment).commit();
            // commit() only schedules the fragment transaction. The discussion is therefore kept
            // in pendingDiscussionMessage and opened from onStart rather than here.
            String message = getIntent().getStringExtra("discussion_message");
            pendingDiscussionMessage = JsonUtils.fromJson(message, Message.class);
        } else {
            // After recreation the fragment manager restores the fragment, so only its reference
            // and the chat are taken back.
            messageFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            // Looks up the chat with the same arguments as on first creation.
            chat = chatProvider.observeChat(group.getId(), group.hasNoParent() ? 3 : 2).blockingFirst();
        }
        // The tap opens the overview only when canViewGroupInfo allows it for the current user;
        // otherwise nothing happens.
        binding.titleContainer.setOnClickListener(this::onGroupInfoClicked);
        setupListeners();
    }

    private void onGroupInfoClicked(View view) {
        if (group.canViewGroupInfo(currentUser.getId())) {
            openGroupOverview();
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbarContainer};
    }

    @Override
    protected boolean trackScreen() {
        // Returns false and logs nothing when onCreate ended early without a group.
        if (group != null) {
            EventTracker.logScreenWithId(this.getClass().getSimpleName(), group.getId());
            return true;
        }
        return false;
    }

    /**
     * Looks up the fixed group id. On failure it returns false and leaves the previous group and
     * flags unchanged. It is called from onCreate and on every GroupsUpdatedEvent; in the event
     * case messageFragment already exists and receives the new blocked state.
     */
    private boolean loadGroup() {
        BasicGroup loadedGroup = groupProvider.getGroupById("8c27c8f5171704ae514325af235b7dbf");
        if (loadedGroup == null) {
            return false;
        }
        group = loadedGroup;
        int role = group.getRole(currentUser.getId());
        isAdmin = permissionProvider.isAdminRole(role);
        isChatBlocked = !group.canGroupChat(currentUser.getId());
        if (messageFragment != null) {
            messageFragment.setChatBlocked(isChatBlocked);
        }
        return true;
    }

    /**
     * The search toolbar's navigation icon only leaves search mode; it does not close the
     * activity.
     */
    private void onNavigationClicked(View v) {
        setSearchMode(false);
    }

    /**
     * Needs messageFragment to be set, since every search handler wired here calls into it.
     */
    private void setupListeners() {
        binding.searchToolbar.setNavigationOnClickListener(this::onNavigationClicked);
        // textChanges emits the current text as soon as it is subscribed and then emits on every
        // change. The fragment's query is therefore set here and follows each edit, including the
        // programmatic setText calls in setSearchMode and the mentions action.
        disposables.add(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(binding.searchInput)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTypingChanged));
        binding.searchInput.setOnEditorActionListener(this::onEditorAction);
        binding.searchBackward.setOnClickListener(this::onSecondaryButtonClicked);
        binding.searchForward.setOnClickListener(this::onPrimaryButtonClicked);
    }

    private void onTypingChanged(CharSequence charSequence) throws Exception {
        messageFragment.setSearchQuery(charSequence.toString().trim());
    }

    /**
     * Only the keyboard's search action is handled and consumed; any other action returns false so
     * the default editor handling runs. The second argument to searchMessages is 3 here, 2 for the
     * backward button and 1 for the forward button.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            messageFragment.searchMessages(binding.searchInput.getText().toString().trim(), 3);
            hideKeyboard();
            return true;
        }
        return false;
    }

    private void onSecondaryButtonClicked(View view) {
        messageFragment.searchMessages(binding.searchInput.getText().toString().trim(), 2);
        hideKeyboard();
    }

    private void onPrimaryButtonClicked(View view) {
        messageFragment.searchMessages(binding.searchInput.getText().toString().trim(), 1);
        hideKeyboard();
    }

    private void openGroupOverview() {
        Intent intent = new Intent(this, GroupOverviewActivity.class);
        intent.putExtra("group_id", group.getId());
        intent.putExtra("block_leave", true);
        intent.putExtra("allow_open_chat", false);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feed, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept so that setClearChatVisible can toggle the clear-chat item later.
        optionsMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_search) {
            setSearchMode(true);
            binding.searchInput.requestFocus();
            showKeyboard();
            return true;
        } else if (id == R.id.action_my_mentions) {
            setSearchMode(true);
            // The new text reaches the fragment through the textChanges subscription; for a
            // display name X the query becomes "@X". Unlike the search action, this requests no
            // focus and no keyboard.
            binding.searchInput.setText("@" + currentUser.getDisplayName());
            return true;
        } else if (id == R.id.action_clear_chat) {
            confirmClearChat();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving search mode clears the input, which also resets the fragment's query through
     * textChanges, and then hides the keyboard.
     */
    private void setSearchMode(boolean enabled) {
        if (enabled) {
            binding.toolbar.setVisibility(View.GONE);
            binding.searchToolbar.setVisibility(View.VISIBLE);
        } else {
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.searchToolbar.setVisibility(View.GONE);
            binding.searchInput.setText("");
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        // The window token comes from the focused view. When nothing has focus, the call is
        // skipped.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling it while the keyboard is already
        // shown hides it.
        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void confirmClearChat() {
        // The No button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.clear_chat)
                .setMessage(R.string.warning_clear_chat)
                .setPositiveButton(R.string.action_yes, this::onClearChatConfirmed)
                .setNegativeButton(R.string.action_no, null)
                .show();
    }

    private void onClearChatConfirmed(DialogInterface dialogInterface, int i) {
        clearChat();
    }

    private void clearChat() {
        // The server delete is keyed by chat.getChatOnId(), while the local delete after success
        // uses group.getId().
        disposables.add(
                apiService.deleteMessagesByReceiver(chat.getChatOnId())
                        .compose(new RetrofitTransformer<>())
                        .subscribe(this::onClearChatResponse, this::handleRxError)
        );
    }

    private void onClearChatResponse(RestResponse response) throws Exception {
        // Local messages are removed only after the server reports success, and then the fragment
        // reloads. A failed response shows the server's message and leaves local messages as they
        // are.
        if (response.isSuccess()) {
            messageRepository.deleteMessagesForReceiver(group.getId());
            messageFragment.loadOlderMessages();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    private void handleRxError(Throwable e) throws Exception {
        // When getNetworkType returns 0, the fixed network error string is shown. Any other value
        // shows the message ErrorMessages derives from the exception.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the @Subscribe handlers below run only
        // while the activity is started.
        eventBus.register(this);
        sessionTracker.startSession();
        // Requested on every start. If request 8 is denied, onDenied finishes the activity.
        permissionHelper.requestPermission(8);
        if (!themeLoaded) {
            loadChatTheme();
            themeLoaded = true;
        }
        // messageFragment was set in onCreate by this point. The message is cleared after opening,
        // so it is shown only once.
        if (pendingDiscussionMessage != null) {
            messageFragment.openDiscussion(pendingDiscussionMessage);
            pendingDiscussionMessage = null;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onGranted(int requestCode) {

    }

    @Override
    public void onDenied(int requestCode) {
        if (requestCode == 8) {
            finish();
        }
    }

    /**
     * Any GroupsUpdatedEvent reloads the fixed group, whichever groups changed. If the group no
     * longer exists, the activity finishes.
     */
    @Subscribe
    public void onGroupUpdatedEvent(GroupsUpdatedEvent event) {
        if (!loadGroup()) {
            finish();
        }
    }

    @Subscribe
    public void onGroupThemeUpdatedEvent(GroupThemeUpdatedEvent event) {
        // Events for other groups are ignored. For this group, the new theme id is stored on group
        // first because loadChatTheme reads it from there.
        if (event.getGroupTheme() != null && event.getGroupTheme().getId().equals(group.getId())) {
            group.setThemeId(event.getGroupTheme().getThemeId());
            loadChatTheme();
        }
    }

    private void loadChatTheme() {
        // An empty theme id applies a default ChatTheme right away, with its id set because
        // onChatThemeLoaded compares against that id. Otherwise the theme is fetched on the io
        // scheduler and applied on the main thread; errors are only printed.
        if (TextUtils.isEmpty(group.getThemeId())) {
            chatTheme = new ChatTheme();
            chatTheme.setId("");
            applyTheme();
        } else {
            disposables.add(
                    themeProvider.getTheme(group.getThemeId())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::onChatThemeLoaded, Throwable::printStackTrace)
            );
        }
    }

    private void onChatThemeLoaded(ChatTheme chatTheme) throws Exception {
        // Example: if the applied theme has id A and A loads again, nothing changes. If B loads
        // instead, it replaces A and is applied.
        if (this.chatTheme != null && this.chatTheme.getId().equals(chatTheme.getId())) {
            return;
        }
        this.chatTheme = chatTheme;
        applyTheme();
    }

    private void applyTheme() {
        // chatTheme is null only before any theme has been loaded or defaulted.
        if (chatTheme == null) return;
        DrawableStyler.setGradientColors(binding.toolbarContainer,
                chatTheme.getStartColor(this), chatTheme.getEndColor(this));
        ImageBindings.loadImageUrlWithErrorRes(binding.chatBackground, chatTheme.getImageUrl(), R.drawable.bg_chat_4);
        if (messageFragment != null) {
            messageFragment.applyChatTheme(chatTheme);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves search mode, then gives the fragment a chance to consume the press,
        // and only after that closes the activity.
        if (binding.searchToolbar.getVisibility() == View.VISIBLE) {
            setSearchMode(false);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (!(fragment instanceof BackPressHandler) || !((BackPressHandler) fragment).consumeBackPress()) {
                // When AppUtils.isTopActivity reports true, the AppConfig.HOME_ACTION activity is
                // started in a new, cleared task before this one finishes.
                if (AppUtils.isTopActivity(this)) {
                    startActivity(new Intent(AppConfig.HOME_ACTION)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    public TouchInterceptorLayout getTouchInterceptorLayout() {
        return null;
    }

    @Override
    public void showTypingStatus(String status) {
        // A null or empty status hides the title line instead of showing blank text.
        if (TextUtils.isEmpty(status)) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setText(status);
            binding.titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setClearChatVisible(boolean visible) {
        // Ignored until onPrepareOptionsMenu has captured the menu.
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.action_clear_chat).setVisible(visible);
        }
    }

    @Override
    public void setToolbarHidden(boolean hidden) {
        // Hiding first leaves search mode, which clears the query and hides the keyboard, then
        // makes the main toolbar INVISIBLE so it keeps its layout space. Showing again restores
        // only the main toolbar, not search mode.
        if (hidden) {
            setSearchMode(false);
            binding.toolbar.setVisibility(View.INVISIBLE);
        } else {
            binding.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
