/*
 * Holds the one login call the chat helper uses. The result arrives later on the callback, which
 * only writes a debug log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;

/**
 * Signs the chat client in with the user's chat account. The outcome is only logged; the screens
 * go on either way.
 */
public final class ChatLoginManager {

    private static final String TAG = "ChatLoginManager";

    public static void login(Context context, String userName, String password) {
        // Neither success nor failure is passed back to the caller, and a failure's code and
        // message reach only the log.
        ChatClient.getInstance().login(userName, password, new Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "chat login succeeded");
            }

            @Override
            public void onError(int code, String error) {
                Log.d(TAG, "chat login failed: " + code + " " + error);
            }

            // Progress reports are ignored.
            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
