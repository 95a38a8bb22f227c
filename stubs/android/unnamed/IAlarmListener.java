// Stands in for the watch SDK's IAlarmListener (version-one alarm results), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import java.util.List;

public interface IAlarmListener {
    void onAlarmData(List<AlarmSetting> alarms);
}

