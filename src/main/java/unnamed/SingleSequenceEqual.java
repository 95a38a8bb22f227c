/*
 * Compares two publishers element by element with comparer and signals one Boolean. The result is
 * true when both finish with equal lengths and every pair matches, and false on the first mismatch
 * or a length difference. An error is signalled when one is recorded or when the comparer or a
 * poll throws. EqualCoordinator owns two buffered h24.vvc_2 subscribers and drains their queues in
 * one serialized loop guarded by its AtomicInteger counter. It keeps an unmatched item in v1 or v2
 * until its partner arrives.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class SingleSequenceEqual<T> extends es3<Boolean>
        implements mu3<Boolean> {

    public final dj7<? extends T> first;

    public final dj7<? extends T> second;

    public final mt3<? super T, ? super T> comparer;

    public final int bufferSize;

    public SingleSequenceEqual(dj7<? extends T> first,
                               dj7<? extends T> second, mt3<? super T, ? super T> comparer,
                               int bufferSize) {
        this.first = first;
        this.second = second;
        this.comparer = comparer;
        this.bufferSize = bufferSize;
    }


    @Override
    public void B0(hs3<? super Boolean> observer) {
        EqualCoordinator<T> gecc = new EqualCoordinator<T>(observer, bufferSize,
                comparer);
        // Downstream receives the coordinator before either source is subscribed, so it can
        // dispose before any item arrives.
        observer.onSubscribe(gecc);
        gecc.subscribe(first, second);
    }


    @Override
    public fr3<Boolean> vvd() {
        return kj4.p(new h24<T>(first, second, comparer, bufferSize));
    }

    public static final class EqualCoordinator<T> extends AtomicInteger
            implements us3, h24.vvb_2 {

        public static final long serialVersionUID = -6178010334400373240L;

        public final hs3<? super Boolean> downstream;

        public final h24.vvc_2<T> subscriber1;

        public final h24.vvc_2<T> subscriber2;

        public final mt3<? super T, ? super T> comparer;

        public final uh4 errors;

        public T v1;

        public T v2;

        public EqualCoordinator(hs3<? super Boolean> observer, int bufferSize,
                                mt3<? super T, ? super T> comparer) {

            this.downstream = observer;
            this.comparer = comparer;
            this.subscriber1 = new h24.vvc_2<T>(this, bufferSize);
            this.subscriber2 = new h24.vvc_2<T>(this, bufferSize);
            this.errors = new uh4();
        }

        @Override
        public void dispose() {
            // Calls vva on both subscribers, then clears their queues only when no drain is
            // running. Otherwise the increment makes the running drain loop again, see isDisposed
            // and clear them itself.
            subscriber1.vva();
            subscriber2.vva();
            if (getAndIncrement() == 0) {
                subscriber1.clear();
                subscriber2.clear();
            }
        }

        @Override
        public boolean isDisposed() {
            // Disposal is read from subscriber1 alone.
            return subscriber1.get() == rh4.CANCELLED;
        }

        @Override
        public void vva(Throwable t) {
            // A recorded error triggers a drain that reports it. An error that errors.vva does not
            // take goes to kj4.y instead.
            if (errors.vva(t)) {
                vvb();
            } else {
                kj4.y(t);
            }
        }

        @Override
        public void vvb() {
            // Only the call that raises the counter from 0 drains. Overlapping calls just
            // increment it, so the active drain repeats.
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;

            // The queues may still be null before the subscribers receive them, and they are
            // reread at the end of each pass.
            zu3<T> q1 = subscriber1.e;
            zu3<T> q2 = subscriber2.e;

            for (; ; ) {

                if (q1 != null && q2 != null) {
                    for (; ; ) {

                        if (isDisposed()) {
                            subscriber1.clear();
                            subscriber2.clear();
                            return;
                        }

                        if (errors.get() != null) {
                            cancelAndClear();

                            downstream.onError(errors.vvc());
                            return;
                        }

                        // Done is read before polling, because seeing it set and then finding an
                        // empty queue proves the source has finished. The reverse order could miss
                        // an item arriving in between.
                        boolean d1 = subscriber1.f;

                        // An item polled on an earlier pass stays in v1 until its partner is
                        // present.
                        T a = v1;
                        if (a == null) {
                            try {
                                a = q1.poll();
                            } catch (Throwable ex) {
                                ct3.vvb(ex);
                                cancelAndClear();

                                errors.vva(ex);
                                downstream.onError(errors.vvc());
                                return;
                            }

                            v1 = a;
                        }

                        boolean e1 = a == null;

                        boolean d2 = subscriber2.f;
                        T b = v2;
                        if (b == null) {
                            try {
                                b = q2.poll();
                            } catch (Throwable ex) {
                                ct3.vvb(ex);
                                cancelAndClear();

                                errors.vva(ex);
                                downstream.onError(errors.vvc());
                                return;
                            }

                            v2 = b;
                        }

                        boolean e2 = b == null;

                        if (d1 && d2 && e1 && e2) {
                            downstream.onSuccess(true);
                            return;
                        }
                        // Both sides done while only one is empty means the lengths differ, for
                        // example [1, 2] against [1] after the first pair.
                        if ((d1 && d2) && (e1 != e2)) {
                            cancelAndClear();

                            downstream.onSuccess(false);
                            return;
                        }

                        if (!e1 && !e2) {

                            boolean c;

                            try {
                                c = comparer.vva(a, b);
                            } catch (Throwable ex) {
                                ct3.vvb(ex);
                                cancelAndClear();

                                errors.vva(ex);
                                downstream.onError(errors.vvc());
                                return;
                            }

                            if (!c) {
                                cancelAndClear();

                                downstream.onSuccess(false);
                                return;
                            }

                            // Release the matched pair and call vvb on each subscriber before
                            // polling the next pair.
                            v1 = null;
                            v2 = null;
                            subscriber1.vvb();
                            subscriber2.vvb();
                        } else {
                            // One side has nothing yet, so stop pairing until more signals arrive.
                            break;
                        }
                    }
                } else {
                    if (isDisposed()) {
                        subscriber1.clear();
                        subscriber2.clear();
                        return;
                    }

                    if (errors.get() != null) {
                        cancelAndClear();

                        downstream.onError(errors.vvc());
                        return;
                    }

                }

                // Subtract the signals already handled. Example: two calls arriving mid-pass leave
                // the counter at 3, so missed becomes 2 and one more pass runs, after which the
                // counter reaches 0 and the loop ends.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }

                if (q1 == null) {
                    q1 = subscriber1.e;
                }
                if (q2 == null) {
                    q2 = subscriber2.e;
                }
            }
        }

        /**
         * Calls vva and clears the queue on both subscribers. Every error and every false result
         * goes through it first.
         */
        public void cancelAndClear() {
            subscriber1.vva();
            subscriber1.clear();
            subscriber2.vva();
            subscriber2.clear();
        }

        public void subscribe(dj7<? extends T> first, dj7<? extends T> second) {
            first.vvd(subscriber1);
            second.vvd(subscriber2);
        }
    }
}
