// Stands in for the watch SDK's IBpDetectListener (blood-pressure measurement), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IBpDetectListener {
    void onBpData(int high, int low, int progress);
}

