/*
 * Runs one reliable GATT characteristic write as a BLE request. perform looks up the
 * characteristic, checks it is writable and a GATT exists, sets the value, begins a reliable write
 * and sends it. When the write callback arrives, the returned value is compared with the sent
 * bytes: a mismatch or non-zero status aborts, otherwise executeReliableWrite commits and
 * onReliableWriteCompleted finishes the request and notifies the listener. Failures before sending
 * report code 3200, failures afterwards 3208.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brirotro.sdk.common.utils.ByteUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public class WriteCharacterReliableCallback extends BleRequest {
    public byte[] value;
    public UUID characteristicUuid;
    public UUID serviceUuid;
    /**
     * Set in the write callback and handed to the listener once the commit succeeds.
     */
    public BluetoothGattCharacteristic characteristic;

    public WriteCharacterReliableCallback(String name, BleConnection2 bleConnection2, WriteCharacterReliableListener writeCharacterReliableListener, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        super(name, writeCharacterReliableListener, bleConnection2);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.value = value;
    }

    /**
     * Same request with no connection; BleRequest receives null for it.
     */
    public WriteCharacterReliableCallback(String name, WriteCharacterReliableListener writeCharacterReliableListener, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        this(name, (BleConnection2) null, writeCharacterReliableListener, serviceUuid, characteristicUuid, value);
    }

    @Override
    public String getTypeName() {
        return "CharacterWrite";
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        // Stored before any check so a later completion can report it.
        this.characteristic = bluetoothGattCharacteristic;
        if (BleLog.isEnabled()) {
            BleLogger.debug(String.format(Locale.US, "onCharacteristicWriteReliable for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getDevice().getAddress(), Integer.valueOf(status), bluetoothGattCharacteristic.getService().getUuid(), bluetoothGattCharacteristic.getUuid(), ByteUtils.byteToString(bluetoothGattCharacteristic.getValue())));
        }
        // A null value is compared as empty bytes, matching what perform sent; any status other
        // than 0 or any byte difference stops the commit.
        if (status != 0 || !Arrays.equals(this.value != null ? this.value : ByteUtils.EMPTY_BYTES, bluetoothGattCharacteristic.getValue())) {
            // Discards the queued write so nothing is committed before the error is reported.
            bluetoothGatt.abortReliableWrite();
            onError(3208, "on characteristic write exception");
            return;
        }
        bluetoothGatt.executeReliableWrite();
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt bluetoothGatt, int status) {
        // Pairs with startTimeout in perform; within this class the timeout is cancelled only
        // here.
        cancelTimeout();
        if (BleLog.isEnabled()) {
            BleLogger.debug(String.format(Locale.US, "onCharacteristicWriteReliable for %s: status = %d, service = 0x%s, character = 0x%s, value = %s", getDevice().getAddress(), Integer.valueOf(status), this.serviceUuid.toString(), this.characteristicUuid.toString(), ByteUtils.byteToString(this.value)));
        }
        // Status 0 is GATT success.
        if (status == 0) {
            // The request is finished before the listener is called.
            finishRequest();
            RequestCallback2 requestCallback2 = this.callback;
            // Only a WriteCharacterReliableListener is notified; any other callback type receives
            // nothing here.
            if (requestCallback2 != null && (requestCallback2 instanceof WriteCharacterReliableListener)) {
                ((WriteCharacterReliableListener) requestCallback2).onWriteComplete(this.characteristic, status, this.value);
                return;
            }
            return;
        }
        onError(3208, "on characteristic write exception, status = " + status);
    }

    @Override
    public void perform() {
        startTimeout();
        if (BleLog.isEnabled()) {
            BleLogger.debug(String.format(Locale.US, "writeCharacteristicReliable for %s: service = 0x%s, character = 0x%s, value = 0x%s", getDevice().getAddress(), this.serviceUuid, this.characteristicUuid, ByteUtils.byteToString(this.value)));
        }
        BluetoothGattCharacteristic characteristic = getCharacteristic(this.serviceUuid, this.characteristicUuid);
        if (characteristic == null) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US, "characteristic not exist!", new Object[0]));
            }
            onError(3200, "characteristic not exist!");
            return;
        }
        if (!BleUtils.isWritable(characteristic)) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US, "characteristic not writable!", new Object[0]));
            }
            onError(3200, "characteristic not writable!");
            return;
        }
        BluetoothGatt gatt = getGatt();
        if (gatt == null) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US, "ble gatt null", new Object[0]));
            }
            onError(3200, "ble gatt null");
            return;
        }
        // A null value is sent as an empty array.
        byte[] bytes = this.value;
        if (bytes == null) {
            bytes = ByteUtils.EMPTY_BYTES;
        }
        characteristic.setValue(bytes);
        // Writes after beginReliableWrite stay queued until executed or aborted, so a rejected
        // writeCharacteristic aborts to avoid leaving the queue open.
        gatt.beginReliableWrite();
        if (!gatt.writeCharacteristic(characteristic)) {
            gatt.abortReliableWrite();
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US, "writeCharacteristic failed", new Object[0]));
            }
            onError(3200, "writeCharacteristic failed");
        }
    }

    /**
     * Receives the characteristic, status and sent bytes after a successful commit.
     */
    public interface WriteCharacterReliableListener extends RequestCallback2 {
        void onWriteComplete(BluetoothGattCharacteristic bluetoothGattCharacteristic, int status, byte[] value);
    }
}
