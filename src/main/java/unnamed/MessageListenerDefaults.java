/*
 * Gives static do-nothing versions of two EMMessageListener callbacks, each taking the listener
 * and ignoring it.
 */
package unnamed;

import com.hyphenate.EMMessageListener;

import java.util.List;

/**
 * Empty default implementations of {@link EMMessageListener} callbacks.
 */
public final class MessageListenerDefaults {
    public static void onReadAckForGroupMessageUpdated(EMMessageListener listener) {
    }

    public static void onGroupMessageRead(EMMessageListener listener, List list) {
    }
}
