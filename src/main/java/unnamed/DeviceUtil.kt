/*
 * Returns a per-installation id that PreferenceDelegate keeps in preferences.
 */
package unnamed

import java.util.UUID

class DeviceUtil {
    companion object {
        private var deviceId by PreferenceDelegate(PreferenceDelegate.DEVICE_ID_KEY, "")

        /** An id made once for this installation and kept in the app's preferences. */
        fun getDeviceCode(): String {
            // Empty means nothing is stored yet: the first call stores a random UUID string, and
            // later calls return it.
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString()
            }
            return deviceId
        }
    }
}
