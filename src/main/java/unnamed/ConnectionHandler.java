/*
 * Drives a connection attempt with one-second ticks on a Handler bound to the given looper. start
 * zeroes the count, calls onStart and connect, and queues the first tick. Each tick increments the
 * count and queues the next, until 30. stop drops the pending tick and calls onFinish; running out
 * the 30 seconds ends with onDisconnected and no onFinish.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Times a connection attempt: connects at start, reports codes 10 and 20 (still no link, connect
 * again) after 10 and 20 seconds, and 30 (no device) after 30 seconds, when the attempt ends.
 */
public class ConnectionHandler implements Handler.Callback {
    public interface Listener {
        void connect();

        void onStart();

        void onFinish();

        void onDisconnected();

        void onErrorCode(int errCode);
    }

    private final Listener listener;
    private final Handler handler;
    private int seconds;

    public ConnectionHandler(Listener listener, Looper looper) {
        this.listener = listener;
        this.handler = new Handler(looper, this);
    }

    public void start() {
        seconds = 0;
        listener.onStart();
        listener.connect();
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        listener.onFinish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        seconds++;
        // Fires at 10, 20 and 30 with the elapsed seconds as the code; at 30 it comes just before
        // onDisconnected.
        if (seconds % 10 == 0) {
            listener.onErrorCode(seconds);
        }
        if (seconds >= 30) {
            listener.onDisconnected();
        } else {
            handler.sendEmptyMessageDelayed(0, 1000L);
        }
        return true;
    }
}
