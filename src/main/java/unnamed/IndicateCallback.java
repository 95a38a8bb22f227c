/*
 * One BLE request that switches indications of a characteristic. perform checks the
 * characteristic, sets the local switch and writes the client-config descriptor under a timeout,
 * and onDescriptorWrite ends the request and tells the listener. Every failure reports code 3200
 * through onError.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

/**
 * Turns indications of a characteristic on or off (local flag and CCC descriptor).
 */
public class IndicateCallback extends BleRequest {
    public interface IndicateListener extends RequestCallback2 {
        void onIndicateSet(boolean enabled);
    }

    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final boolean enable;

    public IndicateCallback(String name, BleConnection2 options, IndicateListener listener,
                            UUID serviceUuid, UUID characteristicUuid, boolean enable) {
        super(name, listener, options);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.enable = enable;
    }

    @Override
    public void perform() {
        startTimeout();
        BluetoothGattCharacteristic c = getCharacteristic(serviceUuid, characteristicUuid);
        BluetoothGatt gatt = getGatt();
        if (c == null || gatt == null || !BleCharacteristicUtils.isIndicatable(c)) {
            onError(3200, "characteristic not indicatable!");
            return;
        }
        BluetoothGattDescriptor d = c.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
        // The checks short-circuit in this order: local switch, descriptor found, value set, write
        // started. The first one that returns false skips the rest and reports failure.
        if (!gatt.setCharacteristicNotification(c, enable) || d == null
                || !d.setValue(enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)
                || !gatt.writeDescriptor(d)) {
            onError(3200, "set indication failed");
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Cancelled before the status check, so both outcomes stop the timeout.
        cancelTimeout();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(3200, "set indication failed, status = " + status);
            return;
        }
        // The callback is read into a local before finishRequest, and the listener is told only
        // after the request has finished.
        RequestCallback2 cb = callback;
        finishRequest();
        // Any other kind of RequestCallback2 gets no call here.
        if (cb instanceof IndicateListener) {
            ((IndicateListener) cb).onIndicateSet(enable);
        }
    }

    @Override
    public String getTypeName() {
        return "IndicateRequest";
    }
}
