/*
 * Shares one watch connection through static state. connect stores the address and the
 * WatchController, and both responses end in notifyResult, which tells every registered
 * ResultListener. Listeners are only ever added here.
 */
package unnamed;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.model.BleGattProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the V19 watch through WatchController and tells the result listeners whether the watch is
 * ready (connected and its notifications on). The last connected address answers isConnected.
 */
public class BraceletConnector {
    public interface ResultListener {
        void onResult(boolean success);
    }

    public static final List<ResultListener> listeners = new ArrayList<>();
    public static String mac;
    public static WatchController controller;

    public static boolean isConnected() {
        return controller != null && mac != null && WatchController.bleClient.getConnectStatus(mac) == BluetoothClient.STATUS_DEVICE_CONNECTED;
    }

    public static void connect(Context context, String address, String deviceName) {
        mac = address;
        controller = WatchController.getInstance(context);
        controller.connectDeviceInternal(address, deviceName, new IConnectResponse() {
            @Override
            public void onConnectResponse(int code, BleGattProfile profile, boolean isOadModel) {
                // A non-zero connect code is a failure. On success nothing is reported yet,
                // because readiness waits for the notify response.
                if (code != 0) {
                    notifyResult(false);
                }
            }
        }, new INotifyResponse() {
            @Override
            public void onResponse(int code) {
                // Code 0 from opening notifications is the only path that reports success.
                notifyResult(code == 0);
            }
        });
    }

    public static void addResultListener(ResultListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void notifyResult(boolean success) {
        List<ResultListener> copy;
        synchronized (listeners) {
            // Listeners are called on a copy, outside the lock, so one may add a listener during
            // notification without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (ResultListener l : copy) {
            l.onResult(success);
        }
    }
}
