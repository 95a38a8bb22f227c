/*
 * Listener for a Bluetooth device: one hook gets a time read as a Calendar with a success flag,
 * and the other gets raw received Data.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import java.util.Calendar;

import no.nordicsemi.android.ble.data.Data;

public interface TimeCallback {

        void onTimeRead(@NonNull BluetoothDevice device, @NonNull Calendar calendar, boolean success);

        void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data);
}
