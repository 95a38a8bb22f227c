/*
 * Counts whole seconds of a connect attempt with a Handler bound to the given looper, so each tick
 * runs on that looper's thread. start zeroes the count, calls onConnecting and then connect, and
 * queues the first tick one second later. Each tick reports the new count and queues the next,
 * until TIMEOUT_SECONDS is reached. Nothing here calls onConnected, so the owner must call cancel
 * when the link comes up, or the countdown still ends in onConnectFailed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The connect phase of a recorder read-out: reports each second that passes and gives up after 30
 * seconds without data.
 */
public class ConnectTask implements Handler.Callback {
    public static final int TIMEOUT_SECONDS = 30;

    public interface ConnectListener {
        void connect();

        void onConnecting();

        void onProgress(int seconds);

        void onConnectFailed();

        void onConnected();
    }

    private final ConnectListener listener;
    private final Handler handler;
    private int seconds;

    public ConnectTask(ConnectListener listener, Looper looper) {
        this.listener = listener;
        this.handler = new Handler(looper, this);
    }

    public void start() {
        seconds = 0;
        listener.onConnecting();
        listener.connect();
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    public void cancel() {
        // A null token removes every pending message on this handler, so no further progress or
        // failure is reported.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        seconds++;
        listener.onProgress(seconds);
        // With >=, the thirtieth tick reports onProgress(30), then onConnectFailed, and queues
        // nothing more.
        if (seconds >= TIMEOUT_SECONDS) {
            listener.onConnectFailed();
        } else {
            handler.sendEmptyMessageDelayed(0, 1000L);
        }
        return true;
    }
}
