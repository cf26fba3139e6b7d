/*
 * Shows a web page in a WebView that exposes a JavaScriptBridge to page scripts as "Android", and
 * carries on a server-driven login flow from it. Callers build the launch Intent with createIntent
 * or createSubmitIntent; onCreate reads those extras, configures the WebView, hands the token,
 * data and submit URL to the bridge and loads the URL. Links to other hosts leave the WebView.
 * uploadPwaData posts JSON and, on a positive server flag, saves user details on the UI thread,
 * whose reply goes to routeAfterLogin to pick the next screen from the flow type. onActivityResult
 * resumes location work in the bridge for two request codes.
 */
package quaridor.connectlybase.ui.home;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.UserSessionStore;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.LoginResponse;
import quaridor.connectlybase.data.api.model.PWALoginData;
import quaridor.connectlybase.data.api.model.PwaData;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.provider.PwaDataProvider;
import quaridor.connectlybase.databinding.WebViewBaseBinding2;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.user.LoginActivity;
import quaridor.connectlybase.ui.user.ProfileUpdateActivity;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventLogger;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.PermissionHelper;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import quaridor.connectlybase.util.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.parceler.Parcels;

public class WebUrlViewActivity extends BaseActivity {

    /**
     * Content type for the JSON body sent by uploadPwaData.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private String webUrl;
    private String token;
    private String data;
    private String submitWebUrl;
    private String mobile;
    /**
     * When true and the WebView has no history left, back asks for confirmation; only createIntent
     * sets it, so other launches get the false default.
     */
    boolean shouldAskToBack;
    UserSessionStore sessionStore;

    PwaDataProvider pwaDataProvider;
    AppPreferences appPreferences;
    User user;
    PWALoginData pwaLoginData;
    PermissionHelper permissionHelper;
    JavaScriptBridge jsBridge;
    private ProgressDialog progressDialog;


    WebViewBaseBinding2 binding;

