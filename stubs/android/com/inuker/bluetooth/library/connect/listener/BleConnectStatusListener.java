// Stand-in for inuker BluetoothKit's BleConnectStatusListener:
// status 16 (STATUS_CONNECTED) or 32 (STATUS_DISCONNECTED) for a device address.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
