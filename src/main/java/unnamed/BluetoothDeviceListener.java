/*
 * Callback that receives a Bluetooth device together with a signal reading kept within 0–65535.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface BluetoothDeviceListener {

    void onDeviceUpdate(@NonNull BluetoothDevice device, @IntRange(from = 0, to = 65535) int rssi);
}
