/*
 * Places a MergeWithObserver between the downstream and both sources. The observer's own
 * AtomicInteger value counts pending work, so only one thread emits at a time. Main items that
 * arrive while another thread emits go into a lazily created queue, and the other source's value
 * waits in singleItem. A shared AtomicThrowable collects errors, and either an error or dispose
 * tears down both subscriptions.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Merges the items of a source Observable with the optional success value of
 * another source; completes when both have terminated and propagates an error
 * of either of them.
 * @param <T> the value type
 */
public final class ObservableMergeWithSingle<T> extends UpstreamObservable<T, T> {

    public final MaybeSource<? extends T> other;

    public ObservableMergeWithSingle(Observable<T> source, MaybeSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        MergeWithObserver<T> parent = new MergeWithObserver<T>(observer);
        // The downstream receives the parent as its Disposable before either source is subscribed,
        // so it can dispose while subscription is still under way.
        observer.onSubscribe(parent);
        source.subscribe(parent);
        other.subscribe(parent.otherObserver);
    }

    public static final class MergeWithObserver<T> extends AtomicInteger
            implements Observer2<T>, Disposable2 {

        public static final long serialVersionUID = -4592979584110982903L;

        // state of the "other" incoming source
        public static final int NEXT_STATE_PENDING = 1;
        public static final int STATE_DONE = 2;

        public final Observer2<? super T> downstream;

        public final AtomicReference<Disposable2> mainSubscription;

        public final OtherObserver<T> otherObserver;

        public final AtomicThrowable errors;

        public volatile SimpleQueue<T> queue;

        public T singleItem;

        public volatile boolean cancelled;

        public volatile boolean mainDone;

        /**
         * 0 means the other source has not signalled yet. NEXT_STATE_PENDING means its value waits
         * in singleItem. STATE_DONE means it succeeded or completed empty and no longer holds back
         * completion.
         */
        public volatile int state;

        public MergeWithObserver(Observer2<? super T> downstream) {
            this.downstream = downstream;
            this.mainSubscription = new AtomicReference<Disposable2>();
            this.otherObserver = new OtherObserver<T>(this);
            this.errors = new AtomicThrowable();
        }

        @Override
        public void dispose() {
            cancelled = true;
            DisposableHelper.dispose(mainSubscription);
            DisposableHelper.dispose(otherObserver);

            // References are cleared here only when no drain loop is running. Otherwise the
            // running loop sees cancelled and clears them itself.
            if (getAndIncrement() == 0) {
                queue = null;
                singleItem = null;
            }
        }

        @Override
        public boolean isDisposed() {
            // Reflects only the main subscription, which dispose always disposes.
            return DisposableHelper.isDisposed(mainSubscription.get());
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            DisposableHelper.setOnce(this.mainSubscription, d);
        }

        @Override
        public void onNext(T t) {
            // Fast path: with no work in progress, emit directly on this thread. If
            // decrementAndGet is not zero, another signal arrived during the emission, and the
            // drain loop must handle it.
            if (compareAndSet(0, 1)) {
                downstream.onNext(t);
                if (decrementAndGet() == 0) {
                    return;
                }
            } else {
                // Slow path: queue the item. Only the caller that moves the counter up from 0 goes
                // on to drain.
                getQueue().offer(t);
                if (getAndIncrement() != 0) {
                    return;
                }
            }
            drainLoop();
        }

        @Override
        public void onError(Throwable t) {
            // The first error disposes the other source and is emitted by the drain loop. When
            // addThrowable returns false, the error goes to RxJavaPlugins.onError instead of
            // downstream.
            if (errors.addThrowable(t)) {
                DisposableHelper.dispose(otherObserver);
                drain();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            mainDone = true;
            drain();
        }

        public void drain() {
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        public void drainLoop() {
            final Observer2<? super T> downstream = this.downstream;
            // missed starts at 1 because the caller has already claimed one unit of the counter.
            int missed = 1;

            for (;;) {

                if (cancelled) {
                    singleItem = null;
                    queue = null;
                    return;
                }

                Throwable ex = errors.get();
                if (ex != null) {
                    singleItem = null;
                    queue = null;
                    downstream.onError(errors.terminate());
                    return;
                }

                int state = this.state;
                // In each pass, a waiting value from the other source is emitted before the next
                // queued main item.
                if (state == NEXT_STATE_PENDING) {
                    // this will ensure that once dequeued, we are at state 2
                    state = STATE_DONE;
                    T item = singleItem;
                    singleItem = null;
                    this.state = STATE_DONE;

                    downstream.onNext(item);
                }

                boolean mainDone = this.mainDone;
                SimpleQueue<T> q = queue;
                T item = q != null ? q.poll() : null;
                boolean empty = item == null;

                // Completion needs all three: main finished, queue empty and the other source
                // done. If main completes while the other is still at state 0, the loop exits, and
                // the later otherSuccess or otherComplete triggers the final onComplete.
                if (mainDone && empty && state == STATE_DONE) {
                    queue = null;
                    downstream.onComplete();
                    return;
                }

                if (!empty) {
                    downstream.onNext(item);
                } else {
                    // Subtracts the units handled in this pass. A non-zero result means signals
                    // arrived in the meantime, so the loop runs again.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }

        public SimpleQueue<T> getQueue() {
            SimpleQueue<T> q = queue;
            if (q == null) {
                // Created only on first contention. A single-producer queue fits because only the
                // main source's onNext offers into it.
                q = new SpscQueue<T>(Observable.bufferSize());
                queue = q;
            }
            return q;
        }

        public void otherSuccess(T item) {
            // On the fast path the counter moved from 0 to 1, so drainLoop's starting missed of 1
            // releases that claim after the item is emitted.
            if (compareAndSet(0, 1)) {
                downstream.onNext(item);
                state = STATE_DONE;
            } else {
                singleItem = item;
                state = NEXT_STATE_PENDING;
                if (getAndIncrement() != 0) {
                   return;
                }
            }
            drainLoop();
        }

        public void otherError(Throwable e) {
            if (errors.addThrowable(e)) {
                // An error from the other source disposes the main subscription, mirroring
                // onError.
                DisposableHelper.dispose(mainSubscription);
                drain();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        public void otherComplete() {
            state = STATE_DONE;
            drain();
        }

        public static final class OtherObserver<T>
        extends AtomicReference<Disposable2>
                implements MaybeObserver<T> {

            public static final long serialVersionUID = -2935427570954647017L;

            public final MergeWithObserver<T> parent;

            public OtherObserver(MergeWithObserver<T> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable2 d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(T t) {
                parent.otherSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                parent.otherError(e);
            }

            @Override
            public void onComplete() {
                parent.otherComplete();
            }
        }
    }
}
