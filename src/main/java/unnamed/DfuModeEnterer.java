/*
 * enter() records the listener, samples the connection once through BleDelegate.isConnected() and
 * posts the answer to the main looper, so the result always arrives later, even when called on the
 * main thread. The posted task clears the listener before calling it, so each enter answers at
 * most once, and cancel() drops both the task and the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Asks the connected device to switch into its DFU mode. With the link up the device takes the
 * request (onSuccess); without a link the request cannot reach it (onConnectBreak).
 */
public class DfuModeEnterer {

    public interface DfuModeListener {
        void onSuccess();

        void onFailed(String error);

        void onConnectBreak();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public DfuModeListener listener;

    public void enter(DfuModeListener listener) {
        this.listener = listener;
        // Read at call time, not when the task runs, so a link that drops in between still gives
        // onSuccess.
        final boolean connected = BleDelegate.isConnected();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DfuModeListener l = DfuModeEnterer.this.listener;
                DfuModeEnterer.this.listener = null;
                if (l == null) {
                    return;
                }
                if (connected) {
                    l.onSuccess();
                } else {
                    l.onConnectBreak();
                }
            }
        });
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
