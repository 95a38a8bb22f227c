// Stands in for the watch SDK's LocalDataTask (bundled with the app as unnamed.*): on its own thread,
// hands the listener the origin records kept on the phone for one watch and one day (LocalDataSetting:
// mac, days back from today). Records are kept, as JSON, by OriginDataOperation through save().
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LocalDataTask extends Thread {
    public static final String FILE = "watch_local_data";

    public final Context context;
    public final LocalDataSetting setting;
    public final ILocalDataListener listener;

    public LocalDataTask(Context context, LocalDataSetting setting, ILocalDataListener listener) {
        this.context = context;
        this.setting = setting;
        this.listener = listener;
    }

    public static String key(String mac, String date) {
        return mac + "_" + date;
    }

    public static String dateOf(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysBack);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    public static synchronized void save(Context context, String mac, OriginDetailData data) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        Set<String> records = new HashSet<>(prefs.getStringSet(key(mac, data.date), new HashSet<String>()));
        records.add(new Gson().toJson(data));
        prefs.edit().putStringSet(key(mac, data.date), records).apply();
    }

    public static synchronized List<String> load(Context context, String mac, String date) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return new ArrayList<>(prefs.getStringSet(key(mac, date), new HashSet<String>()));
    }

    @Override
    public void run() {
        listener.onLocalData(load(context, setting.mac, dateOf(setting.day)));
    }
}
