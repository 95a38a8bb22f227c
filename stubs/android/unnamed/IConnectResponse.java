// Stands in for the watch SDK's IConnectResponse (connect result with the OAD flag), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface IConnectResponse {
    void onConnectResponse(int code, BleGattProfile profile, boolean isOadModel);
}

