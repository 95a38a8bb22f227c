/*
 * Exposes one RxJava Scheduler for the Android main thread, built from an Executor around a
 * main-looper Handler. All six accessors return that same instance, so callers can use any of
 * them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava scheduler of the Android main thread (the role rxandroid's
 * AndroidSchedulers.mainThread() plays), under the names the SDK calls it by.
 */
public final class MainScheduler {
    /**
     * Looper.getMainLooper works from any thread, so this Handler can be created when the class
     * loads, whichever thread triggers that.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            // Work submitted on the main thread runs inline at once rather than queued; a thread
            // without a Looper gets null from myLooper and takes the post branch.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                // Queued behind messages already waiting on the main looper.
                HANDLER.post(command);
            }
        }
    });

    private MainScheduler() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }

    public static Scheduler getScheduler() {
        return MAIN;
    }

    public static Scheduler defaultScheduler() {
        return MAIN;
    }

    public static Scheduler get() {
        return MAIN;
    }

    public static Scheduler instance() {
        return MAIN;
    }

    public static Scheduler scheduler() {
        return MAIN;
    }
}
