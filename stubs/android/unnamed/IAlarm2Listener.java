// Stands in for the watch SDK's IAlarm2Listener (multi-alarm results), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IAlarm2Listener {
    void onAlarmData(Alarm2Data data);
}

