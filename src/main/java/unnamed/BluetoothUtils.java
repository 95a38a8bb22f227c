package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * Bluetooth switch state of the phone.
 */
public class BluetoothUtils {
    /**
     * True when the phone has Bluetooth and it is switched on.
     */
    public static boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
