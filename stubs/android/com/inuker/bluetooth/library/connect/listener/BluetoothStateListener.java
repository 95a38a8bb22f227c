// Stand-in for inuker BluetoothKit's BluetoothStateListener:
// the Bluetooth adapter was switched on (true) or off (false).
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
