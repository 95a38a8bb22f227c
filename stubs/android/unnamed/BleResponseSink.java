// Stand-in for inuker BluetoothKit's BleWriteResponse, renamed unnamed.BleResponseSink in the app:
// answer to a GATT write, 0 = written.
package unnamed;

public interface BleResponseSink {
    void onResponse(int code);
}
