// Stands in for the watch SDK's AlarmStore (bundled with the app as unnamed.*): the alarms read from or
// written to each watch, kept per mac as JSON in SharedPreferences.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AlarmStore {
    public static volatile AlarmStore instance;
    public final SharedPreferences prefs;
    public final Gson gson = new Gson();

    public AlarmStore(Context context) {
        prefs = context.getSharedPreferences("watch_alarms", Context.MODE_PRIVATE);
    }

    public static AlarmStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmStore.class) {
                if (instance == null) instance = new AlarmStore(context.getApplicationContext());
            }
        }
        return instance;
    }

    public synchronized List<Alarm2Setting> getAlarms(String mac) {
        List<Alarm2Setting> alarms = gson.fromJson(prefs.getString(String.valueOf(mac), "[]"), new TypeToken<List<Alarm2Setting>>() {
        }.getType());
        return alarms == null ? new ArrayList<Alarm2Setting>() : alarms;
    }

    /** Replaces the alarm of the same id, or adds it. */
    public synchronized void saveAlarm(Alarm2Setting setting) {
        List<Alarm2Setting> alarms = getAlarms(setting.macAddress);
        deleteFrom(alarms, setting.alarmId);
        alarms.add(setting);
        prefs.edit().putString(String.valueOf(setting.macAddress), gson.toJson(alarms)).apply();
    }

    public synchronized void deleteAlarm(Alarm2Setting setting) {
        List<Alarm2Setting> alarms = getAlarms(setting.macAddress);
        deleteFrom(alarms, setting.alarmId);
        prefs.edit().putString(String.valueOf(setting.macAddress), gson.toJson(alarms)).apply();
    }

    private static void deleteFrom(List<Alarm2Setting> alarms, int id) {
        for (int i = alarms.size() - 1; i >= 0; i--) {
            if (alarms.get(i).alarmId == id) alarms.remove(i);
        }
    }
}
