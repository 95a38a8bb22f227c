// Stands in for the watch SDK's Alarm2Data (multi-alarm result and the alarms it concerns), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import java.util.List;

public class Alarm2Data {
    public AlarmStatus status;
    public List<Alarm2Setting> alarms;

    public Alarm2Data() {
    }

    public Alarm2Data(AlarmStatus status, List<Alarm2Setting> alarms) {
        this.status = status;
        this.alarms = alarms;
    }

    public AlarmStatus getStatus() {
        return status;
    }

    public void setStatus(AlarmStatus status) {
        this.status = status;
    }

    public List<Alarm2Setting> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<Alarm2Setting> alarms) {
        this.alarms = alarms;
    }
}

