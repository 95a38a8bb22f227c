/*
 * Callback receiving a device's updated connection parameters, each within its annotated range:
 * interval 6–3200, latency 0–499, timeout 10–3200.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface ConnectionParametersCallback {
   void onConnectionParametersUpdated(@NonNull BluetoothDevice device, @IntRange(
      from = 6L,
      to = 3200L
   ) int interval, @IntRange(
      from = 0L,
      to = 499L
   ) int latency, @IntRange(
      from = 10L,
      to = 3200L
   ) int timeout);
}
