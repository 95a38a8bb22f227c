/*
 * Delays a reconnect notice by WAIT_MS on the main thread. start replaces any earlier pending
 * wait, and cancel drops it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Waits WAIT_MS for a device that entered DFU mode to restart into its bootloader, then reports
 * onReconnect.
 */
public class ReconnectWaiter {
    /**
     * 5 × 1000 = 5000 ms.
     */
    public static final long WAIT_MS = 5 * 1000;

    public interface ReconnectListener {
        void onReconnect();
    }

    /**
     * Bound to the main looper, so onReconnect runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void start(final ReconnectListener listener) {
        // A second start cancels the first wait, so only the latest listener fires.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onReconnect();
            }
        }, WAIT_MS);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
