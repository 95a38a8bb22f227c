/*
 * Builds Schedulers that post work to a Handler on a given Looper and offers a shared main-thread
 * Scheduler. fromLooper works out whether asynchronous messages can be used on the running API
 * level. MAIN_THREAD is passed through SchedulerPlugins.initMainThreadScheduler, and each
 * mainThread() call passes it through SchedulerPlugins.onMainThreadScheduler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;

public final class LooperSchedulers {
    public LooperSchedulers() {
        // The class holds only static members, so constructing it always fails.
        throw new AssertionError("No instances.");
    }

    public static Scheduler from(Looper looper) {
        return fromLooper(looper, false);
    }

    @SuppressLint("NewApi")
    public static Scheduler fromLooper(Looper looper, boolean async) {
        if (looper == null) throw new NullPointerException("looper == null");

        if (Build.VERSION.SDK_INT < 16) {
            async = false;
        } else if (async && Build.VERSION.SDK_INT < 22) {
            // Probe whether setAsynchronous is available on API 16 to 21.
            Message message = Message.obtain();
            // A throwaway message is used only for this probe and is recycled afterward, whether
            // or not the call succeeded.
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                async = false;
            }
            message.recycle();
        }

        return new HandlerScheduler(new Handler(looper), async);
    }

    public static final Scheduler MAIN_THREAD =
            SchedulerPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
                @Override public Scheduler call() throws Exception {
                    // The holder class is first loaded here, so the main-looper Handler is only
                    // created when this callable runs.
                    return MainThreadHolder.mainThreadScheduler;
                }
            });

    public static final class MainThreadHolder {
        public static final Scheduler mainThreadScheduler =
                new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    public static Scheduler mainThread() {
        return SchedulerPlugins.onMainThreadScheduler(MAIN_THREAD);
    }
}
