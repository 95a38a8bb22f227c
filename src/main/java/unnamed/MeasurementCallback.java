/*
 * Callback for one measurement from a Bluetooth device: non-negative value, maximum and minimum,
 * the decimal digit count, and nullable extras: a non-negative confidence, an alert level in
 * 0–255, a MeasurementTypes status and a Calendar timestamp.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;

public interface MeasurementCallback extends MeasurementTypes {
   void onMeasurementReceived(@NonNull BluetoothDevice device, @FloatRange(from = 0.0D
) float measurementValue, @FloatRange(
      from = 0.0D
   ) float maximumValue, @FloatRange(
      from = 0.0D
   ) float minimumValue, int decimalDigits, @Nullable @FloatRange(
      from = 0.0D
   ) Float confidencePercentage, @Nullable @IntRange(
      from = 0L,
      to = 255L
   ) Integer alertLevel, @Nullable MeasurementTypes.Status metadata, @Nullable Calendar timestamp);
}
