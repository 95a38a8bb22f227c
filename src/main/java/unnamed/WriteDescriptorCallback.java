/*
 * Follows the same request shape as the characteristic write. perform() looks up the
 * characteristic, then its descriptor, and starts the descriptor write. onDescriptorWrite then
 * cancels the timeout and either reports a non-success status through onError or finishes the
 * request. On success it passes the descriptor and status to a WriteDescriptorListener; any other
 * callback type gets no success call.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

/**
 * Writes a descriptor's value.
 */
public class WriteDescriptorCallback extends BleRequest {
    public interface WriteDescriptorListener extends RequestCallback2 {
        void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status);
    }

    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final UUID descriptorUuid;
    public final byte[] value;

    public WriteDescriptorCallback(String name, BleConnection2 options, WriteDescriptorListener listener,
                                   UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] value) {
        super(name, listener, options);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.descriptorUuid = descriptorUuid;
        this.value = value;
    }

    @Override
    public void perform() {
        startTimeout();
        BluetoothGattCharacteristic c = getCharacteristic(serviceUuid, characteristicUuid);
        // A missing characteristic short-circuits to a null descriptor, so both cases end in the
        // same error below.
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(descriptorUuid);
        BluetoothGatt gatt = getGatt();
        if (d == null || gatt == null) {
            onError(3200, "descriptor not exist!");
            return;
        }
        // If setValue returns false, writeDescriptor is never tried. In either failure the error
        // is reported here, because no descriptor callback will follow.
        if (!d.setValue(value) || !gatt.writeDescriptor(d)) {
            onError(3200, "writeDescriptor failed");
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        cancelTimeout();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(3200, "write descriptor failed, status = " + status);
            return;
        }
        // The callback is taken into a local before finishRequest, so the listener is still
        // reached after the request is finished.
        RequestCallback2 cb = callback;
        finishRequest();
        if (cb instanceof WriteDescriptorListener) {
            ((WriteDescriptorListener) cb).onDescriptorWrite(descriptor, status);
        }
    }

    @Override
    public String getTypeName() {
        return "DescriptorWrite";
    }
}
