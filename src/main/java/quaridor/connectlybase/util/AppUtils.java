/*
 * Static helpers used across the app: hashing and id generation, building map and YouTube URLs,
 * handling the keyboard, screen size and colours, probing the device and network to fill a Device
 * record, and exporting message responses to PDF tables. The class keeps no fields, so each method
 * works only from its arguments and the services reached through the given Context or the app
 * singleton. The five PDF exporters share one sequence. Each makes a folder under external storage
 * and derives the file path from the message title, refusing it unless isInsideFolder confirms it
 * stays inside that folder. It then fills a table with a header row, responder rows and
 * non-responder rows, and only then attaches the writer, opens the document, adds the table and
 * closes it. createDeviceInfo combines getDeviceId, getPhoneNumber and getNetworkType with
 * DeviceInfo getters.
 */
package quaridor.connectlybase.util;

import quaridor.connectlybase.ConnectlyBase;

import quaridor.connectlybase.data.api.model.Device;
import quaridor.connectlybase.data.api.model.User;
import quaridor.connectlybase.data.api.model.message.AggregationResults;
import quaridor.connectlybase.data.api.model.message.BinaryResults;
import quaridor.connectlybase.data.api.model.message.ChoiceResults;
import quaridor.connectlybase.data.api.model.message.CustomFormMessageResult;
import quaridor.connectlybase.data.api.model.message.EventResults;
import quaridor.connectlybase.ui.custommessage.results.CustomFormPeopleResponseActivity;
import quaridor.customformfield.R;
import quaridor.customformfield.model.CustomField;
import quaridor.customformfield.model.CustomFieldValue;
import quaridor.customformfield.model.CustomForm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quaridor.device.info.DeviceInfo;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Throwing here, not just keeping the constructor private, also blocks creating an instance
     * through reflection, so the class only holds static methods.
     */
    private AppUtils() {
        throw new AssertionError("No Instances");
    }

    /**
     * generate md5 hash
     *
     * @param message the message that needs to be encoded
     * @return encoded message
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text can hash differently
            // where that charset differs; a null message throws NullPointerException, which the
            // catch below does not handle.
            byte[] array = md.digest(message.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing with 0x100 forces a three-digit hex string, so substring(1, 3) keeps
                // exactly two digits including a leading zero: byte 0x0A becomes 0x10A, then
                // "10a", then "0a". The 16 digest bytes therefore give 32 lowercase hex
                // characters.
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(
                        1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when the MD5 algorithm is unavailable; callers then receive null instead of
        // a hash.
        return null;
    }

    /**
     * Hashing a fresh random UUID gives a 32-character lowercase hex id, or null under the same
     * condition as md5Hex.
     */
    public static String generateUniqueId() {
        return md5Hex(UUID.randomUUID().toString());
    }

    /**
     * Square variant: passes size as both width and height to buildStaticMapUrl.
     */
    public static String getStaticMapUrl(Context context, double latitude, double longitude,
                                         int size) {
        return buildStaticMapUrl(context, latitude, longitude, size, size);
    }

    public static String buildStaticMapUrl(Context context, double latitude, double longitude,
                                           int sizeX, int sizeY) {

        // A red marker is pinned at the coordinates (%7C is the URL-encoded pipe that separates
        // marker style from location), zoom is fixed at 18, and the key comes from a string
        // resource; coordinates are appended in Java's default double text form.
        String url = "https://maps.googleapis.com/maps/api/staticmap?" +
                "markers=color:red%7C" +
                latitude + "," + longitude +
                "&zoom=18" +
                "&size=" + sizeX + "x" + sizeY +
                "&key=" + context.getString(R.string.location_thumbnail_api_key);
        return url;
    }

    /**
     * Builds a geo: view intent centred on the coordinates, labelled with a reverse-geocoded place
     * name when one is found.
     */
    public static Intent getGeoIntent(Context context, double lattitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        String addressStr = null;
        try {
            // getFromLocation runs synchronously on the calling thread and is asked for at most
            // one result.
            addresses = geocoder.getFromLocation(lattitude, longitude, 1);

            if (addresses != null && !addresses.isEmpty()) {
                addressStr = addresses.get(0).getFeatureName();

                // Prefers the feature name and falls back to the first address line; if both are
                // null or empty, no label is appended.
                if (addressStr == null)
                    addressStr = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException | IndexOutOfBoundsException e) {
            // Lookup failures are only logged; the intent is still returned, just without a label.
            e.printStackTrace();
        }
        String uri = "geo:" + lattitude + "," + longitude + "?q=" + lattitude + ","
                + longitude;
        // Map apps show the parenthesised text after the q coordinates as the pin label, e.g.
        // geo:1.5,2.5?q=1.5,2.5(Station).
        if (!TextUtils.isEmpty(addressStr)) uri += "(" + addressStr + ")";
        Uri location = Uri.parse(uri);
        return new Intent(android.content.Intent.ACTION_VIEW, location);
    }

    /**
     * Hiding Keyboard
     *
     * @param context the activity from which keyboard needs ti be hidden
     */
    public static void hideKeyboard(Activity context) {
        // Does nothing when no view in the activity has focus, because the window token must come
        // from the focused view.
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Variant for callers without an Activity or that already know the focused view; a null view
     * makes it a no-op.
     */
    public static void hideKeyboard(Context context, View focusView) {
        if (focusView != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Get Android unique id
     *
     * @param context the context that can returns the unique id
     * @return unique id
     */
    public static String getAndroidId(Context context) {
        // Returns the raw setting, which may be null or empty; getDeviceId wraps the same lookup
        // with a fixed fallback string.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    /**
     * Rewrites the token matched by ImageBindings.SIZE_PATTERN to keep the last size of its
     * dash-separated group 1. If group 1 is "100-400", the whole match becomes "w400". A null base
     * gives "", and a base with no match comes back unchanged.
     */
    public static String replaceImageSizeLast(String base) {
        String replacedString = "";
        if (base != null) {
            replacedString = base;
            Matcher matcher = ImageBindings.SIZE_PATTERN.matcher(base);
            if (matcher.find()) {
                String size = matcher.group(1);
                String[] acSizes = size.split("-");
                if (acSizes.length > 0) {
                    String biggerSize = acSizes[acSizes.length - 1];
                    // replaceFirst swaps only the first occurrence of the pattern, and the
                    // argument is treated as a regex replacement string.
                    replacedString = matcher.replaceFirst("w" + biggerSize);
                }
            }
        }

        return replacedString;
    }

    /**
     * Same steps as replaceImageSizeLast but keeps the first listed size, so group 1 "100-400"
     * becomes "w100".
     */
    public static String replaceImageSizeFirst(String base) {
        String replacedString = "";
        if (base != null) {
            replacedString = base;
            Matcher matcher = ImageBindings.SIZE_PATTERN.matcher(base);
            if (matcher.find()) {
                String size = matcher.group(1);
                String[] acSizes = size.split("-");
                if (acSizes.length > 0) {
                    String smallSize = acSizes[0];
                    replacedString = matcher.replaceFirst("w" + smallSize);
                }
            }
        }

        return replacedString;
    }

    /**
     * Sets the same font on every top-level item and on each item of its direct submenu; submenus
     * nested deeper are not visited, and a null menu is ignored.
     */
    public static void applyMenuFont(Context context, Menu menu) {
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                SubMenu subMenu = item.getSubMenu();
                if (subMenu != null && subMenu.size() > 0) {
                    for (int j = 0; j < subMenu.size(); j++) {
                        MenuItem subMenuItem = subMenu.getItem(j);
                        String fontName = "OpenSans-Regular.ttf";

                        FontBindings.applyMenuItemFont(context, subMenuItem, fontName);
                    }
                }
                String fontName = "OpenSans-Regular.ttf";

                FontBindings.applyMenuItemFont(context, item, fontName);
            }
        }
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates: 10 dp at density
     * 1.5 gives 15 px, while 3 dp at 1.5 gives 4 (4.5 truncated).
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Whole numbers print without decimals and all others with exactly three, both using the
     * default locale's grouping: 1234.0 gives "1,234" and 1234.5 gives "1,234.500".
     */
    public static String formatNumber(double value) {
        if (Math.floor(value) == value) {
            return String.format("%,.0f", value);
        } else {
            return String.format("%,.3f", value);
        }
    }

    /**
     * The pattern #0.## keeps at least one integer digit and at most two fraction digits, with
     * trailing zeros dropped: 3.14159 gives "3.14", 0.5 gives "0.5" and 2.00 gives "2".
     */
    public static String formatDecimal(BigDecimal decimal) {
        DecimalFormat format = new DecimalFormat("#0.##");
        return format.format(decimal);
    }

    /**
     * Abbreviates num with the suffix at chars[i], shrinking by 1000 on each recursive step;
     * callers pass i as 0 so the first suffix is k.
     */
    public static String abbreviateNumber(double num, int i) {
        // Values below 1000 print with two decimals and no suffix, e.g. 999 gives "999.00"; i only
        // matters once num reaches 1000.
        if (num < 1000) {
            return String.format("%.2f", num);
        }
        char chars[] = {'k', 'M', 'G', 'T', 'P', 'E', 'Z', 'Y'};
        // Dividing by 100, truncating to long and dividing by 10 scales down by 1000 while keeping
        // one truncated decimal: 1234 becomes 12.34, then 12, then 1.2.
        num = num / 100;
        num = (long) num / (double) 10;
        // decimal is true when the tenths digit is zero: 1.2 gives 12 % 10 = 2, so false; 15.0
        // gives 150 % 10 = 0, so true.
        boolean decimal = (num * 10) % 10 == 0;
        if (num < 1000) {
            // Values with a zero tenths digit or above 9.99 print as integers, so only
            // single-digit values keep a tenth: 1.2 gives "1.2k", 15.0 gives "15k" and 12.3 gives
            // "12k".
            return ((num > 99.9 || decimal || (!decimal && num > 9.99) ? (int) (num * 10) / 10 + ""
                    : num + "") + "" + chars[i]);
        }
        // Still 1000 or more after scaling, so repeat with the next suffix: 1500000 scales to
        // 1500.0, and the second pass gives 1.5 and "1.5M".
        return abbreviateNumber(num, i + 1);
    }

    /**
     * Same scaling and suffix choice as abbreviateNumber but with an uppercase K; below 1000 the
     * value is truncated to an int with no decimals, so 999.9 gives "999".
     */
    public static String abbreviateNumberUpper(double num, int i) {
        if (num < 1000) {
            return String.format("%d", (int) num);
        }
        char chars[] = {'K', 'M', 'G', 'T', 'P', 'E', 'Z', 'Y'};
        num = num / 100;
        num = (long) num / (double) 10;
        boolean decimal = (num * 10) % 10 == 0;
        if (num < 1000) {
            return ((num > 99.9 || decimal || (!decimal && num > 9.99) ? (int) (num * 10) / 10 + ""
                    : num + "") + "" + chars[i]);
        }
        return abbreviateNumberUpper(num, i + 1);
    }

    /**
     * True on API level 21 and above.
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Tries the store app's market: scheme first; if no activity handles it, opens the web listing
     * for the same package name.
     */
    public static void openPlayStore(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK, which needs
            // NEW_TASK, clears any task the activity would join.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } catch (ActivityNotFoundException anfe) {
            // This second start is outside the try, so if nothing handles the web address either,
            // ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /**
     * Looks up the platform's own status_bar_height dimension by name; getIdentifier returns 0
     * when it is absent, and the method then returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns only the first substring matched by Patterns.WEB_URL, since the loop body returns on
     * its first pass; null input or no match gives null.
     */
    public static String extractUrl(String inputText) {
        if (inputText != null) {
            Matcher m = Patterns.WEB_URL.matcher(inputText);

            while (m.find()) {
                return inputText.substring(m.start(), m.end());
            }
        }

        return null;
    }

    public static int getScreenHeight(Context context) {
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return height;
    }

    public static int getScreenWidth(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return width;
    }

    /**
     * width is in dp. It is converted to px with the density, and the screen width is divided by
     * it and truncated: 160 dp at density 2.0 is 320 px, so a 1080 px screen gives 3.375 and thus
     * 3 columns.
     */
    public static int getColumnCount(Activity context, int width) {
        float pxWidth = context.getResources().getDisplayMetrics().density * width;

        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics into a new object instead of using the resources'
        // metrics.
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return (int) (metrics.widthPixels / pxWidth);
    }

    /**
     * Recolours the text cursor by reflecting on private TextView and editor fields. Any failure,
     * including those fields not existing, is swallowed by the Throwable catch, and the cursor
     * then keeps its old look.
     */
    public static void setCursorColor(EditText view, @ColorInt int color) {
        try {
            // Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            // Reads the id of the cursor drawable the view already uses, so the tinted copies keep
            // its shape.
            int drawableResId = field.getInt(view);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(view);

            // Get the drawable and set a color filter
            Drawable[] drawables = new Drawable[]{
                    ContextCompat.getDrawable(view.getContext(), drawableResId),
                    ContextCompat.getDrawable(view.getContext(), drawableResId)};
            // Two separately loaded drawables are tinted, so each element of the array is its own
            // instance; SRC_IN keeps the drawable's shape and replaces its colour.
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            // Only the editor's cursor drawable array is replaced; the view's cursor resource id
            // is left as it was.
            cursorDrawableField.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The mask drops any alpha in color. RGB prints as six lowercase hex digits, with alpha in
     * front as uppercase digits: color 0xFF00FF00 with alpha 128 gives "#8000ff00". alpha must be
     * 0 to 255 to stay two digits.
     */
    public static String toHexColor(int color, int alpha) {
        String colorString = String.format("%06x", color & 0x00ffffff);
        return "#" + String.format("%02X", alpha) + colorString;
    }

    /**
     * True only when the first task returned by getRunningTasks holds exactly one activity and its
     * top activity has this activity's class name; that first task is taken to be the current one.
     */
    public static boolean isTopActivity(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
        return (taskInfo.get(0).numActivities == 1)
                && (taskInfo.get(0).topActivity.getClassName().equals(activity.getClass().getName()));
    }

    /**
     * Looks for a process with foreground importance whose name equals the package name. Processes
     * of the app that run under another name are not counted, and a null process list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) return false;
        final String packageName = context.getPackageName();
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posting to the main looper lets any thread call this; the long toast appears after the call
     * has returned.
     */
    public static void showToast(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills a new Device from getDeviceId, getPhoneNumber, getNetworkType and DeviceInfo getters;
     * a null phone number is stored as null.
     */
    public static Device createDeviceInfo(Context context) {
        Device device = new Device();
        String deviceId = getDeviceId(context);
        device.setDeviceId(deviceId);

        String versionName = DeviceInfo.getVersionName(context);
        device.setVersionName(versionName);

        String model = DeviceInfo.getModel();
        device.setModel(model);

        String os = DeviceInfo.getOs();
        device.setOs(os);

        String androidOs = DeviceInfo.getAndroidOs();
        device.setAndroidOs(androidOs);

        String language = DeviceInfo.getLanguage(context);
        device.setLanguage(language);

        float density = DeviceInfo.getDensity(context);
        device.setDensity(density);

        int timeZoneOffset = DeviceInfo.getTimeZoneOffset(context);
        device.setTimeZoneOffset(timeZoneOffset);

        String mobile = getPhoneNumber(context);
        device.setMobile(mobile);

        String networkType = getNetworkType(context);
        device.setNetworkType(networkType);

        // Version and platform id are fixed values set here, not read from the device.
        String version = "1.0";
        device.setVersion(version);

        device.setPlatformId(1);

        return device;
    }

    /**
     * Returns the ANDROID_ID setting, or the fixed string "No DeviceId" when it is null or empty
     * or the lookup throws, so the result is never null.
     */
    public static String getDeviceId(Context context) {
        try {
            String deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            if (deviceId == null) {
                return "No DeviceId";
            }

            if (deviceId.length() > 0) {
                return deviceId;
            } else {
                return "No DeviceId";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "No DeviceId";
        }
    }

    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return mTelephonyManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Results are "-" when there is no connected active network and "WIFI" for Wi-Fi. Mobile
     * subtypes listed below map to "2G", "3G" or "4G"; any other mobile subtype or other
     * connection type gives "?".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";

                    // Unknown
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        return "?";
                }
            } else
                return "?";
        }
        return "-";
    }

    /**
     * Writes one row per event response, then one "No Response" row per user in userList, to a PDF
     * named after messageTitle. Each row adds exactly five cells to match the five columns,
     * because PdfPTable fills cells left to right and a short row would shift every later one.
     */
    public static void exportEventResponsesToPdf(Context context, String messageTitle,
                                                 String groupTitle,
                                                 List<EventResults.Response> list,
                                                 List<User> userList) {

        Document document = new Document();
        // The folder is app_name directly under external storage; mkdir creates only that last
        // level and its result is not checked.
        File path = new File(Environment.getExternalStorageDirectory() + "/"
                + context.getString(R.string.app_name));
        if (!path.exists()) {
            path.mkdir();
        }
        // messageTitle is used as the file name unchanged; an existing file with that name is
        // overwritten when FileOutputStream opens it.
        String pdf = path.toString() + "/" + messageTitle + ".pdf";
        // Titles whose resolved path leaves the folder, such as ones containing "../", make the
        // method return without writing anything.
        if (!isInsideFolder(path, pdf)) {
            return;
        }

        // Five equal relative widths, one for each header cell below.
        float[] columnWidths = new float[]{2f, 2f, 2f, 2f, 2f};
        PdfPTable table = new PdfPTable(columnWidths);

        // 1 is iText's centre alignment, applied to every cell added as a plain string.
        table.getDefaultCell().setHorizontalAlignment(1);

        table.addCell("Responder Name");
        table.addCell("Mobile No.");
        table.addCell("Group Name");
        table.addCell(messageTitle);
        table.addCell("Receipt Time");
        // Marks the first row as the header, which iText repeats at the top of each page when the
        // table spans pages.
        table.setHeaderRows(1);

        if (list != null) {
            for (EventResults.Response persons : list) {
                table.addCell(persons.getDisplayName());
                table.addCell(persons.mobile);
                table.addCell(groupTitle);
                // Response value 10 prints "No", 20 prints "Yes", and any other value prints
                // "Maybe".
                if (persons.value == 10) {
                    table.addCell("No");
                } else if (persons.value == 20) {
                    table.addCell("Yes");
                } else {
                    table.addCell("Maybe");
                }
                // Receipt time is the day-month-year text, a space, then the time, both from
                // TimeUtils2.
                table.addCell(TimeUtils2.formatDayMonthYear(persons.time) + " " +
                        TimeUtils2.formatTime(persons.time));
            }
        }

        if (userList != null) {
            for (User user : userList) {
                table.addCell(user.getDisplayName());
                table.addCell(user.getMobile());
                table.addCell(groupTitle);
                table.addCell("No Response");
                // Non-responders have no answer or time, so the last two cells are placeholders.
                table.addCell(" - ");
            }
        }

        try {
            // The writer binds the document to the file and must be attached before
            // document.open() for content to be written there.
            PdfWriter.getInstance(document, new FileOutputStream(pdf));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The table is added once, after all rows are built, and close() finishes the document and
        // the file.
        document.open();
        try {
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.close();
    }

    /**
     * Same layout as the event export, filtered by type: a response is listed when its value
     * equals type, and every response is listed when type is 0. Values 10 and 20 print "No" and
     * "Yes"; users are appended afterwards whatever type is.
     */
    public static void exportBinaryResponsesToPdf(Context context,
                                                  String messageTitle,
                                                  String groupTitle,
                                                  BinaryResults results,
                                                  int type,
                                                  List<User> users) {

        Document document = new Document();
        File path = new File(Environment.getExternalStorageDirectory() + "/"
                + context.getString(R.string.app_name));
        if (!path.exists()) {
            path.mkdir();
        }
        String pdf = path.toString() + "/" + messageTitle + ".pdf";
        if (!isInsideFolder(path, pdf)) {
            return;
        }

        float[] columnWidths = new float[]{2f, 2f, 2f, 2f, 2f};
        PdfPTable table = new PdfPTable(columnWidths);

        table.getDefaultCell().setHorizontalAlignment(1);

        table.addCell("Responder Name");
        table.addCell("Mobile No.");
        table.addCell("Group Name");
        table.addCell(messageTitle);
        table.addCell("Receipt Time");
        table.setHeaderRows(1);

        if (results != null) {
            for (BinaryResults.Response resultPerson : results.getResponseData()) {

                // The exact match is tested first, so with type 0 the second branch only sees
                // responses whose value is not 0; both branches add the same cells.
                if (type == resultPerson.value) {
                    table.addCell(resultPerson.getDisplayName());
                    table.addCell(resultPerson.mobile);
                    table.addCell(groupTitle);

                    if (resultPerson.value == 10) {
                        table.addCell("No");
                    } else if (resultPerson.value == 20) {
                        table.addCell("Yes");
                    }

                    table.addCell(TimeUtils2.formatDayMonthYear(resultPerson.time) + " " +
                            TimeUtils2.formatTime(resultPerson.time));
                } else if (type == 0) {
                    table.addCell(resultPerson.getDisplayName());
                    table.addCell(resultPerson.mobile);
                    table.addCell(groupTitle);

                    if (resultPerson.value == 10) {
                        table.addCell("No");
                    } else if (resultPerson.value == 20) {
                        table.addCell("Yes");
                    }

                    table.addCell(TimeUtils2.formatDayMonthYear(resultPerson.time) + " " +
                            TimeUtils2.formatTime(resultPerson.time));
                }
            }
        }

        if (users != null) {
            for (User user : users) {
                table.addCell(user.getDisplayName());
                table.addCell(user.getMobile());
                table.addCell(groupTitle);
                table.addCell("No Response");
                table.addCell(" - ");
            }
        }

        try {
            PdfWriter.getInstance(document, new FileOutputStream(pdf));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        document.open();
        try {
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.close();
    }

    public static void exportChoiceResponsesToPdf(Context context,
                                                  String messageTitle,
                                                  String groupTitle,
                                                  List<ChoiceResults.ResponseData.ByPerson> list,
                                                  String type,
                                                  List<User> users) {

        Document document = new Document();
        File path = new File(Environment.getExternalStorageDirectory() + "/"
                + context.getString(R.string.app_name));
        if (!path.exists()) {
            path.mkdir();
        }
        String pdf = path.toString() + "/" + messageTitle + ".pdf";
        if (!isInsideFolder(path, pdf)) {
            return;
        }

        // The fourth column holds the selected values and gets twice the relative width of the
        // others (4 of 12).
        float[] columnWidths = new float[]{2f, 2f, 2f, 4f, 2f};
        PdfPTable table = new PdfPTable(columnWidths);

        table.getDefaultCell().setHorizontalAlignment(1);

        table.addCell("Responder Name");
        table.addCell("Mobile No.");
        table.addCell("Group Name");
        table.addCell("Value");
        table.addCell("Receipt Time");
        table.setHeaderRows(1);

        if (list != null) {
            for (ChoiceResults.ResponseData.ByPerson persons : list) {

                if (type == null) {
                    table.addCell(persons.getDisplayName());
                    table.addCell(persons.mobile);
                    table.addCell(groupTitle);

                    List<ChoiceResults.ResponseData.ListValues>
                            values = persons.getSelectedValues();
                    String price = "";
                    // With a null type, values join in their stored order, e.g. selections Red and
                    // Blue give "Red, Blue"; a person with no selections gets an empty cell.
                    for (int i = 0; i < values.size(); i++) {
                        if (!price.equalsIgnoreCase("")) {
                            price = price + ", " + values.get(i).getValues();
                        } else {
                            price = values.get(i).getValues();
                        }
                    }
                    table.addCell(price);
                    table.addCell(TimeUtils2.formatDayMonthYear(persons.getTime()) + " " +
                            TimeUtils2.formatTime(persons.getTime()));
                } else {

                    List<ChoiceResults.ResponseData.ListValues>
                            values = persons.getSelectedValues();
                    for (int i = 0; i < values.size(); i++) {
                        // With a type, each selected value equal to it ignoring case adds a full
                        // five-cell row, naming the person with getName instead of getDisplayName;
                        // persons with no match add no row.
                        if (type.equalsIgnoreCase(values.get(i).getValues())) {
                            table.addCell(persons.getName());
                            table.addCell(persons.mobile);
                            table.addCell(groupTitle);

                            String price = "";
                            if (!price.equalsIgnoreCase("")) {
                                price = price + ", " + values.get(i).getValues();
                            } else {
                                price = values.get(i).getValues();
                            }
                            table.addCell(price);
                            table.addCell(TimeUtils2.formatDayMonthYear(persons.getTime()) + " " +
                                    TimeUtils2.formatTime(persons.getTime()));
                        }
                    }
                }
            }
        }

        if (users != null) {
            for (User user : users) {
                table.addCell(user.getDisplayName());
                table.addCell(user.getMobile());
                table.addCell(groupTitle);
                table.addCell("No Response");
                table.addCell(" - ");
            }
        }

        try {
            PdfWriter.getInstance(document, new FileOutputStream(pdf));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        document.open();
        try {
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.close();
    }

    /**
     * Exports numeric aggregation responses. The fourth header is questionTitle while the file is
     * still named after messageTitle, and each answer cell holds String.valueOf of the response
     * value.
     */
    public static void exportAggregationResponsesToPdf(Context context,
                                                       String messageTitle,
                                                       String questionTitle,
                                                       String groupTitle,
                                                       List<AggregationResults.ResponseData> list,
                                                       List<User> users) {

        Document document = new Document();
        File path = new File(Environment.getExternalStorageDirectory() + "/"
                + context.getString(R.string.app_name));
        if (!path.exists()) {
            path.mkdir();
        }
        String pdf = path.toString() + "/" + messageTitle + ".pdf";
        if (!isInsideFolder(path, pdf)) {
            return;
        }

        float[] columnWidths = new float[]{2f, 2f, 2f, 2f, 2f};
        PdfPTable table = new PdfPTable(columnWidths);

        table.getDefaultCell().setHorizontalAlignment(1);

        table.addCell("Responder Name");
        table.addCell("Mobile No.");
        table.addCell("Group Name");
        table.addCell(questionTitle);
        table.addCell("Receipt Time");
        table.setHeaderRows(1);

        if (list != null) {
            for (AggregationResults.ResponseData persons : list) {
                table.addCell(persons.getDisplayName());
                table.addCell(persons.mobile);
                table.addCell(groupTitle);

                table.addCell(String.valueOf(persons.value));

                table.addCell(TimeUtils2.formatDayMonthYear(persons.time) + " " +
                        TimeUtils2.formatTime(persons.time));
            }
        }

        if (users != null) {
            for (User user : users) {
                table.addCell(user.getDisplayName());
                table.addCell(user.getMobile());
                table.addCell(groupTitle);
                table.addCell("No Response");
                table.addCell(" - ");
            }
        }

        try {
            PdfWriter.getInstance(document, new FileOutputStream(pdf));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        document.open();
        try {
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.close();
    }

    /**
     * Exports custom form responses, with one column per form field between the three identity
     * columns and the receipt time column.
     */
    public static void exportCustomFormResponsesToPdf(Context context,
                                                      String messageTitle,
                                                      String groupTitle,
                                                      CustomForm form,
                                                      List<CustomFormMessageResult.Response> list,
                                                      List<User> users) {

        Document document = new Document();
        File path = new File(Environment.getExternalStorageDirectory() + "/"
                + context.getString(R.string.app_name));
        if (!path.exists()) {
            path.mkdir();
        }
        String pdf = path.toString() + "/" + messageTitle + ".pdf";
        if (!isInsideFolder(path, pdf)) {
            return;
        }

        // Three identity columns, one per field and one for the time: a form with 4 fields gives 8
        // columns, and every row below must add exactly that many cells.
        int compColumns = 3 + 1 + form.getFields().size();
        PdfPTable table = new PdfPTable(compColumns);
        // Spreads the variable number of columns across the full page width; with no explicit
        // widths they are equal.
        table.setWidthPercentage(100);

        table.getDefaultCell().setHorizontalAlignment(1);

        table.addCell("Responder Name");
        table.addCell("Mobile No.");
        table.addCell("Group Name");

        for (CustomField field : form.getFields()) {
            table.addCell(field.getCustomFieldName());
        }

        table.addCell("Receipt Time");
        table.setHeaderRows(1);

        if (list != null) {
            for (CustomFormMessageResult.Response persons : list) {
                table.addCell(persons.getName());
                table.addCell(persons.getMobile());
                table.addCell(groupTitle);

                // Values are fetched by field id and dereferenced directly, so each response needs
                // an entry for every form field, or the export throws NullPointerException.
                Map<String, CustomFieldValue> valueMap = persons.getFormValue().getFieldMap();
                for (CustomField field : form.getFields()) {

                    // The cell content depends on the field's input type; unlisted types add no cell
                    switch (field.getCustomFieldType()) {
                        case 0:
                        case 20:
                        case 24:
                            // Line breaks inside text values become spaces, so each cell's text
                            // stays on one line.
                            table.addCell(valueMap.get(field.getCustomFieldId()).getStringValue().contains("\n") ?
                                    valueMap.get(field.getCustomFieldId()).getStringValue().replaceAll("\n", " ") :
                                    valueMap.get(field.getCustomFieldId()).getStringValue());
                            break;
                        case 1:
                            table.addCell(valueMap.get(field.getCustomFieldId()).getNumberValue().toString());
                            break;
                        case 4:
                            table.addCell(valueMap.get(field.getCustomFieldId()).getBooleanValue() + "");
                            break;
                        case 3:
                            String label = "";
                            for (int i = 0; i < field.getCustomFieldList().size(); i++) {
                                // Prints the label of the list item whose id equals the stored
                                // string; if several match, the last one wins, and no match leaves
                                // the cell empty.
                                if (field.getCustomFieldList().get(i).getListValueId().equals(valueMap.get(field.getCustomFieldId()).getStringValue())) {
                                    label = field.getCustomFieldList().get(i).getListValue();
                                }
                            }
                            table.addCell(label);
                            break;
                        case 5:
                            String name = "";
                            // Labels come out in the order of the stored ids, joined with ", ";
                            // ids that match no list item are skipped.
                            List<String> values = valueMap.get(field.getCustomFieldId()).getStringList();
                            for (int i = 0; i < values.size(); i++) {
                                for (CustomField.ListItem listItem : field.getCustomFieldList()) {
                                    if (listItem.getListValueId().equals(values.get(i))) {
                                        if (!name.equalsIgnoreCase("")) {
                                            name = name + ", " + listItem.getListValue();
                                        } else {
                                            name = listItem.getListValue();
                                        }
                                    }
                                }
                            }
                            table.addCell(name);
                            break;
                        case 2:
                            // The stored number is converted to a long through its string form and
                            // printed as a date; case 15 prints it as a time and case 14 as time,
                            // then date.
                            table.addCell(TimeUtils2.formatDayMonthYear(Long.parseLong(valueMap.get(field.getCustomFieldId()).getNumberValue().toString())));
                            break;
                        case 15:
                            table.addCell(TimeUtils2.formatTime(Long.parseLong(valueMap.get(field.getCustomFieldId()).getNumberValue().toString())));
                            break;
                        case 14:
                            table.addCell(TimeUtils2.formatTime(Long.parseLong(valueMap.get(field.getCustomFieldId()).getNumberValue().toString()))
                                    + " " + TimeUtils2.formatDayMonthYear(Long.parseLong(valueMap.get(field.getCustomFieldId()).getNumberValue().toString())));
                            break;
                        case 16:
                            Map<String, Integer> map = valueMap.get(field.getCustomFieldId()).getHashMap();
                            // month indexes the months string array, and year is appended after a
                            // space only when the map contains it.
                            int month = map.get("month");
                            String[] months = context.getResources().getStringArray(R.array.months);
                            StringBuilder s = new StringBuilder(months[month]);
                            if (map.containsKey("year")) {
                                s.append(" ").append(map.get("year"));
                            }
                            table.addCell(s + "");
                            break;
                        case 17:
                            // Only the month name is printed, indexed from the same array by the
                            // stored number.
                            int monthIndex = valueMap.get(field.getCustomFieldId()).getNumberValue().intValue();
                            String[] monthNames = context.getResources().getStringArray(R.array.months);
                            table.addCell(new StringBuilder(monthNames[monthIndex]) + "");
                            break;
                        case 40:
                            int year = valueMap.get(field.getCustomFieldId()).getHashMap().get("year");
                            table.addCell(new StringBuilder(String.valueOf(year)) + "");
                            break;
                        case 41:
                            // Tags are printed as stored, joined with ", "; an empty list gives an
                            // empty cell.
                            String joinedTags = "";
                            List<String> tags = valueMap.get(field.getCustomFieldId()).getStringList();
                            for (int i = 0; i < tags.size(); i++) {
                                if (!joinedTags.equalsIgnoreCase("")) {
                                    joinedTags = joinedTags + ", " + tags.get(i);
                                } else {
                                    joinedTags = tags.get(i);
                                }
                            }
                            table.addCell(joinedTags);
                            break;
                        case 42:
                            // Stored ids are resolved through the field's id-to-item map, and ids
                            // with no item are skipped.
                            List<String> userIds = valueMap.get(field.getCustomFieldId()).getStringList();
                            Map<String, CustomField.ListItem> userMap =
                                    field.getListItemMap();

                            StringBuilder response = new StringBuilder();

                            for (int i = 0; i < userIds.size(); i++) {
                                CustomField.ListItem item = userMap.get(userIds.get(i));
                                if (item == null) {
                                    continue;
                                }
                                if (response.length() > 0) {
                                    response.append("<br/>");
                                }

                                // Each entry gets an HTML bullet entity in front and a <br/>
                                // before it unless it is the first, so Html.fromHtml below yields
                                // one bulleted entry per line.
                                response.append(" &#8226; " + item.getListValue());
                            }

                            // When no id resolved, an empty cell still keeps the row's cell count
                            // right.
                            if (!response.toString().isEmpty()) {
                                if (response.toString().contains("\n")) {
                                    table.addCell(
                                            String.valueOf(Html.fromHtml(response.toString().replaceAll("\n", " "))));
                                } else {
                                    table.addCell(
                                            String.valueOf(Html.fromHtml(response.toString())));
                                }
                            } else {
                                table.addCell("");
                            }
                            break;
                    }
                }

                table.addCell(TimeUtils2.formatDayMonthYear(persons.getTime()) + " " +
                        TimeUtils2.formatTime(persons.getTime()));
            }
        }

        // Non-responders get the three identity cells, a " - " per form field and a " - " for the
        // time, matching the column count.
        if (users != null) {
            for (User user : users) {
                table.addCell(user.getDisplayName());
                table.addCell(user.getMobile());
                table.addCell(groupTitle);

                for (CustomField field : form.getFields()) {
                    table.addCell(" - ");
                }

                table.addCell(" - ");
            }
        }

        try {
            PdfWriter.getInstance(document, new FileOutputStream(pdf));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        document.open();
        try {
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.close();
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison, so a title
     * like "../other" is caught. Adding the separator stops a sibling folder sharing the prefix,
     * such as "App2" beside "App", from passing. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, String filePath) {
        try {
            String base = folder.getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the keys in insertion order and returns the one at position: keys a, b, c with
     * position 1 give b. A position outside 0 to size minus one throws IndexOutOfBoundsException.
     */
    public static String getKeyAt(LinkedHashMap<String, String> map, int position) {
        List<String> keyList = new ArrayList<>(map.keySet());
        return keyList.get(position);
    }


    /**
     * The id is inserted unchanged, giving the address of the video's high-quality default
     * thumbnail.
     */
    public static String getYoutubeThumbnailUrl(String youtubeId) {
        return "http://img.youtube.com/vi/" + youtubeId + "/hqdefault.jpg";
    }

    public static String extractYoutubeId(String url) {
        // The lookbehind accepts any of the listed prefixes, plain or URL-encoded, and the match
        // runs up to the first #, &, ? or newline, so ".../watch?v=abc&t=5" yields "abc". The
        // pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
        Matcher matcher = pattern.matcher(url);
        // Only the first match is returned; with none, the result is null.
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * Appends an error message to the debug log file.
     */
    public static void saveErrorMessage(Context context, String message) {
        // The message is passed on unchanged, and context is not used.
        ConnectlyBase.getInstance().getComponent().getLogHelper().appendLog(message);
    }
}
