/*
 * Stand-in for inuker BluetoothKit's BluetoothUtils (not served): the state of the phone's Bluetooth
 * adapter.
 */
package com.inuker.bluetooth.library.utils;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothUtils {

    private BluetoothUtils() {
    }

    /** Whether the phone has Bluetooth and it is on. */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
