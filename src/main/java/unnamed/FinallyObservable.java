package unnamed;

/**
 * Runs an action when the source signals success, error or completion, then forwards the signal downstream.
 *
 * @param <T> the value type of the sequence
 */
public final class FinallyObservable<T> extends RxMaybe<T> {

    public final RxMaybeSource<T> source;

    public final RxAction onFinally;

    public FinallyObservable(RxMaybeSource<T> source, RxAction onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(RxMaybeObserver<? super T> observer) {
        source.subscribe(new FinallyObserver(observer));
    }

    public final class FinallyObserver implements RxMaybeObserver<T> {
        public final RxMaybeObserver<? super T> downstream;

        public FinallyObserver(RxMaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // If the action throws, the error goes downstream in place of the success value.
            try {
                onFinally.run();
            } catch (Throwable ex) {
                // Fatal throwables are rethrown rather than passed downstream.
                RxPlugins.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                RxPlugins.throwIfFatal(ex);
                // On error, a failing action is reported together with the original error, so
                // neither is lost.
                e = new CombinedException(e, ex);
            }

            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                RxPlugins.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            downstream.onComplete();
        }
    }
}
