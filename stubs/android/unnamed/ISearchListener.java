// Stands in for the watch SDK's ISearchListener (scan callbacks), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import com.inuker.bluetooth.library.search.response.SearchResponse;

public interface ISearchListener extends SearchResponse {
}

