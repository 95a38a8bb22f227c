/*
 * Writes each MMKV message to android.util.Log at info level under the tag "MMKV".
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Writes the messages MMKV passes to the application's loader callback to the log.
 */
public final class MmkvLogger {

    public static void log(Context context, String message) {
        Log.i("MMKV", message);
    }
}
