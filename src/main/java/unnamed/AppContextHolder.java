/*
 * getContext returns null until initWithApplication has run. The field is static, so one
 * Application is shared process-wide, and a later call replaces it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the Application the SDK was started with, for helpers that need a context without being
 * given one.
 */
public final class AppContextHolder {
    private static Application application;

    public static void initWithApplication(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
