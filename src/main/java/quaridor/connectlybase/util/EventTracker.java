/*
 * Keeps the signed-in user's mobile and token in private shared preferences and fans screen and
 * custom events out to a static map of named listeners. initialize must run first: it opens the
 * preferences and registers the one listener shown, which copies event data plus the stored mobile
 * into a Bundle for Firebase Analytics. Before that, log calls reach no listener and setUser
 * stores nothing, since the save helpers skip a null preferences object.
 */
package quaridor.connectlybase.util;

import quaridor.connectlybase.data.api.model.User;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.quaridor.eventio.EventIO;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {

    private static final EventTracker instance = new EventTracker();
    /**
     * Keyed by name, so registering under an existing key replaces that listener; shared by every
     * static log method.
     */
    private static final Map<String, TrackerListener> listeners
            = new HashMap<>();

    private SharedPreferences prefs;

    private void initPrefs(Context context) {
        this.prefs = context.getSharedPreferences("pref_event_tracker", Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        instance.initPrefs(context);
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        instance.addListener("firebase-analytics", new TrackerListener() {
            @Override
            public void onScreenView(String screenName, HashMap<String, String> data) {
                // May still be null when neither mobile nor token is stored, hence the check
                // below.
                data = instance.addUserParams(data);
                Bundle bundle = new Bundle();
                // Screens go out as the standard view-item event, with the screen name as item
                // name and any data keys added beside it.
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
                if (data != null) {
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                }
                analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
            }

            @Override
            public void onCustomEvent(String eventName, HashMap<String, String> data) {
                data = instance.addUserParams(data);
                Bundle bundle = new Bundle();
                if (data != null) {
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                }
                analytics.logEvent(eventName, bundle);
            }
        });
    }

    public static void setUser(User user) {
        if (user != null) {
            saveToken(user.getToken());
            saveMobile(user.getMobile());
        } else {
            saveMobile(null);
            // After logout the token becomes the marker "EMPTY" rather than null, so addUserParams
            // takes its enrich path and turns a null data map into an empty one.
            saveToken("EMPTY");
        }
    }

    private static void saveMobile(String mobile) {
        if (instance.prefs != null) {
            instance.prefs.edit().putString("user_mobile", mobile).apply();
        }
    }

    private String getMobile() {
        return prefs.getString("user_mobile", null);
    }

    private static void saveToken(String token) {
        // The hit limit changes only when a listener is registered under "event-io" and the token
        // is a real value.
        if (listeners.containsKey("event-io") && token != null && !token.equals("EMPTY")) {
            EventIO.getInstance().setMinHitLimit(15);
        }

        if (instance.prefs != null) {
            instance.prefs.edit().putString("user_token", token).apply();
            // The registered flag is set true for any saved token, including null or the "EMPTY"
            // marker.
            setTokenRegistered(true);
        }
    }

    private String getToken() {
        return prefs.getString("user_token", null);
    }

    private static void setTokenRegistered(boolean registered) {
        if (instance.prefs != null) {
            instance.prefs.edit().putBoolean("is_user_token_registered", registered).apply();
        }
    }

    /**
     * Adds only the mobile, never the token, and writes into the caller's map. Example: mobile "m"
     * and token null gives data plus mobile "m"; both null returns data unchanged, possibly null;
     * token only returns data or a new empty map.
     */
    private HashMap<String, String> addUserParams(HashMap<String, String> data) {
        String mobile = getMobile();
        String token = getToken();

        if (mobile == null && token == null) {
            // no need to add user details
            return data;
        }

        if (data == null) {
            data = new HashMap<>();
        }
        if (mobile != null) {
            data.put("mobile", mobile);
        }
        return data;
    }

    private void addListener(String key, TrackerListener listener) {
        listeners.put(key, listener);
    }

    public static void logScreen(String name) {
        for (TrackerListener listener : listeners.values()) {
            listener.onScreenView(name, null);
        }
    }

    public static void logScreenWithId(String name, final String id) {
        logScreenWithParams(name, new HashMap<String, String>() {{
            put("id", id);
        }});
    }

    public static void logScreenWithParams(String screenName, HashMap<String, String> data) {
        for (TrackerListener listener : listeners.values()) {
            listener.onScreenView(screenName, data);
        }
    }

    public static void logEvent(String name, HashMap<String, String> data) {
        for (TrackerListener listener : listeners.values()) {
            listener.onCustomEvent(name, data);
        }
    }

    private interface TrackerListener {
        void onScreenView(String name, HashMap<String, String> data);
        void onCustomEvent(String name, HashMap<String, String> data);
    }
}
