/*
 * Tests bits of a characteristic's property mask; a null characteristic counts as having none.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Property checks of a GATT characteristic.
 */
public class BleCharacteristicUtils {
    public static boolean isNotifiable(BluetoothGattCharacteristic c) {
        return c != null && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    public static boolean isIndicatable(BluetoothGattCharacteristic c) {
        return c != null && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
    }

    public static boolean isWritable(BluetoothGattCharacteristic c) {
        // Either write flag is enough: a property mask of 0x04 (write without response) alone
        // already gives true.
        return c != null && (c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }
}
