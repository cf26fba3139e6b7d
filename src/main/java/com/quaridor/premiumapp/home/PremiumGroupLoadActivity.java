/*
 * Decides whether the user may enter the main screen, based on their membership of one fixed
 * group. onCreate sends a logged-out user to login, opens MainActivity at once if the group is
 * already stored locally, and otherwise fetches the group from the server. A successful fetch
 * stores the group and opens the main screen. Codes 408 and 410 start a second lookup of the join
 * request, so the pending or rejected message can include elapsed time; other codes show a status
 * message. Joining submits the user's form and then reloads the request state, and the spinner set
 * at each request is cleared by showJoinStatus or onActivityResult.
 */
package com.quaridor.premiumapp.home;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.data.api.model.CustomFormV2;
import quaridor.connectlybase.data.api.model.Group;
import quaridor.connectlybase.data.api.model.JoinGroupRequest;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.GroupProvider;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.user.LoginActivity;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils;
import quaridor.connectlybase.util.TimeUtils2;
import quaridor.customformfield.model.CustomFormValue;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import com.quaridor.premiumapp.PremiumApp;
import com.quaridor.premiumapp.data.GroupApi;
import com.quaridor.premiumapp.data.api.model.GroupJoinRequestInfo;
import com.quaridor.premiumapp.databinding.RequestJoinBinding;

import in.bizbrain.monarchcare.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

import org.parceler.Parcels;

public class PremiumGroupLoadActivity extends BaseActivity {


    @Inject
    ConnectlyApi api;
    @Inject
    UserSessionStore sessionStore;
    @Inject
    GroupProvider groupProvider;
    @Inject
    User user;

    RequestJoinBinding binding;
    private GroupApi groupApi;
    /**
     * Filled only by a successful join-request lookup; while it is null, showJoinStatus shows the
     * pending or rejected text without a time and leaves the action button hidden.
     */
    private GroupJoinRequestInfo joinRequestInfo;
    private boolean showingRejectMessage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before the layout is set, so a logged-out user gets neither layout nor
        // injection; openLogin finishes the activity and the return stops further setup.
        if(!getAppComponent().getUserSessionStore().isLoggedIn()) {
            openLogin();
            return;
        }
        binding = DataBindingUtil.setContentView(this,R.layout.activity_premium_group_load);
        groupApi = PremiumApp.from(this).getComponent().getGroupApi();
        // Injection must finish before groupProvider is read below and before any click can reach
        // user.
        HomeComponentImpl.newBuilder().dataComponent(ConnectlyBase.getInstance().getUserComponent()).build()
                .inject(this);

        binding.actionButton.setOnClickListener(this::submitJoinForm);
        binding.startOverButton.setOnClickListener(this::confirmStartOver);

