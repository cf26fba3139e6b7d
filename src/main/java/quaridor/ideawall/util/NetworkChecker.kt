package quaridor.ideawall.util

import android.content.Context
import quaridor.connectlybase.util.NetworkUtils

/**
 * Network state for the idea wall screens: 0 when there is no connection.
 */
class NetworkChecker {
    fun getNetworkType(context: Context): Int = NetworkUtils.getNetworkType(context)

    fun getNoNetworkType(): Int = 0
}
