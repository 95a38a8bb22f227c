/*
 * Event handler that tracks Bluetooth connection state. For each BluetoothStateEvent it stores the
 * state and calls onConnected for connected, or onDisconnected for any other state.
 */
package unnamed;

public abstract class ConnectionStateHandler extends EventHandler {

    public BluetoothStateEvent.ConnectionState connectionState;

    @Override
    public boolean handleEvent(Event2 event) {
        if (event instanceof BluetoothStateEvent) {
            connectionState = ((BluetoothStateEvent) event).getState();
            if (connectionState == BluetoothStateEvent.ConnectionState.connected) {
                onConnected();
            } else {
                onDisconnected();
            }
        }
        // Returns false for every event, including events of other types, which are ignored.
        return false;
    }

    public BluetoothStateEvent.ConnectionState getConnectionState() {
        return connectionState;
    }

    public abstract void onConnected();

    public abstract void onDisconnected();
}
