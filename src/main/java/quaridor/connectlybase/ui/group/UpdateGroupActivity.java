/*
 * The save button stays disabled until the group has been fetched, because save edits that fetched
 * Group object in place. onGroupLoaded copies its fields into the form. save validates the name
 * and the member limit, writes the form back into the object and posts it. On success the server's
 * returned group, or the edited one if none came back, is stored in GroupProvider. The screen then
 * ends with RESULT_OK, which GroupOverviewActivity reads under request code 13.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.ChatThemeProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.databinding.ActivityUpdateGroupBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.ImageBindings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import javax.inject.Inject;

/**
 * Edits a group's name, description, member limit and type (extra "group_id"): GET groups/{id},
 * then POST groups/update; the saved group replaces the local one.
 */
public class UpdateGroupActivity extends BaseActivity {
    @Inject ConnectlyApi api;
    @Inject User currentUser;
    @Inject GroupProvider groupProvider;
    @Inject ChatThemeProvider chatThemeProvider;
    private ActivityUpdateGroupBinding binding;
    private String groupId;
    /**
     * Fetched copy that save edits; null until the load succeeds.
     */
    private Group group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_group);
        GroupComponent.builder().dataComponent(getDataComponent()).build().inject(this);
        groupId = getIntent().getStringExtra("group_id");
        if (groupId == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Turned on only once onGroupLoaded has a group to edit, so save does not run before the
        // fetch has filled the form.
        binding.createButton.setEnabled(false);
        binding.createButton.setOnClickListener(view -> save());
        disposables.add(api.getGroup(groupId)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onGroupLoaded, this::onError));
    }

    private void onGroupLoaded(RestResponse<Group> response) {
        if (!response.isSuccess() || response.getData() == null) {
            showSnackbar(response.getMessage());
            return;
        }
        group = response.getData();
        binding.groupName.setText(group.getName());
        binding.groupDescription.setText(group.getDescription());
        binding.groupMemberLimit.setText(String.valueOf(group.getMemberLimit()));
        binding.categoryText.setText(group.getCategoryName(this));
        // Exactly one option ends up checked when the type is one of these three; any other type
        // leaves all three unchecked.
        binding.firstTypeOption.setChecked(group.getType() == BasicGroup.TYPE_PUBLIC);
        binding.secondTypeOption.setChecked(group.getType() == BasicGroup.TYPE_PRIVATE);
        binding.thirdTypeOption.setChecked(group.getType() == BasicGroup.TYPE_HIDDEN);
        binding.checkboxJoinForm.setChecked(group.isJoinFormEnabled());
        ImageBindings.loadImageUrl(binding.groupProfile, group.getImageUrl());
        binding.createButton.setEnabled(true);
    }

    private void onError(Throwable throwable) {
        // A failed load leaves the button off, while a failed save turns it back on because the
        // group is already loaded.
        binding.createButton.setEnabled(group != null);
        showSnackbar(ErrorMessages.getErrorMessage(throwable));
    }

    private void save() {
        AppUtils.hideKeyboard(this);
        // Errors from an earlier attempt are cleared before the fields are checked again.
        binding.layoutGroupName.setError(null);
        binding.layoutMemberLimit.setError(null);
        String name = binding.groupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            binding.layoutGroupName.setError(getString(R.string.msg_enter_group_name));
            return;
        }
        int limit;
        try {
            // Empty or non-numeric text becomes 0 and so fails the check below. For example, "abc"
            // gives 0 and "1" gives 1, both rejected, while "25" passes.
            limit = Integer.parseInt(binding.groupMemberLimit.getText().toString().trim());
        } catch (NumberFormatException e) {
            limit = 0;
        }
        if (limit < 2) {
            binding.layoutMemberLimit.setError(getString(R.string.msg_invalid_group_member_limit));
            return;
        }
        group.setName(name);
        group.setDescription(binding.groupDescription.getText().toString().trim());
        group.setMemberLimit(limit);
        // If neither of the first two options is checked, the group becomes hidden, even when no
        // option is checked at all.
        group.setType(binding.firstTypeOption.isChecked() ? BasicGroup.TYPE_PUBLIC : binding.secondTypeOption.isChecked() ? BasicGroup.TYPE_PRIVATE : BasicGroup.TYPE_HIDDEN);
        group.setJoinFormEnabled(binding.checkboxJoinForm.isChecked());
        // Kept off while the request runs so the same save cannot be sent twice.
        binding.createButton.setEnabled(false);
        disposables.add(api.updateGroup(group)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> {
                    binding.createButton.setEnabled(true);
                    if (!response.isSuccess()) {
                        showSnackbar(response.getMessage());
                        return;
                    }
                    // The server's copy is preferred; the locally edited object is stored only
                    // when the response carries no data.
                    groupProvider.saveGroup(response.getData() != null ? response.getData() : group);
                    // RESULT_OK makes GroupOverviewActivity take the stored copy and reload the
                    // group.
                    setResult(RESULT_OK);
                    finish();
                }, this::onError));
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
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
