// Stand-in for the maker's device-info library (not served): only the members this app calls.
package com.quaridor.device.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfo {
    private DeviceInfo() { }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getModel() { return Build.MODEL; }
    public static String getOs() { return "Android"; }
    public static String getAndroidOs() { return Build.VERSION.RELEASE; }
    public static String getLanguage(Context context) { return Locale.getDefault().getLanguage(); }
    public static float getDensity(Context context) { return context.getResources().getDisplayMetrics().density; }

    public static int getTimeZoneOffset(Context context) {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }
}
