// Stands in for the watch SDK's IBreathListener (breath-rate measurement), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IBreathListener {
    void onBreathData(int rate);
}

