/*
 * Keeps ActivityStack in step with the app's live activities. It pushes an activity when it is
 * created and removes it when it is destroyed, and leaves the other callbacks empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The lifecycle callbacks App registers to track its activities: each activity is kept on the
 * ActivityStack from creation until it is destroyed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.getInstance().pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Pairs with the push in onActivityCreated. An activity leaves the stack only here, not
        // when it pauses or stops.
        ActivityStack.getInstance().removeActivity(activity);
    }
}
