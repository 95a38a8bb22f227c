/*
 * A queued BLE request that reads one characteristic. perform starts a timeout, finds the
 * characteristic and asks the gatt to read it. The gatt's onCharacteristicRead then either reports
 * an error or finishes the request and passes the value to the listener. Every failure path calls
 * onError with the same code, 3200.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * Reads a characteristic's value.
 */
public class ReadCharacterCallback extends BleRequest {
    public interface ReadCharacterListener extends RequestCallback2 {
        void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] raw);
    }

    public final UUID serviceUuid;
    public final UUID characteristicUuid;

    public ReadCharacterCallback(String name, BleConnection2 options, ReadCharacterListener listener,
                                 UUID serviceUuid, UUID characteristicUuid) {
        super(name, listener, options);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    @Override
    public void perform() {
        // The timer starts first, before any of the early error returns below.
        startTimeout();
        BluetoothGattCharacteristic c = getCharacteristic(serviceUuid, characteristicUuid);
        BluetoothGatt gatt = getGatt();
        // A missing characteristic and a missing gatt give the same error message.
        if (c == null || gatt == null) {
            onError(3200, "characteristic not exist!");
            return;
        }
        // readCharacteristic returns false when the read was not started, so no callback will
        // follow and the error is raised here.
        if (!gatt.readCharacteristic(c)) {
            onError(3200, "readCharacteristic failed");
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        cancelTimeout();
        // A status other than GATT_SUCCESS ends the request through onError, with the status in
        // the message.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onError(3200, "read characteristic failed, status = " + status);
            return;
        }
        // The callback is taken before finishRequest runs, and the listener hears of success only
        // after the request has finished.
        RequestCallback2 cb = callback;
        finishRequest();
        // A listener that is not a ReadCharacterListener gets no success call. The status it
        // receives is always GATT_SUCCESS, because failures returned earlier.
        if (cb instanceof ReadCharacterListener) {
            ((ReadCharacterListener) cb).onSuccess(characteristic, status, characteristic.getValue());
        }
    }

    @Override
    public String getTypeName() {
        return "CharacterRead";
    }
}
