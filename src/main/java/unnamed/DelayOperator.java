/*
 * Shifts each signal from a source Flowable later in time, running it on a worker from the given
 * scheduler. subscribeActual creates one worker per subscription and subscribes a DelaySubscriber
 * to the source. The DelaySubscriber forwards requests and cancellation straight upstream and
 * turns each onNext, onError and onComplete into a scheduled task. The error and completion tasks
 * dispose the worker after delivering.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class DelayOperator<T> extends AbstractFlowableOperator<T, T> {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;
    public DelayOperator(Flowable<T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> child) {
        // Only when delayError is false, the case where errors are scheduled with zero delay
        // instead of the full delay, is the child wrapped in a SerializingSubscriber.
        Subscriber<? super T> restricted = delayError ? child : new SerializingSubscriber<T>(child);

        // The worker belongs to this one subscription; cancel and the terminal tasks dispose it.
        Scheduler.Worker w = scheduler.createWorker();
        source.subscribe(new DelaySubscriber<T>(restricted, delay, unit, w, delayError));
    }

    public static final class DelaySubscriber<T> implements FlowableSubscriber<T>, Subscription {
        public final Subscriber<? super T> downstream;
        public final long delay;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;
        public final boolean delayError;

        public Subscription upstream;

        public DelaySubscriber(Subscriber<? super T> actual, long delay, TimeUnit unit, Scheduler.Worker worker, boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Only a subscription accepted by SubscriptionHelper.validate is stored and announced
            // downstream.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // Downstream gets this object, not the upstream subscription, so its request and
                // cancel calls pass through the methods below.
                downstream.onSubscribe(this);
            }

        }

        @Override
        public void onNext(T t) {
            worker.schedule(new OnNext(t), delay, unit);
        }

        @Override
        public void onError(Throwable t) {
            // With a delay of 2 seconds, onError is delivered 2 s later if delayError is true,
            // otherwise it is scheduled at 0, ahead of items still waiting out their delay.
            worker.schedule(new OnError(t), delayError ? delay : 0, unit);
        }

        @Override
        public void onComplete() {
            worker.schedule(new OnComplete(), delay, unit);
        }

        @Override
        public void request(long n) {
            // Demand passes through unchanged; nothing is buffered here, so the upstream sees
            // exactly what downstream asked for.
            upstream.request(n);
        }

        @Override
        public void cancel() {
            // Cancelling also disposes the worker that would run any still-pending tasks.
            upstream.cancel();
            worker.dispose();
        }

        public final class OnNext implements Runnable {
            public final T t;

            public OnNext(T t) {
                this.t = t;
            }

            @Override
            public void run() {
                downstream.onNext(t);
            }
        }

        public final class OnError implements Runnable {
            public final Throwable throwable;

            public OnError(Throwable throwable) {
                this.throwable = throwable;
            }

            @Override
            public void run() {
                // The finally block disposes the worker even if downstream.onError throws.
                try {
                    downstream.onError(throwable);
                } finally {
                    worker.dispose();
                }
            }
        }

        public final class OnComplete implements Runnable {
            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }
        }
    }
}
