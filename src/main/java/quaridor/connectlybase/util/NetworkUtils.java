package quaridor.connectlybase.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

  private NetworkUtils() {
    throw new AssertionError("No instances");
  }

  /**
   * Returns 0 when there is no connected network, 1 for Wi-Fi and 2 for any other connection.
   */
  public static int getNetworkType(Context context) {
    // A null result means no active network. It is reported as 0, the same as a network that is
    // present but not yet connected.
    NetworkInfo networkInfo = getActiveNetworkInfo(context);
    if (networkInfo == null) return 0;
    if (networkInfo.isConnected()) {
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        return 1;
      } else {
        return 2;
      }
    } else {
      return 0;
    }
  }

  /**
   * @param context Application or Activity context.
   * @return Returns information of currently active network.
   */
  public static NetworkInfo getActiveNetworkInfo(Context context) {
    // Needs the network-state permission. The returned info is null when no network is active.
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
        (Context.CONNECTIVITY_SERVICE);
    return connectivityManager.getActiveNetworkInfo();
  }
}
