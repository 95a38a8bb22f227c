/*
 * Turns indication on or off for one GATT characteristic as a timed request. perform checks each
 * precondition in turn and reports the first failure through onError with code 3200. If every step
 * succeeds, the descriptor write is in flight. onDescriptorWrite later cancels the timeout and
 * either finishes the request and calls the callback's onComplete, or reports failure.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Locale;
import java.util.UUID;

/**
 * 开启或关闭BLE的Indicate（指示）状态
 */
public class BleIndicateRequest extends BleRequest {

    /**
     * Set once by the constructor and read by perform to find the characteristic and choose the
     * descriptor value.
     */
    public UUID characteristicUuid, serviceUuid;
    public boolean enableIndication;

    public BleIndicateRequest(String key, BleConnection2 connection, IndicateCallback callback, UUID serviceUuid, UUID characteristicUuid, boolean enable) {
        super(key, callback, connection);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.enableIndication = enable;
    }

    @Override
    public void perform() {
        // The timeout starts before any check, so it also covers the wait for onDescriptorWrite,
        // the only place in this class that cancels it.
        startTimeout();

        if (BleLog.isEnabled()) {
            BleLogger.info(String.format(Locale.US,
                    "setCharacteristicIndication for %s, service = %s, character = %s, enable = %b",
                    name, serviceUuid, characteristicUuid, enableIndication));
        }

        BluetoothGattCharacteristic character = getCharacteristic(serviceUuid, characteristicUuid);
        if (character == null) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US,
                        "characteristic not exist!"));
            }

            onError(3200,
                    "characteristic not exist!");
            return;
        }

        if (!BleCharacteristicUtils.isIndicatable(character)) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US,
                        "characteristic not indicatable!"));
            }

            onError(3200,
                    "characteristic not indicatable!");
            return;
        }

        BluetoothGatt gatt = getGatt();
        if (gatt == null) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US,
                        "ble gatt null"));
            }

            onError(3200,
                    "ble gatt null");
            return;
        }

        // This only turns on local delivery of updates in the Android stack; the peripheral still
        // has to be told through the descriptor write below.
        if (!gatt.setCharacteristicNotification(character, enableIndication)) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US,
                        "setCharacteristicIndication failed"));
            }

            onError(3200,
                    "setCharacteristicIndication failed");
            return;
        }

        BluetoothGattDescriptor descriptor = character.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
        if (descriptor == null) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US,
                        "getDescriptor for indicate null!"));
            }

            onError(3200,
                    "getDescriptor for indicate null!");
            return;
        }

        // Enabling writes the platform indication value; disabling writes the platform disable
        // value, which clears both notification and indication in the client configuration
        // descriptor.
        if (!descriptor.setValue(enableIndication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US,
                        "setValue for indicate descriptor failed!"));
            }

            onError(3200,
                    "setValue for indicate descriptor failed!");
            return;
        }

        // A true return only means the write was started; its outcome arrives later in
        // onDescriptorWrite.
        if (!gatt.writeDescriptor(descriptor)) {
            if (BleLog.isEnabled()) {
                BleLogger.error(String.format(Locale.US,
                        "writeDescriptor for indicate failed"));
            }

            onError(3200,
                    "writeDescriptor for indicate failed");
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        cancelTimeout();

        // The request is finished before onComplete runs, so the callback sees it already done; a
        // null callback or one of another type just skips the notice.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            finishRequest();
            if (callback != null && callback instanceof IndicateCallback) {
                ((IndicateCallback) callback).onComplete();
            }
        } else {
            onError(3200,
                    "set indicate failed");
        }
    }

    @Override
    public String getTypeName() {
        return "IndicateRequest";
    }

    public interface IndicateCallback extends RequestCallback2 {

        void onComplete();
    }
}
