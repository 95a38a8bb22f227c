/*
 * Writes GATT request messages to LogUtils under its own tag, BleRequest, so they can be told
 * apart from BleLog's. The methods come in same-level pairs: debug with logDebug, and info with
 * logInfo.
 */
package unnamed;

import com.brirotro.sdk.common.utils.log.LogUtils;

/**
 * Log of the GATT requests.
 */
public class BleLogger {
    public static final String TAG = "BleRequest";

    public static void debug(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void logDebug(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        LogUtils.i(TAG, msg);
    }

    public static void info(String msg) {
        LogUtils.i(TAG, msg);
    }

    public static void logWarn(String msg) {
        LogUtils.w(TAG, msg);
    }

    public static void error(String msg) {
        LogUtils.e(TAG, msg);
    }

    /**
     * Passes the throwable itself, at error level.
     */
    public static void logError(Throwable t) {
        LogUtils.e(TAG, t);
    }
}
