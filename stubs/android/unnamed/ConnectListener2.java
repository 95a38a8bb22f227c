// Stands in for the watch SDK's ConnectListener2 (inuker BluetoothKit BleConnectResponse as the SDK passes it on: code and profile), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ConnectListener2 {
    void onResponse(int code, Object data);
}

