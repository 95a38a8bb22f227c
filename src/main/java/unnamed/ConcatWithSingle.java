/*
 * Concatenates an observable with a single but subscribes to both at once: source items go
 * downstream as they arrive, and the single's value is emitted whenever it succeeds. Downstream
 * completes only after the source has completed, its queue is empty and the single's value has
 * been sent. The observer extends AtomicInteger as a work counter, so whichever thread raises it
 * from zero emits directly or drains, while others only queue work. An error from either side
 * disposes the other and ends downstream through the drain.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ConcatWithSingle<T> extends UpstreamObservable<T, T> {

    public final Subscribable<? extends T> fallback;

    public ConcatWithSingle(EventObservable<T> source, Subscribable<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Observer4<? super T> observer) {
        ConcatWithSingleObserver<T> parent = new ConcatWithSingleObserver<T>(observer);
        observer.onSubscribe(parent);
        source.subscribe(parent);
        // The single is subscribed right after the source, so both run together and the single's
        // value may be emitted before, between or after source items.
        fallback.subscribe(parent.otherObserver);
    }

    public static final class ConcatWithSingleObserver<T>
            extends AtomicInteger
            implements Observer4<T>, Disposable2 {

        public static final long serialVersionUID = -4592979584110982903L;
        // state 的取值：单值已就绪待发送 / 单值已发送
        public static final int ITEM_READY = 1;
        public static final int COMPLETE_SENT = 2;

        public final Observer4<? super T> downstream;

        public final AtomicReference<Disposable2> mainDisposable;

        public final OtherObserver<T> otherObserver;

        public volatile SimpleQueue<T> queue;

        public T item;

        public volatile boolean disposed;

        /**
         * Stays 0 until the single succeeds; completion requires COMPLETE_SENT, so a single that
         * never succeeds keeps downstream from completing.
         */
        public volatile int state;

        public volatile boolean sourceDone;

        public final AtomicThrowable errors;

        public ConcatWithSingleObserver(Observer4<? super T> downstream) {
            this.downstream = downstream;
            this.mainDisposable = new AtomicReference<Disposable2>();
            this.otherObserver = new OtherObserver<T>(this);
            this.errors = new AtomicThrowable();
        }

        @Override
        public void dispose() {
            disposed = true;
            DisposableHelper.dispose(mainDisposable);
            DisposableHelper.dispose(otherObserver);
            // If no drain is running, the references are cleared here; otherwise the running drain
            // sees disposed and clears them, and the raised counter keeps later emissions off the
            // direct path.
            if (getAndIncrement() == 0) {
                queue = null;
                item = null;
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(mainDisposable.get());
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            DisposableHelper.setOnce(mainDisposable, d);
        }

        @Override
        public void onNext(T t) {
            // Direct path: with no concurrent work the item goes straight downstream; if other
            // work arrived meanwhile, the counter is still above zero after the decrement and this
            // thread drains it.
            if (compareAndSet(0, 1)) {
                downstream.onNext(t);
                if (decrementAndGet() == 0) {
                    return;
                }
            } else {
                // Otherwise the item is queued, and only the thread that moves the counter off
                // zero drains.
                getOrCreateQueue().offer(t);
                if (getAndIncrement() != 0) {
                    return;
                }
            }
            drainLoop();
        }

        @Override
        public void onError(Throwable t) {
            if (errors.addThrowable(t)) {
                DisposableHelper.dispose(otherObserver);
                drain();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            sourceDone = true;
            drain();
        }

        public void drain() {
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        public void drainLoop() {
            Observer4<? super T> observer = downstream;
            int missed = 1;
            for (;;) {

                for (;;) {
                    if (disposed) {
                        item = null;
                        queue = null;
                        return;
                    }

                    if (errors.get() != null) {
                        item = null;
                        queue = null;
                        observer.onError(errors.terminate());
                        return;
                    }

                    int state = this.state;

                    if (state == ITEM_READY) {
                        T item = this.item;
                        this.item = null;
                        this.state = COMPLETE_SENT;
                        observer.onNext(item);
                        state = COMPLETE_SENT;
                    }

                    boolean d = sourceDone;
                    SimpleQueue<T> q = queue;
                    // sourceDone is read before polling, so an item offered before completion is
                    // always seen, and d with an empty poll means nothing more can come.
                    T o = q != null ? q.poll() : null;
                    boolean empty = o == null;

                    if (d && empty && state == COMPLETE_SENT) {
                        queue = null;
                        observer.onComplete();
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    observer.onNext(o);
                }

                // Work counted while this pass ran keeps the loop going; for example, with missed
                // 1 and two arrivals the counter is 3, this pass leaves 2, and the next pass
                // subtracts 2 and exits.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        public SimpleQueue<T> getOrCreateQueue() {
            SimpleQueue<T> q = queue;
            if (q == null) {
                q = new SpscQueue<T>(EventObservable.bufferSize());
                queue = q;
            }
            return q;
        }

        public void onOtherError(Throwable t) {
            if (errors.addThrowable(t)) {
                DisposableHelper.dispose(mainDisposable);
                drain();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        public void onOtherSuccess(T t) {
            // After a direct emission this falls into drainLoop without decrementing, since
            // drainLoop starts with missed at 1 and releases that count itself; this also lets it
            // complete downstream if the source already finished.
            if (compareAndSet(0, 1)) {
                downstream.onNext(t);
                state = COMPLETE_SENT;
            } else {
                item = t;
                state = ITEM_READY;
                if (getAndIncrement() != 0) {
                    return;
                }
            }
            drainLoop();
        }

        public static final class OtherObserver<T>
                extends AtomicReference<Disposable2>
                implements Observer2<T> {

            public static final long serialVersionUID = -2935427570954647017L;

            public final ConcatWithSingleObserver<T> parent;

            public OtherObserver(ConcatWithSingleObserver<T> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable2 d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(T t) {
                parent.onOtherSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                parent.onOtherError(e);
            }
        }
    }
}
