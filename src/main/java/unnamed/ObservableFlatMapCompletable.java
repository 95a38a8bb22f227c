/*
 * FlatMapCompletableObserver sits between upstream and downstream and keeps the active inner
 * subscription in an AtomicReference. That reference holds null when no inner is running, the
 * current InnerObserver, or disposedSentinel once the operator is shut down. Errors gather in an
 * AtomicThrowable, and the done flag marks upstream completion. Downstream is signalled at
 * whichever comes second: upstream completion or the completion of the running inner.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Given an upstream source of {@code T} values and
 * a mapper returning Completables, subscribe to the inner CompletableSource
 * of the latest upstream emission, disposing the previous one, and terminate
 * if either the upstream fails or one of the inner CompletableObservers fail
 * and if delayErrors is false.
 *
 * @param <T> the input value type
 */
public final class ObservableFlatMapCompletable<T> extends Completable {

    public final EventObservable<T> source;

    public final boolean delayErrors;

    public final ThrowingFunction<? super T, ? extends CompletableSource> mapper;

    public ObservableFlatMapCompletable(EventObservable<T> source,
                                        ThrowingFunction<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        // source is subscribed here with a new observer only when tryAsCompletable returns false.
        if (!ScalarSourceHelper.tryAsCompletable(source, mapper, s)) {
            source.subscribe(new FlatMapCompletableObserver(s, mapper, delayErrors));
        }
    }

    public static final class FlatMapCompletableObserver<T> implements Observer4<T>, Disposable2 {

        public final CompletableObserver downstream;

        public final ThrowingFunction<? super T, ? extends CompletableSource> mapper;

        public final boolean delayErrors;

        public final AtomicReference<InnerObserver> inner;

        /**
         * A shared marker meaning the operator is disposed. It is only compared and stored, never
         * subscribed, so its null parent is never called.
         */
        public static final InnerObserver disposedSentinel = new InnerObserver(null);

        public final AtomicThrowable errors;

        /**
         * Read by innerComplete and innerError to learn whether upstream has already finished.
         */
        public volatile boolean done;

        public Disposable2 upstream;

        public FlatMapCompletableObserver(CompletableObserver actual,
                                   ThrowingFunction<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.inner = new AtomicReference<InnerObserver>();
        }

        /**
         * upstream must have been set by onSubscribe first, or this throws NullPointerException.
         */
        @Override
        public void dispose() {
            upstream.dispose();
            disposeInner();
        }

        @Override
        public boolean isDisposed() {
            return inner.get() == disposedSentinel;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            CompletableSource cs;

            try {
                // A mapper failure or a null result cancels upstream and goes through onError like
                // an upstream error, with throwIfFatal rethrowing fatal errors first.
                cs = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                RxPlugins.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }

            InnerObserver o = new InnerObserver(this);
            // Loops until the new inner is installed by compare-and-set or the operator is found
            // disposed. The old inner is disposed before the new source is subscribed, so a late
            // signal from the old inner fails the compare-and-set in innerComplete or innerError.
            for (; ; ) {
                InnerObserver a = inner.get();
                if (a == disposedSentinel) {
                    break;
                }
                if (inner.compareAndSet(a, o)) {
                    if (a != null) {
                        a.dispose();
                    }
                    cs.subscribe(o);
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (errors.addThrowable(e)) {
                // With delayErrors, an upstream error is treated as completion. For example, if
                // value A's inner is running when upstream fails, done is set but inner is not
                // null, so nothing is emitted until A's inner completes and innerComplete sends
                // the stored error.
                if (delayErrors) {
                    onComplete();
                } else {
                    disposeInner();
                    Throwable ex = errors.terminate();
                    if (ex != ExceptionHelper.TERMINATED) {
                        downstream.onError(ex);
                    }
                }
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            // Emits only when no inner is running; otherwise the current inner's completion
            // finishes the stream. After disposal, inner holds the sentinel, so nothing is sent.
            if (inner.get() == null) {
                Throwable ex = errors.terminate();
                if (ex == null) {
                    downstream.onComplete();
                } else {
                    downstream.onError(ex);
                }
            }
        }

        /**
         * getAndSet leaves the sentinel in place for good, so onNext stops subscribing new inners
         * and isDisposed turns true.
         */
        public void disposeInner() {
            InnerObserver a = inner.getAndSet(disposedSentinel);
            if (a != null && a != disposedSentinel) {
                a.dispose();
            }
        }

        public void innerError(InnerObserver sender, Throwable error) {
            // The compare-and-set succeeds only for the current inner, so errors from a replaced
            // inner go to RxJavaPlugins.
            if (inner.compareAndSet(sender, null) && errors.addThrowable(error)) {
                if (delayErrors) {
                    // With delayErrors, an inner error that arrives while upstream is still active
                    // is only stored. Upstream can keep sending values, and onComplete later emits
                    // the error because inner is null.
                    if (done) {
                        error = errors.terminate();
                        downstream.onError(error);
                    }
                } else {
                    // Without delayErrors the whole chain is disposed, upstream included, before
                    // the error is sent.
                    dispose();
                    error = errors.terminate();
                    if (error != ExceptionHelper.TERMINATED) {
                        downstream.onError(error);
                    }
                }
            } else {
                RxJavaPlugins.onError(error);
            }
        }

        public void innerComplete(InnerObserver sender) {
            // A completion from an inner that has already been replaced fails the compare-and-set
            // and is ignored.
            if (inner.compareAndSet(sender, null)) {
                if (done) {
                    Throwable ex = errors.terminate();
                    if (ex == null) {
                        downstream.onComplete();
                    } else {
                        downstream.onError(ex);
                    }
                }
            }
        }

        /**
         * Holds the inner source's Disposable as its own AtomicReference value, set through
         * DisposableHelper.setOnce and released through DisposableHelper.dispose.
         */
        public static final class InnerObserver extends AtomicReference<Disposable2> implements CompletableObserver {

            public static final long serialVersionUID = -8003404460084760287L;

            public final FlatMapCompletableObserver<?> parent;

            public InnerObserver(FlatMapCompletableObserver<?> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable2 d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }

            @Override
            public void onComplete() {
                parent.innerComplete(this);
            }

            public void dispose() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
