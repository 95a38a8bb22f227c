/*
 * Maps each upstream item to a Notification and replays it downstream as a value, an error or a
 * completion. Subscribing wraps the downstream subscriber in FlatMapNotificationSubscriber. That
 * wrapper passes request and cancel straight through to upstream, so demand is forwarded one to
 * one. An error or completion notification ends the stream: upstream is cancelled and the done
 * flag is set. A mapper that throws or returns null also ends it, and after that point stray
 * errors go to RxJavaPlugins.onError instead of downstream.
 */
package unnamed;

public final class FlatMapNotification<T, R> extends AbstractFlowableOperator<T, R> {

    public final ThrowingFunction<? super T, ? extends Notification<R>> mapper;

    public FlatMapNotification(
            Flowable<T> publisher, ThrowingFunction<? super T, ? extends Notification<R>> mapper) {
        super(publisher);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> actual) {
        source.subscribe(new FlatMapNotificationSubscriber<T, R>(actual, mapper));
    }

    public static final class FlatMapNotificationSubscriber<T, R>
            implements FlowableSubscriber<T>, Subscription {
        public final Subscriber<? super R> downstream;

        public final ThrowingFunction<? super T, ? extends Notification<R>> mapper;

        public Subscription upstream;

        /**
         * Set by the first terminal signal sent downstream. After that, onNext drops items and
         * onError sends its error to the global handler, so downstream never sees two terminal
         * events.
         */
        public boolean done;

        public FlatMapNotificationSubscriber(
                Subscriber<? super R> decoratedObserver,
                ThrowingFunction<? super T, ? extends Notification<R>> mapper) {
            this.downstream = decoratedObserver;
            this.mapper = mapper;
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onNext(T t) {
            // Items that arrive after termination are dropped. If such an item is itself an error
            // Notification, its error is still reported globally so it is not lost without trace.
            if (done) {
                if (t instanceof Notification) {
                    Notification<?> notification = (Notification<?>) t;
                    if (notification.isOnError()) {
                        RxJavaPlugins.onError(notification.getError());
                    }
                }
                return;
            }

            Notification<? extends R> notification;

            try {
                // A null result from the mapper is turned into an exception here, so it takes the
                // same cancel-and-error path as a mapper that throws.
                notification =
                        ObjectHelper.requireNonNull(
                                mapper.apply(t), "The selector returned a null Notification");
            } catch (Throwable ex) {
                // Fatal throwables are rethrown at once. Any other error cancels upstream first,
                // so no more items are produced, and then terminates downstream through onError.
                RxPlugins.throwIfFatal(ex);
                upstream.cancel();
                onError(ex);
                return;
            }

            // Each item gives exactly one downstream effect. For example, a value notification for
            // 5 emits 5, while an error notification cancels upstream and passes its error
            // downstream.
            if (notification.isOnError()) {
                upstream.cancel();
                onError(notification.getError());
            } else if (notification.isOnComplete()) {
                upstream.cancel();
                onComplete();
            } else {
                downstream.onNext(notification.getValue());
            }
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate accepts only the first subscription and refuses a second one. This means
            // upstream is assigned once and downstream receives onSubscribe once.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
            }
        }
    }
}
