/*
 * Completable that subscribes to a Publisher of CompletableSources, subscribes to each source as
 * it arrives, and completes once the publisher and every inner source have finished.
 * MergeSubscriber counts outstanding work in its own AtomicInteger value, tracks inner
 * subscriptions in a CompositeDisposable and collects errors in an AtomicThrowable. With a bounded
 * maxConcurrency it requests that many sources up front and one more as each inner finishes.
 * delayErrors decides whether the first error ends everything at once or waits until all work has
 * drained.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class CompletableFlatMap extends Completable {
    public final boolean delayErrors;
    public final int maxConcurrency;
    public final Publisher<? extends CompletableSource> source;

    public CompletableFlatMap(Publisher<? extends CompletableSource> publisher, int maxConcurrency, boolean delayErrors) {
        this.source = publisher;
        this.maxConcurrency = maxConcurrency;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(CompletableObserver completableObserver) {
        MergeSubscriber mergeSubscriber = new MergeSubscriber(completableObserver, this.maxConcurrency, this.delayErrors);
        this.source.subscribe(mergeSubscriber);
    }

    /**
     * The integer value counts unfinished parties: one for the upstream publisher plus one per
     * running inner source; whichever party brings it to zero emits the terminal signal.
     */
    public static final class MergeSubscriber
    extends AtomicInteger
    implements FlowableSubscriber<CompletableSource>,
    Disposable2 {
        public static final long serialVersionUID = -2108443387387077490L;
        public final CompletableObserver downstream;
        public final AtomicThrowable errors;
        public final boolean delayErrors;
        public final int maxConcurrency;
        public final CompositeDisposable set;
        public Subscription upstream;

        public MergeSubscriber(CompletableObserver completableObserver, int maxConcurrency, boolean delayErrors) {
            this.downstream = completableObserver;
            this.maxConcurrency = maxConcurrency;
            this.delayErrors = delayErrors;
            this.set = new CompositeDisposable();
            this.errors = new AtomicThrowable();
            // Starts at 1 for the upstream itself, so inner sources finishing early cannot reach
            // zero while the publisher may still emit.
            this.lazySet(1);
        }

        @Override
        public void dispose() {
            this.upstream.cancel();
            this.set.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.set.isDisposed();
        }

        @Override
        public void onComplete() {
            // Upstream finished: drops its count; if inners are still running, the last of them
            // delivers the terminal event instead.
            if (this.decrementAndGet() == 0) {
                Throwable throwable = (Throwable)this.errors.get();
                if (throwable != null) {
                    this.downstream.onError(this.errors.terminate());
                } else {
                    this.downstream.onComplete();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Immediate mode: disposes all inner sources, and getAndSet(0) returns a positive
            // count only on the first error path, so downstream gets exactly one onError and later
            // decrements go negative instead of hitting zero.
            if (!this.delayErrors) {
                this.set.dispose();
                if (this.errors.addThrowable(throwable)) {
                    if (this.getAndSet(0) > 0) {
                        this.downstream.onError(this.errors.terminate());
                    }
                } else {
                    RxJavaPlugins.onError(throwable);
                }
            } else if (this.errors.addThrowable(throwable)) {
                if (this.decrementAndGet() == 0) {
                    this.downstream.onError(this.errors.terminate());
                }
            } else {
                RxJavaPlugins.onError(throwable);
            }
        }

        @Override
        public void onNext(CompletableSource completableSource) {
            // Counted before subscribing, because the inner source may finish synchronously inside
            // subscribe and would otherwise drive the count to zero too early.
            this.getAndIncrement();
            InnerSubscriber innerSubscriber = new InnerSubscriber();
            this.set.add(innerSubscriber);
            completableSource.subscribe(innerSubscriber);
        }

        @Override
        public void onSubscribe2(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // Integer.MAX_VALUE means unbounded and requests Long.MAX_VALUE; a value such as 4
                // requests four sources, then one more per finished inner, keeping at most four
                // running.
                int n = this.maxConcurrency;
                if (n == Integer.MAX_VALUE) {
                    subscription.request(Long.MAX_VALUE);
                } else {
                    subscription.request(n);
                }
            }
        }

        public void innerComplete(InnerSubscriber innerSubscriber) {
            // In bounded mode a replacement source is requested only while other work remains.
            this.set.delete(innerSubscriber);
            if (this.decrementAndGet() == 0) {
                Throwable throwable = (Throwable)this.errors.get();
                if (throwable != null) {
                    this.downstream.onError(throwable);
                } else {
                    this.downstream.onComplete();
                }
            } else if (this.maxConcurrency != Integer.MAX_VALUE) {
                this.upstream.request(1L);
            }
        }

        public void innerError(InnerSubscriber innerSubscriber, Throwable throwable) {
            this.set.delete(innerSubscriber);
            if (!this.delayErrors) {
                // Immediate mode also cancels the upstream, so no further sources are requested
                // after an inner failure.
                this.upstream.cancel();
                this.set.dispose();
                if (this.errors.addThrowable(throwable)) {
                    if (this.getAndSet(0) > 0) {
                        this.downstream.onError(this.errors.terminate());
                    }
                } else {
                    RxJavaPlugins.onError(throwable);
                }
            } else if (this.errors.addThrowable(throwable)) {
                if (this.decrementAndGet() == 0) {
                    this.downstream.onError(this.errors.terminate());
                } else if (this.maxConcurrency != Integer.MAX_VALUE) {
                    this.upstream.request(1L);
                }
            } else {
                RxJavaPlugins.onError(throwable);
            }
        }

        /**
         * Holds its own Disposable via setOnce and routes completion and error back to the
         * enclosing MergeSubscriber.
         */
        public final class InnerSubscriber
        extends AtomicReference<Disposable2>
        implements CompletableObserver,
        Disposable2 {
            public static final long serialVersionUID = 251330541679988317L;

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
                innerComplete(this);
            }

            @Override
            public void onError(Throwable throwable) {
                innerError(this, throwable);
            }

            @Override
            public void onSubscribe(Disposable2 disposable2) {
                DisposableHelper.setOnce(this, disposable2);
            }
        }
    }
}
