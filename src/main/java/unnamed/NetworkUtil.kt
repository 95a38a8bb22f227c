/*
 * isConnected asks ConnectivityManager for the active network. A missing service or no active
 * network yields false rather than an exception.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager

class NetworkUtil {
    companion object {
        @Suppress("DEPRECATION")
        fun isConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return manager?.activeNetworkInfo?.isConnected == true
        }
    }
}
