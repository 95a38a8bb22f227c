/*
 * Writes connection-layer messages to LogUtils under the tag BleLog; info is the same as i.
 */
package unnamed;

import com.brirotro.sdk.common.utils.log.LogUtils;

/**
 * Log of the BLE connection layer, on while the SDK log is open.
 */
public class BleLog {
    public static final String TAG = "BleLog";

    /**
     * True when LogUtils would print DEBUG messages for this tag.
     */
    public static boolean isEnabled() {
        return LogUtils.isLoggable(TAG, com.brirotro.sdk.common.utils.log.LogLevel.DEBUG);
    }

    public static void i(String msg) {
        LogUtils.i(TAG, msg);
    }

    /** i, as the watch SDK (WatchController) calls it. */
    public static void info(String msg) {
        i(msg);
    }

    public static void e(String msg) {
        LogUtils.e(TAG, msg);
    }
}
