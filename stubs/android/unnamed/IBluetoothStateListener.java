// Stands in for the watch SDK's IBluetoothStateListener (Bluetooth adapter switched on or off), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;

public abstract class IBluetoothStateListener extends BluetoothStateListener {
}

