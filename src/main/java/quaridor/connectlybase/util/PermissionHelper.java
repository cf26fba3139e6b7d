/*
 * Runtime permission flow. requestPermission maps a request type to its permissions and reports
 * granted at once when all of them are held; otherwise it asks the system through a headless
 * ResultFragment added to the activity. That fragment receives the answer, removes itself and
 * passes it to onRequestPermissionsResult, which turns it into one onGranted or onDenied call on
 * the listener. The request type doubles as the request code, so the answer says which request it
 * belongs to.
 */
package quaridor.connectlybase.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the runtime permissions a request type needs and reports the type back as granted or
 * denied. Types: 2 camera, 3 video, 4 and 8 storage, 5 location, 12 SMS.
 */
public class PermissionHelper {
    private final Activity activity;
    /**
     * Optional; with none set, results are dropped.
     */
    private PermissionCallback listener;

    public interface PermissionCallback {
        void onGranted(int requestType);

        void onDenied(int requestType);
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper(Fragment fragment) {
        // The activity is read once here, so the fragment must already be attached.
        this.activity = fragment.getActivity();
    }

    public void setListener(PermissionCallback listener) {
        this.listener = listener;
    }

    /**
     * Checks the write storage permission only.
     */
    public static boolean hasStoragePermissionFor(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * If even one permission is missing, all of the type's permissions are requested again,
     * including those already held.
     */
    public void requestPermission(int requestType) {
        String[] permissions = getPermissions(requestType);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requester().requestPermissions(permissions, requestType);
                return;
            }
        }
        if (listener != null) {
            listener.onGranted(requestType);
        }
    }

    public void onRequestPermissionsResult(int requestType, String[] permissions, int[] grantResults) {
        // An empty result is an interrupted request: neither granted nor denied.
        if (listener == null || grantResults.length == 0) {
            return;
        }
        // One denied permission is enough to report the whole request as denied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onDenied(requestType);
                return;
            }
        }
        listener.onGranted(requestType);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // The answer goes to a headless fragment that reports it here, so callers need not forward it.
    private android.app.Fragment requester() {
        ResultFragment requester = new ResultFragment();
        requester.helper = this;
        // Executing pending transactions attaches the fragment right away, because
        // requestPermissions throws on a fragment that is not yet attached.
        // commitAllowingStateLoss lets this run even after the activity's state is saved.
        activity.getFragmentManager().beginTransaction().add(requester, null).commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
        return requester;
    }

    public static class ResultFragment extends android.app.Fragment {
        PermissionHelper helper;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The fragment removes itself before forwarding, so each request leaves no fragment
            // behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (helper != null) helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Types not listed here, such as 4 and 8, fall to the default storage permission.
     */
    private static String[] getPermissions(int requestType) {
        switch (requestType) {
            case 2:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 3:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 5:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            case 12:
                return new String[]{Manifest.permission.RECEIVE_SMS};
            default:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }
}
