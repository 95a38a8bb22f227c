// Stands in for the watch SDK's AlarmUtils (bundled with the app as unnamed.*): the watch keeps at
// most MAX_ALARMS alarms with ids from 1.
package unnamed;

import java.util.List;

public class AlarmUtils {
    public static final int MAX_ALARMS = 10;

    public static boolean isAlarmFull(List<Alarm2Setting> alarms) {
        return alarms != null && alarms.size() >= MAX_ALARMS;
    }

    /** The smallest id from 1 that no alarm uses. */
    public static int getNextAlarmId(List<Alarm2Setting> alarms) {
        int id = 1;
        while (true) {
            boolean used = false;
            for (Alarm2Setting alarm : alarms) {
                if (alarm.alarmId == id) used = true;
            }
            if (!used) return id;
            id++;
        }
    }
}
