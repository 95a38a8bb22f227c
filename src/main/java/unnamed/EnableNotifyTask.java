/*
 * Runs one BLE step that calls setNotification for a single service and characteristic, but only
 * when the inherited status allows it. execute reads getStatus first: statuses 2 and 19 go on to
 * enableNotification, and every other status ends the task with finish(-1). The descriptor write
 * callback then clears the pending timeout and ends the task with 0 or -1, depending on the GATT
 * status.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

public class EnableNotifyTask extends BleTask implements BleStep {

    public UUID serviceUuid;
    public UUID characteristicUuid;

    public EnableNotifyTask(UUID serviceUuid, UUID characteristicUuid, ResponseCallback callback) {
        super(callback);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    private void enableNotification() {
        // The third argument is passed as false. A false return means the request could not be
        // issued, so the task fails at once instead of waiting for a descriptor callback.
        boolean status = setNotification(serviceUuid, characteristicUuid, false);
        if (!status) {
            finish(-1);
        } else {
            succeed();
        }
    }

    @Override
    public void execute() {
        int status = getStatus();
        switch (status) {
            case 0:
                finish(-1);
                break;
            case 2:
                enableNotification();
                break;
            case 19:
                enableNotification();
                break;
            default:
                finish(-1);
                break;
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor gatt, int status) {
        clearTimeout();
        // Any GATT status other than GATT_SUCCESS counts as failure, for example a status of 133
        // gives finish(-1).
        if (status != BluetoothGatt.GATT_SUCCESS) {
            finish(-1);
            return;
        }
        finish(0);
    }

}
