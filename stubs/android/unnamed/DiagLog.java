// Stands in for the watch SDK's DiagLog (bundled with the app as unnamed.*): the SDK's log, to logcat.
package unnamed;

import android.util.Log;

public class DiagLog {
    public static final String TAG = "WatchSdk";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
