/*
 * Wraps a CompletableSource so that side-effect callbacks run around each subscription: on
 * subscribe, on error, on completion, after either terminal signal, finally after the downstream
 * has been signalled, and on dispose. Each subscriber gets its own DoOnLifecycleObserver between
 * the source and the downstream observer, which forwards signals once the callbacks have run.
 * Callback failures are either merged into the signal sent downstream or, when the downstream can
 * no longer receive them, handed to RxJavaPlugins.onError.
 */
package unnamed;

public final class DoOnLifecycle extends Completable {
    public final CompletableSource source;
    public final Consumer2<? super Disposable2> onSubscribeConsumer;
    public final Consumer2<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Action onAfterTerminateAction;
    public final Action onFinallyAction;
    public final Action onDisposeAction;

    public DoOnLifecycle(CompletableSource source, Consumer2<? super Disposable2> onSubscribeConsumer, Consumer2<? super Throwable> onErrorConsumer, Action onCompleteAction, Action onAfterTerminateAction, Action onFinallyAction, Action onDisposeAction) {
        this.source = source;
        this.onSubscribeConsumer = onSubscribeConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
        this.onFinallyAction = onFinallyAction;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Subscribes once per call, so every downstream observer gets a fresh wrapper with its own
        // upstream disposable.
        this.source.subscribe(new DoOnLifecycle.DoOnLifecycleObserver(observer));
    }

    public final class DoOnLifecycleObserver implements CompletableObserver, Disposable2 {
        public final CompletableObserver downstream;
        /**
         * Stays null until onSubscribe accepts a disposable, and becomes DisposableHelper.DISPOSED
         * when the subscribe callback throws; the terminal methods check for that marker.
         */
        public Disposable2 upstream;

        public DoOnLifecycleObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            try {
                DoOnLifecycle.this.onSubscribeConsumer.accept(d);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // When the subscribe callback throws, the upstream is disposed and the error
                // reaches the downstream through EmptyDisposable.error instead of a normal
                // onSubscribe.
                d.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(e, this.downstream);
                return;
            }

            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onError(Throwable e) {
            // An error arriving after a failed subscribe callback goes to RxJavaPlugins, because
            // the downstream has already been given one.
            if (this.upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
            } else {
                try {
                    DoOnLifecycle.this.onErrorConsumer.accept(e);
                    DoOnLifecycle.this.onAfterTerminateAction.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // A throwing error callback skips onAfterTerminateAction; either failure is
                    // bundled with the original error, so the downstream sees a CompositeException
                    // holding both.
                    e = new CompositeException(e, ex);
                }

                this.downstream.onError(e);
                this.runFinally();
            }
        }

        @Override
        public void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    DoOnLifecycle.this.onCompleteAction.run();
                    DoOnLifecycle.this.onAfterTerminateAction.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    this.downstream.onError(e);
                    return;
                }

                this.downstream.onComplete();
                this.runFinally();
            }
        }

        @Override
        public void dispose() {
            try {
                DoOnLifecycle.this.onDisposeAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }

            // Runs even when onDisposeAction throws, since that failure is only reported to
            // RxJavaPlugins.
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        public void runFinally() {
            try {
                DoOnLifecycle.this.onFinallyAction.run();
            } catch (Throwable e) {
                // The downstream has already received its terminal signal here, so a failing
                // finally action can only go to RxJavaPlugins.
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }

        }
    }
}
