/*
 * Folds every item from the source into an accumulator that starts at the seed, applying the
 * reducer to each item. The final accumulator goes to a SingleObserver as its success value when
 * the source completes. The accumulator also marks the terminal state. Success, an error or a
 * reducer failure sets it to null, after which further signals do nothing, and later errors go to
 * the global RxJavaPlugins handler.
 */
package unnamed;

public final class SeedReduceSingle<T, R> extends Single<R> {

    public static final class ReduceSeedObserver<T, R> implements Observer2<T>, Disposable2 {
        public Disposable2 upstream;
        public final SingleObserver<? super R> downstream;
        public R accumulator;
        public final ThrowingBiFunction<R, ? super T, R> reducer;

        public ReduceSeedObserver(SingleObserver<? super R> singleObserver, ThrowingBiFunction<R, ? super T, R> reducer, R r) {
            this.downstream = singleObserver;
            // With a null seed, every onNext and onComplete is ignored, and errors go only to
            // RxJavaPlugins.
            this.accumulator = r;
            this.reducer = reducer;
        }

        public void dispose() {
            this.upstream.dispose();
        }

        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        public void onComplete() {
            R r = this.accumulator;
            if (r != null) {
                this.accumulator = null;
                this.downstream.onSuccess(r);
            }
        }

        public void onError(Throwable th) {
            if (this.accumulator != null) {
                this.accumulator = null;
                this.downstream.onError(th);
                return;
            }
            RxJavaPlugins.onError(th);
        }

        public void onNext(T t) {
            R apply;
            R r = this.accumulator;
            if (r != null) {
                try {
                    apply = this.reducer.apply(r, t);
                    // A null result is turned into an exception here. Any failure in this block is
                    // reported to RxPlugins, disposes the upstream, and is then delivered
                    // downstream once through onError, which clears the accumulator.
                    ObjectHelper.requireNonNull(apply, "The reducer returned a null value");
                    this.accumulator = apply;
                } catch (Throwable th) {
                    RxPlugins.onError(th);
                    this.upstream.dispose();
                    onError(th);
                }
            }
        }

        public void onSubscribe(Disposable2 disposable2) {
            // validate admits only the first upstream. The downstream gets this observer as its
            // disposable, so dispose and isDisposed act on that upstream.
            if (DisposableHelper.validate(this.upstream, disposable2)) {
                this.upstream = disposable2;
                this.downstream.onSubscribe(this);
            }
        }
    }

    public final ThrowingBiFunction<R, ? super T, R> reducer;
    public final R seed;
    public final SingleSource<T> source;

    public SeedReduceSingle(SingleSource<T> singleSource, R r, ThrowingBiFunction<R, ? super T, R> reducer2) {
        this.source = singleSource;
        this.seed = r;
        this.reducer = reducer2;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> singleObserver) {
        this.source.subscribe(new ReduceSeedObserver(singleObserver, this.reducer, this.seed));
    }
}
