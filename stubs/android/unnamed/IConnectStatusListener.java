// Stands in for the watch SDK's IConnectStatusListener (connect state of a device, 16 connected / 32 disconnected), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;

public abstract class IConnectStatusListener extends BleConnectStatusListener {
}

