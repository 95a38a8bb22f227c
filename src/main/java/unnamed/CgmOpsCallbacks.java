/*
 * Holds static entry points for CGM specific-ops control point responses. Each takes the callback,
 * the device and parsed values for one response kind: raw data, records, a record count, or one of
 * six alert levels. Each method returns without acting on its arguments or invoking the callback.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.common.profile.cgm.CGMSpecificOpsControlPointCallback;
import no.nordicsemi.android.ble.data.Data;

public final class CgmOpsCallbacks {
    public static void onDataReceived(CGMSpecificOpsControlPointCallback callback, BluetoothDevice device, Data data) {
    }

    public static void onRecordsReceived(CGMSpecificOpsControlPointCallback callback, BluetoothDevice device, float f, int i, int i2, int i3, int i4, int i5, CgmTypes.SmallFlags smallFlags, boolean z) {
    }

    public static void onRecordCountReceived(CGMSpecificOpsControlPointCallback callback, BluetoothDevice device, int i, boolean z) {
    }

    /**
     * The six alert methods share one shape: callback, device, a float level and a boolean.
     */
    public static void onHyperAlertReceived(CGMSpecificOpsControlPointCallback callback, BluetoothDevice device, float f, boolean z) {
    }

    public static void onHypoAlertReceived(CGMSpecificOpsControlPointCallback callback, BluetoothDevice device, float f, boolean z) {
    }

    public static void onPatientHighAlertReceived(CGMSpecificOpsControlPointCallback callback, BluetoothDevice device, float f, boolean z) {
    }

    public static void onPatientLowAlertReceived(CGMSpecificOpsControlPointCallback callback, BluetoothDevice device, float f, boolean z) {
    }

    public static void onRateOfDecreaseAlertReceived(CGMSpecificOpsControlPointCallback callback, BluetoothDevice device, float f, boolean z) {
    }

    public static void onRateOfIncreaseAlertReceived(CGMSpecificOpsControlPointCallback callback, BluetoothDevice device, float f, boolean z) {
    }
}
