// Stand-in for com.inuker.bluetooth.library.connect.response.BleConnectResponse (inuker BluetoothKit,
// not served): answer to a connect, code 0 = connected and services discovered.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
