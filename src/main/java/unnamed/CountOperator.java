/*
 * Counts the items a source emits and delivers the total as a single Long once the source
 * completes. subscribeActual wraps the downstream subscriber in a CountSubscriber. That subscriber
 * requests unbounded demand upstream, adds one per item, forwards errors unchanged and hands the
 * count to complete on onComplete.
 */
package unnamed;

public final class CountOperator<T> extends AbstractFlowableOperator<T, Long> {
    public CountOperator(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> s) {
        source.subscribe(new CountSubscriber(s));
    }

    public static final class CountSubscriber extends DeferredScalarSubscriber<Long> implements
            FlowableSubscriber<Object> {

        public static final long serialVersionUID = 4973004223787171406L;

        public Subscription upstream;

        public long count;

        public CountSubscriber(Subscriber<? super Long> actual) {
            super(actual);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // Downstream receives this subscriber as its subscription before any upstream
                // demand is issued, so a downstream cancel can reach upstream through cancel
                // below.
                a.onSubscribe(this);

                // Items are only counted, never stored, so everything is requested at once.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(Object t) {
            count++;
        }

        @Override
        public void onError(Throwable t) {
            a.onError(t);
        }

        @Override
        public void onComplete() {
            complete(count);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Upstream is cancelled as well, so no more items arrive after downstream cancels.
            upstream.cancel();
        }
    }
}
