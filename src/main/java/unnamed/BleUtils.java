/*
 * Delegates to BleCharacteristicUtils.isWritable, so null gives false and either write property
 * gives true.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Characteristic property checks used before writes.
 */
public class BleUtils {
    public static boolean isWritable(BluetoothGattCharacteristic c) {
        return BleCharacteristicUtils.isWritable(c);
    }
}
