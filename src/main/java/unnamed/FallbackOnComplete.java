/*
 * Forwards every source signal to the downstream observer. When the source completes, the same
 * observer subscribes to the fallback, so downstream completion comes from the fallback rather
 * than the source. Each subscription gets one FallbackObserver, which holds the current upstream
 * Disposable2 in its AtomicReference. The done flag marks the end of the source phase, so the
 * fallback's subscription is not announced downstream a second time. A fallback that signals
 * onSuccess ends the stream with that value followed by onComplete.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Relays the source and, once it completes, subscribes to the fallback
 * source and relays its result.
 * @param <T> the value type
 */
public final class FallbackOnComplete<T> extends UpstreamObservable<T, T> {

    public final Subscribable<? extends T> fallback;

    public FallbackOnComplete(EventObservable<T> source, Subscribable<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Observer4<? super T> observer) {
        source.subscribe(new FallbackObserver<T>(observer, fallback));
    }

    public static final class FallbackObserver<T>
            extends AtomicReference<Disposable2>
            implements Observer4<T>, Observer2<T>, Disposable2 {
        public static final long serialVersionUID = -1953724749712440952L;

        public final Observer4<? super T> downstream;

        /**
         * Set in onComplete before the fallback is subscribed; after that, onSubscribe only stores
         * the new Disposable2.
         */
        public boolean done;

        /**
         * Cleared in onComplete before the fallback is subscribed, so the observer drops its
         * reference to it.
         */
        public Subscribable<? extends T> fallback;

        public FallbackObserver(Observer4<? super T> downstream, Subscribable<? extends T> fallback) {
            this.downstream = downstream;
            this.fallback = fallback;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            // setOnce refuses a second upstream while one is held. onComplete empties the slot
            // first, so the fallback's Disposable2 can be stored here.
            if (DisposableHelper.setOnce(this, d) && !done) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // A single-value fallback is relayed as one item followed by completion.
            downstream.onNext(value);
            downstream.onComplete();
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            done = true;
            // Empties the slot held by the finished source so the fallback's onSubscribe can pass
            // setOnce.
            DisposableHelper.replace(this, null);
            Subscribable<? extends T> f = fallback;
            fallback = null;
            f.subscribe(this);
        }
    }
}
