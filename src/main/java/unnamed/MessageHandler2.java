/*
 * An Android Handler that runs the base handling, then passes each message to the listener
 * MessageHost returns for this handler's owner, but only while MessageHost.getInstance() is
 * non-null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class MessageHandler2 extends Handler {
    public final MessageHost owner;

    public MessageHandler2(MessageHost owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (MessageHost.getInstance() != null) {
            MessageHost.getListener(this.owner).onMessage(msg);
        }
    }
}
