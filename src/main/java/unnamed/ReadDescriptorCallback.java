/*
 * A queued BLE request that reads one descriptor. perform resolves the characteristic, then the
 * descriptor under it, and asks the gatt to read. onDescriptorRead then either reports an error or
 * finishes the request and passes the value on. A missing characteristic, descriptor or gatt all
 * give the same error.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

/**
 * Reads a descriptor's value.
 */
public class ReadDescriptorCallback extends BleRequest {
    public interface ReadDescriptorListener extends RequestCallback2 {
        void onDescriptorRead(BluetoothGattDescriptor descriptor, int status, byte[] value);
    }

    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final UUID descriptorUuid;

    public ReadDescriptorCallback(String name, BleConnection2 options, ReadDescriptorListener listener,
                                  UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        super(name, listener, options);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.descriptorUuid = descriptorUuid;
    }

    @Override
    public void perform() {
        // The timer starts first, before any of the early error returns below.
        startTimeout();
        BluetoothGattCharacteristic c = getCharacteristic(serviceUuid, characteristicUuid);
        // A missing characteristic leaves d null instead of throwing, so both kinds of absence
        // fall into the one check below.
        BluetoothGattDescriptor d = c == null ? null : c.getDescriptor(descriptorUuid);
        BluetoothGatt gatt = getGatt();
        if (d == null || gatt == null) {
            onError(3200, "descriptor not exist!");
            return;
        }
        // readDescriptor returns false when the read was not started, so no onDescriptorRead will
        // follow.
        if (!gatt.readDescriptor(d)) {
            onError(3200, "readDescriptor failed");
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        cancelTimeout();
        // A status other than GATT_SUCCESS ends the request through onError, with the status in
        // the message.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(3200, "read descriptor failed, status = " + status);
            return;
        }
        // The callback is taken before finishRequest runs, and the listener is called after the
        // request has finished, with the descriptor's value as it stands at that moment.
        RequestCallback2 cb = callback;
        finishRequest();
        // A listener of any other type gets no success call. The status it receives is always
        // GATT_SUCCESS.
        if (cb instanceof ReadDescriptorListener) {
            ((ReadDescriptorListener) cb).onDescriptorRead(descriptor, status, descriptor.getValue());
        }
    }

    @Override
    public String getTypeName() {
        // The name differs from ReadCharacterCallback's, so the two kinds of read can be told
        // apart by type name.
        return "DescriptorRead";
    }
}
