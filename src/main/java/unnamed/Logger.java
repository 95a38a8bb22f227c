/*
 * Writes debug and info lines to android.util.Log, always under the fixed tag "Logger".
 */
package unnamed;

import android.util.Log;

/**
 * Debug/info log lines of the ECG device manager.
 */
public class Logger {
    public static final String TAG = "Logger";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
