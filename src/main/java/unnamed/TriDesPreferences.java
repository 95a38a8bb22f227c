/*
 * Stores string values in the default SharedPreferences in encrypted form and reads them back
 * decrypted, with CipherUtil doing the work under a key derived from the package name. The key is
 * computed on first use and cached in a static field. Every other method is synchronized on the
 * class and logs any failure instead of propagating it. Cases where a non-empty input yields an
 * empty result are reported through Analytics.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class TriDesPreferences {
    public static String key;
    public static String getKey(final Context context) {
        if (TextUtils.isEmpty(key)) {
            String packageName = "";
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            }
            // Pads the package name and cuts it to exactly 24 characters, so a short or empty name
            // still gives a key of that length, and a longer name is truncated.
            key = (packageName + "0000000000000000000000000000").substring(0, 24);
        }
        return key;
    }

    public static synchronized void put(AppInfo appInfo, Context context, String key, String value) {
        try {
            String encryptValue = CipherUtil.encrypt(getKey(context), value, key);
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encryptValue)) {
                Analytics.reportEvent(appInfo, "cp", "TriDesDecryptError", key);
            }
            // Written with apply, so the write completes asynchronously and this method does not
            // wait for it.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encryptValue).apply();
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    public static synchronized boolean contains(final Context context, final String key) {
        boolean contains = false;
        try {
            contains = PreferenceManager.getDefaultSharedPreferences(context).contains(key);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return contains;
    }

    public static synchronized String get(AppInfo appInfo, Context context, String key, String defaultValue) {
        String value = null;
        try {
            String encryptValue = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
            if (!TextUtils.isEmpty(encryptValue)) {
                // Only non-empty strings are decrypted; when the key is absent, defaultValue goes
                // through decryption just like a stored value.
                value = CipherUtil.decrypt(getKey(context), encryptValue, key);
            }
            if (!TextUtils.isEmpty(encryptValue) && TextUtils.isEmpty(value)) {
                Analytics.reportEvent(appInfo, "cp", "TriDesEncryptError", String.format("%s,%s", key, encryptValue));
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        // Returns null when nothing is decrypted, including an empty stored value or a caught
        // exception.
        return value;
    }

    public static synchronized void remove(final Context context, final String key) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }

    }
}
