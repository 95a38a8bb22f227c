/*
 * Reads the ANDROID_ID secure setting through the application's content resolver and turns a null
 * result into an empty string.
 */
package unnamed;

import android.provider.Settings;

import com.yf.ymyk.App;

/**
 * Facts about this phone sent with device uploads.
 */
public class PhoneInfo {
    /** The phone's ANDROID_ID, or "" when there is none. */
    public static String deviceId() {
        String id = Settings.Secure.getString(App.Companion.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
