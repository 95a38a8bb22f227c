/*
 * Captures a context, key, count and value in final fields so a later run() passes exactly those
 * to StatsReporter2.report. As a Runnable it can be queued wherever Runnables are accepted.
 */
package unnamed;

import android.content.Context;

public final class DeferredStartTask implements Runnable {
    public final Context context;
    public final String key;
    public final int count;
    public final String value;

    public DeferredStartTask(Context context, String key, int count, String value) {
        this.context = context;
        this.key = key;
        this.count = count;
        this.value = value;
    }

    @Override
    public void run() {
        StatsReporter2.report(context, key, count, value);
    }
}
