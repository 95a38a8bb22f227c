/*
 * Wraps an ActionSubject so that onSubscribe, onNext, onError and onComplete from several threads
 * reach it one at a time. The thread that finds emitting false claims it under the lock and calls
 * downstream directly. A thread arriving while another emits appends its notification to queue and
 * returns. The emitting thread then runs drainQueue, replaying queued notifications until none
 * remain, and the first terminal event sets done so later signals are dropped.
 */
package unnamed;

import io.reactivex.annotations.Nullable;

public final class SerializedSubject<T> extends ActionSubject<T> implements AppendOnlyLinkedArrayList.NonThrowingPredicate<Object> {
    public final ActionSubject<T> downstream;

    /**
     * Guarded by this; true while one thread owns delivery to downstream.
     */
    public boolean emitting;
    /**
     * Created on first need with capacity 4; null means nothing is pending.
     */
    public AppendOnlyLinkedArrayList<Object> queue;

    /**
     * volatile so the unlocked early checks see a terminal event set under the lock by another
     * thread; each check is repeated inside the lock.
     */
    public volatile boolean done;

    public SerializedSubject(ActionSubject<T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        // Observers attach to the wrapped subject directly; only the signals pushed into this
        // wrapper are serialized.
        downstream.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        boolean cancel;
        if (done) {
            cancel = true;
        } else {
            synchronized (this) {
                if (done) {
                    cancel = true;
                } else {
                    if (emitting) {
                        AppendOnlyLinkedArrayList<Object> q = queue;
                        if (q == null) {
                            q = new AppendOnlyLinkedArrayList<>(4);
                            queue = q;
                        }
                        // Another thread is emitting, so the disposable is queued for that thread
                        // to deliver in order with the other queued items.
                        q.add(NotificationLite.disposable(disposable));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        }
        if (cancel) {
            // Once terminated, the incoming disposable is disposed at once rather than passed on.
            disposable.dispose();
        } else {
            downstream.onSubscribe(disposable);
            // After the direct call, anything other threads queued meanwhile is delivered before
            // emitting is released.
            drainQueue();
        }
    }

    @Override
    public void onNext(T value) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(value));
                return;
            }
            emitting = true;
        }

        downstream.onNext(value);
        drainQueue();
    }

    @Override
    public void onError(Throwable error) {
        // An error after termination cannot go downstream, so it goes to the RxJavaPlugins global
        // handler rather than being dropped silently.
        if (done) {
            RxJavaPlugins.onError(error);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // done is set before the emitting check, so every later onNext or onComplete
                // returns early from here on.
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<>(4);
                        queue = q;
                    }
                    // Stored with setFirst rather than add, unlike the other queued notifications.
                    q.setFirst(NotificationLite.error(error));
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(error);
            return;
        }
        // There is no drainQueue after a direct terminal delivery and emitting stays true, since
        // done already blocks further signals.
        downstream.onError(error);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            done = true;

            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }

        downstream.onComplete();
    }

    /**
     * Takes the whole queue under the lock and nulls the field, then replays it outside the lock
     * so producers can keep appending to a fresh queue. The loop repeats until a pass finds no
     * queue, and emitting is cleared in that same locked block, so no notification can be queued
     * without being drained.
     */
    public void drainQueue() {
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            q.forEachWhile(this);
        }
    }

    @Override
    public boolean test(Object o) {
        // Hands one stored notification to downstream through NotificationLite.acceptFull;
        // forEachWhile receives the boolean it returns.
        return NotificationLite.acceptFull(o, downstream);
    }

    @Override
    public boolean hasObservers() {
        return downstream.hasObservers();
    }

    @Override
    public boolean hasComplete() {
        return downstream.hasComplete();
    }

    @Override
    @Nullable
    public Throwable getThrowable() {
        return downstream.getThrowable();
    }

    @Override
    public boolean hasThrowable() {
        return downstream.hasThrowable();
    }
}
