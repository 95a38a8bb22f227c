/*
 * Connects the watch through BraceletConnector and passes the outcome to a single bind callback.
 * The connector listener is registered once, when this object is first touched, and calls
 * whichever callback is set when the result arrives.
 */
package unnamed

import android.content.Context

/** Binding a V19 watch through BraceletConnector: the bind result and the watch's connect state (16 connected, 32 disconnected). */
object BleBindHelper {
    private var bindCallback: ((Boolean) -> Unit)? = null

    init {
        BraceletConnector.addResultListener { success -> bindCallback?.invoke(success) }
    }

    @JvmStatic
    fun bind(context: Context, address: String, name: String) {
        BraceletConnector.connect(context, address, name)
    }

    @JvmStatic
    fun setBindCallback(callback: (Boolean) -> Unit) {
        bindCallback = callback
    }

    @JvmStatic
    fun setStateCallback(callback: (Int) -> Unit) {
        // This reads the controller and mac that BraceletConnector.connect assigns, so bind must
        // have run first.
        BraceletConnector.controller.setBleCallback(BraceletConnector.mac, object : IConnectStatusListener() {
            override fun onConnectStatusChanged(mac: String, status: Int) {
                callback(status)
            }
        })
    }
}
