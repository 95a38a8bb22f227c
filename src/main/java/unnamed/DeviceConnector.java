/*
 * Starts one GATT connection attempt and reports its end to the listener once: success, failure or
 * timeout. Every report and state change runs on the main-thread handler, so the timeout runnable
 * and the state handling never race. The listener is cleared before each report, so a later event
 * cannot report again. BleDelegate's gatt and connected flag are updated on every state change,
 * even after the listener has gone.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Opens a GATT connection to the found device. The connection is kept in BleDelegate for the
 * steps that follow; a link that drops before it is up gives onConnectFailed, no answer within
 * CONNECT_TIMEOUT_MS gives onTimeout.
 */
public class DeviceConnector {
    public static final long CONNECT_TIMEOUT_MS = 15 * 1000;

    public interface ConnectListener {
        void onConnectSuccess();

        void onConnectFailed();

        void onTimeout();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public ConnectListener listener;
    public BluetoothGatt gatt;

    public void connect(ConnectListener listener, @NonNull BleDevice2 bleDevice) {
        this.listener = listener;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an enabled adapter, or with a malformed address, the failure is still posted, so
        // the listener never hears back inside connect itself.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(bleDevice.address)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ConnectListener l = DeviceConnector.this.listener;
                    DeviceConnector.this.listener = null;
                    if (l != null) {
                        l.onConnectFailed();
                    }
                }
            });
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectListener l = DeviceConnector.this.listener;
                // The listener is read before stop, which clears it.
                stop();
                if (l != null) {
                    l.onTimeout();
                }
            }
        }, CONNECT_TIMEOUT_MS);
        // autoConnect false makes this a direct attempt; GATT callbacks come off the main thread,
        // so state changes are posted to the handler.
        gatt = adapter.getRemoteDevice(bleDevice.address).connectGatt(AppContext.getContext(), false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt g, int status, final int newState) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onStateChange(g, newState);
                    }
                });
            }
        });
    }

    public void onStateChange(BluetoothGatt g, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            BleDelegate.gatt = g;
            BleDelegate.connected = true;
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED && BleDelegate.gatt == g) {
            BleDelegate.connected = false;
        }
        ConnectListener l = listener;
        if (l == null) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Removes the pending timeout; gatt is now BleDelegate's, so a later stop will not
            // close it.
            handler.removeCallbacksAndMessages(null);
            listener = null;
            l.onConnectSuccess();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // stop closes this GATT unless BleDelegate holds it, and then the failure is reported.
            stop();
            l.onConnectFailed();
        }
    }

    /**
     * Ends the attempt. A connection that is already up stays with BleDelegate.
     */
    public void stop() {
        // This also removes state changes that were posted but have not run yet.
        handler.removeCallbacksAndMessages(null);
        listener = null;
        // The connection handed to BleDelegate is left open; any other is closed and forgotten.
        if (gatt != null && BleDelegate.gatt != gatt) {
            gatt.close();
        }
        gatt = null;
    }
}
