/*
 * Adapts any Subscribable into a Single. Each subscription wraps the observer in a new
 * SourceObserver and subscribes that wrapper to the source, which relays onSubscribe, onSuccess
 * and onError to the downstream observer unchanged.
 */
package unnamed;

public final class  SourceSingle<T> extends Single<T> {
    public final Subscribable<? extends T> source;

    public static final class SourceObserver<T> implements Observer2<T>, Disposable2 {
        public final Observer2<? super T> downstream;
        public Disposable2 upstream;

        public SourceObserver(Observer2<? super T> observer) {
            this.downstream = observer;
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
            this.downstream.onError(error);
        }

        @Override
        public void onSubscribe(Disposable2 disposable) {
            // The disposable is stored, and this wrapper handed downstream, only when validate
            // accepts it. dispose and isDisposed delegate to that stored upstream, so they need
            // onSubscribe to have run first.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }
    }

    public SourceSingle(Subscribable<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        this.source.subscribe(new SourceObserver<>(observer));
    }
}
