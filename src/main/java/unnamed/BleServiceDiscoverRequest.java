/*
 * Asks the connected GATT to discover services under a timeout. On success it finishes the request
 * and calls onComplete when the callback is a DiscoveryCallback. Each failure path ends in onError
 * with code 3200: no GATT, discoverServices returning false, or a non-success status in
 * onServicesDiscovered. The timeout length comes from connectOptions, which is supplied separately
 * through setConnectOptions.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

import java.util.Locale;

public class BleServiceDiscoverRequest extends BleRequest {

    public BleConnectOptions connectOptions;

    public interface DiscoveryCallback extends RequestCallback {
        void onComplete();
    }

    public BleServiceDiscoverRequest(String mac, BleConnection connection, DiscoveryCallback callback) {
        super(mac, callback, connection);
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        // The discovery result has arrived, so the pending timeout is cancelled before either
        // outcome is handled.
        cancelTimeout();
        if (options.isLogEnabled()) {
            BleLogger.info(String.format(Locale.US, "onServicesDiscovered for %s: status = %d", getDevice().getAddress(), status));
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            finishRequest();
            if (callback instanceof DiscoveryCallback) {
                ((DiscoveryCallback) callback).onComplete();
            }
        } else {
            onError(3200, "REQUEST_EXCEPTION");
        }
    }

    @Override
    public long getTimeout() {
        // Reads through connectOptions, so setConnectOptions must have run before the timeout is
        // asked for.
        return connectOptions.getServiceDiscoverTimeout();
    }

    @Override
    public void perform() {
        // The timeout starts before any check, so every path below runs with it armed.
        startTimeout();
        if (BleServiceDiscoverRequest.this.options.isLogEnabled())
            BleLogger.info(String.format(Locale.US, "discoverService for %s", name));
        final BluetoothGatt bluetoothGatt = getGatt();
        if (bluetoothGatt == null) {
            if (options.isLogEnabled()) {
                BleLogger.error(String.format(Locale.US, "discoverService but gatt is null!"));
            }

            onError(3200, "discoverService but gatt is null!");
            return;
        }
        // discoverServices only reports whether the request could be started. The actual result
        // arrives later in onServicesDiscovered.
        final boolean success = bluetoothGatt.discoverServices();
        // Report a failed start on the handler
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    if (BleServiceDiscoverRequest.this.options.isLogEnabled()) {
                        BleLogger.error(String.format(Locale.US, "discoverServices failed"));
                    }
                    onError(3200, "discoverServices failed");
                }
            }
        });
    }

    @Override
    public String getTypeName() {
        return "DiscoverService";
    }

    public void setConnectOptions(BleConnectOptions options) {
        this.connectOptions = options;
    }
}
