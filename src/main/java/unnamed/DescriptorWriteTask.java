/*
 * Turns on notifications for one characteristic and reports the outcome to a ResponseCallback.
 * execute checks the connection state, requests notification and starts the base timer.
 * onDescriptorWrite stops that timer and reports 0 on success or -1 otherwise.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

public class DescriptorWriteTask extends BleTask implements BleStep {

    public UUID serviceUuid;
    public UUID characteristicUuid;

    public DescriptorWriteTask(UUID uuId, UUID uuid, ResponseCallback responseCallback) {
        super(responseCallback);
        this.serviceUuid = uuId;
        this.characteristicUuid = uuid;
    }

    @Override
    public void execute() {
        // Only connected and state 19 go on to the request; every other state fails at once with
        // -1.
        switch (getConnectionState()) {
            case BluetoothGatt.STATE_CONNECTED:
                enableNotify();
                break;
            case BluetoothGatt.STATE_CONNECTING:
                super.notifyResult(-1);
                break;
            case BluetoothGatt.STATE_DISCONNECTED:
                super.notifyResult(-1);
                break;
            // State 19 is handled the same way as connected.
            case 19:
                enableNotify();
                break;
            default:
                super.notifyResult(-1);
                break;
        }
    }

    private void enableNotify() {
        boolean enable = setNotification(serviceUuid, characteristicUuid, true);
        // If setNotification is refused, -1 is reported at once and no timer is started.
        if (!enable) {
            super.notifyResult(-1);
        } else {
            super.startTimer();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        super.stopTimer();
        // Only status 0 counts as success.
        if (status == 0) {
            super.notifyResult(0);
        } else {
            super.notifyResult(-1);
        }
    }

}
