/*
 * Tracks live activities in a process-wide stack fed by lifecycle callbacks. Once register hooks
 * lifecycleCallbacks into the Application, each created activity is pushed and each destroyed one
 * is removed and finished. getInstance lazily builds the single shared object, but the stack is a
 * static field created only on the first push, so the other methods expect at least one activity
 * to have been created. The finish helpers walk that stack to close activities by class or all at
 * once.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {

    public static volatile ActivityStack instance;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Pushing on creation keeps the most recently created activity on top, which is what
            // getTopActivity reads.
            pushActivity(activity);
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
            removeActivity(activity);
        }
    };

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
    public static ActivityStack getInstance() {
        // Double-checked locking on the volatile field: the unlocked read skips the lock once the
        // object exists, and the second check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public static Stack<Activity> activities;

    public void pushActivity(Activity activity) {
        synchronized (ActivityStack.class) {
            if (activities == null) {
                activities = new Stack<>();
            }
        }
        activities.push(activity);
    }

    public void popActivity() {
        activities.pop();
    }

    public Activity getTopActivity() {
        // Stack.peek throws EmptyStackException when the stack holds no activity.
        return activities.peek();
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            synchronized (activities) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     *
     * @param cls 结束指定Activity
     */
    public void finishActivitiesOf(Class<?> cls) {
        // Iterates over a copy because removeActivity changes the stack. The match is on the exact
        // runtime class, so subclasses of cls are left open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                removeActivity(activity);
            }
        }
    }

    public void finishAllActivities() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            activity.finish();
        }
    }

    public void finishAllSafely() {
        try {
            // Any exception from finishAllActivities is discarded, and activities not yet popped
            // stay on the stack.
            finishAllActivities();
        } catch (Exception e) {

        }
    }
}
