/*
 * A BLE request in two parts. perform() starts the timeout, looks up the characteristic and starts
 * a write with response. The GATT callback onCharacteristicWrite later cancels the timeout and
 * either reports a failed status or finishes the request. Failures at either stage go to onError
 * with the codes shown. On success, a WriteCharacterListener receives the characteristic, the
 * status and the bytes this request sent.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * Writes a value to a characteristic (with response) and reports the write.
 */
public class WriteCharacterCallback extends BleRequest {
    public interface WriteCharacterListener extends RequestCallback2 {
        void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] raw);
    }

    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final byte[] value;

    public WriteCharacterCallback(String name, BleConnection2 options, WriteCharacterListener listener,
                                  UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        super(name, listener, options);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.value = value;
    }

    @Override
    public void perform() {
        startTimeout();
        // A missing service, characteristic or GATT connection fails at once with 3200 rather than
        // waiting for the timeout.
        BluetoothGattCharacteristic c = getCharacteristic(serviceUuid, characteristicUuid);
        BluetoothGatt gatt = getGatt();
        if (c == null || gatt == null) {
            onError(3200, "characteristic not exist!");
            return;
        }
        // WRITE_TYPE_DEFAULT asks for a write with response, which is what makes
        // onCharacteristicWrite arrive.
        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        // A null value is written as zero bytes.
        c.setValue(value == null ? ByteUtilsHolder.EMPTY : value);
        // A false return means the write never started, so no write callback follows and the error
        // is reported here.
        if (!gatt.writeCharacteristic(c)) {
            onError(3208, "writeCharacteristic failed");
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        cancelTimeout();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(3208, "on characteristic write exception, status = " + status);
            return;
        }
        // The callback is taken into a local before finishRequest, and the listener is called only
        // after the request has been finished, using that earlier reference.
        RequestCallback2 cb = callback;
        finishRequest();
        // Only a WriteCharacterListener gets onSuccess. The raw argument is this request's value
        // field, which is null if null was passed, not the characteristic's current value.
        if (cb instanceof WriteCharacterListener) {
            ((WriteCharacterListener) cb).onSuccess(characteristic, status, value);
        }
    }

    @Override
    public String getTypeName() {
        return "CharacterWrite";
    }

    /**
     * Holds the shared empty array that stands in for a null value at write time.
     */
    static class ByteUtilsHolder {
        static final byte[] EMPTY = new byte[0];
    }
}
