// Stand-in for inuker BluetoothKit's BluetoothStateListener, renamed unnamed.ConnectionCallback:
// the Bluetooth adapter was switched on (true) or off (false).
package unnamed;

public abstract class ConnectionCallback {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
