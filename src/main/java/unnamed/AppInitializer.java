/*
 * The static init only stores the Runnable. The instance init runs it on its first call and
 * returns early on every later call.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the work App.onCreate hands over to wait until the main screen is reached; init() runs
 * that work once, however often the main screen resumes.
 */
public final class AppInitializer {

    public static final AppInitializer instance = new AppInitializer();

    private Runnable deferredInit;
    private boolean initialized;

    public static void init(Context context, Runnable deferredInit) {
        instance.deferredInit = deferredInit;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        // The flag is set before the work runs, and the method is synchronized. A second caller,
        // even on another thread or after the work threw, never runs it again.
        initialized = true;
        if (deferredInit != null) {
            deferredInit.run();
        }
    }
}
