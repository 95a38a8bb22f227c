// Stands in for the watch SDK's LocalDataSyncTask (bundled with the app as unnamed.*): on its own
// thread, takes the records kept on the phone for one watch and day (see LocalDataTask) as synced:
// they are removed from the store one by one with progress, then the result is reported.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalDataSyncTask extends Thread {
    public final Context context;
    public final LocalDataSetting setting;
    public ILocalSyncListener progressListener;
    public ILocalSyncResultListener resultListener;

    public LocalDataSyncTask(Context context, LocalDataSetting setting, ILocalSyncListener listener) {
        this.context = context;
        this.setting = setting;
        this.progressListener = listener;
    }

    public LocalDataSyncTask(Context context, LocalDataSetting setting, ILocalSyncResultListener listener) {
        this.context = context;
        this.setting = setting;
        this.resultListener = listener;
    }

    @Override
    public void run() {
        String key = LocalDataTask.key(setting.mac, LocalDataTask.dateOf(setting.day));
        List<String> records = LocalDataTask.load(context, setting.mac, LocalDataTask.dateOf(setting.day));
        SharedPreferences prefs = context.getSharedPreferences(LocalDataTask.FILE, Context.MODE_PRIVATE);
        Set<String> left = new HashSet<>(records);
        for (int i = 0; i < records.size(); i++) {
            left.remove(records.get(i));
            prefs.edit().putStringSet(key, new HashSet<>(left)).commit();
            if (progressListener != null) progressListener.onSyncProgress((i + 1F) / records.size());
        }
        if (progressListener != null && records.isEmpty()) progressListener.onSyncProgress(1F);
        if (resultListener != null) resultListener.onSyncResult(true);
    }
}
