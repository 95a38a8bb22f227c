/*
 * Plain holder of one GATT notification; the fields are public and are set by whoever builds the
 * event, with no copying or checks here.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A notification from a connected device: which device and characteristic, and the bytes
 * (value as received; bytes is the same array as handed to the device master).
 */
public class BleCharacteristicEvent {
    public BluetoothDevice device;
    public BluetoothGattCharacteristic characteristic;
    public byte[] value;
    public byte[] bytes;
}
