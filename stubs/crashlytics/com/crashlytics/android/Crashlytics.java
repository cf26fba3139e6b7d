// Stand-in for Crashlytics (not served): only the members this app calls.
package com.crashlytics.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> sKeys = new LinkedHashMap<>();

    public static void log(int priority, String tag, String msg) { Log.println(priority, tag, msg); }
    /**
     * Only logged here, unlike Crashlytics, which reports it as a non-fatal issue.
     */
    public static void logException(Throwable throwable) { Log.e(TAG, "Non-fatal " + sKeys, throwable); }
    public static void setUserName(String name) { setString("userName", name); }
    public static void setUserEmail(String email) { setString("userEmail", email); }
    public static void setUserIdentifier(String identifier) { setString("userId", identifier); }
    public static synchronized void setString(String key, String value) { sKeys.put(key, value); }
}
