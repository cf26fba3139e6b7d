/*
 * Takes the user passed as extra_user, fills it from the name, nick name, status and email fields,
 * and sends it to updateUser with the user's own token. On a reply, it stores the user the server
 * returns in the session along with the app version, opens the socket, and starts the home action
 * on a cleared task. Save in the menu is the only thing that starts this flow. Errors show as a
 * snackbar and leave the user on the form.
 */
package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.LoginResponse;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.databinding.ProfileEditBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ErrorMessages;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import javax.inject.Inject;

import org.parceler.Parcels;

/**
 * Shown after the first login of a user without a profile: the user fills in name, nick name,
 * status and email, which are sent with the user's token; the returned user is then signed in.
 */
public class ProfileUpdateActivity extends BaseActivity {

    @Inject
    ConnectlyApi apiService;

    @Inject
    UserSessionStore session;

    @Inject
    AppSettingPermissionProvider permissionProvider;

    private ProfileEditBinding binding;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because the save path uses apiService and session.
        getAppComponent().injectProfileUpdateActivity(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_profile);
        // Without a user there is nothing to edit. Returning here keeps the rest of onCreate from
        // touching a null user.
        user = Parcels.unwrap(getIntent().getParcelableExtra("extra_user"));
        if (user == null) {
            finish();
            return;
        }
        setSupportActionBar(binding.toolbar);
        binding.toolbarTitle.setText(R.string.title_update_profile);
        binding.setUser(user);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveProfile();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveProfile() {
        String name = binding.name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            binding.name.setError(getString(R.string.msg_enter_name));
            return;
        }
        // Splits the name at most once, at the first run of whitespace. "Asha Devi Rao" gives
        // first name "Asha" and last name "Devi Rao", while "Asha" alone gives last name "". The
        // earlier trim means the first part is never empty.
        String[] names = name.split("\\s+", 2);
        user.setFirstName(names[0]);
        user.setLastName(names.length > 1 ? names[1] : "");
        // Only the name is required. The other fields are trimmed and may be sent empty.
        user.setNickName(binding.nickName.getText().toString().trim());
        user.setProfileStatus(binding.status.getText().toString().trim());
        user.setEmail(binding.email.getText().toString().trim());
        // The fields are written into user before the call, so a retry after an error sends them
        // again as they now stand.
        disposables.add(apiService.updateUser(user.getToken(), user)
                .compose(new RetrofitTransformer<>())
                .subscribe(this::onProfileSaved, e -> showSnackbar(ErrorMessages.getErrorMessage(e))));
    }

    // The user the server returns is signed in, with the token it came with when none is returned.
    private void onProfileSaved(RestResponse<LoginResponse> response) {
        User savedUser = response.getData() != null && response.getData().getUser() != null
                ? response.getData().getUser() : user;
        if (TextUtils.isEmpty(savedUser.getToken())) savedUser.setToken(user.getToken());
        // The session is written before the socket opens and home starts.
        session.saveUser(savedUser);
        session.saveAppVersion();
        getDataComponent().getSocketService().open();
        // CLEAR_TASK together with NEW_TASK removes this screen and the sign-in screens before it,
        // so Back cannot return to them.
        startActivity(new Intent(AppConfig.HOME_ACTION)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
