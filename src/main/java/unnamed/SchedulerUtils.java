/*
 * Provides one RxJava transformer that moves work to io threads and results to the main thread.
 * Four static aliases point to one instance, and a nested class forwards to the same method.
 */
package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and hands its result to the main thread. Callers reach it as
 * INSTANCE, instance, scheduler, Companion or IoToMainTransformer.
 */
public final class SchedulerUtils {
    /**
     * The aliases are the same object.
     */
    public static final SchedulerUtils INSTANCE = new SchedulerUtils();
    public static final SchedulerUtils instance = INSTANCE;
    public static final SchedulerUtils scheduler = INSTANCE;
    public static final SchedulerUtils Companion = INSTANCE;

    public static <T> ObservableTransformer<T, T> ioToMain() {
        // subscribeOn puts the upstream work on the io scheduler; observeOn delivers every event,
        // errors included, on the Android main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static final class IoToMainTransformer {
        public static <T> ObservableTransformer<T, T> ioToMain() {
            return SchedulerUtils.ioToMain();
        }
    }
}
