/*
 * Shows the privacy settings of one group and sends the current user's changes to the server.
 * onCreate loads the group from the local provider by the intent's id and shows only the rows the
 * user's role checks allow, each wired to its own handler. Permission rows open a three-choice
 * dialog, and the pick is sent as a copy of the whole permission map; only a successful reply
 * stores that map on the group, saves it locally and redraws the labels. The auto-destruct row
 * either sends the never period at once or opens DestructTimeDialogFragment, and onTimeSelected
 * sends the chosen period while a progress dialog shows. A blocked-users row opens
 * GroupBlockedUsersActivity.
 */
package quaridor.connectlybase.ui.group.setting;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.MessageExpirySettingRequest;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.GroupPrivacySettingsBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.GroupComponent;
import quaridor.connectlybase.ui.message.AutoDestructMessagesService;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.ProgressDialogHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements DestructTimeListener, so the chosen period arrives through onTimeSelected.
 */
public class GroupPrivacySettingsActivity extends BaseActivity implements DestructTimeDialogFragment.DestructTimeListener {
    /**
     * Loaded from the provider in onCreate by groupId and read by every handler; permission and
     * expiry changes are written onto it only after the server accepts them.
     */
    BasicGroup group;
    GroupPrivacySettingsBinding binding;
    String groupId;
    /**
     * Parsed from a string extra, 0 when absent; the value 2 selects the discussion wording for
     * row texts.
     */
    int chatType;
    @Inject
    GroupProvider groupRepository;
    @Inject
    User currentUser;
    @Inject
    ConnectlyApi api;
    private ProgressDialogHelper progressDialogHelper;

    /**
     * True when any one of the nine checks passes for the user. They are the same checks onCreate
     * uses to show its nine rows, so false means every row there would be hidden. group must not
     * be null.
     */
    public static boolean hasAnyAdminPermission(String userId, BasicGroup group) {
        return group.canBlock(userId) || group.canAutoDestructMessages(userId) || group.isOwnerRole(userId) || group.isModeratorRole(userId) || group.isAdminRole(userId) || group.isLeadRole(userId) || group.isTopRole(userId) || group.isSeniorRole(userId) || group.isPrimaryRole(userId);
    }

    /**
     * chatType travels as a string and onCreate parses it with Integer.parseInt, so it must be
     * null or a decimal integer; any other text makes parseInt throw NumberFormatException.
     */
    public static Intent createIntent(Context context, String groupId, String chatType) {
        Intent intent = new Intent(context, GroupPrivacySettingsActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("chat_type", chatType);
        return intent;
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_group_privacy_settings);
        this.progressDialogHelper = new ProgressDialogHelper(this);
        setSupportActionBar(this.binding.toolbar);
        setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyStatusBarPadding(this.binding.toolbar);
        this.groupId = getIntent().getStringExtra("group_id");
        if (getIntent().getStringExtra("chat_type") == null) {
            this.chatType = 0;
        } else {
            this.chatType = Integer.parseInt(getIntent().getStringExtra("chat_type"));
        }
        // The group comes from the local provider, not the API, and the role checks below call
        // methods on it, so the group must already be stored locally.
        this.group = this.groupRepository.getGroupById(this.groupId);
        this.binding.setGroup(this.group);
        this.binding.blockedUsers.setText(this.chatType == 2 ? R.string.discussion_blocked_users : R.string.group_blocked_users);
        // Each row below follows one role check: when it passes the row gets its click handler,
        // otherwise the row is hidden with GONE and takes no clicks or space.
        if (this.group.canBlock(this.currentUser.getId())) {
            this.binding.blockedUsers.setOnClickListener(view -> onBlockedUsersClick(view));
        } else {
            this.binding.blockedUsers.setVisibility(View.GONE);
        }
        if (this.group.canAutoDestructMessages(this.currentUser.getId())) {
            this.binding.autoDestructMessages.setOnClickListener(view -> onAutoDestructClick(view));
        } else {
            this.binding.autoDestructMessages.setVisibility(View.GONE);
        }
        if (this.group.isOwnerRole(this.currentUser.getId())) {
            this.binding.memberMobileRow.setOnClickListener(view -> onMobileSettingClick(view));
        } else {
            this.binding.memberMobileRow.setVisibility(View.GONE);
        }
        if (this.group.isAdminRole(this.currentUser.getId())) {
            this.binding.personalChatRow.setOnClickListener(view -> onPersonalChatClick(view));
        } else {
            this.binding.personalChatRow.setVisibility(View.GONE);
        }
        if (this.group.isModeratorRole(this.currentUser.getId())) {
            this.binding.groupChatRow.setOnClickListener(view -> onGroupChatClick(view));
        } else {
            this.binding.groupChatRow.setVisibility(View.GONE);
        }
        if (this.group.isLeadRole(this.currentUser.getId())) {
            this.binding.memberDirectoryRow.setOnClickListener(view -> onMemberDirectoryClick(view));
        } else {
            this.binding.memberDirectoryRow.setVisibility(View.GONE);
        }
        if (this.group.isTopRole(this.currentUser.getId())) {
            this.binding.infoVisibilityRow.setOnClickListener(view -> onInfoVisibilityClick(view));
        } else {
            this.binding.infoVisibilityRow.setVisibility(View.GONE);
        }
        if (this.group.isSeniorRole(this.currentUser.getId())) {
            this.binding.infoEditRow.setOnClickListener(view -> onInfoEditClick(view));
        } else {
            this.binding.infoEditRow.setVisibility(View.GONE);
        }
        if (this.group.isPrimaryRole(this.currentUser.getId())) {
            this.binding.createdByVisibilityRow.setOnClickListener(view -> onCreatedByVisibilityClick(view));
        } else {
            this.binding.createdByVisibilityRow.setVisibility(View.GONE);
        }
        // Labels are filled for all rows, hidden ones included, from the group's current
        // permission map.
        updateSettingLabels();
    }

