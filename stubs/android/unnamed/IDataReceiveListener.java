// Stands in for the watch SDK's IDataReceiveListener (every raw notification), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import java.util.UUID;

public interface IDataReceiveListener {
    void onDataReceived(UUID service, UUID character, byte[] value);
}

