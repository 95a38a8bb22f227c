/*
 * Observable that emits the single value a Callable returns and rejects a null value.
 * subscribeActual hands the observer a scalar disposable, runs the callable only if the observer
 * has not already disposed, and completes with the value. call lets the same value be read
 * synchronously.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ObservableFromCallable<T> extends EventObservable<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public ObservableFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() throws Exception {
        return ObjectHelper.requireNonNull(this.callable.call(), "The callable returned a null value");
    }

    @Override
    public void subscribeActual(Observer4<? super T> observer) {
        ScalarDisposable<T> d = new ScalarDisposable<T>(observer);
        observer.onSubscribe(d);
        // The observer may dispose inside onSubscribe, in which case the callable is never
        // invoked.
        if (!d.isDisposed()) {
            T value;
            try {
                value = ObjectHelper.requireNonNull(this.callable.call(), "Callable returned null");
            } catch (Throwable e) {
                // An error that arrives after disposal is passed to the global plugin handler
                // instead of the observer.
                if (!d.isDisposed()) {
                    observer.onError(e);
                } else {
                    RxJavaPlugins.onError(e);
                }

                return;
            }

            d.complete(value);
        }

    }
}
