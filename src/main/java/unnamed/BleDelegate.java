/*
 * Holds the current GATT connection in static volatile fields that any thread can read. Nothing
 * here writes them; getDevice and isConnected both need a gatt and connected to be true.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

/**
 * What the SDK knows of the device it is connected to: the open GATT connection and whether the
 * device's firmware switches into a separate DFU mode before an upgrade.
 */
public final class BleDelegate {
    public static volatile boolean dfuModeSupported = false;
    public static volatile BluetoothGatt gatt;
    public static volatile boolean connected;

    public static boolean isDfuModeSupported() {
        return dfuModeSupported;
    }

    /**
     * The device of the open connection, or null without one.
     */
    public static BleDevice2 getDevice() {
        // Reads gatt once, so a concurrent reset to null cannot land between the check and the
        // use. The rssi is 0 because no scan supplied one.
        BluetoothGatt g = gatt;
        if (g == null || !connected) {
            return null;
        }
        return new BleDevice2(g.getDevice().getName(), g.getDevice().getAddress(), 0);
    }

    public static boolean isConnected() {
        return gatt != null && connected;
    }
}
