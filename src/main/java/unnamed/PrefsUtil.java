/*
 * Reads and writes booleans in the context's default SharedPreferences. putIfNotNull puts a map
 * entry only when map, key and value are all non-null. Both boolean methods call initContext
 * first, which does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public abstract class PrefsUtil {

    public static void initContext(Context context) {
        // Empty method...
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        initContext(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit stores synchronously and blocks the caller until the write is done.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putIfNotNull(Map<String, String> map, String key, String value) {
        if (map != null && key != null && value != null) {
            map.put(key, value);
        }
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        initContext(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defaultValue);
    }

}
