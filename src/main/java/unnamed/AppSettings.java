/*
 * isEnabled opens the private file FILE through App's instance on every call and reads
 * KEY_ENABLED. Nothing here writes that key, so the result stays true until other code stores
 * false.
 */
package unnamed;

import android.content.Context;

import com.yf.ymyk.App;

/**
 * App-wide switches kept in SharedPreferences. isEnabled: whether the bound bracelet may be connected
 * and its steps uploaded in the background (on unless switched off).
 */
public class AppSettings {
    public static final String FILE = "app_settings";
    public static final String KEY_ENABLED = "bracelet_step_sync";

    public static boolean isEnabled() {
        return App.Companion.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
    }
}
