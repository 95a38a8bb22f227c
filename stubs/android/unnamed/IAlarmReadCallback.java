// Stands in for the watch SDK's IAlarmReadCallback (one alarm read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IAlarmReadCallback {
    void onAlarmRead(Alarm2Setting setting);
}

