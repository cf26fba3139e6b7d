/*
 * Shows one chat's messages, limited to the message types passed in the intent, in a
 * ChatMessageListFragment under a toolbar with a custom title. The chat, its blocked flag, the
 * types, the empty text, the title and an optional theme all come from intent extras. Without a
 * theme, default backgrounds are used. The screen has no message input, so most
 * ChatFragment.ChatInputCallback methods do nothing here. The only exception is toolbar
 * visibility.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.Chat;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.databinding.ChatBackgroundBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.view.TouchInterceptorLayout;
import quaridor.connectlybase.util.DrawableStyler;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import org.parceler.Parcels;

public class FilteredMessagesActivity extends BaseActivity
        implements ChatFragment.ChatInputCallback {

    private ChatBackgroundBaseBinding binding;

    private Chat chat;

    private ChatTheme chatTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_frame_with_title);
        // The theme is read on every creation, including recreation, while the chat is read only
        // on first creation.
        chatTheme = (ChatTheme) getIntent().getSerializableExtra("extra_chat_theme");

        // On recreation the fragment manager restores the fragment, so it is added only when there
        // is no saved state.
        if (savedInstanceState == null) {
            chat = (Chat) Parcels.unwrap(getIntent().getParcelableExtra("extra_chat"));
            boolean isChatBlocked = getIntent().getBooleanExtra("extra_is_chat_blocked", false);
            int[] messageTypes = getIntent().getIntArrayExtra("extra_message_types");

            // Without message types the activity closes and returns before any toolbar setup.
            if (messageTypes == null) {
                finish();
                return;
            }

            String emptyMessage = getIntent().getStringExtra("empty_message");
            ChatMessageListFragment fragment = ChatMessageListFragment.newInstance(chat, messageTypes,
                    emptyMessage, chatTheme, false, isChatBlocked);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }

        setSupportActionBar(binding.toolbar);
        // The default action bar title is cleared because the title is shown in the custom toolbar
        // text view.
        setTitle(null);

        binding.toolbarTitle.setText(getIntent().getStringExtra("extra_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyStatusBarPadding(binding.toolbar);
        binding.backgroundImage.setVisibility(View.VISIBLE);

        // A theme gives the toolbar a gradient and loads the theme's background image, which falls
        // back to bg_chat_4 on error. Otherwise the image toolbar and the default background are
        // shown.
        if (chatTheme != null) {
            binding.defaultBackground.setVisibility(View.GONE);
            DrawableStyler.setGradientColors(binding.toolbar, chatTheme.getToolbarStartColor(this),
                    chatTheme.getToolbarEndColor(this));
            ImageBindings.loadImageUrlWithErrorRes(binding.backgroundImage,
                    chatTheme.getBackgroundImageUrl(), R.drawable.bg_chat_4);
        } else {
            binding.toolbar.setBackground(android.support.v4.content.ContextCompat.getDrawable(this,
                    R.drawable.bg_toolbar_image));
            binding.defaultBackground.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected View[] getInsetViews() {
        // The toolbar is the only view returned.
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        // Whenever chat is null, nothing is logged and false is returned. This includes every
        // recreation from saved state, since chat is assigned only on first creation.
        if (chat != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chat.getChatOnId());
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Typing status and the clear-chat action are ignored on this screen.
     */
    @Override
    public void showTypingStatus(String value) {
    }

    @Override
    public void setClearChatVisible(boolean enabled) {

    }

    @Override
    public TouchInterceptorLayout getTouchInterceptorLayout() {
        // No interceptor layout is provided. Null is returned.
        return null;
    }

    @Override
    public void setToolbarHidden(boolean hide) {
        // INVISIBLE keeps the toolbar's space in the layout, unlike GONE.
        if (hide) {
            binding.toolbar.setVisibility(View.INVISIBLE);
        } else {
            binding.toolbar.setVisibility(View.VISIBLE);
        }
    }
}
