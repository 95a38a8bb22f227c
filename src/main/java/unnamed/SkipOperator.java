/*
 * Flowable operator that drops the first skipCount items from its source and forwards the rest,
 * plus error and completion, to the subscriber. subscribeActual wraps each downstream subscriber
 * in a SkipSubscriber, which acts both as the source's subscriber and as the downstream's
 * subscription, so downstream request and cancel calls pass straight to the source.
 */
package unnamed;

public final class SkipOperator<T> extends AbstractFlowableOperator<T, T> {

    public final long skipCount;

    public SkipOperator(Flowable<T> source, long skipCount) {
        super(source);
        this.skipCount = skipCount;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new SkipSubscriber<T>(s, skipCount));
    }

    public static final class SkipSubscriber<T> implements FlowableSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public Subscription upstream;

        public long remaining;

        public SkipSubscriber(Subscriber<? super T> actual, long n) {
            this.downstream = actual;
            this.remaining = n;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // After handing itself downstream it requests exactly the number of items to skip, so
            // dropped items do not use up demand the downstream asked for.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                long toEmit = this.remaining;
                this.upstream = s;
                downstream.onSubscribe(this);
                s.request(toEmit);
            }
        }

        @Override
        public void onNext(T t) {
            // With skipCount 2 and items a, b, c, the counter goes from 2 to 1 to 0 on a and b,
            // and only c reaches downstream.
            long r = remaining;
            if (r != 0L) {
                remaining = r - 1;
            } else {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }


        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
