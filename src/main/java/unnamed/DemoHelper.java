/*
 * Holds one eagerly created instance. Its init, run once, registers a chat message listener.
 * Activities are pushed and popped to track which are in the foreground, and while none is, each
 * received message is alerted on the init looper. The activity list and the init check share the
 * instance's lock, so message callbacks and activity changes may run on different threads.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's chat state: whether the chat client is signed in, the notifier that alerts about new
 * messages, and the activities in the foreground. While no activity is in the foreground, received
 * messages are alerted on the looper given to init.
 */
public final class DemoHelper {

    private static final DemoHelper instance = new DemoHelper();

    private final List<Activity> foregroundActivities = new ArrayList<>();
    private Handler handler;

    public static DemoHelper getInstance() {
        return instance;
    }

    public synchronized void init(Looper looper) {
        // A second init returns here, so only one message listener is ever registered and the
        // first looper is kept.
        if (handler != null) {
            return;
        }
        handler = new Handler(looper);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(final List<EMMessage> messages) {
                // The foreground check is made when messages arrive, not when the posted alert
                // runs; read, delivered, recalled, changed and command messages are ignored.
                if (hasForegroundActivities()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (EMMessage message : messages) {
                            // Calls the notifier once for each message in the batch.
                            getNotifier().vibrateAndPlayTone(message);
                        }
                    }
                });
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }

    public boolean isLoggedIn() {
        // Sign-in is read from ChatClient, while messages come through EMClient.
        return ChatClient.getInstance().isLoggedInBefore();
    }

    public ChatNotifier getNotifier() {
        return ChatNotifier.getInstance();
    }

    public synchronized void pushActivity(Activity activity) {
        // An activity pushed twice is kept once, so a single popActivity clears it.
        if (!foregroundActivities.contains(activity)) {
            foregroundActivities.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        foregroundActivities.remove(activity);
    }

    public synchronized boolean hasForegroundActivities() {
        return !foregroundActivities.isEmpty();
    }
}
