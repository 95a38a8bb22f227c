/*
 * Stores the chat account under two keys in the private im_session preferences and reads it back.
 * prefs goes through the application context, so every caller uses the same file whatever Context
 * it passes, and both getters return null before the first save.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chat account (user name and password) the server gave at login, so the chat client
 * can be signed in again later.
 */
public final class ImSessionManager {

    public static final ImSessionManager instance = new ImSessionManager();

    private static final String PREFS = "im_session";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PASSWORD = "password";

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a getter
     * called right after already sees the new values.
     */
    public void saveCredentials(Context context, String userName, String password) {
        prefs(context).edit()
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    public String getUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, null);
    }

    public String getPassword(Context context) {
        return prefs(context).getString(KEY_PASSWORD, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
