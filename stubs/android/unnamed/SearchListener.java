// Stand-in for inuker BluetoothKit's SearchResponse, renamed unnamed.SearchListener in the app:
// scan progress callbacks, delivered on the main thread.
package unnamed;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchListener {
    void onSearchStarted();

    void onDeviceFound(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
