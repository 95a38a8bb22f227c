// Stands in for the watch SDK's IEcgIdListener (ids of the stored ECG records), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IEcgIdListener {
    void onEcgIds(int[] ids);
}

