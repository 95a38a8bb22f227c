/*
 * Stand-in for inuker BluetoothKit's BluetoothUtils (not served), imported under this name: the state
 * of the phone's Bluetooth adapter.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    /** Whether the phone has Bluetooth and it is on. */
    public static boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
