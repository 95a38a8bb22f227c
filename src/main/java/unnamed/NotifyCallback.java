/*
 * Turns notifications for one characteristic on or off. perform arms the timeout, checks the
 * characteristic and the GATT, registers the notification locally and then writes the client
 * configuration descriptor. onDescriptorWrite later cancels the timeout and ends with onComplete
 * or an error. Each failure here reports code 3200 through onError, which also finishes the
 * request. options is dereferenced without a null check, so it must be non-null.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Locale;
import java.util.UUID;

public class NotifyCallback extends BleRequest {
    public UUID serviceUuid;
    public UUID characteristicUuid;
    public boolean enable;

    public NotifyCallback(String name, BleConnection2 options, NotificationCallback notifyCallback,
                          UUID serviceUuid, UUID characteristicUuid, boolean enable) {
        // The notification callback becomes the base callback; onComplete is reached only if that
        // callback is still a NotificationCallback when the write finishes, and not after cancel
        // has cleared it.
        super(name, notifyCallback, options);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.enable = enable;
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The timeout is cancelled before the status is checked, so a late timeout cannot report a
        // second outcome.
        this.cancelTimeout();
        if (this.options.isDebug()) {
            BleLogger.logDebug(String.format(Locale.US, "onCharacteristicNotificationSet for %s: status = %d, " +
                    "service = 0x%s, character = 0x%s, descriptor = 0x%s", this.getDevice().getAddress(), status,
                    descriptor.getCharacteristic().getService().getUuid(), descriptor.getCharacteristic().getUuid(), descriptor.getUuid()));
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The request has already left the queue and unregistered when onComplete runs.
            this.finishRequest();
            if (this.callback != null && this.callback instanceof NotifyCallback.NotificationCallback) {
                ((NotifyCallback.NotificationCallback)this.callback).onComplete(this.enable);
            }
        } else {
            this.onError(3200, "set notify failed");
        }

    }

    @Override
    public void perform() {
        // The timeout is armed first; each early failure below reaches finishRequest through
        // onError, which removes it again.
        this.startTimeout();
        if (this.options.isDebug()) {
            BleLogger.logDebug(String.format(Locale.US, "setCharacteristicNotification for %s, service = %s, " +
                    "character = %s, enable = %b", this.name, this.serviceUuid, this.characteristicUuid, this.enable));
        }

        BluetoothGattCharacteristic character = this.getCharacteristic(this.serviceUuid, this.characteristicUuid);

        if (character == null) {
            if (this.options.isDebug()) {
                BleLogger.logWarn(String.format(Locale.US, "characteristic not exist!"));
            }

            this.onError(3200, "characteristic not exist!");
            return;
        }

        if (!BleCharacteristicUtils.isNotifiable(character)) {
            if (this.options.isDebug()) {
                BleLogger.logWarn(String.format(Locale.US, "characteristic not notifyable!"));
            }

            this.onError(3200, "characteristic not notifyable!");
            return;
        }

        BluetoothGatt gatt = this.getGatt();
        if (gatt == null) {
            if (this.options.isDebug()) {
                BleLogger.logWarn(String.format(Locale.US, "ble gatt null"));
            }

            this.onError(3200, "ble gatt null");
            return;
        }

        // Registering locally comes first; the descriptor write that follows is what asks the
        // remote device to start or stop sending.
        if (!gatt.setCharacteristicNotification(character, this.enable)) {
            if (this.options.isDebug()) {
                BleLogger.logWarn(String.format(Locale.US, "setCharacteristicNotification failed"));
            }

            this.onError(3200, "setCharacteristicNotification failed");
            return;
        }

        BluetoothGattDescriptor descriptor = character.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
        if (descriptor == null) {
            if (this.options.isDebug()) {
                BleLogger.logWarn(String.format(Locale.US, "getDescriptor for notify null!"));
            }

            this.onError(3200, "getDescriptor for notify null!");
            return;
        }

        // The value depends on enable: ENABLE_NOTIFICATION_VALUE when true,
        // DISABLE_NOTIFICATION_VALUE when false.
        if (!descriptor.setValue(this.enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            if (this.options.isDebug()) {
                BleLogger.logWarn(String.format(Locale.US, "setValue for notify descriptor failed!"));
            }

            this.onError(3200, "setValue for notify descriptor failed!");
            return;
        }

        // When the write is accepted, the method returns with the timeout still running. The
        // result then arrives in onDescriptorWrite, or as error 3202 if the timeout fires first.
        if (!gatt.writeDescriptor(descriptor)) {
            if (this.options.isDebug()) {
                BleLogger.logWarn(String.format(Locale.US, "writeDescriptor for notify failed"));
            }

            this.onError(3200, "writeDescriptor for notify failed");
        }

    }

    @Override
    public String getTypeName() {
        return "NotifyRequest";
    }

    /**
     * onComplete receives the enable flag of the request, so the same callback type serves both
     * enabling and disabling.
     */
    public interface NotificationCallback extends RequestCallback2 {
        void onComplete(boolean enabled);
    }
}
