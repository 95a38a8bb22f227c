/*
 * Answers from the system's own list of GATT-connected devices, not from any state kept by the
 * app.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

/** Whether the phone holds a GATT connection to the device with this address. */
public class BleConnectionUtils {

    public static boolean isDeviceConnected(Context context, String address) {
        if (context == null || address == null) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            for (BluetoothDevice device : manager.getConnectedDevices(BluetoothProfile.GATT)) {
                // Case is ignored, so an address stored in lower case still matches the adapter's
                // form.
                if (address.equalsIgnoreCase(device.getAddress())) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            // Without the needed Bluetooth permission the system throws, and that is reported as
            // not connected.
            return false;
        }
        return false;
    }
}
