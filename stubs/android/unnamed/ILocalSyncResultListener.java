// Stands in for the watch SDK's ILocalSyncResultListener (result of a local-data sync), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ILocalSyncResultListener {
    void onSyncResult(boolean success);
}

