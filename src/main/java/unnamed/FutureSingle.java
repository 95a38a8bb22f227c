/*
 * Turns a Future into a one-shot source that blocks the subscribing thread until the future is
 * done. A value is delivered as success, a null result as completion, and a failure as an error,
 * unless the handle has been disposed.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureSingle<T> extends FlowableSource<T> {

    public final Future<? extends T> future;

    public final long timeout;

    public final TimeUnit unit;

    public FutureSingle(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable2 d = EmptySubscription2.empty();
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        T v;
        try {
            // A timeout of zero or below waits with no limit, and a positive one lets get throw
            // TimeoutException, which reaches onError.
            if (timeout <= 0) {
                v = future.get();
            } else {
                v = future.get(timeout, unit);
            }
        } catch (Throwable ex) {

            Throwable e = ex;
            // ExecutionException is unwrapped so the observer sees the task's own failure.
            if (ex instanceof ExecutionException) {
                e = ex.getCause();
            }
            RxPlugins.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            if (v == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(v);
            }
        }
    }
}
