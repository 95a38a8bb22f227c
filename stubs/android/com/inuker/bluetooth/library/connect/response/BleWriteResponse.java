// Stand-in for inuker BluetoothKit's BleWriteResponse: answer to a GATT write, 0 = written.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
