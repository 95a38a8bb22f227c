/*
 * Runs each upstream item's CompletableSource and reports only the combined outcome downstream,
 * never emitting items. The main subscriber doubles as an atomic counter of unfinished sources:
 * the upstream counts as one, each mapped item adds one, and each completion or delayed error
 * removes one. When the count hits zero the terminal signal goes out. Errors gather in an
 * AtomicThrowable, and with a bounded maxConcurrency the upstream demand is refilled one item per
 * finished source.
 */
package unnamed;

import io.reactivex.annotations.Nullable;

import java.util.concurrent.atomic.AtomicReference;

// Maps each upstream item to a CompletableSource, subscribes to it and
// completes once the upstream and all inner sources have completed.
public final class FlatMapCompletableOperator<T>
extends AbstractFlowableOperator<T, T> {
    public final Function<? super T, ? extends CompletableSource> mapper;
    /**
     * When true, errors are held until every source has finished; when false, the first error
     * cancels everything.
     */
    public final boolean delayErrors;
    /**
     * Integer.MAX_VALUE means unbounded: all items are requested at once and no refill requests
     * are made.
     */
    public final int maxConcurrency;

    public FlatMapCompletableOperator(Flowable<T> source, Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors, int maxConcurrency) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new FlatMapCompletableMainSubscriber<T>(subscriber, this.mapper, this.delayErrors, this.maxConcurrency));
    }

    public static final class FlatMapCompletableMainSubscriber<T>
    extends BaseQueue<T>
    implements FlowableSubscriber<T> {
        public static final long serialVersionUID = 8443155186132538303L;
        public final CompositeDisposable observers;
        public final Subscriber<? super T> downstream;
        public final AtomicThrowable errors;
        public final boolean delayErrors;
        public final Function<? super T, ? extends CompletableSource> mapper;
        public final int maxConcurrency;
        /**
         * Set by cancel; onNext reads it to stop subscribing new inner sources.
         */
        public volatile boolean done;
        public Subscription upstream;

        public FlatMapCompletableMainSubscriber(Subscriber<? super T> subscriber, Function<? super T, ? extends CompletableSource> function, boolean bl, int n) {
            this.downstream = subscriber;
            this.mapper = function;
            this.delayErrors = bl;
            this.errors = new AtomicThrowable();
            this.observers = new CompositeDisposable();
            this.maxConcurrency = n;
            // the upstream itself counts as one active source
            this.lazySet(1);
        }

        @Override
        public void cancel() {
            this.done = true;
            this.upstream.cancel();
            this.observers.dispose();
        }

        @Override
        public void clear() {
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public void onComplete() {
            // Example: the count starts at 1 and two items raise it to 3. The upstream completion
            // plus both inner completions bring it to 0, which sends onComplete, or onError if
            // delayed errors were collected.
            if (this.decrementAndGet() == 0) {
                Throwable throwable = this.errors.terminate();
                if (throwable != null) {
                    this.downstream.onError(throwable);
                } else {
                    this.downstream.onComplete();
                }
            } else if (this.maxConcurrency != Integer.MAX_VALUE) {
                // A finished source frees a slot, so one more upstream item is requested.
                this.upstream.request(1L);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // When the error container no longer accepts errors, the throwable goes to the global
            // RxJavaPlugins handler instead.
            if (this.errors.addThrowable(throwable)) {
                if (this.delayErrors) {
                    // With delayed errors, a failed source is counted like a completed one.
                    if (this.decrementAndGet() == 0) {
                        Throwable throwable2 = this.errors.terminate();
                        this.downstream.onError(throwable2);
                    } else if (this.maxConcurrency != Integer.MAX_VALUE) {
                        this.upstream.request(1L);
                    }
                } else {
                    this.cancel();
                    // Zeroing the count lets only the first error through; later errors find zero,
                    // and later completions decrement below zero and never signal.
                    if (this.getAndSet(0) > 0) {
                        Throwable throwable3 = this.errors.terminate();
                        this.downstream.onError(throwable3);
                    }
                }
            } else {
                RxJavaPlugins.onError(throwable);
            }
        }

        @Override
        public void onNext(T t) {
            CompletableSource completableSource;
            try {
                completableSource = ObjectHelper.requireNonNull(this.mapper.apply(t), "The mapper returned a null CompletableSource");
            } catch (Throwable throwable) {
                // The mapper failed, so upstream is cancelled before the error takes the normal
                // onError path.
                Exceptions.throwIfFatal(throwable);
                this.upstream.cancel();
                this.onError(throwable);
                return;
            }
            // Counting the source before subscribing keeps the count from reaching zero if the
            // inner source completes synchronously inside subscribe.
            this.getAndIncrement();
            InnerObserver innerObserver = new InnerObserver();
            // After cancel, or once the composite is disposed and refuses the observer, the source
            // is not subscribed.
            if (this.done || !this.observers.add(innerObserver)) {
                return;
            }
            completableSource.subscribe(innerObserver);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                int n = this.maxConcurrency;
                if (n == Integer.MAX_VALUE) {
                    subscription.request(Long.MAX_VALUE);
                } else {
                    subscription.request(n);
                }
            }
        }

        @Override
        @Nullable
        public T poll() throws Exception {
            return null;
        }

        @Override
        public void request(long l) {
        }

        /**
         * Grants only the bit with value 2 from the requested fusion modes; as a queue it stays
         * empty, poll yields null and clear does nothing.
         */
        @Override
        public int requestFusion(int n) {
            return n & 2;
        }

        public void innerComplete(InnerObserver innerObserver) {
            // Removing the finished observer first keeps cancel from disposing an observer that
            // has already terminated.
            this.observers.delete(innerObserver);
            this.onComplete();
        }

        public void innerError(InnerObserver innerObserver, Throwable throwable) {
            this.observers.delete(innerObserver);
            this.onError(throwable);
        }

        /**
         * Stores the inner source's Disposable; setOnce accepts only the first one, and an earlier
         * dispose makes a later arriving Disposable get disposed.
         */
        public final class InnerObserver
        extends AtomicReference<Disposable2>
        implements CompletableObserver,
        Disposable2 {
            public static final long serialVersionUID = 8606673141535671828L;

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(this.get());
            }

            @Override
            public void onComplete() {
                FlatMapCompletableMainSubscriber.this.innerComplete(this);
            }

            @Override
            public void onError(Throwable throwable) {
                FlatMapCompletableMainSubscriber.this.innerError(this, throwable);
            }

            @Override
            public void onSubscribe(Disposable2 disposable2) {
                DisposableHelper.setOnce(this, disposable2);
            }
        }
    }

}
