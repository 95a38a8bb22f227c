// Stands in for the watch SDK's ILongSeatListener (long-sitting reminder read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ILongSeatListener {
    void onLongSeatData(LongSeatSetting setting);
}

