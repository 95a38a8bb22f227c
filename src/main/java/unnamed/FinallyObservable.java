/*
 * Two operators that run an Action when a stream ends. The Maybe form runs the action before
 * forwarding success, error or completion. OfObservable forwards the terminal event first, also
 * runs the action on dispose or when a synchronously fused queue drains, and guards it so it runs
 * at most once.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.observers.BasicIntQueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Runs an action when the source signals success, error or completion, then forwards the signal downstream.
 *
 * @param <T> the value type of the sequence
 */
public final class FinallyObservable<T> extends Maybe<T> {

    public final MaybeSource<T> source;

    public final Action onFinally;

    public FinallyObservable(MaybeSource<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        // Each subscriber gets its own wrapper, so the action runs once per subscription.
        source.subscribe(new FinallyObserver(observer));
    }

    public final class FinallyObserver implements MaybeObserver<T> {
        public final MaybeObserver<? super T> downstream;

        public FinallyObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // The action runs before the value is delivered; if it throws, downstream gets that
            // error instead of the value.
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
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
                Exceptions.throwIfFatal(ex);
                // Both errors are kept in a CompositeException so the source's error is not lost.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            downstream.onComplete();
        }
    }

    /**
     * The same for an Observable: runs onFinally once after the stream completes, fails or is
     * disposed, or after a synchronously fused queue is drained.
     */
    public static final class OfObservable<T> extends Observable<T> {

        public final ObservableSource<T> source;

        public final Action onFinally;

        public OfObservable(ObservableSource<T> observableSource2, Action onFinally2) {
            this.source = observableSource2;
            this.onFinally = onFinally2;
        }

        @Override
        public void subscribeActual(Observer<? super T> observer4) {
            this.source.subscribe(new FinallyObserver<>(observer4, this.onFinally));
        }

        /**
         * The int state inherited from BasicIntQueueDisposable starts at 0 and is the once-flag
         * that runFinally flips to 1.
         */
        public static final class FinallyObserver<T> extends BasicIntQueueDisposable<T> implements Observer<T> {
            public static final long serialVersionUID = 4109457741734051389L;
            public final Observer<? super T> downstream;
            public boolean outputFused;
            public QueueDisposable<T> queue;
            public final Action onFinally;
            public Disposable upstream;

            public FinallyObserver(Observer<? super T> observer4, Action action) {
                this.downstream = observer4;
                this.onFinally = action;
            }

            @Override
            public void clear() {
                // clear, isEmpty and poll are used only by a downstream that fused, which requires
                // queue to be non-null.
                this.queue.clear();
            }

            @Override
            public void dispose() {
                // Disposing also runs the action, so cancellation counts as an end; the once-flag
                // stops a second run after a terminal event.
                this.upstream.dispose();
                runFinally();
            }

            @Override
            public boolean isDisposed() {
                return this.upstream.isDisposed();
            }

            @Override
            public boolean isEmpty() {
                return this.queue.isEmpty();
            }

            @Override
            public void onComplete() {
                // Downstream is notified before the action, the opposite order to the Maybe form.
                this.downstream.onComplete();
                runFinally();
            }

            @Override
            public void onError(Throwable th) {
                this.downstream.onError(th);
                runFinally();
            }

            @Override
            public void onNext(T t) {
                this.downstream.onNext(t);
            }

            @Override
            public void onSubscribe(Disposable disposable2) {
                // validate rejects a second subscription. queue is captured only when upstream
                // supports fusion; otherwise it stays null and requestFusion returns 0.
                if (DisposableHelper.validate(this.upstream, disposable2)) {
                    this.upstream = disposable2;
                    if (disposable2 instanceof QueueDisposable) {
                        this.queue = (QueueDisposable) disposable2;
                    }
                    this.downstream.onSubscribe(this);
                }
            }

            @Override
            @Nullable
            public T poll() throws Exception {
                T poll = this.queue.poll();
                // In sync fusion a null from poll means the source has ended, so the action runs.
                // In async fusion null only means empty for now, so nothing runs.
                if (poll == null && this.outputFused) {
                    runFinally();
                }
                return poll;
            }

            // runs the finally action at most once
            public void runFinally() {
                if (compareAndSet(0, 1)) {
                    try {
                        this.onFinally.run();
                    } catch (Throwable th) {
                        // Failures in the action are checked with Exceptions.throwIfFatal, then
                        // reported to RxJavaPlugins.onError, because downstream has already terminated
                        // or been disposed.
                        Exceptions.throwIfFatal(th);
                        RxJavaPlugins.onError(th);
                    }
                }
            }

            @Override
            public int requestFusion(int i) {
                QueueDisposable<T> resultListener3 = this.queue;
                // Fusion is refused when upstream cannot fuse or when the request carries the
                // BOUNDARY flag (4).
                if (resultListener3 == null || (i & 4) != 0) {
                    return 0;
                }
                int requestFusion = resultListener3.requestFusion(i);
                if (requestFusion != 0) {
                    // Mode 1 is SYNC. For example, upstream granting SYNC sets outputFused to
                    // true, and granting ASYNC (2) sets it to false.
                    this.outputFused = requestFusion == 1;
                }
                return requestFusion;
            }
        }
    }
}
