// Stands in for the watch SDK's IBatteryListener (battery level, 0-100), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IBatteryListener {
    void onBatteryLevel(int level);
}

