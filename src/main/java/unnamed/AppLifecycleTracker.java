/*
 * Increments a counter on each activity start and decrements it on each stop.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities, so the SDK knows whether the app is in the foreground.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public int startedCount;

    /**
     * When switching between activities, the new one starts before the old one stops. The count
     * briefly reaches 2 and never drops to 0, so the app stays foreground.
     */
    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start, for example when registration happened while an activity was already started.
        if (startedCount > 0) startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
