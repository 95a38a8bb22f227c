/*
 * Plain holder for an adapter state change; both fields are public.
 */
package unnamed;

/**
 * The adapter's new (and previous) BluetoothAdapter.STATE_* value.
 */
public class BluetoothStateEvent2 {
    public int state;
    public int preState;
}
