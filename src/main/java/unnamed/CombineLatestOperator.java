/*
 * Combines each upstream value with the most recent value of every other Publisher through the
 * combiner. subscribeActual collects the other sources and builds a CombineCoordinator. The
 * coordinator subscribes one InnerSubscriber per other source, and each one writes into its own
 * slot of a shared latest array. The coordinator then subscribes itself to upstream. An upstream
 * value that arrives while any slot is still empty is dropped and replaced by a request for one
 * more. Downstream signals go through HalfSerializer, which uses the coordinator's own
 * AtomicInteger and errors holder to keep them serialized.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Combines each value of the upstream Flowable with the latest values of the other
 * Publishers through a combiner function.
 *
 * @param <T> the upstream value type
 * @param <R> the result type
 */
public final class CombineLatestOperator<T, R> extends AbstractFlowableOperator<T, R> {

    /**
     * Each constructor sets one of sourcesIterable and sources and leaves the other null, and
     * subscribeActual checks sources first.
     */
    @Nullable
    public final Iterable<? extends Publisher<?>> sourcesIterable;
    @Nullable
    public final Publisher<?>[] sources;

    public final ThrowingFunction<? super Object[], R> combiner;

    public CombineLatestOperator(@NonNull Flowable<T> source, @NonNull Publisher<?>[] sources, ThrowingFunction<? super Object[], R> combiner ) {
        super(source);
        this.sources = sources;
        this.sourcesIterable = null;
        this.combiner = combiner;
    }

    public CombineLatestOperator(@NonNull Flowable<T> source, @NonNull Iterable<? extends Publisher<?>> sourcesIterable, @NonNull ThrowingFunction<? super Object[], R> combiner ) {
        super(source);
        this.sources = null;
        this.sourcesIterable = sourcesIterable;
        this.combiner = combiner;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> subscriber) {
        int count;
        Publisher<?>[] sourceArray = sources;

        if (sourceArray == null) {
            // the other sources were given as an Iterable
            sourceArray = new Publisher[8];
            try {
                count = 0;
                Iterator<? extends Publisher<?>> it = sourcesIterable.iterator();
                while (it.hasNext()) {
                    Publisher<?> p = it.next();
                    if (count == sourceArray.length) {
                        // The array starts with 8 slots and grows by half whenever it is full, so
                        // 8 becomes 12, then 18. The slots past count stay null and are never
                        // read.
                        sourceArray = Arrays.copyOf(sourceArray, count + (count >> 1));
                    }
                    sourceArray[count++] = p;
                }
            } catch (Throwable e) {
                // If the iterator fails, the error goes to RxPlugins and is sent to the
                // subscriber, and no source is subscribed.
                RxPlugins.onError(e);
                EmptySubscription.error(e, subscriber);
                return;
            }
        } else {
            count = sourceArray.length;
        }

        if (count == 0) {
            // no other sources: apply the combiner to the upstream value alone
            new MappedFlowable<T, R>(source, new SingleValueCombiner()).subscribeActual(subscriber);
            return;
        }

        // Downstream gets its Subscription first, so it can request or cancel at once. The other
        // sources are subscribed next so their latest values can start arriving. Upstream is
        // subscribed last.
        CombineCoordinator<T, R> combineCoordinator = new CombineCoordinator<T, R>(subscriber, combiner, count);
        subscriber.onSubscribe(combineCoordinator);
        combineCoordinator.subscribe(sourceArray, count);
        source.subscribe(combineCoordinator);
    }

    /**
     * Acts both as the upstream subscriber and as the downstream Subscription. Its own int value
     * is the work counter that HalfSerializer uses.
     */
    public static final class CombineCoordinator<T, R> extends AtomicInteger implements TypedPredicate<T>, Subscription {

        public static final long serialVersionUID = 1577321883966341961L;

        public final Subscriber<? super R> downstream;
        public final ThrowingFunction<? super Object[], R> combiner;
        public final InnerSubscriber[] subscribers;
        public final AtomicReferenceArray<Object> latest;

        /**
         * Downstream requests made before upstream's Subscription arrives are summed in requested.
         * deferredSetOnce forwards them when onSubscribe installs it.
         */
        public final AtomicReference<Subscription> upstream;
        public final AtomicLong requested;
        public final AtomicThrowable errors;

        /**
         * Once done is true, test combines nothing more, and a later upstream error goes to
         * RxJavaPlugins instead of downstream.
         */
        public volatile boolean done;

