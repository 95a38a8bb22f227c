/*
 * Two standalone helpers that catch every exception and answer false instead, so a false result
 * can mean either "no" or "could not tell".
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * GATT helpers: clearing the stack's service cache, asking the BluetoothManager whether a device
 * is connected.
 */
public class GattUtils {
    public static boolean refreshGattCache(BluetoothGatt gatt) {
        if (gatt == null) return false;
        try {
            // refresh is looked up by reflection on the runtime class because BluetoothGatt does
            // not expose it publicly. If it is absent or throws, the method returns false.
            Method refresh = gatt.getClass().getMethod("refresh");
            Object ret = refresh.invoke(gatt);
            // True only when the call returned a Boolean true. Any other return type counts as
            // false.
            return ret instanceof Boolean && (Boolean) ret;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the lint warning is suppressed. The call still needs Bluetooth permission at runtime,
     * and a SecurityException ends in the catch as false.
     */
    @SuppressWarnings("MissingPermission")
    public static boolean isDeviceConnected(Context context, String mac) {
        if (context == null || mac == null) return false;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) return false;
        try {
            // Only GATT connections the system reports are scanned. The match ignores case, so a
            // lower-case MAC finds an upper-case address.
            for (BluetoothDevice device : manager.getConnectedDevices(BluetoothProfile.GATT)) {
                if (mac.equalsIgnoreCase(device.getAddress())) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
