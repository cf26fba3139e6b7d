/*
 * Hosts the chat of one group or topic. onCreate injects dependencies and loads the group from the
 * "group_id" extra, closing if it is unknown. On a fresh start it creates the chat (a group chat
 * for a group without a parent, a topic chat otherwise) before adding a ChatFragment; after
 * recreation it only re-reads the chat and finds the restored fragment. While started, the
 * activity listens on the event bus: group updates reload the group and may close the screen, and
 * theme updates reload the chat theme that colours the toolbar, the background and the fragment.
 * The toolbar swaps to a search bar that drives the fragment's message search, and the fragment
 * reports typing, clear-chat visibility and toolbar hiding back through ChatInputCallback.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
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
import quaridor.connectlybase.databinding.GroupDetailBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.BaseActivity.BackPressHandler;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.ui.message.ChatFragment;
import quaridor.connectlybase.ui.view.TouchInterceptorLayout;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.JsonUtils;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Chat screen of one group or topic (extra "group_id"): the ChatFragment in the container, the
 * group name in the toolbar (opens the overview), search/mentions/clear chat in the menu.
 */
public class GroupDetailActivity extends BaseActivity implements ChatFragment.ChatInputCallback {
    @Inject ChatProvider chatProvider;
    @Inject GroupProvider groupProvider;
    @Inject MessageRepository messageRepository;
    @Inject ConnectlyApi groupApi;
    @Inject MainThreadBus eventBus;
    @Inject User currentUser;
    @Inject AnalyticsTracker analyticsTracker;
    @Inject ChatThemeProvider chatThemeProvider;
    @Inject UserSessionStore userSession;
    @Inject AppSettingPermissionProvider permissionProvider;
    private GroupDetailBinding binding;
    private BasicGroup group;
    private Chat chat;
    /**
     * Null until the first theme load succeeds; onStart uses that to decide whether to load it.
     */
    private ChatTheme chatTheme;
    private ChatFragment messageFragment;
    /**
     * Null until onCreateOptionsMenu runs, so setClearChatVisible has to check it before touching
     * the clear-chat item.
     */
    private Menu optionsMenu;
    /**
     * Message whose discussion should open once the screen starts; set only on a fresh start from
     * the "discussion_message" extra and cleared in onStart after use.
     */
    private Message pendingDiscussionMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_group_detail);
        // Injection has to come first because loadGroup reads groupProvider and currentUser.
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
        // messageFragment is still null here, so loadGroup only looks the group up and skips the
        // blocked-state update.
        if (!loadGroup()) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.title.setText(group.getName());
        binding.subtitle.setText(group.getTypeName(this));
        String groupBookmarkTitle = getIntent().getStringExtra("extra_group_bookmark_title");
        if (savedInstanceState == null) {
            int chatType = group.hasNoParent() ? Chat.TYPE_GROUP : Chat.TYPE_TOPIC;
            chatProvider.createChatIfNotExists(group.getId(), chatType);
            chat = chatProvider.getChatById(group.getId());
            // The chat is blocked when the user may not chat in the group, and admin follows from
            // the user's role in it; no theme is passed, since applyTheme hands it to the fragment
            // once it is loaded.
            messageFragment = ChatFragment.newInstance(chat, null, !group.canGroupChat(currentUser.getId()),
                    permissionProvider.isAdminRole(group.getRole(currentUser.getId())),
                    getIntent().getStringExtra("shared_text_message"), false, groupBookmarkTitle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, messageFragment).commit();
            // Only parsed here; opening waits for onStart, because the fragment was just scheduled
            // to be added, not yet running.
            pendingDiscussionMessage = JsonUtils.fromJson(getIntent().getStringExtra("discussion_message"), Message.class);
        } else {
            // On recreation the chat is only re-read from the provider, not created, and the
            // fragment comes back through the fragment manager.
            chat = chatProvider.getChatById(group.getId());
            messageFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        binding.titleContainer.setOnClickListener(view -> openGroupOverview());
        binding.searchToolbar.setNavigationOnClickListener(view -> setSearchMode(false));
        binding.searchInput.setOnEditorActionListener((textView, actionId, event) -> {
            // Only the keyboard's search action runs a search; returning false leaves other editor
            // actions to their default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // Each entry point passes its own direction code to sendInput: 3 from the keyboard's
            // search key, 2 from the backward button and 1 from the forward button.
            sendInput(3);
            return true;
        });
        binding.searchBackward.setOnClickListener(view -> sendInput(2));
        binding.searchForward.setOnClickListener(view -> sendInput(1));
    }

    private boolean loadGroup() {
        group = groupProvider.getGroupById(getIntent().getStringExtra("group_id"));
        if (group == null) return false;
        // On a group update the fragment's blocked state follows the user's current chat
        // permission in the reloaded group.
        if (messageFragment != null) {
            messageFragment.setChatBlocked(!group.canGroupChat(currentUser.getId()));
        }
        return true;
    }

    private void sendInput(int direction) {
        // The query is trimmed before searching; afterwards the soft keyboard is hidden from
        // whichever view holds focus, and with no focused view nothing is hidden.
        messageFragment.searchMessages(binding.searchInput.getText().toString().trim(), direction);
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private void openGroupOverview() {
        // A user without permission to view group info gets no response to the tap on the title.
        if (group.canViewGroupInfo(currentUser.getId())) {
            startActivity(new Intent(this, GroupOverviewActivity.class).putExtra("group_id", group.getId())
                    .putExtra("allow_open_chat", false));
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbarContainer};
    }

    @Override
    protected boolean trackScreen() {
        // Returns false without logging when no group was loaded; otherwise the screen is logged
        // together with the group id.
        if (group == null) return false;
        EventTracker.logScreenWithId(getClass().getSimpleName(), group.getId());
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so bus events reach the activity only while
        // it is started.
        eventBus.register(this);
        // The theme is fetched only while none is loaded: after a success later starts skip it,
        // and later changes arrive through onGroupThemeUpdated instead.
        if (chatTheme == null) loadChatTheme();
        // Consumed on the first start only, so coming back to this screen does not reopen the
        // discussion.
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

    @Subscribe
    public void onGroupsUpdated(GroupsUpdatedEvent event) {
        // A group that can no longer be found closes the screen; otherwise the title follows any
        // rename.
        if (!loadGroup()) {
            finish();
            return;
        }
        binding.title.setText(group.getName());
    }

    @Subscribe
    public void onGroupThemeUpdated(GroupThemeUpdatedEvent event) {
        // Updates for other groups are ignored; the new theme id is copied onto the local group so
        // that loadChatTheme fetches it.
        if (event.getGroupTheme() != null && group.getId().equals(event.getGroupTheme().getId())) {
            group.setThemeId(event.getGroupTheme().getThemeId());
            loadChatTheme();
        }
    }

    private void loadChatTheme() {
        // With no theme id, an empty ChatTheme is applied at once instead of fetching one.
        if (TextUtils.isEmpty(group.getThemeId())) {
            chatTheme = new ChatTheme();
            chatTheme.setId("");
            applyTheme();
            return;
        }
        // Fetched on the io scheduler and applied on the main thread, because applyTheme touches
        // views; the subscription joins the inherited disposables. A failure only prints the trace
        // and leaves chatTheme unchanged, so if it was still null the next onStart tries again.
        disposables.add(chatThemeProvider.getTheme(group.getThemeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(theme -> {
                    chatTheme = theme;
                    applyTheme();
                }, Throwable::printStackTrace));
    }

    private void applyTheme() {
        DrawableStyler.setGradientColors(binding.toolbarContainer, chatTheme.getStartColor(this), chatTheme.getEndColor(this));
        ImageBindings.loadImageUrlWithErrorRes(binding.chatBackground, chatTheme.getImageUrl(), R.drawable.bg_chat_4);
        if (messageFragment != null) messageFragment.applyChatTheme(chatTheme);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so that the fragment's later setClearChatVisible calls can reach the
        // clear-chat item.
        getMenuInflater().inflate(R.menu.menu_feed, menu);
        optionsMenu = menu;
        return true;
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
            return true;
        } else if (id == R.id.action_my_mentions) {
            setSearchMode(true);
            // Mentions reuse the search bar with "@" followed by the user's display name; the
            // search itself runs only when the user presses search or a direction button.
            binding.searchInput.setText("@" + currentUser.getDisplayName());
            return true;
        } else if (id == R.id.action_clear_chat) {
            // The chat is cleared only after the user confirms; choosing no just dismisses the
            // dialog.
            new AlertDialog.Builder(this).setTitle(R.string.clear_chat).setMessage(R.string.warning_clear_chat)
                    .setPositiveButton(R.string.action_yes, (dialog, which) -> clearChat())
                    .setNegativeButton(R.string.action_no, null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearChat() {
        // The server deletes first, and the local messages are removed only in onChatCleared after
        // a reply; a request error is shown as a snackbar.
        disposables.add(groupApi.deleteMessagesByReceiver(group.getId())
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onChatCleared, e -> showSnackbar(ErrorMessages.getErrorMessage(e))));
    }

    private void onChatCleared(RestResponse response) {
        if (response.isSuccess()) {
            // The group's local messages are dropped first, then the fragment is asked to load
            // messages again.
            messageRepository.deleteMessagesForReceiver(group.getId());
            messageFragment.loadOlderMessages();
        } else {
            // A reply that reports failure keeps the local messages and shows the server's
            // message.
            showSnackbar(response.getMessage());
        }
    }

    private void setSearchMode(boolean enabled) {
        binding.toolbar.setVisibility(enabled ? View.GONE : View.VISIBLE);
        binding.searchToolbar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // Leaving search clears the query, so the next search starts empty.
        if (!enabled) binding.searchInput.setText("");
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search bar, then lets the fragment consume it, and only then
        // leaves the screen.
        if (binding.searchToolbar.getVisibility() == View.VISIBLE) {
            setSearchMode(false);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (!(fragment instanceof BackPressHandler) || !((BackPressHandler) fragment).consumeBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public TouchInterceptorLayout getTouchInterceptorLayout() {
        return binding.toolbarContainer;
    }

    @Override
    public void showTypingStatus(String status) {
        // An empty status restores the group's type name as the subtitle.
        binding.subtitle.setText(TextUtils.isEmpty(status) ? group.getTypeName(this) : status);
    }

    @Override
    public void setClearChatVisible(boolean visible) {
        // Ignored until the menu exists: a call made before onCreateOptionsMenu is lost, not
        // replayed.
        if (optionsMenu != null) optionsMenu.findItem(R.id.action_clear_chat).setVisible(visible);
    }

    @Override
    public void setToolbarHidden(boolean hidden) {
        // Hiding first leaves search mode, which hides the search bar, clears the query and makes
        // the toolbar visible, and the next line then sets the toolbar to INVISIBLE.
        if (hidden) setSearchMode(false);
        binding.toolbar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
