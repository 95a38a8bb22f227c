/*
 * Starts the chat session if needed, reading the saved chat credentials and passing them to
 * ChatLoginManager.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.ChatClient;

/**
 * Brings the chat client up on the main screen: when it is not signed in and a chat account was
 * saved at login, it signs in with that account.
 */
public final class ChatHelper {

    /**
     * Created eagerly when the class loads; the class keeps no other state.
     */
    private static final ChatHelper instance = new ChatHelper();

    public static ChatHelper getInstance() {
        return instance;
    }

    public void register(Context context) {
        // When the client is already signed in, the method returns early, so repeated calls never
        // start a second login.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            return;
        }
        String userName = ImSessionManager.instance.getUserName(context);
        String password = ImSessionManager.instance.getPassword(context);
        // isEmpty also covers null, so missing credentials just leave the client signed out.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            ChatLoginManager.login(context, userName, password);
        }
    }
}
