// Stands in for the watch SDK's IHeartDataListener (manual heart-rate measurement), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IHeartDataListener {
    void onHeartData(int heartRate);
}

