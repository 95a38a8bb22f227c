/*
 * Callback for data received from a Bluetooth device: a non-negative index, then a nullable
 * acknowledge flag, a nullable non-negative averageBedInCounter and a nullable list of counters.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface DataCallback2 {
   void onDataReceived(@NonNull BluetoothDevice device, @IntRange(
           from = 0L
   ) int index, @Nullable Boolean awaitingAcknowledge,
                       @IntRange(
           from = 0L
   ) @Nullable Integer averageBedInCounter,  @Nullable List<Integer> counters);
}