    private void onBlockedUsersClick(View v) {
        openBlockedUsers();
    }

    private void onAutoDestructClick(View view) {
        // When an expiry is already set, a tap switches it off at once by sending
        // AUTO_DESTRUCT_MESSAGES_NEVER through onTimeSelected; only without an expiry is a period
        // asked for.
        if (this.group.hasMessageExpiry()) {
            onTimeSelected(BasicGroup.AUTO_DESTRUCT_MESSAGES_NEVER);
        } else {
            openDestructTimeDialog();
        }
    }

    private void onMobileSettingClick(View v) {
        // The title is formatted with an empty string, so the dialog shows no level in it. The
        // last argument is the level preselected when the group has no entry for the key.
        showPermissionPicker(getString(R.string.title_member_mobile_setting, ""), BasicGroup.PERMISSION_MOBILE_NUMBER, 3);
    }

    private void onPersonalChatClick(View v) {
        showPermissionPicker(getString(R.string.title_group_personal_chat, ""), BasicGroup.PERMISSION_PERSONAL_CHAT, 3);
    }

    private void onGroupChatClick(View v) {
        showPermissionPicker(getString(R.string.title_group_chat_setting, ""), BasicGroup.PERMISSION_GROUP_CHAT, 3);
    }

    private void onMemberDirectoryClick(View v) {
        showPermissionPicker(getString(R.string.title_member_directory_setting, ""), BasicGroup.PERMISSION_MEMBER_DIRECTORY, 3);
    }

    private void onInfoVisibilityClick(View v) {
        showPermissionPicker(getString(R.string.title_group_info_visibility_setting, ""), BasicGroup.PERMISSION_GROUP_INFO_VISIBILITY, 3);
    }

    private void onInfoEditClick(View v) {
        // Info edit defaults to level 1 where every other row defaults to 3, matching the fallback
        // updateSettingLabels uses.
        showPermissionPicker(getString(R.string.title_group_info_edit_setting, ""), BasicGroup.PERMISSION_GROUP_INFO_EDIT, 1);
    }

