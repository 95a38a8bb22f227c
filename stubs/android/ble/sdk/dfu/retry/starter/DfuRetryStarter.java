// Stand-in for the BLE SDK's (ble.sdk.dfu, not served) DFU retry starter: before a retried
// upgrade it lets the Bluetooth stack settle (RESET_DELAY_MS), then reports ready.
package ble.sdk.dfu.retry.starter;

import android.os.Handler;
import android.os.Looper;

public class DfuRetryStarter {
    public static final long RESET_DELAY_MS = 3 * 1000;

    public interface DfuRetryListener {
        void onReady();
    }

    public void start(final DfuRetryListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        }, RESET_DELAY_MS);
    }
}
