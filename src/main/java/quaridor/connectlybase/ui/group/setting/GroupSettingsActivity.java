/*
 * Displays and edits one group's settings: mute state, chat theme, notification settings and admin
 * privacy settings. onCreate loads the group and its Group.Setting from GroupProvider by the id in
 * the intent and binds both. Mute choices go through MuteTimeDialogFragment, which calls back
 * onMuteSelected because this activity implements MuteTimeListener; every mute change is saved to
 * GroupProvider and rebound. The theme and privacy entries are active only for users allowed to
 * use them.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.GroupSettingsBinding2;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.GroupComponent;
import quaridor.connectlybase.ui.group.addgroup.SelectChatThemeActivity;
import quaridor.connectlybase.util.EventTracker;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import java.util.Calendar;

import javax.inject.Inject;

public class GroupSettingsActivity extends BaseActivity implements MuteTimeDialogFragment.MuteTimeListener {
    @Inject
    GroupProvider groupProvider;
    @Inject
    User currentUser;
    @Inject
    ConnectlyApi apiService;

    String groupId;
    String chatType;
    BasicGroup group;

    public GroupSettingsBinding2 binding;
    private Group.Setting setting;
    private String title;

    @Override
    protected void preCreate() {
        super.preCreate();
        // Fills the @Inject fields; onCreate reads groupProvider and currentUser, and both are
        // null until this runs.
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_group_settings);
        binding.muteItem.setOnClickListener(this::onMuteClicked);
        groupId = getIntent().getStringExtra("group_id");
        chatType = getIntent().getStringExtra("chat_type");
        title=getIntent().getStringExtra("extra_title");
        // group is dereferenced right after this, so the intent's group id must name a group the
        // provider knows.
        group = groupProvider.getGroupById(groupId);
        binding.setGroup(group);
        // Users who may not change the theme get the entry hidden, not disabled.
        if (group.canChangeChatTheme(currentUser.getId())) {
            binding.nameText.setOnClickListener(this::onThemeClicked);
        } else {
            binding.nameText.setVisibility(View.GONE);
        }

        binding.summaryText.setOnClickListener(this::onNotificationsClicked);
        // The privacy entry appears only to users who hold at least one admin permission in this
        // group.
        if (GroupPrivacySettingsActivity.hasAnyAdminPermission(currentUser.getId(), group)) {
            binding.memberCountText.setOnClickListener(this::onPrivacyClicked);
        } else {
            binding.memberCountText.setVisibility(View.GONE);
        }

        setting = groupProvider.getGroupSetting(groupId);
        binding.setSetting(setting);
        setSupportActionBar(binding.toolbar);
        setTitle(null);
        // Falls back to the default settings title when the extra is missing or empty.
        binding.footerText.setText(title==null|| TextUtils.isEmpty(title)?getString(R.string.title_settings):title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(binding.toolbar);
    }

    private void onMuteClicked(View view) {
        // A tap on a muted group unmutes it at once by setting the mute end to 0, with no dialog;
        // an unmuted group opens the time picker instead. The returned setting replaces the field,
        // so the next tap sees the new state.
        if (setting.isMuted()) {
            setting = setting.withMuteUntil(0);
            groupProvider.saveGroupSetting(setting);
            binding.setSetting(setting);
            // Pushes the new setting to the views now rather than on the next frame.
            binding.executePendingBindings();
        } else {
            showMuteDialog();
        }
    }

    private void onThemeClicked(View view) {
        openChatTheme();
    }

    private void onNotificationsClicked(View view) {
        startActivity(CustomNotificationSettingsActivity.createIntent(this, groupId));
    }

    private void onPrivacyClicked(View view) {
        startActivity(GroupPrivacySettingsActivity.createIntent(this, groupId, chatType));
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        if (group != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), group.getId());
            return true;
        }
        return false;
    }

    private void showMuteDialog() {
        MuteTimeDialogFragment fragment = new MuteTimeDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog reads this key as its chat id for screen tracking.
        bundle.putString("chat_on_id", groupId);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onMuteSelected(int type, boolean disablePush) {
        // The mute end is computed from the current local time with calendar-aware steps, so
        // adding a month to 31 January lands on the last day of February rather than 30 days
        // later. Types 1 to 7 match MuteTimeDialogFragment, and any other value sets the end to 0.
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case 1://Mute 1 Hour
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                break;
            case 2://Mute 8 Hour
                calendar.add(Calendar.HOUR_OF_DAY, 8);
                break;
            case 3://mute 1 day
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                break;
            case 4://mute 1 week
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case 5://mute 15 days
                calendar.add(Calendar.DAY_OF_YEAR, 15);
                break;
            case 6://mute month
                calendar.add(Calendar.MONTH, 1);
                break;
            case 7://mute 1 year
                calendar.add(Calendar.YEAR, 1);
                break;
            default://disable mute
                calendar.setTimeInMillis(0);
                break;
        }
        // The push flag and the new end time are stored together in one save.
        setting = setting.withMuteUntil(calendar.getTimeInMillis()).withPushDisabled(disablePush);
        groupProvider.saveGroupSetting(this.setting);
        binding.setSetting(setting);
        binding.executePendingBindings();
    }

    private void openChatTheme() {
        startActivity(SelectChatThemeActivity.newBasicGroupIntent(this, group));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