    /**
     * No submit URL or mobile is put here, so both are null in onCreate for this launch.
     */
    public static Intent createIntent(Context context, String webUrl, String token, String data, boolean shouldAskToBack) {
        Intent intent = new Intent(context, WebUrlViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("extra_token", token);
        intent.putExtra("extra_data", data);
        intent.putExtra("extra_should_back", shouldAskToBack);
        return intent;

    }

    /**
     * No back flag is put here, so shouldAskToBack reads false; mobile is what submitLoginDetails
     * later sends.
     */
    public static Intent createSubmitIntent(Context context, String webUrl, String submitWebUrl, String token, String data, String mobile) {
        Intent intent = new Intent(context, WebUrlViewActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("extra_submit_web_url", submitWebUrl);
        intent.putExtra("extra_token", token);
        intent.putExtra("extra_data", data);
        intent.putExtra("extra_mobile", mobile);
        return intent;

    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pwaDataProvider = ConnectlyBase.getInstance().getComponent().getPwaDataProvider();
        appPreferences = ConnectlyBase.getInstance().getComponent().getAppPreferences();
        sessionStore = ConnectlyBase.getInstance().getComponent().getUserSessionStore();
        // binding must be set before any webView access below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_url);
        webUrl = getIntent().getStringExtra("web_url");
        token = getIntent().getStringExtra("extra_token");
        data = getIntent().getStringExtra("extra_data");
        submitWebUrl = getIntent().getStringExtra("extra_submit_web_url");
        mobile = getIntent().getStringExtra("extra_mobile");
        // Absent extra defaults to false.
        shouldAskToBack = getIntent().getBooleanExtra("extra_should_back", false);
        Log.d("isShouldAskToBack", "TRUE-->" + shouldAskToBack);
        Log.d("token", token == null ? "null" : "<hidden>");
        Log.d("data", data);
        permissionHelper = new PermissionHelper(WebUrlViewActivity.this);

        // Enable javascript
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);


        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings().setMixedContentMode(WebSettings.
                    MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        binding.webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {


            }
        });


        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setScrollbarFadingEnabled(true);
        // Hardware layer on KitKat and later, software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // submitWebUrl is null when the activity was started with createIntent.
        jsBridge = new JavaScriptBridge(this, binding.webView, pwaDataProvider, token, data, submitWebUrl);

        binding.webView.addJavascriptInterface(jsBridge, "Android");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Loading....");


        binding.webView.loadUrl(webUrl);
        // Keeps links on the host of webUrl inside the WebView and shows a progress dialog while
        // pages load.
        binding.webView.setWebViewClient(new WebViewClient() {

            // Tracks whether the current load was started normally or redirected
            private final int stateStarted = 1;
            private final int stateOverridden = 2;
            private int pageState;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Host comparison ignores case, so hosts differing only in letter case stay in the
                // WebView; if webUrl has no host, every link leaves the app.
                Uri target = Uri.parse(url);
                String host = Uri.parse(webUrl).getHost();
                if (host == null || !host.equalsIgnoreCase(target.getHost())) {
                    try {
                        // If no app can open the link, the exception is caught and the link is
                        // still consumed by returning true.
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                pageState = stateOverridden;
                // Loading the URL here and returning true stops the WebView from also loading it
                // itself.
                binding.webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Start time for the load-time log in onPageFinished.
                pageStartTime = System.currentTimeMillis();
                pageState = stateStarted;
                try {
                    // A new dialog is made only when none is showing, so repeated starts do not
                    // stack dialogs.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        progressDialog = new ProgressDialog(WebUrlViewActivity.this);
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onPageFinished(WebView view, String url) {
                long pageEndTime = System.currentTimeMillis();
                // Milliseconds since the most recent onPageStarted.
                long pageLoadTime = pageEndTime - pageStartTime;
                Logger.log("TIMEOUT---->" + pageLoadTime);
                if (pageState == stateStarted && progressDialog != null) {
                    progressDialog.dismiss();
                    // Nulled so the next onPageStarted creates a fresh dialog.
                    progressDialog = null;
                }

            }
        });
        // The on-screen back button goes through the same onBackPressed logic as the system key.
        binding.backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Builds a new client on each call with 60-second connect and read timeouts and full body
     * logging; the HTTP method comes from pwaData, and the body is the JSON of its data.
     */
    public void uploadPwaData(PwaData pwaData, String subUrl) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)

                .build();
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JsonUtils.toJson(pwaData.getData()));
        Request.Builder builder = new Request.Builder();
        builder = builder.method(pwaData.getMethod(), body);
        Request request = builder
                .url(subUrl)
                .build();

        try {
            // execute blocks until the reply arrives, so callers must not be on the main thread;
            // every outcome goes back through runOnUiThread.
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String resBody = response.body().string();
                LoginResponse.ServerResponse serverResponse = JsonUtils.fromJson(resBody, LoginResponse.ServerResponse.class);
                LoginResponse.PostLoginFlow loginFlow = serverResponse.getData();
                // The flag in the parsed body decides the path: true moves on to
                // submitLoginDetails, false shows the server message and closes the screen.
                if (serverResponse.isFlag()) {

                    runOnUiThread(() -> submitLoginDetails(loginFlow));
                    Logger.log("PwaData Uploaded Successfully :-> " + JsonUtils.toJson(pwaData));
                } else {
                    runOnUiThread(() -> {
                        showToast(serverResponse.getMessage());
                        finish();
                    });
                }


            } else {
                // A non-2xx reply shows the HTTP status message and closes the screen.
                Logger.log("Request Attempts Over Error message : " + response.message());
                response.close();
                runOnUiThread(() -> {
                    showToast(response.message());
                    finish();
                });

            }


        } catch (Exception e) {
            // Any failure in the call or in parsing shows a readable error and closes the screen.
            Logger.log(e.getLocalizedMessage());
            Logger.log("Error message : " + e.getLocalizedMessage());
            runOnUiThread(() -> {
                showToast(ErrorMessages.getErrorMessage(e));
                finish();
            });
        }

    }