    private void onCreatedByVisibilityClick(View v) {
        showPermissionPicker(getString(R.string.title_group_created_by_visibility_setting, ""), BasicGroup.PERMISSION_GROUP_CREATED_BY_VISIBILITY, 3);
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{this.binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        // Logs with the loaded group's own id and skips logging when no group was loaded.
        if (this.group != null) {
            EventTracker.logScreenWithId(
                    getClass().getSimpleName(),
                    this.group.getId()
            );
            return true;
        }
        return false;
    }

    // Opens the list of users blocked in this group.
    private void openBlockedUsers() {
        startActivity(new Intent(this, GroupBlockedUsersActivity.class).putExtra("group_id", this.groupId));
    }

    @Override
    public void onTimeSelected(final long timeMillis) {
        // The progress dialog is shown before subscribing, and doFinally hides it after success,
        // error or disposal alike.
        this.progressDialogHelper.setShowing(true);
        this.disposables.add(this.api.updateMessageExpirySetting(this.groupId, new MessageExpirySettingRequest(timeMillis)).compose(new RetrofitTransformer<>()).doFinally(() -> GroupPrivacySettingsActivity.this.hideProgress()).subscribe(new Consumer<RestResponse>() {
            @Override
            public void accept(RestResponse restResponse) throws Exception {
                GroupPrivacySettingsActivity.this.onExpirySaved(timeMillis, restResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                GroupPrivacySettingsActivity.this.onExpiryError(throwable);
            }
        }));
    }

    private void hideProgress() throws Exception {
        this.progressDialogHelper.setShowing(false);
    }

    private void onExpirySaved(long timeMillis, RestResponse response) throws Exception {
        // Only a reply with isSuccess true changes anything: the new period goes onto the cached
        // group, into the provider and into the binding, and the destruct alarm is started.
        // Otherwise the server's message is shown and the group is left as it was.
        if (response.isSuccess()) {
            this.group.setMessageExpiryPeriod(timeMillis);
            this.groupRepository.saveGroup(this.group);
            this.binding.setGroup(this.group);
            // Pushes the changed group into the views now instead of on the next frame.
            this.binding.executePendingBindings();
            AutoDestructMessagesService.startDestructAlarm(getApplicationContext());
            return;
        }
        showSnackbar(response.getMessage());
    }

    private void onExpiryError(Throwable throwable) throws Exception {
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void openDestructTimeDialog() {
        showDestructTimeDialog();
    }

    private void showDestructTimeDialog() {
        DestructTimeDialogFragment dialog = new DestructTimeDialogFragment();
        Bundle args = new Bundle();
        // The dialog is given only the group id, under the key chat_on_id.
        args.putString("chat_on_id", this.groupId);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), null);
    }

    private void showPermissionPicker(String title, final int permissionKey, int defaultPermission) {
        // Three choices in fixed order; list positions 0, 1 and 2 stand for permission levels 1, 2
        // and 3.
        final List<String> items = new ArrayList();
        items.add(getString(R.string.group_permission_admin));
        items.add(getString(R.string.group_permission_manager));
        items.add(getString(R.string.group_permission_member));
        // A one-element array so the selection lambda can change the pick and the OK lambda can
        // read it; a plain local captured by a lambda must stay effectively final.
        int[] pickedIndex = new int[]{defaultPermission};
        // A stored level for this key overrides the default; a null map or a missing key keeps it.
        if (this.group.getPermissions() != null && this.group.getPermissions().containsKey(Integer.valueOf(permissionKey))) {
            pickedIndex[0] = this.group.getPermissions().get(Integer.valueOf(permissionKey)).intValue();
        }
        // Permission levels 1..3 map to list positions 0..2
        switch (pickedIndex[0]) {
            case 1:
                pickedIndex[0] = 0;
                break;
            case 2:
                pickedIndex[0] = 1;
                break;
            case 3:
                pickedIndex[0] = 2;
                break;
        }

        // Tapping an item only records it and nothing is sent until OK; there is no cancel button,
        // and dismissing the dialog saves nothing.
        new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(items.toArray(new String[items.size()]), pickedIndex[0], (dialog, which) -> setPickedIndex(pickedIndex, dialog, which)).setPositiveButton(R.string.ok, (dialog, which) -> onPermissionConfirmed(pickedIndex, permissionKey, dialog, which)).show();
    }

    private static void setPickedIndex(int[] pickedIndex, DialogInterface dialog, int which) {
        pickedIndex[0] = which;
    }

    private void onPermissionConfirmed(int[] pickedIndex, int permissionKey, DialogInterface dialog, int which) {
        // Turns the position back into a level, e.g. picking member (position 2) saves level 3.
        // Any other position saves nothing.
        switch (pickedIndex[0]) {
            case 0:
                savePermission(permissionKey, 1);
                return;
            case 1:
                savePermission(permissionKey, 2);
                return;
            case 2:
                savePermission(permissionKey, 3);
                return;
            default:
                return;
        }
    }

    private void savePermission(int permissionKey, int permission) {
        // The put below changes a copy of the stored map, so the group keeps its levels until the
        // server replies. A new empty map is created only when none is stored.
        HashMap<Integer, Integer> storedPermissions = this.group.getPermissions();
        final HashMap<Integer, Integer> permissions = storedPermissions != null ? new HashMap<>(storedPermissions) : new HashMap<>();
        // Only the chosen key changes in the copy; for a stored map {A: 3, B: 1} with B set to 2,
        // the request carries {A: 3, B: 2}.
        permissions.put(Integer.valueOf(permissionKey), Integer.valueOf(permission));
        // The whole map is sent, not just the changed entry.
        this.disposables.add(this.api.updateGroupSettings(this.groupId, permissions).compose(new RetrofitTransformer<>()).subscribe(new Consumer<RestResponse>() {
            @Override
            public void accept(RestResponse restResponse) throws Exception {
                GroupPrivacySettingsActivity.this.onPermissionSaved(permissions, restResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                GroupPrivacySettingsActivity.this.handleRxError(throwable);
            }
        }));
    }

    private void onPermissionSaved(HashMap<Integer, Integer> permissions, RestResponse response) throws Exception {
        if (response.isSuccess()) {
            // The sent copy becomes the group's map only after success, then is saved locally and
            // the labels are redrawn; on failure the server's message is shown and the old map
            // stays.
            this.group.setPermissions(permissions);
            this.groupRepository.saveGroup(this.group);
            updateSettingLabels();
            return;
        }
        showSnackbar(response.getMessage());
    }

    private void handleRxError(Throwable throwable) throws Exception {
        // A network type of 0 shows the fixed network message; any other type shows the message
        // ErrorMessages derives from the throwable.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    /**
     * Repeats one pattern for seven permissions: read the level from the map, fall back to a
     * default when the map is null or lacks the key, and format the level's label into that row's
     * title.
     */
    private void updateSettingLabels() {
        HashMap<Integer, Integer> permissions = this.group.getPermissions();
        int mobilePermission;
        // Mobile number defaults to level 3, shown as the member label.
        if (permissions == null || !permissions.containsKey(Integer.valueOf(BasicGroup.PERMISSION_MOBILE_NUMBER))) {
            mobilePermission = 3;
        } else {
            mobilePermission = permissions.get(Integer.valueOf(BasicGroup.PERMISSION_MOBILE_NUMBER)).intValue();
        }
        this.binding.memberMobileTitle.setText(getString(R.string.title_member_mobile_setting, new Object[]{permissionLabel(mobilePermission)}));
        this.binding.memberMobileHint.setText(this.chatType == 2 ? R.string.hint_discussion_member_mobile_setting : R.string.hint_member_mobile_setting);

        int personalChatPermission;
        if (permissions == null || !permissions.containsKey(Integer.valueOf(BasicGroup.PERMISSION_PERSONAL_CHAT))) {
            personalChatPermission = 3;
        } else {
            personalChatPermission = permissions.get(Integer.valueOf(BasicGroup.PERMISSION_PERSONAL_CHAT)).intValue();
        }
        // The personal chat and group chat rows take the formatted title directly with setText,
        // and get no hint here.
        this.binding.personalChatRow.setText(getString(R.string.title_group_personal_chat, new Object[]{permissionLabel(personalChatPermission)}));

        int groupChatPermission;
        if (permissions == null || !permissions.containsKey(Integer.valueOf(BasicGroup.PERMISSION_GROUP_CHAT))) {
            groupChatPermission = 3;
        } else {
            groupChatPermission = permissions.get(Integer.valueOf(BasicGroup.PERMISSION_GROUP_CHAT)).intValue();
        }
        this.binding.groupChatRow.setText(getString(R.string.title_group_chat_setting, new Object[]{permissionLabel(groupChatPermission)}));

        int memberDirectoryPermission;
        if (permissions == null || !permissions.containsKey(Integer.valueOf(BasicGroup.PERMISSION_MEMBER_DIRECTORY))) {
            memberDirectoryPermission = 3;
        } else {
            memberDirectoryPermission = permissions.get(Integer.valueOf(BasicGroup.PERMISSION_MEMBER_DIRECTORY)).intValue();
        }
        this.binding.memberDirectoryTitle.setText(getString(R.string.title_member_directory_setting, new Object[]{permissionLabel(memberDirectoryPermission)}));
        this.binding.memberDirectoryHint.setText(this.chatType == 2 ? R.string.hint_discussion_member_directory_setting : R.string.hint_member_directory_setting);

        int infoVisibilityPermission;
        if (permissions == null || !permissions.containsKey(Integer.valueOf(BasicGroup.PERMISSION_GROUP_INFO_VISIBILITY))) {
            infoVisibilityPermission = 3;
        } else {
            infoVisibilityPermission = permissions.get(Integer.valueOf(BasicGroup.PERMISSION_GROUP_INFO_VISIBILITY)).intValue();
        }
        this.binding.infoVisibilityTitle.setText(getString(R.string.title_group_info_visibility_setting, new Object[]{permissionLabel(infoVisibilityPermission)}));

        int infoEditPermission;
        if (permissions == null || !permissions.containsKey(Integer.valueOf(BasicGroup.PERMISSION_GROUP_INFO_EDIT))) {
            // Info edit is the one permission defaulting to 1, the admin label.
            infoEditPermission = 1;
        } else {
            infoEditPermission = permissions.get(Integer.valueOf(BasicGroup.PERMISSION_GROUP_INFO_EDIT)).intValue();
        }
        // For info edit and created-by visibility, both title and hint have discussion variants
        // when chatType is 2; the other rows switch only their hint, or nothing.
        this.binding.infoEditTitle.setText(getString(this.chatType == 2 ? R.string.title_discussion_info_edit_setting : R.string.title_group_info_edit_setting, new Object[]{permissionLabel(infoEditPermission)}));
        this.binding.infoEditHint.setText(this.chatType == 2 ? R.string.hint_discussion_info_edit_setting : R.string.hint_group_info_edit_setting);

        int createdByVisibilityPermission;
        if (permissions == null || !permissions.containsKey(Integer.valueOf(BasicGroup.PERMISSION_GROUP_CREATED_BY_VISIBILITY))) {
            createdByVisibilityPermission = 3;
        } else {
            createdByVisibilityPermission = permissions.get(Integer.valueOf(BasicGroup.PERMISSION_GROUP_CREATED_BY_VISIBILITY)).intValue();
        }
        this.binding.createdByVisibilityTitle.setText(getString(this.chatType == 2 ? R.string.title_discussion_created_by_visibility_setting : R.string.title_group_created_by_visibility_setting, new Object[]{permissionLabel(createdByVisibilityPermission)}));
        this.binding.createdByVisibilityHint.setText(this.chatType == 2 ? R.string.hint_discussion_created_by_visibility_setting : R.string.hint_group_created_by_visibility_setting);
    }

    /**
     * Maps levels 1, 2 and 3 to the admin, manager and member labels, the same order as the picker
     * list; any other level gives null.
     */
    private String permissionLabel(int permission) {
        switch (permission) {
            case 1:
                return getString(R.string.group_permission_admin);
            case 2:
                return getString(R.string.group_permission_manager);
            case 3:
                return getString(R.string.group_permission_member);
            default:
                return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the screen and reports the item as handled.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
