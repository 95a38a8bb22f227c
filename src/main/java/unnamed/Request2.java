/*
 * Its subclasses override only the GATT callbacks their own operation waits for; the three
 * lifecycle methods must be implemented.
 */
package unnamed;

import android.bluetooth.BluetoothGattCallback;

/**
 * A queued GATT operation: it receives the GATT callbacks of its connection while it is the
 * current request, and ends with finishRequest (success) or onError.
 */
public abstract class Request2 extends BluetoothGattCallback {
    public abstract void onStart();

    public abstract void onError(int errorCode, String msg);

    /**
     * Must be called exactly once per request, or the queue will not move on.
     */
    public abstract void finishRequest();
}
