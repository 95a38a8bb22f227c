/*
 * Reads the connection's RSSI as a BleRequest. perform starts the read on the connection's
 * BluetoothGatt, and the GATT callback onReadRemoteRssi finishes it. A failure at either step goes
 * to onError with code 3200. A result reaches the caller only when its callback is an
 * RssiCallback.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

/**
 * Reads the connection's RSSI.
 */
public class ReadRssiCallback extends BleRequest {
    public interface RssiCallback extends RequestCallback2 {
        void onRssiRead(int rssi, int status);
    }

    public ReadRssiCallback(String name, BleConnection2 options, RssiCallback callback) {
        super(name, callback, options);
    }

    @Override
    public void perform() {
        // The timeout starts before the read, so it also covers the wait for onReadRemoteRssi,
        // where it is cancelled.
        startTimeout();
        BluetoothGatt gatt = getGatt();
        // A missing gatt and a read the stack refuses both end as the same 3200 error.
        if (gatt == null || !gatt.readRemoteRssi()) {
            onError(3200, "readRemoteRssi failed");
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        cancelTimeout();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(3200, "read rssi failed, status = " + status);
            return;
        }
        // The callback is kept in a local before finishRequest, and the listener is told only
        // after the request has finished.
        RequestCallback2 cb = callback;
        finishRequest();
        if (cb instanceof RssiCallback) {
            ((RssiCallback) cb).onRssiRead(rssi, status);
        }
    }

    @Override
    public String getTypeName() {
        return "ReadRssi";
    }
}
