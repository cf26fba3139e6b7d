/*
 * Keeps the signed-in session in a private SharedPreferences file: the user as Gson JSON, a
 * logged-in flag, the token, the last saved version code and the push registration result.
 * saveUser starts a session and also hands the user to ConnectlyBase and AppPreferences, while
 * updateUserToken and saveAppVersion act only while the flag is set. logout clears these keys and
 * then resets the per-user DataComponent's socket, database and provider load states. registerGcm
 * reports the Firebase token to the server on an io thread and stores the outcome.
 */
package quaridor.connectlybase.data;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.ConnectlyBase;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.util.AppPreferences;
import quaridor.connectlybase.util.EventLogger;
import quaridor.connectlybase.util.EventTracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class UserSessionStore {

    private static final String PREF_USER_INFO = "user_info";
    private static final String PREF_USER_LOGGED_IN = "user_logged_in";
    private static final String PREF_USER_TOKEN = "user_token";
    private static final String PREF_CURRENT_APP_VERSION = "current_app_version";
    private static final String PREF_USER = "pref_user";
    private static final String PREF_IS_GCM_REGISTERED = "is_gcm_registered";
    private Context context ;
    private SharedPreferences preferences;

    public UserSessionStore(Context context ){
        this.context   = context ;
        this.preferences = context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE);
    }

    /**
     * Deserializes a new User on every call, so changing the returned object leaves storage
     * unchanged; it returns null if no user was saved or after logout.
     */
    public User getUser() {
        String jUser = preferences.getString(PREF_USER_INFO, null);
        if (jUser != null) {
            Gson gson = new Gson();
            return gson.fromJson(jUser, User.class);
        }
        return null;
    }

    public String getUserToken() {
        return preferences.getString(PREF_USER_TOKEN, null);
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(PREF_USER_LOGGED_IN, false);
    }

    /**
     * All three keys go in one apply(), so readers of this file see the JSON, the flag and the
     * token change together. A null user is ignored and leaves any existing session in place.
     */
    public void saveUser(User user) {
        if (user != null) {
            preferences.edit().putString(PREF_USER_INFO, new Gson().toJson(user))
                    .putBoolean(PREF_USER_LOGGED_IN, true)
                    .putString(PREF_USER_TOKEN, user.getToken())
                    .apply();
            ConnectlyBase.getInstance().setUser(user);

            AppPreferences appPreferences = ConnectlyBase.getInstance().getComponent()
                    .getAppPreferences();
            appPreferences.setGroupInviteResponse(user.getGroupJoinType());
            appPreferences.setPrivacy(user.getPrivacy());
        }
    }

    /**
     * Needs both the flag and stored JSON. The token is written into the JSON and into the
     * separate key, so getUser().getToken() and getUserToken() agree.
     */
    public void updateUserToken(String token) {
        if (!isLoggedIn()) return;

        User user = getUser();
        if (user != null) {
            user.setToken(token);
            preferences.edit().putString(PREF_USER_INFO, new Gson().toJson(user))
                    .putString(PREF_USER_TOKEN, token)
                    .apply();
            ConnectlyBase.getInstance().setUser(user);
        }
    }

    public boolean isAppVersionCurrent() {
        // A version that was never saved reads as 0, so this is false on first run unless
        // AppConfig.versionCode is itself 0.
        return preferences.getInt(PREF_CURRENT_APP_VERSION, 0) == AppConfig.versionCode;
    }

    public void saveAppVersion() {
        if (!isLoggedIn()) return;
        preferences.edit().putInt(PREF_CURRENT_APP_VERSION, AppConfig.versionCode).apply();
    }

    public void setGcmRegistered(boolean gcmRegistered) {
        preferences.edit().putBoolean(PREF_IS_GCM_REGISTERED, gcmRegistered).apply();
    }

    public boolean isGcmRegistered() {
        return preferences.getBoolean(PREF_IS_GCM_REGISTERED, false);
    }

    public void logout() {
        // Without a session this returns at once, so a second logout neither logs the event nor
        // touches the user component.
        if (!isLoggedIn()) return;

        EventLogger.logLogout();

        preferences.edit()
                .putBoolean(PREF_USER_LOGGED_IN, false)
                .putString(PREF_USER_INFO, null)
                .putString(PREF_USER_TOKEN, null)
                .apply();
        // Cleared so that isGcmRegistered reports false until registerGcm succeeds for the next
        // session.
        setGcmRegistered(false);

        // getDatabaseHelper is reached through DataComponent's AppComponent side; the component is
        // used here, before ConnectlyBase.logout runs below.
        DataComponent userComponent = ConnectlyBase.getInstance().getUserComponent();
        userComponent.getSocketService().close();
        userComponent.getDatabaseHelper().resetDatabase();
        userComponent.getUserProvider().resetBlockedRetrieved();
        userComponent.getUserProvider().resetUserRetrieved();
        userComponent.getGroupProvider().clearMyGroupsLoaded();
        userComponent.getPersonalResourceProvider().resetLoadedState();
        userComponent.getPersonalResourceFolderProvider().markFoldersUnloaded();
        userComponent.getMessageRepository().resetHistoryLoaded();
        userComponent.getAnalyticsTracker().reset();

        ConnectlyBase.getInstance().logout();
        EventTracker.setUser(null);
    }

    // Registers the push token with the server off the main thread and stores the result.
    public void registerGcm() {
        // Reset first, so the flag is false while the request runs and stays false if it fails,
        // because the error handler only prints the stack trace.
        setGcmRegistered(false);

        Observable.create((ObservableEmitter<Boolean> emitter) -> requestGcmToken(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::setGcmRegistered, Throwable::printStackTrace);
    }

    private static void requestGcmToken(ObservableEmitter emitter) throws Exception {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            // blockingFirst holds the io thread until the first response arrives; any exception
            // from Firebase or from this call reaches emitter.onError.
            RestResponse response = ConnectlyBase.getInstance()
                    .getComponent().getApi().registerPushNotification(token, 1).blockingFirst();
            boolean gcmRegistered = response.isSuccess();
            emitter.onNext(gcmRegistered);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
