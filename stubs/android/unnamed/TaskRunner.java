// Stands in for the push SDK's TaskRunner (bundled with the app as unnamed.*): runs tasks one after
// another on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class TaskRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void submit(Runnable task) {
        handler.post(task);
    }
}
