// Stands in for the watch SDK's IOriginBaseListener (common type of the origin-data listeners), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IOriginBaseListener {
    void onReadOriginComplete();
}

