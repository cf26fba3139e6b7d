/*
 * Draws the group at once from the locally stored copy, then refreshes it from the server.
 * showGroup recomputes every button's visibility from membership and the user's rights each time
 * it runs, and membership means only that GroupProvider holds the group. Joining either calls join
 * straight away or first fetches the join form and opens the form screen, whose result returns
 * under code 12. A private group turns the join into a pending request, while for other types the
 * stored groups are refreshed so the page can switch to the member view. Leaving removes the group
 * and its messages locally before closing.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.CustomFormV2;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.api.model.GroupJoinFormDataResponse;
import quaridor.connectlybase.data.api.model.JoinGroupRequest;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.event.GroupsUpdatedEvent;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.MessageRepository;
import quaridor.connectlybase.databinding.GroupInfoBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.group.setting.GroupSettingsActivity;
import quaridor.connectlybase.util.CustomFormConverter;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.customformfield.model.CustomForm;
import quaridor.customformfield.model.CustomFormValue;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import org.parceler.Parcels;

import javax.inject.Inject;

/**
 * Info page of a group or topic (extra "group_id"): image, name, type, description and member
 * count from GET groups/{id}; join (with its join form), leave, open chat, members, invite,
 * settings and edit. Result 105 tells the caller the membership changed.
 */
public class GroupOverviewActivity extends BaseActivity {
    @Inject ConnectlyApi groupApi;
    @Inject User currentUser;
    @Inject MessageRepository messageRepository;
    @Inject GroupProvider groupRepository;
    @Inject MainThreadBus eventBus;
    private GroupInfoBinding binding;
    private String groupId;
    /**
     * Group on display: the stored copy for members, otherwise the server copy; null until one of
     * them is available.
     */
    private BasicGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_group_overview);
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
        groupId = getIntent().getStringExtra("group_id");
        if (groupId == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.joinButton.setOnClickListener(view -> onJoinClicked());
        binding.leaveButton.setOnClickListener(view -> confirmLeave());
        binding.openChatButton.setOnClickListener(view ->
                startActivity(new Intent(this, GroupDetailActivity.class).putExtra("group_id", groupId)));
        binding.membersButton.setOnClickListener(view ->
                startActivity(new Intent(this, GroupSubscriberActivity.class).putExtra("extra_group_id", groupId)));
        binding.inviteButton.setOnClickListener(view ->
                startActivity(new Intent(this, GroupMemberInviteActivity.class).putExtra("group_id", groupId)));
        binding.settingsButton.setOnClickListener(view ->
                startActivity(new Intent(this, GroupSettingsActivity.class).putExtra("group_id", groupId)));
        binding.editButton.setOnClickListener(view ->
                startActivityForResult(new Intent(this, UpdateGroupActivity.class).putExtra("group_id", groupId), 13));
        binding.groupImage.setOnClickListener(view ->
                startActivity(new Intent(this, GroupImagePreviewActivity.class).putExtra("group_id", groupId)));
        // May be null for a group that is not stored locally; showGroup then draws nothing until
        // loadGroup returns.
        group = groupRepository.getGroupById(groupId);
        showGroup();
        loadGroup();
    }

    private void loadGroup() {
        // The progress bar is hidden again by onGroupLoaded or onError.
        binding.progressBar.setVisibility(View.VISIBLE);
        disposables.add(groupApi.getGroup(groupId)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onGroupLoaded, this::onError));
    }

    private void onGroupLoaded(RestResponse<Group> response) {
        binding.progressBar.setVisibility(View.GONE);
        if (!response.isSuccess() || response.getData() == null) {
            showSnackbar(response.getMessage());
            return;
        }
        Group loaded = response.getData();
        // The description is set only here, from the server response, so it stays empty until this
        // request succeeds.
        binding.groupDescription.setText(loaded.getDescription());
        // A member keeps the locally stored copy; the server copy replaces it only when nothing
        // was stored or the user is not a member.
        if (group == null || !isMember()) {
            group = loaded;
        }
        showGroup();
    }

    private void onError(Throwable throwable) {
        binding.progressBar.setVisibility(View.GONE);
        // Both join paths disable the button first, so any failure turns it back on here.
        binding.joinButton.setEnabled(true);
        showSnackbar(ErrorMessages.getErrorMessage(throwable));
    }

    private boolean isMember() {
        return groupRepository.groupExists(groupId);
    }

    private void showGroup() {
        if (group == null) return;
        boolean member = isMember();
        String userId = currentUser.getId();
        binding.groupName.setText(group.getName());
        binding.groupType.setText(group.getTypeName(this));
        binding.memberCount.setText(String.valueOf(group.getMemberCount()));
        ImageBindings.loadImageUrl(binding.groupImage, group.getImageUrl());
        // Join is hidden once the user is a member or has a request waiting. For example, a
        // non-member whose request to a private group was sent sees neither join nor any
        // member-only button.
        binding.joinButton.setVisibility(member || group.isRequestSend() ? View.GONE : View.VISIBLE);
        // Leave shows for members unless the caller passes "block_leave" as true; open chat shows
        // for members unless "allow_open_chat" is false.
        binding.leaveButton.setVisibility(member && !getIntent().getBooleanExtra("block_leave", false) ? View.VISIBLE : View.GONE);
        binding.openChatButton.setVisibility(member && getIntent().getBooleanExtra("allow_open_chat", true) ? View.VISIBLE : View.GONE);
        // The next three buttons also need the current user's permission on this group, checked by
        // user id.
        binding.membersButton.setVisibility(member && group.canViewMemberDirectory(userId) ? View.VISIBLE : View.GONE);
        binding.inviteButton.setVisibility(member && group.canChangeMembers(userId) ? View.VISIBLE : View.GONE);
        binding.settingsButton.setVisibility(member ? View.VISIBLE : View.GONE);
        binding.editButton.setVisibility(member && group.canEditGroupInfo(userId) ? View.VISIBLE : View.GONE);
    }

    private void onJoinClicked() {
        // Disabled so a second tap cannot send another request; onJoinResponse, the form-fetch
        // callback or onError turns it back on.
        binding.joinButton.setEnabled(false);
        if (group.hasJoinForm()) {
            disposables.add(groupApi.getGroupJoinForm(groupId)
                    .compose(new RetrofitTransformer<>())
                    .subscribe(response -> {
                        binding.joinButton.setEnabled(true);
                        // The form screen returns the filled form and its values to
                        // onActivityResult under request code 12.
                        startActivityForResult(new Intent(this, FillGroupJoinFormActivity.class)
                                .putExtra("extra_join_form", Parcels.wrap(response.getData()))
                                .putExtra("extra_group_name", group.getName())
                                .putExtra("extra_group_id", groupId), 12);
                    }, this::onError));
        } else {
            // The group has no join form, so the request carries no form data.
            joinGroup(null);
        }
    }

    private void joinGroup(CustomFormV2 formData) {
        // The "shared_by" extra is sent along with the request and is null when the caller did not
        // pass it.
        disposables.add(groupApi.joinGroup(new JoinGroupRequest(groupId, formData, getIntent().getStringExtra("shared_by")))
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onJoinResponse, this::onError));
    }

    private void onJoinResponse(RestResponse<Boolean> response) {
        binding.joinButton.setEnabled(true);
        if (!response.isSuccess()) {
            showSnackbar(response.getMessage());
            return;
        }
        // Set before either branch, so the caller learns of the change even if this screen is left
        // before the refresh ends.
        setResult(105);
        // For a private group this only records a request and the user is not a member yet.
        // Marking the request as sent hides the join button without a refresh.
        if (group.getType() == BasicGroup.TYPE_PRIVATE) {
            group.setRequestSend(true);
            showSnackbarRes(R.string.msg_join_request_success);
            showGroup();
            return;
        }
        // For other types the stored groups are reloaded. If the group now appears among them,
        // isMember turns true and the stored copy replaces the one on screen.
        disposables.add(groupRepository.refreshGroups()
                .compose(new RetrofitTransformer<>())
                .subscribe(result -> {
                    // Tells other screens that show the group list that it changed.
                    eventBus.post(new GroupsUpdatedEvent());
                    if (isMember()) group = groupRepository.getGroupById(groupId);
                    showGroup();
                }, this::onError));
    }

    private void confirmLeave() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_confirm_leave_group, group.getName()))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> leaveGroup())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void leaveGroup() {
        disposables.add(groupApi.leaveGroup(groupId)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        showSnackbar(response.getMessage());
                        return;
                    }
                    // The group and its messages are removed locally before the event is posted,
                    // so listeners already see the user outside the group.
                    groupRepository.deleteGroup(groupId);
                    messageRepository.deleteMessagesForReceiver(groupId);
                    eventBus.post(new GroupsUpdatedEvent());
                    setResult(105);
                    finish();
                }, this::onError));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == RESULT_OK) {
            // The form screen returns the form and its values separately. They are wrapped into
            // one response object so CustomFormConverter can build the CustomFormV2 that is sent
            // with the join.
            GroupJoinFormDataResponse formDataResponse = new GroupJoinFormDataResponse();
            formDataResponse.setForm(Parcels.<CustomForm>unwrap(data.getParcelableExtra("extra_join_form")));
            formDataResponse.setValue(Parcels.<CustomFormValue>unwrap(data.getParcelableExtra("extra_form_value")));
            joinGroup(CustomFormConverter.toCustomFormV2(formDataResponse));
        }
        // The edit screen saved the group: show it as saved.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // Takes the stored copy, which UpdateGroupActivity replaced on save, and then reloads
            // the group from the server.
            group = groupRepository.getGroupById(groupId);
            loadGroup();
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen with the group id attached, then returns true.
        EventTracker.logScreenWithId(getClass().getSimpleName(), groupId);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
