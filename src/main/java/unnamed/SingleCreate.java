/*
 * Adapts a Subscribable into a Single: each subscription wraps the observer in a
 * CreateEmitterObserver and subscribes the source with it. The wrapper accepts an upstream through
 * DisposableHelper.validate, passes itself downstream, and forwards only the first onSuccess or
 * onError. It clears downstream before forwarding, so a later signal, or a signal arriving after
 * dispose, finds it null and is dropped. Each terminal signal and dispose marks upstream as
 * DISPOSED.
 */
package unnamed;

public final class SingleCreate<T> extends Single<T> {

    public final Subscribable<T> source;

    public SingleCreate(Subscribable<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        source.subscribe(new CreateEmitterObserver<>(observer));
    }

    public static final class CreateEmitterObserver<T> implements Observer2<T>, Disposable2 {

        public Disposable2 upstream;

        public Observer2<? super T> downstream;

        public CreateEmitterObserver(Observer2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            downstream = null;
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable t) {
            upstream = DisposableHelper.DISPOSED;
            Observer2<? super T> a = downstream;
            if (a != null) {
                downstream = null;
                a.onError(t);
            }
        }

        @Override
        public void onSubscribe(Disposable2 upstream) {
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            upstream = DisposableHelper.DISPOSED;
            Observer2<? super T> a = downstream;
            if (a != null) {
                downstream = null;
                a.onSuccess(t);
            }
        }
    }
}
