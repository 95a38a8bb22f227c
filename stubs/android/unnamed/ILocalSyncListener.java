// Stands in for the watch SDK's ILocalSyncListener (progress of a local-data sync), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ILocalSyncListener {
    void onSyncProgress(float progress);
}