        public CombineCoordinator(Subscriber<? super R> actual, ThrowingFunction<? super Object[], R> combiner, int count) {
            this.downstream = actual;
            this.combiner = combiner;
            InnerSubscriber[] as = new InnerSubscriber[count];
            for (int i = 0; i < count; i++) {
                as[i] = new InnerSubscriber(this, i);
            }
            this.subscribers = as;
            this.latest = new AtomicReferenceArray<Object>(count);
            this.upstream = new AtomicReference<Subscription>();
            this.requested = new AtomicLong();
            this.errors = new AtomicThrowable();
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
            for (InnerSubscriber inner : subscribers) {
                inner.cancel();
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                cancelOthers(-1);
                HalfSerializer.onComplete(downstream, this, errors);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            cancelOthers(-1);
            HalfSerializer.onError(downstream, t, this, errors);
        }

        /**
         * A value that produced no output would leave one requested item unfilled, so one more is
         * requested. After done, nothing is requested.
         */
        @Override
        public void onNext(T t) {
            if (!test(t) && !done) {
                upstream.get().request(1);
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        }

        @Override
        public void request(long n) {
            SubscriptionHelper.deferredRequest(upstream, requested, n);
        }

        public void cancelOthers(int index) {
            InnerSubscriber[] a = subscribers;
            for (int i = 0; i < a.length; i++) {
                if (i != index) {
                    a[i].cancel();
                }
            }
        }

        /**
         * This only overwrites the slot. Output happens only when an upstream value reaches test.
         */
        public void innerNext(int index, Object o) {
            latest.set(index, o);
        }

        public void innerError(int index, Throwable t) {
            done = true;
            SubscriptionHelper.cancel(upstream);
            cancelOthers(index);
            HalfSerializer.onError(downstream, t, this, errors);
        }

        /**
         * A source that completes after emitting keeps its last value usable, so its completion is
         * ignored. A source that completes empty can never fill its slot, so the whole stream
         * completes.
         */
        public void innerComplete(int index, boolean nonEmpty) {
            if (!nonEmpty) {
                done = true;
                SubscriptionHelper.cancel(upstream);
                cancelOthers(index);
                HalfSerializer.onComplete(downstream, this, errors);
            }
        }

        /**
         * Stops subscribing once upstream holds CANCELLED, for example after downstream cancelled
         * or an earlier inner source failed while being subscribed.
         */
        public void subscribe(Publisher<?>[] sources, int n) {
            InnerSubscriber[] s = this.subscribers;
            AtomicReference<Subscription> upstream = this.upstream;
            for (int i = 0; i < n; i++) {
                if (upstream.get() == SubscriptionHelper.CANCELLED) {
                    return;
                }
                sources[i].subscribe(s[i]);
            }
        }

        /**
         * Returns true only when a result was emitted. For example, with latest values a and b,
         * upstream value x builds [x, a, b] and emits combiner([x, a, b]). If b has not arrived
         * yet, x is dropped.
         */
        @Override
        public boolean test(T t) {
            if (done) {
                return false;
            }

            AtomicReferenceArray<Object> ar = latest;
            int n = ar.length();
            Object[] objects = new Object[n + 1];
            objects[0] = t;
            for (int i = 0; i < n; i++) {
                Object o = ar.get(i);
                if (o == null) {
                    return false;
                }
                objects[i + 1] = o;
            }

            R v;

            try {
                v = ObjectHelper.requireNonNull(combiner.apply(objects), "The combiner returned a null value");
            } catch (Throwable ex) {
                // A combiner that throws or returns null is reported, then every source is
                // cancelled. onError then sets done and sends the error downstream.
                RxPlugins.onError(ex);
                cancel();
                onError(ex);
                return false;
            }
            HalfSerializer.onNext(downstream, v, this, errors);
            return true;
        }

    }

    /**
     * Requests Long.MAX_VALUE from one other source and forwards each signal to the coordinator,
     * tagged with its index.
     */
    public static final class InnerSubscriber extends AtomicReference<Subscription> implements FlowableSubscriber<Object> {

        public static final long serialVersionUID = 3256684027868224024L;

        public final CombineCoordinator<?, ?> parent;
        public final int index;

        public boolean hasValue;

        public InnerSubscriber(CombineCoordinator<?, ?> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Subscription s) {
            SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
        }

        @Override
        public void onNext(Object t) {
            if (!hasValue) {
                hasValue = true;
            }
            parent.innerNext(index, t);
        }

        @Override
        public void onError(Throwable t) {
            parent.innerError(index, t);
        }

        @Override
        public void onComplete() {
            parent.innerComplete(index, hasValue);
        }

        public void cancel() {
            SubscriptionHelper.cancel(this);
        }
    }

    /**
     * Used when there are no other sources. It wraps the upstream value in a one-element array so
     * the same combiner applies.
     */
    public final class SingleValueCombiner implements ThrowingFunction<T, R> {
        @Override
        public R apply(T t) throws Exception {
            return ObjectHelper.requireNonNull(combiner.apply(new Object[]{t}), "The combiner returned a null value");
        }
    }
}
