/*
 * init must run before toast, because the posted runnable reads context on the main thread and
 * Toast.makeText cannot work with a null context. The handler is bound to the main looper when the
 * class loads, so toast may be called from any thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Holds the application context and the main-thread handler, so a toast can be shown from any
 * thread.
 */
public final class ThreadPoolHolder {

    private static Context context;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context appContext) {
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // retained.
        context = appContext.getApplicationContext();
    }

    public static void toast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread, so it uses whatever context holds at that moment.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
