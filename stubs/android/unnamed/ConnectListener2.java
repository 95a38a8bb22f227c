// Stands in for the watch SDK's ConnectListener2 (inuker BluetoothKit BleConnectResponse as the SDK passes it on: code and profile), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ConnectListener2 {
    default void onResponse(int code, Object data) {
        // a failed connection offers no services
        onConnectStatus(code, data != null ? (com.inuker.bluetooth.library.model.BleGattProfile) data
                : new com.inuker.bluetooth.library.model.BleGattProfile(null));
    }

    /** The same answer, as the ECG recorder's manager (BleDeviceManager2) takes it. */
    default void onConnectStatus(int code, com.inuker.bluetooth.library.model.BleGattProfile profile) {
    }
}

