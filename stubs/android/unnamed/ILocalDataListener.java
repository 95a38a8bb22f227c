// Stands in for the watch SDK's ILocalDataListener (locally stored records of one day), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import java.util.List;

public interface ILocalDataListener {
    void onLocalData(List<String> records);
}

