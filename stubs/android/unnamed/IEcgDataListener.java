// Stands in for the watch SDK's IEcgDataListener (stored ECG samples of one record), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IEcgDataListener {
    void onEcgData(int[] values);
}

