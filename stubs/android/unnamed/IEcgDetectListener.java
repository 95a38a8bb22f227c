// Stands in for the watch SDK's IEcgDetectListener (live ECG samples), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IEcgDetectListener {
    void onEcgData(int[] values);
}

