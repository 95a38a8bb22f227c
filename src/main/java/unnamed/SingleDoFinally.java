/*
 * Wraps a single-value source so that an action runs after the downstream has received either the
 * success value or the error; disposing alone does not run it. Subscribing wraps the downstream
 * observer in DoFinallyObserver, which hands itself to the downstream as the disposable and passes
 * dispose and isDisposed straight to the upstream.
 */
package unnamed;

public final class SingleDoFinally<T> extends Single<T> {
    public final Action onFinally;
    public final Subscribable<T> source;

    public static final class DoFinallyObserver<T> implements Observer2<T>, Disposable2 {
        public final Observer2<? super T> downstream;
        public final Action onFinally;
        public Disposable2 upstream;

        public DoFinallyObserver(Observer2<? super T> downstream, Action onFinally) {
            this.downstream = downstream;
            this.onFinally = onFinally;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onError(Throwable error) {
            // The downstream is notified first, so the action runs only after the consumer has
            // handled the terminal event.
            this.downstream.onError(error);
            runFinally();
        }

        @Override
        public void onSubscribe(Disposable2 disposable) {
            // The disposable is stored only when validate accepts it, and it is stored before
            // downstream.onSubscribe so that a dispose call made from there reaches the upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            this.downstream.onSuccess(value);
            runFinally();
        }

        private void runFinally() {
            // An exception from the action cannot go to the observer, which has already received
            // its terminal event, so it is sent to both global error hooks.
            try {
                this.onFinally.run();
            } catch (Throwable ex) {
                RxPlugins.onError(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    public SingleDoFinally(Subscribable<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        this.source.subscribe(new DoFinallyObserver<>(observer, this.onFinally));
    }
}
