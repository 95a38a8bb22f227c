package unnamed;

import io.reactivex.annotations.Nullable;

/**
 * Runs onFinally once after the stream completes, fails or is disposed, or after a synchronously
 * fused queue is drained.
 */
public final class FinallyObservable<T> extends UpstreamObservable<T, T> {

    public final Action onFinally;

    public FinallyObservable(ObservableSource2<T> observableSource2, Action onFinally2) {
        super(observableSource2);
        this.onFinally = onFinally2;
    }

    @Override
    public void subscribeActual(Observer4<? super T> observer4) {
        this.source.subscribe(new FinallyObserver<>(observer4, this.onFinally));
    }

    public static final class FinallyObserver<T> extends BasicQueueDisposable<T> implements Observer4<T> {
        public static final long serialVersionUID = 4109457741734051389L;
        public final Observer4<? super T> downstream;
        public boolean outputFused;
        public QueueDisposable<T> queue;
        public final Action onFinally;
        public Disposable2 upstream;

        public FinallyObserver(Observer4<? super T> observer4, Action action) {
            this.downstream = observer4;
            this.onFinally = action;
        }

        @Override
        public void clear() {
            this.queue.clear();
        }

        @Override
        public void dispose() {
            // Upstream is disposed before the action runs, so the action never runs while upstream
            // is still live.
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
            // Downstream gets its terminal event before the finally action runs.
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
        public void onSubscribe(Disposable2 disposable2) {
            if (DisposableHelper.validate(this.upstream, disposable2)) {
                this.upstream = disposable2;
                // The queue is set only when upstream offers fusion. clear, isEmpty and poll
                // dereference it, so they are valid only after fusion was granted.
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
            // Only under synchronous fusion does a null poll mean the source is exhausted. In
            // async mode a null just means nothing is available yet.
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
                    // Failures in the action are checked with RxPlugins.throwIfFatal, then
                    // reported to RxJavaPlugins.onError, because downstream has already terminated
                    // or been disposed.
                    RxPlugins.throwIfFatal(th);
                    RxJavaPlugins.onError(th);
                }
            }
        }

        @Override
        public int requestFusion(int i) {
            ResultListener3 resultListener3 = this.queue;
            // Fusion is refused when there is no upstream queue or when the request sets bit 4,
            // the boundary flag.
            if (resultListener3 == null || (i & 4) != 0) {
                return 0;
            }
            int requestFusion = resultListener3.requestFusion(i);
            if (requestFusion != 0) {
                // Mode 1 is synchronous fusion, the only mode in which poll treats a null as
                // termination.
                this.outputFused = requestFusion == 1;
            }
            return requestFusion;
        }
    }
}
