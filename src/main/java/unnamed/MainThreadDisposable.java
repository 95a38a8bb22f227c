/*
 * Disposable whose subclass cleanup in onDispose runs on the Android main thread, at most once.
 * dispose atomically flips a flag, so only the first call from any thread goes on. It then runs
 * onDispose directly on the main looper or posts it there.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable implements Disposable2 {
    public final AtomicBoolean disposed = new AtomicBoolean();

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName());
        }
    }

    public final void dispose() {
        // compareAndSet turns repeat or concurrent calls into no-ops.
        if (this.disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
                return;
            }
            final MainThreadDisposable self = this;
            // Not on the main thread: run the disposal there instead
            LooperSchedulers.mainThread().post(new Runnable() {
                public void run() {
                    self.onDispose();
                }
            });
        }
    }

    /**
     * Turns true as soon as the flag flips, even before a posted onDispose has run.
     */
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    public abstract void onDispose();
}
