// Stands in for the watch SDK's ISleepDataListener (sleep data read), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ISleepDataListener {
    void onSleepProgressDetail(String date, int count);

    void onSleepData(SleepData data);

    void onReadSleepComplete();

    void onSleepProgress(float progress);
}

