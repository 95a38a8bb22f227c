/*
 * Callback for device connection state changes, where the state argument uses the int codes 0 to 6
 * declared here.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface ConnectionStateListener {
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;
    int STATE_DISCONNECTING = 3;
    int STATE_BONDING = 4;
    int STATE_BONDED = 5;
    int STATE_ERROR = 6;

    /**
     * STATE_NONE shares 0 with STATE_DISCONNECTED, and STATE_MAX equals STATE_ERROR, the highest
     * code.
     */
    int STATE_NONE = 0;
    int STATE_MAX = 6;

    /**
     * Called when the connection state of the device changes.
     */
    void onConnectionStateChanged(@NonNull final BluetoothDevice device, int state);
}
