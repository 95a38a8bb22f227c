// Stands in for the watch SDK's IRawWriteResponse (answer to a raw ECG command write, 0 = written), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public interface IRawWriteResponse extends BleWriteResponse {
}

