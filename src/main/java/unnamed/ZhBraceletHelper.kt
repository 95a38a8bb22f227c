/*
 * Static entry points that Java callers use through @JvmStatic. Everything is delegated to
 * BraceletManager's single instance or to its shared listeners, and this object keeps no state of
 * its own.
 */
package unnamed

import com.zjw.zhbraceletsdk.service.ZhBraceletService

/** Binding a ZL03 bracelet through BraceletManager: connect, connection result, then the bracelet settings. */
object ZhBraceletHelper {
    @JvmStatic
    fun setupDevice(service: ZhBraceletService, address: String) {
        BraceletManager.instance.connectDevice(service, address)
    }

    @JvmStatic
    fun setConnectCallback(callback: (Boolean) -> Unit) {
        // The Kotlin lambda is wrapped in a Converter so that it fits the manager's listener type,
        // and each Boolean result is passed straight through to it.
        BraceletManager.instance.setOnConnectListener(Converter<Boolean, Unit> { callback(it) })
    }

    /** Sends the user info, goals and sync settings once the bracelet is connected. */
    @JvmStatic
    fun attachService(service: ZhBraceletService) {
        BraceletManager.instance.startSync(service)
    }

    /** The connection listener the service reports to. */
    @JvmStatic
    fun getSettings(): DeviceListener2 = BraceletManager.connectorListener

    @JvmStatic
    fun getListener(): DataListener = BraceletManager.dataListener
}
