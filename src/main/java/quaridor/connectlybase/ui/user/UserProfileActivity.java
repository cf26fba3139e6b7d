/*
 * Shows a user's profile straight away from the user passed in the intent, then fetches that user
 * from restApi and redraws with the server's copy when the reply succeeds. For one's own profile
 * (extra_my_profile), it shows the edit button, which opens ProfileUpdateActivity with the current
 * user, and hides the notification settings. For anyone else, the reverse applies. When
 * extra_group_invite_id is given, the accept and reject buttons send the answer through
 * respondToInvite. A successful answer closes the screen with result 54. A failure re-enables both
 * buttons and shows why.
 */
package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.MainThreadBus;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.BasicUser;
import quaridor.connectlybase.data.api.model.GroupInvite;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.data.provider.UserStatusProvider;
import quaridor.connectlybase.databinding.GroupDetailsBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.ImageBindings;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import org.parceler.Parcels;

import javax.inject.Inject;

/**
 * Profile of a user (extra_basic_user, or extra_user with extra_my_profile for one's own), seen
 * from the group extra_group_profile_id. With extra_group_invite_id it answers that join request;
 * result 54 tells the caller the request was handled.
 */
public class UserProfileActivity extends BaseActivity {
    @Inject ConnectlyApi restApi;
    @Inject UserProvider userProvider;
    @Inject User currentUser;
    @Inject GroupProvider groupProvider;
    @Inject MainThreadBus eventBus;
    @Inject UserStatusProvider userStatusProvider;
    @Inject UserSessionStore userSession;
    @Inject AppSettingPermissionProvider permissionProvider;
    private GroupDetailsBinding binding;
    /**
     * Starts as the passed user and is replaced by the server's copy. Later reads, including the
     * edit button's, see the newest value.
     */
    private User user;
    /**
     * Null or empty means there is no join request to answer, and the invite layout stays hidden.
     */
    private String inviteId;
    private boolean myProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_profile);
        // Injection must come before groupProvider is used below.
        UserProfileComponentImpl.builder().dataComponent(getDataComponent()).build().inject(this);
        myProfile = getIntent().getBooleanExtra("extra_my_profile", false);
        // Own profile reads extra_user, any other reads extra_basic_user. A missing or empty extra
        // closes the screen.
        BasicUser basicUser = Parcels.unwrap(getIntent().getParcelableExtra(myProfile ? "extra_user" : "extra_basic_user"));
        if (basicUser == null) {
            finish();
            return;
        }
        // A User is used as is. Any other BasicUser is converted, so the rest of the screen always
        // deals with a User.
        user = basicUser instanceof User ? (User) basicUser : User.fromBasicUser(basicUser);
        setSupportActionBar(binding.toolbar);
        // An empty title keeps the activity label off the toolbar, since the name is shown in the
        // layout.
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BasicGroup group = groupProvider.getGroupById(getIntent().getStringExtra("extra_group_profile_id"));
        // When no group is found, the group name binding gets null.
        binding.setGroupName(group != null ? group.getName() : null);
        inviteId = getIntent().getStringExtra("extra_group_invite_id");
        binding.groupInviteLayout.setVisibility(TextUtils.isEmpty(inviteId) ? View.GONE : View.VISIBLE);
        binding.acceptInvite.setOnClickListener(view -> respondToInvite(GroupInvite.RESPONSE_ACCEPT));
        binding.rejectInvite.setOnClickListener(view -> respondToInvite(GroupInvite.RESPONSE_REJECT));
        binding.editGroupProfile.setVisibility(myProfile ? View.VISIBLE : View.GONE);
        // The lambda reads the user field at click time, so it passes the latest loaded copy.
        binding.editGroupProfile.setOnClickListener(view -> startActivity(new Intent(this, ProfileUpdateActivity.class)
                .putExtra("extra_user", Parcels.wrap(user))));
        binding.notificationsLayout.setVisibility(myProfile ? View.GONE : View.VISIBLE);
        binding.tablayout.setVisibility(View.GONE);
        binding.tabLayoutDivider.setVisibility(View.GONE);
        // Drawn first from the intent's data, so the screen is filled before the request returns.
        showUser();
        disposables.add(restApi.getUser(user.getId())
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onUserLoaded, throwable -> showSnackbar(ErrorMessages.getErrorMessage(throwable))));
    }

    private void onUserLoaded(RestResponse<User> response) {
        // A failed reply or missing data keeps the current user on screen without any message.
        if (response.isSuccess() && response.getData() != null) {
            user = response.getData();
            showUser();
        }
    }

    private void showUser() {
        binding.setUser(user);
        // The setting is looked up by user id on each redraw, so it follows the reloaded user.
        binding.setSetting(userProvider.getSetting(user.getId()));
        binding.executePendingBindings();
        // Own profile always shows the mobile number. For others it shows unless the extra is
        // explicitly false.
        boolean showMobile = myProfile || getIntent().getBooleanExtra("extra_mobile_number_visibility", true);
        binding.nickName.setText(user.getDisplayName());
        // The member count view holds the mobile number here. Null clears it when the number is
        // hidden.
        binding.memberCount.setText(showMobile ? user.getMobile() : null);
        ImageBindings.loadImageUrl(binding.groupProfile, user.getImageUrl());
    }

    private void respondToInvite(int response) {
        // Both buttons are disabled so only one answer is sent. They are re-enabled on a failed
        // reply or an error, so the user can try again.
        binding.acceptInvite.setEnabled(false);
        binding.rejectInvite.setEnabled(false);
        disposables.add(restApi.respondToInvite(inviteId, response, "")
                .compose(new RetrofitTransformer<>())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // Result 54 tells the caller the join request was handled.
                        setResult(54);
                        finish();
                    } else {
                        binding.acceptInvite.setEnabled(true);
                        binding.rejectInvite.setEnabled(true);
                        showSnackbar(result.getMessage());
                    }
                }, throwable -> {
                    binding.acceptInvite.setEnabled(true);
                    binding.rejectInvite.setEnabled(true);
                    showSnackbar(ErrorMessages.getErrorMessage(throwable));
                }));
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen and sets no result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
