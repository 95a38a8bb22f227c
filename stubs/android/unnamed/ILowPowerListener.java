// Stands in for the watch SDK's ILowPowerListener (low-power mode read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ILowPowerListener {
    void onLowPowerData(LowPowerData data);
}

