/*
 * Thin wrappers over android.util.Log at info, warning and error level; the caller supplies the
 * tag.
 */
package unnamed;

import android.util.Log;

/**
 * Log lines of the BLE SDK under a tag: print (info), warn and error.
 */
public final class LogUtil {

    public static void logPrint(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
