// Stands in for the watch SDK's IBreathRemindListener (breath-break reminder read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IBreathRemindListener {
    void onBreathRemindData(BreathRemindSetting setting);
}

