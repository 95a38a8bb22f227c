/*
 * Runs one MTU request as a BleRequest. perform() starts the timeout and asks the GATT, and the
 * platform's onMtuChanged callback ends the request. Failures go to onError with 3200 when there
 * is no GATT, or 3209 when the request is refused or the status is bad. On success the request
 * finishes first, and the MTU is then handed to the listener if it is an MtuListener.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

/**
 * Asks the device for a larger MTU; error 3209 when the phone cannot ask.
 */
public class MtuCallback extends BleRequest {
    public interface MtuListener extends RequestCallback2 {
        void onMtuChanged(int mtu, int status);
    }

    public final int mtu;

    public MtuCallback(String name, BleConnection2 options, MtuListener listener, int mtu) {
        super(name, listener, options);
        this.mtu = mtu;
    }

    @Override
    public void perform() {
        startTimeout();
        BluetoothGatt gatt = getGatt();
        if (gatt == null) {
            onError(3200, "ble gatt null");
            return;
        }
        if (!gatt.requestMtu(mtu)) {
            onError(3209, "requestMtu not supported");
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        cancelTimeout();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(3209, "requestMtu failed, status = " + status);
            return;
        }
        // The callback is read into a local before finishRequest, so the listener reached
        // afterwards is the one held while the request ran.
        RequestCallback2 cb = callback;
        finishRequest();
        if (cb instanceof MtuListener) {
            ((MtuListener) cb).onMtuChanged(mtu, status);
        }
    }

    @Override
    public String getTypeName() {
        return "RequestMtu";
    }
}
