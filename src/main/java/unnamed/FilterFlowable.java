/*
 * Applies a predicate on every rail of a parallel flow and passes on only the values it accepts.
 * subscribeActual wraps each downstream subscriber and subscribes the source with the wrapped
 * array. It uses ConditionalSubscriber when that subscriber can itself test values, and
 * FilterSubscriber otherwise. Both wrappers share BasicFilterSubscriber, which forwards request
 * and cancel upstream and asks for one more item whenever a value is dropped, so rejected values
 * do not use up downstream demand.
 */
package unnamed;

/**
 * Filters each 'rail' of the source on the chain.
 *
 * @param <T> the value type
 */
public final class FilterFlowable<T> extends ParallelFlowable<T> {

    public final ParallelFlowable<T> source;

    public final Predicate<? super T> predicate;

    public FilterFlowable(ParallelFlowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    @Override
    public void subscribeActual(Subscriber<? super T>[] subscribers) {
        // When validate rejects the array, the source is not subscribed at all.
        if (!validate(subscribers)) {
            return;
        }
        int n = subscribers.length;

        @SuppressWarnings("unchecked")
        Subscriber<? super T>[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            Subscriber<? super T> z = subscribers[i];
            // A downstream that is a TypedPredicate gets the conditional wrapper, whose test
            // returns the downstream's own result instead of calling onNext.
            if (z instanceof TypedPredicate<?>) {
                @SuppressWarnings("unchecked")
                TypedPredicate<? super T> cz = (TypedPredicate<? super T>) z;
                parents[i] = new ConditionalSubscriber<T>(cz, predicate);
            } else {
                parents[i] = new FilterSubscriber<T>(z, predicate);
            }
        }

        // Rail i of the source feeds wrapper i, so parallelism stays equal to the source's.
        source.subscribeActual(parents);
    }

    public abstract static class BasicFilterSubscriber<T> implements TypedPredicate<T>, Subscription {

        public final Predicate<? super T> predicate;
        public Subscription subscription;

        /**
         * Set by onComplete or onError in the subclasses; once set, test passes nothing further.
         */
        public boolean done;

        public BasicFilterSubscriber(Predicate<? super T> predicate) {
            this.predicate = predicate;
        }

        @Override
        public final void request(long n) {
            // Requires onSubscribe to have stored the upstream subscription first.
            subscription.request(n);
        }

        @Override
        public final void cancel() {
            subscription.cancel();
        }

        @Override
        public final void onNext(T t) {
            // A value rejected while not done is replaced by requesting exactly one more, so the
            // downstream still receives as many items as it asked for.
            if (!test(t)) {
                // need manual dispatch here, otherwise the upstream wouldn't know and not call test
                if (!done) {
                    subscription.request(1);
                }
            }
        }

    }

    public static final class FilterSubscriber<T> extends BasicFilterSubscriber<T> {
        public final Subscriber<? super T> downstream;

        public FilterSubscriber(Subscriber<? super T> downstream, Predicate<? super T> predicate) {
            super(predicate);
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
            // A second terminal error goes to RxJavaPlugins.onError instead of the downstream, so
            // the downstream sees at most one terminal event.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Only a subscription accepted by SubscriptionHelper.validate is stored and announced
            // downstream.
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean test(T t) {
            if (!done) {
                boolean b;

                try {
                    b = predicate.test(t);
                } catch (Throwable ex) {
                    // After RxPlugins.throwIfFatal, a throwing predicate cancels upstream and ends
                    // the rail with onError. onError sets done, so onNext then skips its
                    // request(1).
                    RxPlugins.throwIfFatal(ex);
                    cancel();
                    onError(ex);
                    return false;
                }
                if (b) {
                    // An accepted value is delivered and counts as consumed, so no extra item is
                    // requested.
                    downstream.onNext(t);
                    return true;
                }
            }
            return false;
        }
    }

    public static final class ConditionalSubscriber<T> extends BasicFilterSubscriber<T> {
        public final TypedPredicate<? super T> downstream;

        public ConditionalSubscriber(TypedPredicate<? super T> downstream,
                                     Predicate<? super T> predicate) {
            super(predicate);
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
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean test(T t) {
            if (!done) {
                boolean b;

                try {
                    b = predicate.test(t);
                } catch (Throwable ex) {
                    RxPlugins.throwIfFatal(ex);
                    cancel();
                    onError(ex);
                    return false;
                }
                if (b) {
                    // The downstream's verdict is returned, so a value that passes here but is
                    // refused downstream still makes onNext request one more.
                    return downstream.test(t);
                }
            }
            return false;
        }

    }
}
