// Stands in for the watch SDK's IHeartWarningListener (heart-rate alarm read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IHeartWarningListener {
    void onHeartWarningData(HeartWarningSetting setting);
}

