/*
 * Runs the phone-number verification screen. The user types a four-digit code, or an incoming SMS
 * supplies it, and the code goes with the mobile token to a login call whose answer opens profile
 * update, the home screen or a web page. onCreate reads the number and the VerificationResponse
 * from the intent and starts a 30-second countdown. When the countdown ends, showState(1) reveals
 * resend, and a resend replaces the token and SMS pattern and restarts the countdown. Every code
 * passes through verifyCode, which stores it and requests permission key 12; onGranted with that
 * key sends the login and fetches app settings.
 */
package quaridor.connectlybase.ui.user;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.KeyHashGenerator;
import quaridor.connectlybase.databinding.ActivityVerificationBinding;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.AppSettingPermission;
import quaridor.connectlybase.data.api.model.Device;
import quaridor.connectlybase.data.api.model.LoginResponse;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.VerificationResponse;
import quaridor.connectlybase.data.provider.AppSettingPermissionProvider;
import quaridor.connectlybase.data.service.MySMSBroadcastReceiver;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.home.WebUrlViewActivity;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventLogger;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.PermissionHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import org.parceler.Parcels;

public class VerificationActivity extends BaseActivity implements PermissionHelper.PermissionCallback, MySMSBroadcastReceiver.SmsListener {
    @Inject
    AppSettingPermissionProvider permissionProvider;
    /**
     * Not injected; it is created in onCreate and used only to log the app's key hashes.
     */
    KeyHashGenerator appSignature;
    @Inject
    UserSessionStore userSession;
    /**
     * Carries the code across the permission request so that onGranted can send it.
     */
    String otpCode;
    PermissionHelper permissionHelper;
    private ActivityVerificationBinding binding;
    private String mobileNumber;
    private VerificationResponse verificationResponse;
    /**
     * Mobile token from the latest VerificationResponse. A successful resend replaces it, and
     * loginV2 sends it with the code.
     */
    private String requestId;
    /**
     * The sms_pattern resource formatted with the app name. smsRetrievedReceiver splits on it as a
     * regular expression, and onSmsReceived strips it as a literal after "<#> ".
     */
    private String smsPattern;
    private CountDownTimer countDownTimer;
    /**
     * 0 while the countdown runs, 1 once it has expired and resend is shown. It is saved across
     * recreation.
     */
    private int stateStatus;
    /**
     * Remaining countdown time, updated on each tick and saved so that a recreated screen resumes
     * the countdown instead of starting again at 30 s.
     */
    private long progressMillis;
    /**
     * 30 000 ms, which is also the denominator of the progress bar in updateCountdownDisplay.
     */
    private final int timeoutMillis = 30 * 1000;
    /**
     * Registered in onStart and unregistered in onStop, with this activity set as its SmsListener
     * in onCreate.
     */
    MySMSBroadcastReceiver smsReceiver = new MySMSBroadcastReceiver();
    // Moves the focus between the four code digit fields while typing or deleting.
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        // Finds the field that fired by comparing the hashCode of each field's Editable with that
        // of s. A non-empty field keeps only its first character, passes its second character to
        // the next field if that field is empty, and moves focus forward. An emptied field moves
        // focus back one. Example: pasting "57" into field 1 leaves "5", puts "7" into field 2 if
        // it is empty, and focuses field 2. The setText calls here fire this watcher again for the
        // changed fields.
        @Override
        public void afterTextChanged(Editable s) {
                // Text typed into field 4 matches none of the forward branches, so focus stays
                // there.
                if (s.toString().length() >= 1) {
                    if (binding.codeDigit1.getText().hashCode() == s.hashCode()
                            ) {
                        final String value = binding.codeDigit1.getText().toString();
                        if (value.length() > 1) {
                            binding.codeDigit1.setText(String.valueOf(value.charAt(0)));
                            if (binding.codeDigit2.getText().toString().isEmpty()) {
                                binding.codeDigit2.setText(String.valueOf(value.charAt(1)));
                            }
                        }
                        binding.codeDigit2.requestFocus();
                        binding.codeDigit2.setSelection(binding.codeDigit2.getText().toString().length());
                    } else if (binding.codeDigit2.getText().hashCode() == s.hashCode()
                            ) {
                        final String value = binding.codeDigit2.getText().toString();
                        if (value.length() > 1) {
                            binding.codeDigit2.setText(String.valueOf(value.charAt(0)));
                            if (binding.codeDigit3.getText().toString().isEmpty()) {
                                binding.codeDigit3.setText(String.valueOf(value.charAt(1)));
                            }
                        }
                        binding.codeDigit3.requestFocus();
                        binding.codeDigit3.setSelection(binding.codeDigit3.getText().toString().length());
                    } else if (binding.codeDigit3.getText().hashCode() == s.hashCode()
                            ) {
                        final String value = binding.codeDigit3.getText().toString();
                        if (value.length() > 1) {
                            binding.codeDigit3.setText(String.valueOf(value.charAt(0)));
                            if (binding.codeDigit4.getText().toString().isEmpty()) {
                                binding.codeDigit4.setText(String.valueOf(value.charAt(1)));
                            }
                        }
                        binding.codeDigit4.requestFocus();
                        binding.codeDigit4.setSelection(binding.codeDigit4.getText().toString().length());
                    }

                } else if (s.toString().length() == 0) {
                    if (binding.codeDigit2.getText().hashCode() == s.hashCode()
                        ) {
                        binding.codeDigit1.requestFocus();
                        binding.codeDigit1.setSelection(binding.codeDigit1.getText().toString().length());
                    } else if (binding.codeDigit3.getText().hashCode() == s.hashCode()
                           ) {
                        binding.codeDigit2.requestFocus();
                        binding.codeDigit2.setSelection(binding.codeDigit2.getText().toString().length());
                    } else if (binding.codeDigit4.getText().hashCode() == s.hashCode()
                            ) {
                        binding.codeDigit3.requestFocus();
                        binding.codeDigit3.setSelection(binding.codeDigit3.getText().toString().length());
                    }
                }
        }
    };

    /**
     * Parses raw SMS PDUs from the "pdus" extra. Each body is split on smsPattern as a regular
     * expression, and the text after the first match, trimmed, must have at least four characters;
     * its first four become the code. The code is verified, shown in the fields, and the countdown
     * is stopped. Any exception, including a missing pdus array, is caught and printed.
     */
    BroadcastReceiver smsRetrievedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null)
                try {
                    Object[] pdus = (Object[]) extras.get("pdus");
                    SmsMessage[] msg = new SmsMessage[pdus.length];
                    for (int i=0; i<msg.length; i++){
                        msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        String smsHead[] = msg[i].getMessageBody().split(smsPattern);
                        // the code follows the pattern in the message body
                        if(smsHead.length>1) {
                            String smsPart = smsHead[1];
                            smsPart = smsPart.trim();
                            if (smsPart.length() >= 4) {
                                String newOTPCode = smsPart.substring(0, 4);
                                verifyCode(newOTPCode);
                                fillCodeDigits(newOTPCode);
                                cancelCountdown();
                            }
                        }


                    }
                }catch (Exception e){
                    e.printStackTrace();
                }}


    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before anything reads permissionProvider or userSession.
        getAppComponent().injectVerificationActivity(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verification);
        // This starts the SMS retriever (see startSmsRetriever). It runs on every creation,
        // including after rotation.
        startSmsRetriever();


        // A failure while reading or logging the key hashes is printed and does not stop setup.
        appSignature = new KeyHashGenerator(this);
        try {
            Timber.d("Signature Key :: "+ JsonUtils.toJson(appSignature.getKeyHashes()));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Connects the SMS receiver and the permission helper to this activity before any code can
        // arrive.
        smsReceiver.setListener(this);
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setListener(this);

        // Without a mobile number, or without a VerificationResponse, in the intent the screen
        // closes at once, and the return skips the rest of setup.
        mobileNumber = getIntent().getStringExtra("mobile_number");

        if (TextUtils.isEmpty(mobileNumber)) {
            finish();
            return;
        }
        binding.mobileNumberText.setText("+91 " + mobileNumber);

        verificationResponse = Parcels.unwrap(getIntent().getParcelableExtra("verification_response"));

        if (verificationResponse == null) {
            finish();
            return;
        }

        // The mobile token becomes the request id for login, and the SMS pattern is built from the
        // app name the server sent.
        requestId = verificationResponse.getMobileToken();
        smsPattern = getString(R.string.sms_pattern, verificationResponse.getAppName());

        // A fresh start shows state 0 with a full 30 s countdown. After recreation the saved state
        // is restored, and the countdown resumes from the saved remaining time only in state 0,
        // since state 1 has no timer.
        if (savedInstanceState == null) {
            showState(0);
            startCountdown(timeoutMillis);
        } else {
            stateStatus = savedInstanceState.getInt("state_status");
            progressMillis = savedInstanceState.getLong("state_progress_millis");
            showState(stateStatus);
            if(stateStatus == 0) {
                startCountdown(progressMillis);
            }

        }

        // Delete on an already empty field moves focus to the previous field, which the
        // TextWatcher cannot catch because no text changes. Returning false lets the field still
        // handle the key.
        binding.codeDigit2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && binding.codeDigit2.getText().toString()
                        .isEmpty()) {
                    binding.codeDigit1.requestFocus();
                    binding.codeDigit1.setSelection(binding.codeDigit1.getText().toString().length());
                }
                return false;
            }
        });
        binding.codeDigit3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && binding.codeDigit3.getText().toString()
                        .isEmpty()) {
                    binding.codeDigit2.requestFocus();
                    binding.codeDigit2.setSelection(binding.codeDigit2.getText().toString().length());
                }
                return false;
            }
        });

        binding.codeDigit4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && binding.codeDigit4.getText().toString()
                        .isEmpty()
                        ) {
                    binding.codeDigit3.requestFocus();
                    binding.codeDigit3.setSelection(binding.codeDigit3.getText().toString().length());
                }
                return false;
            }
        });
        // One watcher serves all four fields and tells them apart inside afterTextChanged.
        binding.codeDigit1.addTextChangedListener(textWatcher);
        binding.codeDigit2.addTextChangedListener(textWatcher);
        binding.codeDigit3.addTextChangedListener(textWatcher);
        binding.codeDigit4.addTextChangedListener(textWatcher);

        try {
            binding.verifyButton.setOnClickListener(this::onVerifyClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.resendButton.setOnClickListener(this::onResendClick);
        binding.backButton.setOnClickListener(this::onBackClick);


    }









    /**
     * A null from getEnteredCode, meaning some field is empty, is rejected by verifyCode's empty
     * check, so no login is sent.
     */
    private void onVerifyClick(View v) {
        try {
            String code = getEnteredCode();
            verifyCode(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onResendClick(View v) {
        resendCode();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Joins the fields in order, so "1", "2", "3", "4" gives "1234". If any field is empty it
     * shows a toast and returns null.
     */
    private String getEnteredCode() {
        String digit1 = binding.codeDigit1.getText().toString();
        String digit2 = binding.codeDigit2.getText().toString();
        String digit3 = binding.codeDigit3.getText().toString();
        String digit4 = binding.codeDigit4.getText().toString();

        if(digit1.isEmpty() || digit2.isEmpty() || digit3.isEmpty() || digit4.isEmpty()){
            showToastRes(R.string.error_enter_verification_code);
            return null;
        }


        return digit1 + digit2 + digit3 + digit4;
    }

    /**
     * Ticks every 1000 ms, storing the remaining time for onSaveInstanceState and redrawing the
     * display, and switches to state 1 on finish. The display is drawn once before the start so
     * the full time shows at once.
     */
    private void startCountdown(long durationMillis) {
        progressMillis = durationMillis;
        updateCountdownDisplay(durationMillis);

        countDownTimer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressMillis = millisUntilFinished;
                updateCountdownDisplay(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showState(1);
            }
        };
        countDownTimer.start();
    }

    /**
     * Example: with 25 000 ms left this gives 0 minutes and 25 seconds ("00:25"), and progress (30
     * 000 − 25 000) / 30 000 × 100 = 16.67, which the cast turns into 16. The bar rises from 0 at
     * the start to 100 when no time is left.
     */
    private void updateCountdownDisplay(long millis) {
        int mins = (int) (millis / (1000 * 60));
        int secs = (int) (millis / 1000) % 60;
        binding.timerProgress.setProgress((int) ((timeoutMillis - millis) / (double) timeoutMillis * 100));
        binding.timerText.setText(String.format("%02d", mins) + ":" + String.format("%02d", secs));
    }

    /**
     * State 0 clears the fields, which also fires the TextWatcher's empty branch, and hides resend
     * while the timer shows. State 1 hides the timer, shows resend, enables the fields and opens
     * the soft keyboard on field 1. Any other value changes no views but is still stored.
     */
    private void showState(int state) {
        if (state == 0) {
            binding.codeDigit1.setText("");
            binding.codeDigit2.setText("");
            binding.codeDigit3.setText("");
            binding.codeDigit4.setText("");
            binding.timerLayout.setVisibility(View.VISIBLE);
            binding.codeLayout.setVisibility(View.VISIBLE);
            binding.resendLayout.setVisibility(View.GONE);
        } else if (state == 1) {
            binding.codeDigit1.setEnabled(true);
            binding.codeDigit2.setEnabled(true);
            binding.codeDigit3.setEnabled(true);
            binding.codeDigit4.setEnabled(true);
            binding.timerLayout.setVisibility(View.GONE);
            binding.codeLayout.setVisibility(View.VISIBLE);
            binding.resendLayout.setVisibility(View.VISIBLE);
            binding.codeDigit1.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(binding.codeDigit1, InputMethodManager.SHOW_IMPLICIT);
        }
        stateStatus = state;
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.insetView};
    }

    /**
     * Registering here and unregistering in onStop keep the receiver active only while the screen
     * is started.
     */
    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * Logs the screen under the class's simple name, with the mobile number as a parameter.
     */
    @Override
    protected boolean trackScreen() {
        EventTracker.logScreenWithParams(getClass().getSimpleName(), new HashMap<String, String>() {{
            put("mobile", mobileNumber);
        }});
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(smsReceiver);
    }

    /**
     * Stops the timer so that its onFinish cannot call showState after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    /**
     * Does nothing if no countdown was started, for example when onCreate finished early.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Rejects null or empty codes with a toast. Otherwise it keeps the code in otpCode and
     * requests permission key 12. The login is sent from onGranted, and onDenied does nothing, so
     * a denied request sends no code.
     */
    private void verifyCode(String code) {
        try {


            if (TextUtils.isEmpty(code)) {
                showToastRes(R.string.enter_verification_code);
                return;
            }

            otpCode = code;
            permissionHelper.requestPermission(12);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Success and failure are only logged; nothing else in this class depends on them.
     */
    public void startSmsRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // Starts the SMS retriever; a matching message arrives as an SMS_RETRIEVED broadcast.
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Timber.d("SMS Retriever starts");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Timber.d("SMS Retriever faild.");
            }
        });


    }






    /**
     * Logs the attempt, disables resend and shows the spinner, then calls loginV2 with the token,
     * the code, the Android ID, the device info as JSON and app constants. The call runs on the io
     * scheduler, its result is handled on the main thread, and the subscription is kept in
     * disposables.
     */
    private void sendLoginRequest(String requestId, String code) {
        EventLogger.logVerifyMobile(mobileNumber, code);

        setLoading(true);

        Device deviceInfo = AppUtils.createDeviceInfo(this);

        disposables.add(getAppComponent().getApi()
                .loginV2(requestId, code, AppUtils.getAndroidId(this), 1, AppConfig.versionCode, AppConfig.APP_ID, JsonUtils.toJson(deviceInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleLoginResponse(response);

                }, e -> {
                    handleLoginError(e);
                }));
    }

    /**
     * On success, the server's post-login flow type picks the next screen, or the response's own
     * type when no flow is sent. Type 1 opens profile update, or shows a snackbar when there is no
     * user. Type 3 logs the login and goes home, type 4 (flow only) opens a web page, and any
     * other type logs the login and opens profile update. Codes 435 and 436 show a non-cancellable
     * dialog whose HTML message has clickable links, plus the same text as a snackbar. Other
     * failures show only the snackbar.
     */
    private void handleLoginResponse(RestResponse<LoginResponse> response) throws Exception {

        setLoading(false);
        if (response.isSuccess()) {

            LoginResponse loginResponse = response.getData();
            LoginResponse.PostLoginFlow postLoginFlow = loginResponse.getPostLoginFlow();

            User user = loginResponse.getUser();


            Log.d("formNull..............", String.valueOf(user == null));
            if (postLoginFlow != null) {
                // follow the flow sent by the server
                if (postLoginFlow.getType() == 1) {
                    if (user != null)
                        openProfileUpdate(user);
                    else
                        showSnackbar("Verification Failed...");
                } else if (postLoginFlow.getType() == 3) {
                    EventLogger.logLogin(user.getMobile());
                    goToHome(user);
                } else if (postLoginFlow.getType() == 4) {
                    // Unlike the other branches, this one leaves the verification screen open
                    // underneath.
                    startActivity(WebUrlViewActivity.createSubmitIntent(this, postLoginFlow.getUrl(), postLoginFlow.getSubmitUrl(),
                            user.getToken(),"",user.getMobile()));
                }else {
                    EventLogger.logLogin(user.getMobile());
                        openProfileUpdate(user);

                }
            } else {
                if (loginResponse.getType() == 3) {
                    EventLogger.logLogin(user.getMobile());
                    goToHome(user);
                } else if (loginResponse.getType() == 1) {
                    if (user != null)
                        openProfileUpdate(user);
                    else
                        showSnackbar("Verification Failed...");
                } else {
                    EventLogger.logLogin(user.getMobile());
                    openProfileUpdate(user);
                }
            }
        } else if (response.getCode().equals("435")) {
            AlertDialog errorDialog = new AlertDialog.Builder(VerificationActivity.this)
                    .setTitle("Error")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, which) -> dismissRetryDialog(dialog, which))
                    .create();
            TextView tv = new TextView(errorDialog.getContext());
            tv.setText(toSpanned(response.getMessage()));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setPadding(50, 10, 10, 10);
            errorDialog.setView(tv);
            errorDialog.show();
            showSnackbar(response.getMessage());
        } else if (response.getCode().equals("436")) {
            AlertDialog errorDialog = new AlertDialog.Builder(VerificationActivity.this)
                    .setTitle("Error")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, which) -> dismissErrorDialog(dialog, which))
                    .create();
            TextView tv = new TextView(errorDialog.getContext());
            tv.setText(toSpanned(response.getMessage()));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setPadding(50, 10, 10, 10);
            errorDialog.setView(tv);
            errorDialog.show();
            showSnackbar(response.getMessage());

        }
        else{
            showSnackbar(response.getMessage());
        }
    }


    /**
     * An IOException shows the network-error message, and any other error shows a message derived
     * from it. In both cases the screen then closes.
     */
    private void handleLoginError(Throwable e) throws Exception {
        if (e instanceof IOException)
            showSnackbarRes(R.string.msg_network_error);
        else {
            Log.e("Error:::","Occured:::::", e);
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }

        finish();
    }

    /**
     * Started alongside the login call from onGranted. Errors go to ignoreError, which does
     * nothing.
     */
    private void fetchAppSettings(){
        disposables.add(getAppComponent().getApi()
                .getAppSettings()
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> {
                    handleSettingsResponse(response);
                }, e -> {
                    ignoreError(e);
                }));
    }

    /**
     * Casts the data to AppSettingPermission and saves it with id "1". A failure while saving is
     * printed, not shown to the user.
     */
    private void handleSettingsResponse(RestResponse response) throws Exception {
        if (response.isSuccess()){

            AppSettingPermission settings = (AppSettingPermission) response.getData();
            try{
                settings.setId("1");
                permissionProvider.savePermission(settings);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            showSnackbar(response.getMessage());
        }
    }

    /**
     * Uses FROM_HTML_MODE_LEGACY from API 24 (N) and the one-argument form below it. Returns null
     * if parsing throws.
     */
    public static Spanned toSpanned(String html) {
        Spanned result = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
            } else {
                result = Html.fromHtml(html);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static void dismissRetryDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private static void dismissErrorDialog(DialogInterface dialog, int which){
        dialog.cancel();
    }

    private static void ignoreError(Throwable e) throws Exception {

    }

    /**
     * While loading, the verify button is swapped for its spinner and resend is disabled.
     * setResending mirrors this, each flow disabling the other's button.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            binding.resendButton.setEnabled(false);
            binding.verifyButton.setVisibility(View.INVISIBLE);
            binding.verifyProgress.setVisibility(View.VISIBLE);
        } else {
            binding.resendButton.setEnabled(true);
            binding.verifyButton.setVisibility(View.VISIBLE);
            binding.verifyProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes the user wrapped for Parceler and AppConfig.MAIN_GROUP_ID under extra_group_profile_id,
     * then closes this screen. Unlike goToHome, this does not save the session.
     */
    private void openProfileUpdate(User user) {
        startActivity(new Intent(this, ProfileUpdateActivity.class)
                .putExtra("extra_user", Parcels.wrap(user))
                .putExtra("extra_group_profile_id", AppConfig.MAIN_GROUP_ID));

        finish();
    }

    /**
     * Saves the user and app version before connecting the socket, then starts the action named by
     * AppConfig.HOME_ACTION in a new, cleared task. Clearing the task removes this screen with the
     * rest of the stack.
     */
    private void goToHome(User user) {
        userSession.saveUser(user);
        userSession.saveAppVersion();
        getDataComponent().getSocketService().open();
        startActivity(new Intent(AppConfig.HOME_ACTION)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Requests a new code for the same number with the +91 country code. The result arrives in
     * handleResendResponse or handleRxError.
     */
    private void resendCode() {
        setResending(true);

        disposables.add(getAppComponent().getApi()
                .verifyMobile(mobileNumber, "+91",AppConfig.APP_ID, 1, AppConfig.versionCode)
                .compose(new RetrofitTransformer<>())
                .subscribe(response -> {
                    handleResendResponse(response);
                }, e -> {
                    handleRxError(e);
                }));
    }

    /**
     * On success the new token and SMS pattern replace the old ones, the fields are cleared and a
     * full 30 s countdown starts again.
     */
    private void handleResendResponse(RestResponse response) throws Exception {
        setResending(false);
        if (response.isSuccess()) {
            verificationResponse = (VerificationResponse) response.getData();
            requestId = verificationResponse.getMobileToken();
            smsPattern = getString(R.string.sms_pattern, verificationResponse.getAppName());
            showState(0);
            startCountdown(timeoutMillis);
        } else {
            showSnackbar(response.getMessage());
        }
    }

    /**
     * Shows the network-error message when getNetworkType returns 0, and a derived message
     * otherwise. Unlike handleLoginError, it keeps the screen open.
     */
    private void handleRxError(Throwable e) throws Exception {
        setResending(false);
        if (NetworkUtils.getNetworkType(this) == 0)
            showSnackbarRes(R.string.msg_network_error);
        else
            showSnackbar(ErrorMessages.getErrorMessage(e));
    }

    private void setResending(boolean resending) {
        if (resending) {
            binding.verifyButton.setEnabled(false);
            binding.resendButton.setVisibility(View.INVISIBLE);
            binding.resendProgress.setVisibility(View.VISIBLE);
        } else {
            binding.verifyButton.setEnabled(true);
            binding.resendButton.setVisibility(View.VISIBLE);
            binding.resendProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs at least four characters, and both callers cut the code to exactly four first. Each
     * setText fires the TextWatcher, which moves focus along the fields.
     */
    private void fillCodeDigits(String code){
        binding.codeDigit1.setText(String.valueOf(code.charAt(0)));
        binding.codeDigit2.setText(String.valueOf(code.charAt(1)));
        binding.codeDigit3.setText(String.valueOf(code.charAt(2)));
        binding.codeDigit4.setText(String.valueOf(code.charAt(3)));
    }

    /**
     * Saves only the state and the remaining time; onCreate reads the number and the response from
     * the intent again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("state_status", stateStatus);
        outState.putLong("state_progress_millis", progressMillis);
        super.onSaveInstanceState(outState);
    }

    /**
     * Removes "<#> " + smsPattern + " " from the text, splits the rest on literal periods and
     * needs at least two pieces. The trimmed first piece supplies its first four characters as the
     * code. Example: the remainder "1234. other text" splits into "1234" and " other text", which
     * gives the code "1234". A first piece shorter than four characters is ignored.
     */
    @Override
    public void onSmsReceived(String text) {
        String pattern = "<#> " + smsPattern + " ";
        String body = text.replace(pattern, "");

        String[] tokens = body.split("\\.");
        if (tokens.length > 1) {
            String code = tokens[0].trim();
            if (code.length() >= 4) {
                code = code.substring(0, 4);
                verifyCode(code);
                fillCodeDigits(code);

                cancelCountdown();
            }
        }
    }

    /**
     * Only key 12, requested by verifyCode, sends the login with the saved token and code,
     * followed by the app-settings fetch.
     */
    @Override
    public void onGranted(int key) {
        if (key == 12) {
            sendLoginRequest(requestId, otpCode);
            fetchAppSettings();
        }
    }

    /**
     * Nothing happens on denial. The code stays in otpCode, and pressing verify requests the
     * permission again.
     */
    @Override
    public void onDenied(int key) {

    }
}
