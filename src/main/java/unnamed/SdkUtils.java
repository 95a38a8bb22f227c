/*
 * Wraps one API-level comparison for callers that branch on Android 10.
 */
package unnamed;

import android.os.Build;

/**
 * Android version checks.
 */
public class SdkUtils {
    /**
     * True on Android 10 (Q) and later, where picked files are read through their converted path.
     */
    public static boolean isAndroidQ() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
