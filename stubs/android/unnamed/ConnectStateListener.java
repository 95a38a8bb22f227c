// Stand-in for inuker BluetoothKit's BleConnectStatusListener, renamed unnamed.ConnectStateListener:
// status 16 (STATUS_CONNECTED) or 32 (STATUS_DISCONNECTED) for a device address.
package unnamed;

public abstract class ConnectStateListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
