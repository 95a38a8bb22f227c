package unnamed;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * The device argument is annotated non-null, so implementations need no null check for it.
 */
public interface BatteryLevelListener {
    /**
     * Reports the battery level of the device, a value from 0 to 100 (percent).
     */
    void onBatteryLevelChanged(@NonNull final BluetoothDevice device, @IntRange(from = 0L, to = 100L) final int batteryLevel);
}
