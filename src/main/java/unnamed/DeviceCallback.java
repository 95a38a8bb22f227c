/*
 * Adds to DeviceListener a callback that reports an integer event code for a Bluetooth device.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface DeviceCallback extends DeviceListener {

    void onDeviceEvent(@NonNull BluetoothDevice device, int event);
}
