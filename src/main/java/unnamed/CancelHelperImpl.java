/*
 * Arms one 60-second timer on the main looper, and each reset() pushes it back. It fires once
 * rather than repeatedly, and at most one is pending, because reset removes the old timer before
 * posting a new one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Watchdog of a running DFU: when the DFU library reports nothing for TIMEOUT_MS after the last
 * reset(), the listener hears onCancelTimeout. stop() ends the watch.
 */
public class CancelHelperImpl {
    public static final long TIMEOUT_MS = 60 * 1000;

    public interface CancelListener {
        void onCancelTimeout();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public CancelListener listener;

    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onCancelTimeout();
            }
        }
    };

    public void setListener(CancelListener listener) {
        this.listener = listener;
        // Setting a listener starts the countdown at once; setting null only cancels it.
        reset();
    }

    public void reset() {
        handler.removeCallbacks(timeoutTask);
        if (listener != null) {
            handler.postDelayed(timeoutTask, TIMEOUT_MS);
        }
    }

    public void stop() {
        handler.removeCallbacks(timeoutTask);
        // With the listener cleared, later reset() calls post nothing until setListener is called
        // again.
        listener = null;
    }
}