        // A locally stored copy of the group skips the network and the reject dialog entirely.
        if(groupProvider.getGroupById("8c27c8f5171704ae514325af235b7dbf") != null)
            openMain();
        else {
            // A rejection message passed in the intent is shown first. The group fetch starts once
            // it is closed, by OK or by cancelling it.
            String rejectMsg = getIntent().getStringExtra("invite_reject_message");
            if(!TextUtils.isEmpty(rejectMsg)) {
                showingRejectMessage = true;
                new AlertDialog.Builder(this)
                        .setMessage(rejectMsg)
                        .setPositiveButton(R.string.ok, this::retryLoadGroup)
                        .setOnCancelListener(dialog -> loadGroup())
                        .show();
            } else
                loadGroup();
        }

    }

    private void submitJoinForm(View v) {
        requestJoin(user.getJoinFormData());
    }

    private void confirmStartOver(View v) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.start_over)
                .setMessage(R.string.msg_start_over_confirmation)
                .setPositiveButton(R.string.action_yes, this::resetAndLogin)
                .setNegativeButton(R.string.action_no,null)
                .show();
    }

    private void resetAndLogin(DialogInterface dialog, int which) {
        sessionStore.logout();
        openLogin();
    }

    /**
     * Matches the dialog click-listener signature; both arguments are ignored.
     */
    private void retryLoadGroup(DialogInterface dialogInterface, int i) {
        loadGroup();
    }

    private void loadGroup() {
        setLoading(true);
        // Kept in the inherited disposables; results are observed on the main thread because every
        // handler updates views.
        disposables.add(groupApi.getGroup("8c27c8f5171704ae514325af235b7dbf")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleGroupResponse, this::handleGroupError));
    }

    private void handleGroupResponse(RestResponse<Group> response) throws Exception {
        if(response.isSuccess()) {
            groupProvider.saveGroup(response.getData());
            openMain();
        } else if (response.isTokenExpired()) {
            openLogin();
        } else {
            String status = response.getCode();
            // 408: join request pending, 410: join request rejected
            if(status.equals("408") || status.equals("410")) {
               // These codes need the join-request record before their message can be built, so
               // the status is carried into that lookup and shown afterwards.
               checkJoinRequest(status);
            } else
                showJoinStatus(status, response.getMessage());
        }
    }

    private void handleGroupError(Throwable e) throws Exception {
        // The activity closes after the toast in either case, since there is no group to move on
        // to.
        if( e instanceof IOException)
            showToastRes(R.string.msg_network_error);
        else
            showToastRes(R.string.msg_server_error);
        finish();
    }

    private void openLogin() {
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    private void openMain() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    private void showJoinStatus(String status, String statusDetail) {
       String message;
        // 407 means the user may ask to join, so the button is shown as a request button.
        if(status.equals("407")) {
            message = getString(R.string.message_request_group_join);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.actionButton.setText(R.string.btn_request_join);
        } else if (status.equals("408") || status.equals("410")) {
            binding.actionButton.setVisibility(View.INVISIBLE);
            message = status.equals("408") ? getString(R.string.message_group_join_requested) :
                    getString(R.string.message_group_join_rejected);
            if(joinRequestInfo != null) {
               // Milliseconds since the request was last updated, measured against the current
               // time.
               long diff = TimeUtils.now() - joinRequestInfo.getUpdatedOn();
               String formatted;
               // Defaults to the rejected template and is switched to the requested template only
               // for 408.
               int msgResource = R.string.message_group_join_rejected_with_time;
               // Example: an update two hours back gives a diff of 7,200,000 ms, which is at least
               // HOUR_IN_MILLIS (3,600,000), so the formatted duration plus " ago" fills the
               // template; twenty minutes back uses the just-now text instead.
               if(diff >= DateUtils.HOUR_IN_MILLIS) {
                   formatted = TimeUtils2.formatDuration(diff) + " ago";
                   if(status.equals("408")) {
                       msgResource = R.string.message_group_join_requested_with_time;
                   }
                   message = getString(msgResource, formatted);
               } else {
                   if(status.equals("408"))
                       msgResource = R.string.message_group_join_requested_with_time;
                   message = getString(msgResource, getString(R.string.just_now));
               }

               // Re-requesting is offered only while the activity count is below 3; at 3 or more
               // the button stays hidden.
               if(joinRequestInfo.getActivityCount() < 3) {
                   binding.actionButton.setVisibility(View.VISIBLE);
                   binding.actionButton.setText(R.string.btn_rerequest);
               }
            }
        } else {
            // Any other code shows the server's message text as it was given.
            message = statusDetail;
            binding.actionButton.setVisibility(View.INVISIBLE);
        }
        binding.messageText.setText(message);
        // Every branch ends here, so this is where the spinner from loadGroup or requestJoin is
        // turned off.
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        binding.progress.setVisibility(loading? View.VISIBLE : View.GONE);
    }

    private void checkJoinRequest(String status) {
        // The original status is captured in the lambda, so the message shown afterwards matches
        // the code that triggered the lookup.
        disposables.add(groupApi.getGroupJoinRequest("8c27c8f5171704ae514325af235b7dbf")
                .compose(new RetrofitTransformer())
                .subscribe((Consumer<RestResponse>) response -> handleJoinRequestInfo(status, response),
                        (Consumer<Throwable>) this::handleJoinRequestError));
    }

    /**
     * On failure joinRequestInfo keeps its previous value, and the server message is passed on but
     * is only used for codes other than 408 and 410.
     */
    private void handleJoinRequestInfo(String status, RestResponse<GroupJoinRequestInfo> response) throws Exception {
        if(response.isSuccess()) {
            joinRequestInfo = response.getData();
            showJoinStatus(status, null);
        } else
            showJoinStatus(status, response.getMessage());
    }


    /**
     * Unlike handleGroupError, a non-network failure shows the exception's own message, and the
     * screen still closes.
     */
    private void handleJoinRequestError(Throwable e) throws Exception {
        if( e instanceof IOException)
            showToastRes(R.string.msg_network_error);
        else
            showToast(e.getLocalizedMessage());
        finish();
    }

    private void requestJoin(CustomFormV2 joinFormData) {
        setLoading(true);
        // The spinner stays on until the follow-up lookup or the failure path reaches
        // showJoinStatus.
        disposables.add(api.joinGroup(new JoinGroupRequest("8c27c8f5171704ae514325af235b7dbf", joinFormData))
                .compose(new RetrofitTransformer())
                .subscribe((Consumer<RestResponse>) response -> handleJoinResponse(response),
                        (Consumer<Throwable>) this::handleRxError));
    }

    private void handleJoinResponse(RestResponse response) throws Exception {
        if(response.isSuccess())
            checkJoinRequest("408");
        else{
            showSnackbar(response.getMessage());
            // Returns to the 407 state so the user can submit the form again.
            showJoinStatus("407", null);
        }

    }

    private void handleRxError(Throwable e) throws Exception {
        // 0 means no network connection
        if (NetworkUtils.getNetworkType(PremiumGroupLoadActivity.this) == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
        // Whatever the cause, the request button is restored so the user can retry.
        showJoinStatus("407", null);
    }


    @Override
    protected boolean trackScreen() {
        EventTracker.logScreenWithId(getClass().getSimpleName(), AppConfig.MAIN_GROUP_ID);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 11 and 12 are handled: a cancelled 12 closes this screen, and any
        // other non-OK result for either code hides the spinner.
        if (requestCode == 11 || requestCode == 12) {
            if (resultCode == RESULT_OK) {
                CustomFormValue changed = Parcels.unwrap(data.getParcelableExtra("extra_form_value"));
            } else if (requestCode == 12 && resultCode == RESULT_CANCELED) {
                finish();
            } else
                setLoading(false);
        }
    }
}
