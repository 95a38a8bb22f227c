// Stands in for the watch SDK's ICheckWearListener (wear detection read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ICheckWearListener {
    void onCheckWearData(CheckWearSetting setting);
}

