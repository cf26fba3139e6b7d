/*
 * Hosts the result screen for a single message. onCreate reads the message, chat theme and
 * bookmark title from the intent, takes the conversation id as the other party relative to the
 * current user, sets a per-type toolbar title, and places a per-type content fragment in the
 * container. Up and back both check the current fragment: an announcement or aggregation-result
 * screen is swapped back to the top-level fragment with its title restored, and anything else
 * closes the activity. The injection component is kept so getComponent can return it.
 */
package quaridor.connectlybase.ui.custommessage.results;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.ChatTheme;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AggregationMessage;
import quaridor.connectlybase.data.api.model.message.CustomFormMessage;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ChatBackgroundBaseBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent;
import quaridor.connectlybase.ui.custommessage.CustomMessageComponent2;
import quaridor.connectlybase.util.EventTracker;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;

import org.parceler.Parcels;

import javax.inject.Inject;

public class MessageResultActivity extends BaseActivity {

    private ChatBackgroundBaseBinding binding;
    private Message message;
    private String conversationId;
    private ChatTheme chatTheme;
    private String groupBookmarkTitle;
    /**
     * Built once in preCreate and handed out through getComponent.
     */
    private CustomMessageComponent component;

    @Inject
    UserProvider dataProvider;

    @Inject
    User currentUser;

    @Override
    protected void preCreate() {
        super.preCreate();

        component = CustomMessageComponent2.builder()
                .dataComponent(getDataComponent())
                .build();

        component.injectMessageResult(this);

    }

    public CustomMessageComponent getComponent() {
        return this.component;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_frame_with_title);

        // The message extra must be present, because getOtherParty, the title and the fragment
        // choice all read it without a null check.
        message = Parcels.unwrap(this.getIntent().getParcelableExtra("extra_message"));
        chatTheme = (ChatTheme) this.getIntent().getSerializableExtra("chat_theme");
        groupBookmarkTitle = this.getIntent().getStringExtra("extra_group_bookmark_title");

        // Passed to most content fragments and used by trackScreen.
        conversationId = message.getOtherParty(currentUser.getId());

        setSupportActionBar(binding.toolbar);
        setTitle(null);
        binding.toolbarTitle.setText(getMessageTitle());
        binding.toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_toolbar_image));
        this.applyStatusBarPadding(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the existing fragment, so a new one is
        // placed only on first creation.
        if (savedInstance == null) {
            showContentFragment();
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        if (conversationId != null) {
            // Log screen only if conversation ID is available
            EventTracker.logScreenWithId(getClass().getSimpleName(), conversationId);
            return true;
        }

        return false;
    }

    /**
     * Types without a case, such as USER_INTRODUCTION, return null, which leaves the toolbar title
     * empty.
     */
    public String getMessageTitle() {
        switch (message.getMessageType()) {
            case Message.Type.ANNOUNCEMENT:
                return getString(R.string.title_announcement);

            case Message.Type.SINGLE_OPINION_POLL:
                return getString(R.string.title_single_opinion_poll);

            case Message.Type.MULTI_OPINION_POLL:
                return getString(R.string.title_multiple_opinion_poll);

            case Message.Type.LIKE_DISLIKE_POLL:
                return getString(R.string.title_like_dislike_poll);

            case Message.Type.EVENT:
                return getString(R.string.title_event);

            case Message.Type.AGGREGATION:
                return getString(R.string.title_aggregation);

            case Message.Type.CUSTOM_FORM:
                return getString(R.string.response_detail);


            case Message.Type.POST:
                return getString(R.string.title_post);


            default:
                return null;
        }
    }

    private void showContentFragment() {
        Fragment fragment = createContentFragment();
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Both poll kinds share OpinionPollFragment. Unmapped types return null, and
     * showContentFragment then leaves the container untouched.
     */
    private Fragment createContentFragment() {
        switch (message.getMessageType()) {
            case Message.Type.USER_INTRODUCTION:

                return UserIntroductionFragment.newInstance(message.getId());

            case Message.Type.MULTI_OPINION_POLL:
            case Message.Type.SINGLE_OPINION_POLL:

                return OpinionPollFragment.newInstance(conversationId, message.getId(), chatTheme);


            case Message.Type.LIKE_DISLIKE_POLL:

                return LikeDislikePollResultFragment.newInstance(conversationId, message.getId(), chatTheme);

            case Message.Type.EVENT:

                return MessageResultFragment2.newInstance(conversationId, message.getId());

            case Message.Type.AGGREGATION:

                // Aggregation and custom-form screens take their extra arguments from the message
                // content, not from the intent.
                AggregationMessage aggregationMessage = message.getContentAs(AggregationMessage.class);
                return AggregationMessageFragment.newInstance(conversationId, message.getId(), aggregationMessage.getType(),
                        aggregationMessage.getLabel(), chatTheme);

            case Message.Type.CUSTOM_FORM: {
                CustomFormMessage customFormMessage = message.getContentAs(CustomFormMessage.class);
                return CustomFormResponsesFragment.newInstance(message.getId(), customFormMessage.getCustomForm(), customFormMessage.getText(), chatTheme);
            }

            case Message.Type.POST:

                return MessageAttachmentsFragment.newInstance(conversationId, message.getId(), chatTheme, groupBookmarkTitle);

            case Message.Type.ANNOUNCEMENT:

                return MessageResultFragment.newInstance(conversationId, message.getId(), chatTheme);
        }

        return null;
    }

    public void setToolbarTitle(String title) {
        binding.toolbarTitle.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(R.id.container);
            // createContentFragment never returns AnnouncementFragment or
            // AggregationResultFragment. When one of them is showing, up replaces it with the
            // top-level fragment and restores the matching title instead of finishing.
            if (fragment instanceof AnnouncementFragment) {
                setToolbarTitle(getString(R.string.title_announcement));
                showContentFragment();

            } else if (fragment instanceof AggregationResultFragment) {
                setToolbarTitle(getString(R.string.title_aggregation));
                showContentFragment();

            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as up navigation, so the hardware back button also returns from these
        // two screens before it closes the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof AnnouncementFragment) {
            setToolbarTitle(getString(R.string.title_announcement));
            showContentFragment();

        } else if (fragment instanceof AggregationResultFragment) {
            setToolbarTitle(getString(R.string.title_aggregation));
            showContentFragment();

        } else {
            // In this branch, back finishes the activity before the default handling runs.
            finish();
            super.onBackPressed();
        }
    }

}