    /**
     * Sends the mobile from the intent with the app id and device id; the subscription joins
     * disposables, and the reply is handled on the main thread.
     */
    public void submitLoginDetails(LoginResponse.PostLoginFlow loginFlow) {

        User.UserDetails user = new User.UserDetails();
        user.setMobile(mobile);
        user.setAppId(AppConfig.APP_ID);
        user.setDeviceId(AppUtils.getAndroidId(this));
        user.setDeviceType(1);
        disposables.add(
                getAppComponent().getApi().saveUserDetails(user)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> handleLoginResponse(loginFlow, response), this::handleRxError)
        );
    }

    /**
     * On success the returned user is kept in the field and routed; on failure only a snackbar is
     * shown and the screen stays open.
     */
    private void handleLoginResponse(LoginResponse.PostLoginFlow loginFlow, RestResponse response) throws Exception {
        if (response.isSuccess()) {
            user = ((LoginResponse) response.getData()).getUser();
            routeAfterLogin(user, loginFlow);

        } else {
            showSnackbar(response.getMessage());
        }

    }

    /**
     * Network type 0 gives the network error string; other errors are logged and mapped to a
     * message. Either way the screen closes.
     */
    private void handleRxError(Throwable e) throws Exception {
        // 0 means no network connection
        if (NetworkUtils.getNetworkType(this) == 0) {
            showToastRes(R.string.msg_network_error);
        } else {
            Log.e("Error:::", "Occured:::::", e);
            showToast(ErrorMessages.getErrorMessage(e));
        }
        finish();
    }

    /**
     * Flow type 4 opens a submit-mode view with the flow's URL and submit URL; 6 stores PWA login
     * data, then opens a normal view with the flow's data; 1 opens profile update; 3 logs the
     * login and completes it; 5 logs out; any other type logs the login and opens profile update.
     */
    public void routeAfterLogin(User user, LoginResponse.PostLoginFlow loginFlow) {

        if (loginFlow.getType() == 4) {
            startActivity(createSubmitIntent(this, loginFlow.getUrl(), loginFlow.getSubmitUrl(), user.getToken(), "", user.getMobile()));
        } else if (loginFlow.getType() == 6) {
            pwaLoginData = new PWALoginData(loginFlow.getUrl(), loginFlow.getData().toString());
            // Stored in preferences so it outlives this activity; logoutPwa clears it by setting
            // null.
            appPreferences.setPwaLoginData(pwaLoginData);
            // The current back-confirmation flag is passed on to the new screen.
            startActivity(createIntent(this, loginFlow.getUrl(), user.getToken(), loginFlow.getData().toString(), shouldAskToBack));
        } else if (loginFlow.getType() == 1) {
            // Only type 1 checks user for null; the other branches dereference it directly.
            if (user != null) {
                openProfileUpdate(user);
            } else {
                showSnackbar("Verification Failed...");
            }

        } else if (loginFlow.getType() == 3) {
            EventLogger.logLogin(user.getMobile());
            completeLogin(user);

        } else if (loginFlow.getType() == 5) {
            logoutPwa();

        } else {
            EventLogger.logLogin(user.getMobile());
            openProfileUpdate(user);
        }

    }


    private void openProfileUpdate(User user) {
        Intent intent = new Intent(this, ProfileUpdateActivity.class);
        // The user is wrapped with Parceler, and the activity finishes so back does not return
        // here.
        intent.putExtra("extra_user", Parcels.wrap(user));
        intent.putExtra("extra_group_profile_id",AppConfig.MAIN_GROUP_ID);
        startActivity(intent);
        finish();
    }

    private void completeLogin(User user) {
        // The session and app version are saved, and the socket is opened, before home is
        // launched.
        sessionStore.saveUser(user);
        sessionStore.saveAppVersion();
        getDataComponent().getSocketService().open();
        // NEW_TASK with CLEAR_TASK removes the existing task, including this activity, so no
        // finish call follows.
        Intent in = new Intent(AppConfig.HOME_ACTION).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);

    }

    public void logoutPwa() {
        // Clears the stored PWA login data before going to the login screen.
        appPreferences.setPwaLoginData(null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Set in onPageStarted and read in onPageFinished.
     */
    long pageStartTime;

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.logScreenWithId(getClass().getSimpleName(), webUrl);
    }

    @Override
    public void onBackPressed() {
        // Web history is used first, then the confirm dialog if shouldAskToBack is set, and
        // otherwise the default back behaviour.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else if (shouldAskToBack) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    public void showExitDialog() {

        // "Yes" finishes the activity; "No" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        finish();

                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Only dismisses the dialog
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Request code 1503 asks the bridge for a location again, if a bridge exists.
        if (requestCode == 1503) {
            if (jsBridge != null) {
                jsBridge.requestLocation();
            }
        }
        if (requestCode == 10) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // For request code 10, location updates start only when the GPS provider is on and a
            // bridge exists; otherwise the activity finishes.
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps_enabled && (jsBridge != null)) {
                jsBridge.startLocationUpdates();
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * INVISIBLE hides the button but keeps its layout space.
     */
    public void setButtonVisible(boolean value) {
        Logger.log("isVisible----->" + value);
        if (value) {
            binding.backButton.setVisibility(View.VISIBLE);
        } else {
            binding.backButton.setVisibility(View.INVISIBLE);
        }
    }


}
