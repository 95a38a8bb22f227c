/*
 * Forwards handler messages to the host's callback only while the host's token is nonzero and
 * equals the Long in message.obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class CallbackHandler extends Handler {
    public final CallbackHost host;

    public CallbackHandler(CallbackHost callbackHost) {
        this.host = callbackHost;
    }

    @Override
    public void handleMessage(Message message) {
        // Only messages carrying the host's current token are forwarded.
        if (CallbackHost.getToken(this.host) == 0) {
            return;
        }
        // message.obj must be a Long here, since it is cast without a check.
        if (CallbackHost.getToken(this.host) == ((Long) message.obj).longValue() && CallbackHost.getCallback(this.host) != null) {
            CallbackHost.getCallback(this.host).onMessage(message);
        }
    }
}
