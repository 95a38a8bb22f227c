/*
 * The downstream gets one SequentialDisposable up front, and each resubscription to the source
 * swaps its upstream disposable in through onSubscribe. RetryObserver counts errors, asks the
 * predicate whether to retry, and uses its own AtomicInteger value as a work counter. Because of
 * that counter, resubscriptions triggered during a subscribe call run in a loop instead of
 * recursing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Resubscribes to the source after an error for as long as the predicate,
 * given the retry count and the error, returns true.
 */
public final class ObservableRetryPredicate<T> extends UpstreamObservable<T, T> {
    public final BiPredicate<? super Integer, ? super Throwable> predicate;

    public ObservableRetryPredicate(EventObservable<T> source, BiPredicate<? super Integer, ? super Throwable> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer4<? super T> observer) {
        SequentialDisposable sa = new SequentialDisposable();
        // onSubscribe is called before the first subscription so that the downstream can dispose
        // the arbiter, and disposing it stops further retries.
        observer.onSubscribe(sa);
        new RetryObserver<>(observer, predicate, sa, source).subscribeNext();
    }

    public static final class RetryObserver<T>
            extends AtomicInteger
            implements Observer4<T> {

        public static final long serialVersionUID = -7098360935104053232L;
        public final Observer4<? super T> downstream;
        public final SequentialDisposable arbiter;
        public final ObservableSource2<? extends T> source;
        public final BiPredicate<? super Integer, ? super Throwable> predicate;
        public int retryCount;

        public RetryObserver(Observer4<? super T> actual, BiPredicate<? super Integer, ? super Throwable> predicate, SequentialDisposable sa, ObservableSource2<? extends T> source) {
            this.downstream = actual;
            this.arbiter = sa;
            this.source = source;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            arbiter.replace(d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            boolean b;
            try {
                // The count is incremented before the test, so the first error is tested with 1.
                retryCount++;
                b = predicate.test(retryCount, t);
            } catch (Throwable e) {
                RxPlugins.onError(e);
                downstream.onError(new CompositeException(t, e));
                return;
            }
            if (!b) {
                downstream.onError(t);
                return;
            }
            subscribeNext();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public void subscribeNext() {
            // Only the caller that moves the counter from 0 runs the loop. A call arriving
            // mid-loop just increments it: an error raised synchronously inside subscribe leaves
            // 2, so addAndGet(-1) returns 1 and the loop subscribes again.
            if (getAndIncrement() == 0) {
                int missed = 1;
                for (; ; ) {
                    // Once the downstream has disposed, no further subscription is made.
                    if (arbiter.isDisposed()) {
                        return;
                    }
                    source.subscribe(this);
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }
    }
}
