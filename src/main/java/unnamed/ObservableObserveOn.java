/*
 * Moves an upstream's signals onto a worker of the given scheduler, except with a
 * SleepingScheduler, where the observer subscribes to the source directly. The inner observer
 * buffers items in a queue: its own single-producer queue, or the upstream's queue when fusion is
 * accepted. Every signal calls schedule, which uses the atomic counter inherited from
 * BasicQueueDisposable so that at most one drain runs on the worker at a time. The drain delivers
 * the items and then the terminal event to the downstream, honouring delayError, and disposes the
 * worker once it terminates.
 */
package unnamed;

import io.reactivex.annotations.Nullable;

public final class ObservableObserveOn<T> extends UpstreamObservable<T, T> {
    public final Scheduler scheduler;
    public final boolean delayError;
    public final int bufferSize;

    public ObservableObserveOn(ObservableSource2<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Observer4<? super T> observer) {
        if (scheduler instanceof SleepingScheduler) {
            // No worker is created here, so signals arrive on whatever thread the upstream uses.
            this.source.subscribe(observer);
        } else {
            Scheduler.Worker w = this.scheduler.createWorker();
            this.source.subscribe(new ObserveOnObserver<>(observer, w, this.delayError, this.bufferSize));
        }

    }

    /**
     * The observer also acts as the Runnable scheduled on the worker and as the downstream's
     * queue, which the downstream polls directly once output fusion has been granted.
     */
    public static final class ObserveOnObserver<T> extends BasicQueueDisposable<T> implements Observer4<T>, Runnable {
        public static final long serialVersionUID = 6576896619930983584L;
        public final Observer4<? super T> actual;
        public final Scheduler.Worker worker;
        public final boolean delayError;
        public final int bufferSize;
        public ResultCallback3<T> queue;
        public Disposable2 upstream;
        public Throwable error;
        public volatile boolean done;
        public volatile boolean cancelled;
        /**
         * Holds the mode returned by the upstream's requestFusion and stays 0 when no fusion
         * happened; when it is 2, onNext does not offer, because the upstream's own queue already
         * holds the item.
         */
        public int fusionMode;
        /**
         * Set only by requestFusion; when true, run signals the downstream to poll instead of
         * pushing the items itself.
         */
        public boolean outputFused;

        public ObserveOnObserver(Observer4<? super T> actual, Scheduler.Worker worker, boolean delayError, int bufferSize) {
            this.actual = actual;
            this.worker = worker;
            this.delayError = delayError;
            this.bufferSize = bufferSize;
        }

        @Override
        public void clear() {
            this.queue.clear();
        }

        @Override
        public void dispose() {
            // Disposal takes effect once. The queue is cleared here only when the counter was 0,
            // meaning no drain is running; otherwise the running drain clears it through
            // checkTerminated. With output fusion the downstream owns polling, so the queue is
            // left alone.
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.dispose();
                this.worker.dispose();
                if (!this.outputFused && this.getAndIncrement() == 0) {
                    this.queue.clear();
                }

            }
        }

        @Override
        public boolean isDisposed() {
            return this.cancelled;
        }

        @Override
        public boolean isEmpty() {
            return this.queue.isEmpty();
        }

        @Override
        public void onComplete() {
            // Repeated completions are ignored. Scheduling lets the drain emit completion after
            // the items already queued.
            if (!this.done) {
                this.done = true;
                this.schedule();
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal error cannot reach the downstream, so it goes to the global plugin
            // handler.
            if (this.done) {
                RxJavaPlugins.onError(t);
            } else {
                // error is written before the volatile done flag, so a drain that reads done as
                // true also sees the error.
                this.error = t;
                this.done = true;
                this.schedule();
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                // The value passed in is dropped in mode 2; the call only wakes the drain, which
                // polls the upstream's queue.
                if (this.fusionMode != 2) {
                    this.queue.offer(t);
                }

                this.schedule();
            }
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                if (d instanceof ResultListener3) {
                    ResultListener3<T> f = (ResultListener3<T>)d;
                    // Requests fusion with the mask 7. A result of 1 means the upstream's queue is
                    // already complete, so done is set and a drain is scheduled at once; a result
                    // of 2 means items are announced later through onNext. Any other result falls
                    // through to the private queue.
                    int m = f.requestFusion(7);
                    if (m == 1) {
                        this.fusionMode = m;
                        this.queue = f;
                        this.done = true;
                        this.actual.onSubscribe(this);
                        this.schedule();
                        return;
                    }

                    if (m == 2) {
                        this.fusionMode = m;
                        this.queue = f;
                        this.actual.onSubscribe(this);
                        return;
                    }
                }

                // The queue is created before the downstream's onSubscribe, because the downstream
                // may call poll, isEmpty or clear from inside that call.
                this.queue = new SpscQueue<>(this.bufferSize);
                this.actual.onSubscribe(this);
            }

        }

