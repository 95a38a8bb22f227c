/*
 * Wraps a CompletableSource so a given Action runs once after the stream ends, whether it
 * completes, fails or is disposed. Subscribing puts a DoFinallyObserver between the source and the
 * real observer. That observer forwards every signal downstream first and only then triggers the
 * action. An atomic flag stops the action from running twice when disposal and termination
 * overlap.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableDoFinally extends Completable {
    public final CompletableSource source;

    public final Action onFinally;

    public CompletableDoFinally(CompletableSource source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    /**
     * 订阅一个新的观察者
     */
    @Override public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new DoFinallyObserver(observer, onFinally));
    }

    /**
     * The inherited AtomicInteger value is the run-once flag: it stays 0 until the finally action
     * is claimed, then becomes 1.
     */
    public static final class DoFinallyObserver extends AtomicInteger
            implements CompletableObserver, Disposable2 {

        public static final long serialVersionUID = 4109457741734051389L;
        public final CompletableObserver downstream;

        public final Action onFinally;

        public Disposable2 upstream;

        public DoFinallyObserver(CompletableObserver downstream, Action onFinally) {
            this.downstream = downstream;
            this.onFinally = onFinally;
        }

        /**
         * 释放订阅过程中可能持有的资源
         */
        @Override public void dispose() {
            // Upstream is cancelled before the action runs, so the action never sees a
            // still-running source.
            upstream.dispose();
            runFinallyOnce();
        }

        /**
         * 判断是否已经取消订阅并释放资源
         */
        @Override public boolean isDisposed() {
            return upstream.isDisposed();
        }

        /**
         * 已经成功完成时调用
         */
        @Override public void onComplete() {
            // Downstream receives the terminal signal before onFinally runs, so cleanup always
            // follows delivery.
            downstream.onComplete();
            runFinallyOnce();
        }

        /**
         * 发生错误时调用
         */
        @Override public void onError(Throwable e) {
            downstream.onError(e);
            runFinallyOnce();
        }

        /**
         * 订阅建立时调用
         */
        @Override public void onSubscribe(Disposable2 d) {
            if (DisposableHelper.setOnce(this.upstream, d)) {
                this.upstream = d;

                // Passing this instead of the upstream disposable makes a downstream dispose go
                // through dispose() above, which also fires the finally action.
                downstream.onSubscribe(this);
            }
        }

        public void runFinallyOnce() {
            // Only the first caller to move the flag from 0 to 1 runs the action, so completion
            // racing with dispose still runs it just once.
            if (compareAndSet(0, 1)) {
                try {
                    onFinally.run();
                } catch (Throwable ex) {
                    RxPlugins.onError(ex);

                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
