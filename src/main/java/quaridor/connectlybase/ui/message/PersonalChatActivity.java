/*
 * Shows a one-to-one chat, keyed by the user id from the intent, as a ChatFragment under a toolbar
 * that can be swapped for a search bar. onCreate injects the providers, sets the title from the
 * cached user or a fetch, makes sure the P2P chat exists and adds or recovers the fragment. The
 * fragment calls back through ChatInputCallback to set the typing subtitle, the clear-chat menu
 * item and the toolbar's visibility. Clearing a chat deletes on the server first and touches the
 * local store only after a successful response. The Back key leaves search mode before the
 * fragment or the activity sees it.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.ChatProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.UserStatusProvider;
import quaridor.connectlybase.databinding.ChatBinding2;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.notification.AnalyticsTracker;
import quaridor.connectlybase.ui.view.TouchInterceptorLayout;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * One-to-one chat with the user in "extra_user_id": a ChatFragment under a toolbar with search.
 * "shared_text_message" prefills the input.
 */
public class PersonalChatActivity extends BaseActivity implements ChatFragment.ChatInputCallback {
    ChatProvider chatProvider;
    UserProvider userProvider;
    MessageRepository messageProvider;
    AnalyticsTracker analyticsTracker;
    UserStatusProvider userStatusProvider;
    MainThreadBus eventBus;
    ConnectlyApi chatApiService;
    GroupProvider groupProvider;
    User currentUser;
    private ChatBinding2 binding;
    private ChatFragment messageFragment;
    private Menu optionsMenu;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the user id is read, so userProvider and chatProvider are ready
        // for the rest of onCreate.
        DaggerMessageComponent.builder().dataComponent(getDataComponent()).build().inject(this);
        userId = getIntent().getStringExtra("extra_user_id");
        // With no user id the activity finishes before any view is bound. trackScreen checks
        // userId for this path and returns false.
        if (userId == null) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_chat);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BasicUser user = userProvider.getCachedUser(userId);
        // A cached user gives the title at once. Otherwise the title stays blank until the fetch
        // below delivers the name on the main thread, and a failed fetch only prints its stack
        // trace.
        setTitle(user != null ? user.getDisplayName() : "");
        if (user == null) {
            disposables.add(userProvider.getUser(userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fetched -> setTitle(fetched.getDisplayName()), Throwable::printStackTrace));
        }
        // The chat is created and the fragment added only on first creation. After a configuration
        // change the fragment manager restores the fragment, and it is found again by its
        // container id, so no second copy is added.
        if (savedInstanceState == null) {
            chatProvider.createChatIfNotExists(userId, Chat.TYPE_P2P);
            // The chat is looked up by the user id itself, the same key that createChatIfNotExists
            // was given for the P2P chat.
            Chat chat = chatProvider.getChatById(userId);
            messageFragment = ChatFragment.newInstance(chat, null, false, false,
                    getIntent().getStringExtra("shared_text_message"), false, null);
            getSupportFragmentManager().beginTransaction().add(R.id.chatContainer, messageFragment).commit();
        } else {
            messageFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.chatContainer);
        }
        binding.searchToolbar.setNavigationOnClickListener(view -> setSearchMode(false));
        // The keyboard's search action sends direction 3, the backward button 2 and the forward
        // button 1. ChatFragment.searchMessages receives these values unchanged.
        binding.searchInput.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search(3);
            return true;
        });
        binding.searchBackwardButton.setOnClickListener(view -> search(2));
        binding.searchForwardButton.setOnClickListener(view -> search(1));
    }

    private void search(int direction) {
        // The query is trimmed, so "  hi " is searched as "hi".
        messageFragment.searchMessages(binding.searchInput.getText().toString().trim(), direction);
    }

    private void setSearchMode(boolean enabled) {
        binding.toolbar.setVisibility(enabled ? View.GONE : View.VISIBLE);
        binding.searchToolbar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The query is emptied when the bar closes, so reopening search starts with a blank field.
        if (!enabled) binding.searchInput.setText("");
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbarContainer};
    }

    @Override
    protected boolean trackScreen() {
        // No screen event is logged when onCreate bailed out for a missing user id.
        if (userId == null) return false;
        EventTracker.logScreenWithId(getClass().getSimpleName(), userId);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_personal_chat, menu);
        // The menu is kept so that setClearChatVisible can change it later. Until the menu exists,
        // those calls are ignored by the null check.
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
        } else if (id == R.id.action_clear_chat) {
            // The clear only runs after the user confirms. The "no" button has a null listener, so
            // it just closes the dialog.
            new AlertDialog.Builder(this).setTitle(R.string.clear_chat).setMessage(R.string.warning_clear_chat)
                    .setPositiveButton(R.string.action_yes, (dialog, which) -> clearChat())
                    .setNegativeButton(R.string.action_no, null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearChat() {
        // A network failure shows the error text and leaves local messages untouched.
        disposables.add(chatApiService.deleteMessagesByReceiver(userId)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onChatCleared, e -> showSnackbar(ErrorMessages.getErrorMessage(e))));
    }

    private void onChatCleared(RestResponse response) {
        if (response.isSuccess()) {
            // Local messages for this user are removed only after the server reports success. The
            // fragment is then asked to load messages again from the emptied store.
            messageProvider.deleteMessagesForReceiver(userId);
            messageFragment.loadOlderMessages();
        } else {
            showSnackbar(response.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // An open search bar takes the first Back press. Next, a fragment that implements
        // BackPressHandler may consume it, and only an unconsumed press reaches the default
        // handling.
        if (binding.searchToolbar.getVisibility() == View.VISIBLE) {
            setSearchMode(false);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.chatContainer);
        if (!(fragment instanceof BackPressHandler) || !((BackPressHandler) fragment).consumeBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public TouchInterceptorLayout getTouchInterceptorLayout() {
        return binding.chatInterceptor;
    }

    @Override
    public void showTypingStatus(String status) {
        getSupportActionBar().setSubtitle(status);
    }

    @Override
    public void setClearChatVisible(boolean visible) {
        if (optionsMenu != null) optionsMenu.findItem(R.id.action_clear_chat).setVisible(visible);
    }

    @Override
    public void setToolbarHidden(boolean hidden) {
        // Search mode is left first so the search bar does not stay visible. INVISIBLE keeps the
        // toolbar's layout space, unlike GONE.
        if (hidden) setSearchMode(false);
        binding.toolbar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