        @Nullable
        @Override
        public T poll() throws Exception {
            return this.queue.poll();
        }

        @Override
        public void run() {
            // The branch is fixed by requestFusion, which the downstream calls during its
            // onSubscribe, before any drain can run.
            if (this.outputFused) {
                this.drainOutput();
            } else {
                this.drainAsync();
            }

        }

        /**
         * Returns true when the drain must stop. After cancellation it clears the queue. With
         * delayError, termination waits until the queue is empty and then signals the error or
         * completion. Without delayError, an error ends the stream immediately and drops the
         * queued items, while completion still waits for the queue to empty. cancelled is set
         * before signalling, so a later dispose does nothing.
         */
        public boolean checkTerminated(boolean d, boolean empty, Observer4<? super T> a) {
            if (this.cancelled) {
                this.queue.clear();
                return true;
            } else {
                if (d) {
                    Throwable e = this.error;
                    if (this.delayError) {
                        if (empty) {
                            this.cancelled = true;
                            if (e != null) {
                                a.onError(e);
                            } else {
                                a.onComplete();
                            }

                            this.worker.dispose();
                            return true;
                        }
                    } else if (e != null) {
                        this.cancelled = true;
                        this.queue.clear();
                        a.onError(e);
                        this.worker.dispose();
                        return true;
                    } else if (empty) {
                        this.cancelled = true;
                        a.onComplete();
                        this.worker.dispose();
                        return true;
                    }
                }

                return false;
            }
        }

        public void drainOutput() {
            int missed = 1;

            while (!this.cancelled) {
                boolean d = this.done;
                Throwable e = this.error;
                // Without delayError, an error is delivered before the availability signal, so the
                // downstream never polls after failure.
                if (!this.delayError && d && e != null) {
                    this.cancelled = true;
                    this.actual.onError(this.error);
                    this.worker.dispose();
                    return;
                }

                // The null is only a signal that items may be available; the downstream then polls
                // this object itself.
                this.actual.onNext(null);
                if (d) {
                    this.cancelled = true;
                    e = this.error;
                    if (e != null) {
                        this.actual.onError(e);
                    } else {
                        this.actual.onComplete();
                    }

                    this.worker.dispose();
                    return;
                }

                // The counter counts pending schedule calls. For example, if two more calls arrive
                // during a pass, it goes 1 to 3; subtracting 1 leaves 2, so the loop runs again
                // with missed 2, and subtracting 2 then gives 0 and the method exits.
                missed = this.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }

        }

        public void drainAsync() {
            ResultCallback3<T> q = this.queue;
            Observer4<? super T> a = this.actual;
            int missed = 1;

            while (true) {
                // The termination check uses the current done flag and queue emptiness before each
                // burst of polling.
                while (!this.checkTerminated(this.done, q.isEmpty(), a)) {
                    boolean d;
                    while (true) {
                        // done is read before polling: if it was already true and poll then
                        // returns null, no item can still follow, so completing is correct.
                        d = this.done;

                        Object v;
                        try {
                            v = q.poll();
                        } catch (Throwable ex) {
                            // If poll throws, the error goes to the global handler, the upstream
                            // is disposed, the queue is cleared, the error is sent downstream and
                            // the worker is disposed.
                            RxPlugins.onError(ex);
                            this.cancelled = true;
                            this.upstream.dispose();
                            q.clear();
                            a.onError(ex);
                            this.worker.dispose();
                            return;
                        }

                        boolean empty = v == null;
                        if (this.checkTerminated(d, empty, a)) {
                            return;
                        }

                        // An empty queue gives up the counted signals. If none remain, the drain
                        // returns; otherwise it breaks to the outer check and polls again.
                        if (empty) {
                            missed = this.addAndGet(-missed);
                            if (missed == 0) {
                                return;
                            }
                            break;
                        }

                        a.onNext((T) v);
                    }
                }

                return;
            }
        }

        public void schedule() {
            // Only the call that moves the counter from 0 schedules the worker; other calls just
            // raise the count for the drain that is already running.
            if (this.getAndIncrement() == 0) {
                this.worker.schedule(this);
            }

        }

        @Override
        public int requestFusion(int mode) {
            // Output fusion is granted only when bit 2 of the requested mode is set; otherwise 0
            // is returned and items are pushed through onNext.
            if ((mode & 2) != 0) {
                this.outputFused = true;
                return 2;
            } else {
                return 0;
            }
        }
    }
}
