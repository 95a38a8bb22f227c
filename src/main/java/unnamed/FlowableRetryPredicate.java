/*
 * Wraps a parallel flowable in a filter whose predicate may throw, with an error handler choosing
 * what happens then. subscribe wraps each rail's subscriber, using the conditional form when the
 * downstream subscriber is also a TypedPredicate, and subscribes the wrapped array to the source.
 * For each item, test runs the predicate; if it throws, the handler is called with a running
 * attempt count and the exception and returns RETRY, SKIP, STOP or another action. Items that pass
 * are sent on; items that are dropped cause one more item to be requested from upstream, so demand
 * is kept up.
 */
package unnamed;

public final class FlowableRetryPredicate<T> extends Flowable2<T> {

    public final Flowable2<T> source;

    public final Predicate<? super T> predicate;

    /**
     * Receives the attempt number for the current item, counting from 1, and the exception the
     * predicate threw; it must not return null.
     */
    public final ThrowingBiFunction<? super Long, ? super Throwable, ErrorAction> errorHandler;

    public FlowableRetryPredicate(Flowable2<T> source, Predicate<? super T> predicate, ThrowingBiFunction<? super Long, ? super Throwable, ErrorAction> errorHandler) {
        this.source = source;
        this.predicate = predicate;
        this.errorHandler = errorHandler;
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {
        // Nothing is subscribed unless validate accepts the subscriber array.
        if (validate(subscribers)) {
            int n = subscribers.length;
            Subscriber<? super T>[] parents = new Subscriber[n];

            for (int i = 0; i < n; i++) {
                Subscriber<? super T> a = subscribers[i];
                // A downstream that is a TypedPredicate gets the conditional wrapper, whose test
                // returns the downstream's own answer, so items the downstream rejects are also
                // replaced by requesting more from upstream.
                if (a instanceof TypedPredicate) {
                    parents[i] = new FlowableRetryPredicate.ConditionalRetrySubscriber<>((TypedPredicate<T>) a, predicate, errorHandler);
                } else {
                    parents[i] = new FlowableRetryPredicate.RetrySubscriber<>(a, predicate, errorHandler);
                }
            }

            // The wrappers become the source's subscribers and each stands in as the Subscription
            // for its own downstream subscriber.
            source.subscribe(parents);
        }
    }

    public static final class RetrySubscriber<T> extends FlowableRetryPredicate.BaseRetrySubscriber<T> {

        public final Subscriber<? super T> downstream;

        public RetrySubscriber(Subscriber<? super T> downstream, Predicate<? super T> predicate, ThrowingBiFunction<? super Long, ? super Throwable, ErrorAction> errorHandler) {
            super(predicate, errorHandler);
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            // The done flag makes sure only one terminal signal reaches the downstream, including
            // when STOP or an error in test has already ended the rail.
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second error after termination goes to the global RxJavaPlugins error hook instead
            // of the downstream.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Only the first valid subscription is kept; the wrapper then hands itself downstream
            // so request and cancel pass through it.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean test(T t) {
            if (done) {
                return false;
            }
            // Attempt counter for this item only; it restarts at 0 for every item, so the handler
            // sees 1, 2, 3 while the same item keeps failing.
            long r = 0;
            for (; ; ) {
                boolean b;

                try {
                    b = predicate.test(t);
                } catch (Throwable ex) {
                    // Fatal errors are rethrown at once and never reach the handler.
                    RxPlugins.throwIfFatal(ex);

                    ErrorAction action;

                    try {
                        // If the handler throws or returns null, the rail is cancelled and fails
                        // with both exceptions together.
                        action = ObjectHelper.requireNonNull(errorHandler.apply(++r, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        RxPlugins.throwIfFatal(exc);
                        cancel();
                        onError(new CompositeException(ex, exc));
                        return false;
                    }

                    switch (action) {
                        case RETRY:
                            // RETRY runs the predicate again on the same item with the counter
                            // raised by one; it loops for as long as the handler keeps returning
                            // RETRY.
                            continue;
                        case SKIP:
                            return false;
                        case STOP:
                            // STOP cancels upstream and completes downstream normally, dropping
                            // this item.
                            cancel();
                            onComplete();
                            return false;
                        default:
                            // Any other action cancels upstream and passes the predicate's
                            // exception downstream.
                            cancel();
                            onError(ex);
                            return false;
                    }
                }

                // Only items that pass are sent downstream; returning true tells onNext that no
                // replacement request is needed.
                if (b) {
                    downstream.onNext(t);
                    return true;
                }
                return false;
            }
        }
    }

    public static final class ConditionalRetrySubscriber<T> extends FlowableRetryPredicate.BaseRetrySubscriber<T> {

        public final TypedPredicate<? super T> downstream;

        public ConditionalRetrySubscriber(TypedPredicate<? super T> downstream, Predicate<? super T> predicate, ThrowingBiFunction<? super Long, ? super Throwable, ErrorAction> errorHandler) {
            super(predicate, errorHandler);
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean test(T t) {
            if (done) {
                return false;
            }
            long r = 0;
            for (; ; ) {
                boolean b;

                try {
                    b = predicate.test(t);
                } catch (Throwable ex) {
                    RxPlugins.throwIfFatal(ex);

                    ErrorAction action;

                    try {
                        action = ObjectHelper.requireNonNull(errorHandler.apply(++r, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        RxPlugins.throwIfFatal(exc);
                        cancel();
                        onError(new CompositeException(ex, exc));
                        return false;
                    }

                    switch (action) {
                        case RETRY:
                            continue;
                        case SKIP:
                            return false;
                        case STOP:
                            cancel();
                            onComplete();
                            return false;
                        default:
                            cancel();
                            onError(ex);
                            return false;
                    }
                }

                // A passing item is offered to the downstream's test, and its answer decides
                // whether onNext asks upstream for a replacement.
                return b && downstream.test(t);
            }
        }
    }

    /**
     * Shared state and Subscription plumbing for both wrappers; subclasses supply test and the
     * terminal methods, and upstream must be set by onSubscribe before cancel or request is
     * called.
     */
    public abstract static class BaseRetrySubscriber<T> implements TypedPredicate<T>, Subscription {

        public final Predicate<? super T> predicate;

        public final ThrowingBiFunction<? super Long, ? super Throwable, ErrorAction> errorHandler;

        public Subscription upstream;

        /**
         * Set by the first terminal signal; after that test refuses items and onNext stops
         * requesting more.
         */
        public boolean done;

        public BaseRetrySubscriber(Predicate<? super T> predicate, ThrowingBiFunction<? super Long, ? super Throwable, ErrorAction> errorHandler) {
            this.predicate = predicate;
            this.errorHandler = errorHandler;
        }

        @Override
        public final void cancel() {
            upstream.cancel();
        }

        @Override
        public final void onNext(T t) {
            // Every item that is dropped, for failing the predicate, being skipped or being
            // refused downstream, is replaced by requesting one more, unless the rail has ended.
            if (!test(t)) {
                if (!done) {
                    upstream.request(1);
                }
            }
        }

        @Override
        public final void request(long n) {
            // Downstream demand passes straight through; the extra requests made in onNext are
            // added on top of it.
            upstream.request(n);
        }
    }
}
