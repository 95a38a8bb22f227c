/*
 * Every upstream value gets its own selector source, and a counter, index, tags which value is the
 * newest. The outer observer keeps the current inner observer in active: it disposes that inner on
 * each new value and swaps in a fresh one. A value reaches downstream only when its inner signals
 * first and the value is still the newest. Upstream completion flushes the pending value before
 * completing. Inner and outer signals can arrive on different threads, which is why downstream is
 * wrapped in SerializedObserver.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Debounces the upstream elements: each element is emitted only if no newer element
 * arrives before the ObservableSource returned for it by the selector signals.
 *
 * @param <T> the element type of upstream
 * @param <U> the element type of the selector ObservableSources
 */
final class SelectorDebounceObservable<T, U> extends UpstreamObservable<T, T> {

    public final ThrowingFunction<? super T, ? extends ObservableSource2<U>> mapper;

    public SelectorDebounceObservable(ObservableSource2<T> source,
            ThrowingFunction<? super T, ? extends ObservableSource2<U>> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer4<? super T> t) {
        // Serialization keeps inner emissions and outer completion or error from overlapping
        // downstream.
        source.subscribe(new SelectorDebounceObserver<T, U>(new SerializedObserver<T>(t), mapper));
    }

    public static final class SelectorDebounceObserver<T, U> implements Observer4<T>, Disposable2 {

        public final Observer4<? super T> downstream;

        public final ThrowingFunction<? super T, ? extends ObservableSource2<U>> mapper;

        /**
         * Holds the current inner observer, null before the first value, or DISPOSED after dispose
         * or error.
         */
        public final AtomicReference<Disposable2> active = new AtomicReference<Disposable2>();

        /**
         * Volatile because emit reads it from inner sources that may run on other threads.
         */
        public volatile long index;

        public Disposable2 upstream;

        public boolean done;

        public SelectorDebounceObserver(Observer4<? super T> actual, ThrowingFunction<? super T, ? extends ObservableSource2<U>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            // Cancels both the upstream and any pending selector source.
            upstream.dispose();
            DisposableHelper.dispose(active);
        }

        @Override
        public boolean isDisposed() {
            // Reports only the upstream state; active is not consulted.
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            Disposable2 d = active.get();
            // A DISPOSED active means an error or dispose already ended the sequence, so nothing
            // more is sent.
            if (d != DisposableHelper.DISPOSED) {
                @SuppressWarnings("unchecked")
                SelectorInnerObserver<T, U> inner = (SelectorInnerObserver<T, U>)d;
                if (inner != null) {
                    // The last value is emitted before onComplete, without waiting for its
                    // selector. The once flag stops a second emission if the inner signals at the
                    // same moment.
                    inner.emitIfFirst();
                }
                DisposableHelper.dispose(active);

                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            DisposableHelper.dispose(active);
            downstream.onError(e);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // Example: A arrives as index 1 and B as index 2. If A's selector then signals,
            // emit(1, A) sees index 2 and drops A.
            long idx = index + 1;
            index = idx;

            Disposable2 d = active.get();
            if (d != null) {
                // Disposing the previous inner stops its selector, so an outdated value is not
                // delivered through it.
                d.dispose();
            }

            ObservableSource2<? extends U> o;

            try {
                // A null selector result throws here and takes the same error path as a failing
                // mapper.
                o = ObjectHelper.requireNonNull(mapper.apply(t), "The ObservableSource supplied is null");
            } catch (Throwable ex) {
                // Fatal errors are rethrown. All other errors dispose everything and go
                // downstream.
                Exceptions.throwIfFatal(ex);
                dispose();
                downstream.onError(ex);
                return;
            }

            SelectorInnerObserver<T, U> inner = new SelectorInnerObserver<T, U>(this, idx, t);

            // If active changed since it was read, for example to DISPOSED by a concurrent
            // dispose, the new selector source is never subscribed.
            if (active.compareAndSet(d, inner)) {
                o.subscribe(inner);
            }
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        public void emit(long idx, T value) {
            // Only the value carrying the current index may pass. Any newer arrival makes older
            // values obsolete.
            if (idx == index) {
                downstream.onNext(value);
            }
        }

        public static final class SelectorInnerObserver<T, U> extends DisposableObserver<U> {
            public final SelectorDebounceObserver<T, U> parent;

            public final long index;
            public final T value;
            /**
             * Ensures a value is emitted at most once across the inner's own signal and the
             * parent's completion flush.
             */
            public final AtomicBoolean once = new AtomicBoolean();

            public boolean done;

            public SelectorInnerObserver(SelectorDebounceObserver<T, U> parent, long index, T value) {
                this.parent = parent;
                this.index = index;
                this.value = value;
            }

            @Override
            public void onComplete() {
                if (done) {
                    return;
                }
                done = true;
                emitIfFirst();
            }

            @Override
            public void onError(Throwable t) {
                if (done) {
                    // An error after the inner has finished has nowhere to go downstream, so it
                    // goes to the global RxJavaPlugins handler.
                    RxJavaPlugins.onError(t);
                    return;
                }
                done = true;
                // A selector error ends the whole sequence through the parent.
                parent.onError(t);
            }

            @Override
            public void onNext(U u) {
                if (done) {
                    return;
                }
                done = true;
                // The first item is enough, so the selector subscription is cancelled before
                // emitting.
                dispose();
                emitIfFirst();
            }

            public void emitIfFirst() {
                if (once.compareAndSet(false, true)) {
                    parent.emit(index, value);
                }
            }
        }
    }
}
