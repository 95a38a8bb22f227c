// Stands in for the watch SDK's ISearchListener (scan callbacks), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ISearchListener extends SearchListener {
}

