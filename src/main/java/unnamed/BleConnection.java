/*
 * Connection to one device, driven by the device manager. Connect and disconnect report through a
 * ConnectCallback, and the two queries read its state.
 */
package unnamed;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

/**
 * One device's GATT connection as the device manager drives it.
 */
public interface BleConnection {
    void connect(BleConnectOptions options, ConnectCallback callback);

    void disconnect(ConnectCallback callback);

    void disconnect();

    void disconnectQuietly();

    boolean isConnected();

    boolean isConnecting();
}
