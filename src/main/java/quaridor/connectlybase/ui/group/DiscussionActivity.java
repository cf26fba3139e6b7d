/*
 * Shows the comment thread of one message as a chat of its own. onCreate looks the message up by
 * the "discussion_id" extra and closes at once if it is unknown. Otherwise it builds the toolbar,
 * applies the optional theme background, and reads the group from "chat_id" to derive the blocked
 * and admin flags and the subtitle. On a fresh start it creates the discussion chat, keyed by the
 * message id, before adding a ChatFragment; after recreation it only looks up the fragment the
 * fragment manager restored. The fragment then calls back through ChatInputCallback to change the
 * subtitle and the toolbar.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.DataComponent;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.databinding.ChatBindingBase;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.message.ChatFragment;
import quaridor.connectlybase.ui.view.TouchInterceptorLayout;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

/**
 * Comments on one message (extras "discussion_id" = message id, "chat_id" = its group, optional
 * "chat_theme"): the discussion chat of that message in a ChatFragment.
 */
public class DiscussionActivity extends BaseActivity implements ChatFragment.ChatInputCallback {
    private ChatBindingBase binding;
    private ChatFragment messageFragment;
    /**
     * Kept so showTypingStatus can fall back to the group name when typing stops; null when no
     * group was found for "chat_id".
     */
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_discussion);
        DataComponent dataComponent = getDataComponent();
        String discussionId = getIntent().getStringExtra("discussion_id");
        Message message = dataComponent.getMessageRepository().getMessageById(discussionId);
        // Without a stored message for this id the screen closes before any view setup, so no
        // discussion chat is created for an unknown id.
        if (message == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.titleText.setText(R.string.title_discussion);
        ChatTheme chatTheme = (ChatTheme) getIntent().getSerializableExtra("chat_theme");
        if (chatTheme != null) {
            ImageBindings.loadImageUrlWithErrorRes(binding.chatBackground, chatTheme.getImageUrl(), R.drawable.bg_chat_4);
        }
        User user = dataComponent.getUser();
        BasicGroup group = dataComponent.getGroupProvider().getGroupById(getIntent().getStringExtra("chat_id"));
        // With no group found, both flags stay false, so the chat opens neither blocked nor with
        // admin rights.
        boolean blocked = group != null && !group.canGroupChat(user.getId());
        boolean isAdmin = group != null && dataComponent.getAppSettingPermissionProvider().isAdminRole(group.getRole(user.getId()));
        groupName = group != null ? group.getName() : null;
        if (group != null) binding.subtitleText.setText(groupName);
        // Only on a first creation: after recreation the fragment manager has already re-added the
        // ChatFragment, and adding another would stack a second one in the container.
        if (savedInstanceState == null) {
            dataComponent.getChatProvider().createChatIfNotExists(discussionId, Chat.TYPE_DISCUSSION);
            Chat chat = dataComponent.getChatProvider().getChatById(discussionId);
            messageFragment = ChatFragment.newInstance(chat, chatTheme, blocked, isAdmin, null, chatTheme != null, null);
            getSupportFragmentManager().beginTransaction().add(R.id.container, messageFragment).commit();
        } else {
            messageFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbarContainer};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public TouchInterceptorLayout getTouchInterceptorLayout() {
        return binding.toolbarContainer;
    }

    @Override
    public void showTypingStatus(String status) {
        // An empty status means no one is typing, so the subtitle falls back to the group name;
        // when that is empty too (no group found), the subtitle is hidden rather than left blank.
        String text = TextUtils.isEmpty(status) ? groupName : status;
        binding.subtitleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        binding.subtitleText.setText(text);
    }

    /**
     * This screen inflates no options menu, so there is no clear-chat item for this callback to
     * change.
     */
    @Override
    public void setClearChatVisible(boolean visible) {
    }

    @Override
    public void setToolbarHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the toolbar's space, so the views laid out below it do
        // not shift.
        binding.toolbar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
