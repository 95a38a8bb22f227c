/*
 * Holds back the main source's outcome until the other publisher emits its first item or
 * completes, then delivers the stored value, error or plain completion. An error from the other
 * publisher is delivered instead, combined in bt3 with any stored error. TakeUntilMainObserver
 * records the outcome and subscribes to the other publisher. OtherSubscriber turns that
 * publisher's signal into the final result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class TakeUntilSingle<T, U> extends w34<T, T> {

    public final dj7<U> other;

    public TakeUntilSingle(sr3<T> source, dj7<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void Q0(pr3<? super T> observer) {
        a.vva(new TakeUntilMainObserver<T, U>(observer, other));
    }

    public static final class TakeUntilMainObserver<T, U> implements pr3<T>, us3 {

        public final OtherSubscriber<T> otherObserver;

        public final dj7<U> otherPublisher;

        public us3 upstream;

        public TakeUntilMainObserver(pr3<? super T> actual, dj7<U> other) {
            this.otherObserver = new OtherSubscriber<T>(actual);
            this.otherPublisher = other;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = eu3.DISPOSED;
            rh4.vva(otherObserver);
        }

        @Override
        public boolean isDisposed() {
            return otherObserver.get() == rh4.CANCELLED;
        }

        @Override
        public void onSubscribe(us3 d) {
            // d is stored and this observer is handed downstream only when eu3.vvh accepts d.
            if (eu3.vvh(this.upstream, d)) {
                this.upstream = d;

                pr3<? super T> a = otherObserver.downstream;

                a.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            upstream = eu3.DISPOSED;
            // The value is stored before subscribing to the other publisher, which may signal at
            // once and read it.
            otherObserver.value = value;

            subscribeNext();
        }

        public void subscribeNext() {
            otherPublisher.vvd(otherObserver);
        }

        @Override
        public void onError(Throwable e) {
            upstream = eu3.DISPOSED;
            otherObserver.error = e;

            subscribeNext();
        }

        @Override
        public void onComplete() {
            // No value or error is stored, so the other publisher's signal ends in onComplete.
            upstream = eu3.DISPOSED;

            subscribeNext();
        }
    }

    public static final class OtherSubscriber<T> extends AtomicReference<fj7>
            implements kr3<Object> {

        public static final long serialVersionUID = -1215060610805418006L;

        public final pr3<? super T> downstream;

        public T value;

        public Throwable error;

        public OtherSubscriber(pr3<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void vvc(fj7 s) {
            // Stores s through rh4.vvj, passing Long.MAX_VALUE as the amount.
            rh4.vvj(this, s, Long.MAX_VALUE);
        }

        @Override
        public void onNext(Object t) {
            fj7 s = get();
            if (s != rh4.CANCELLED) {
                // Marking CANCELLED before cancel makes any later item skip this block, so only
                // the first item finishes the sequence.
                lazySet(rh4.CANCELLED);
                s.cancel();
                onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            Throwable e = error;
            if (e != null) {
                // Both sides failed: bt3 carries the main source's error first, then the other
                // publisher's.
                downstream.onError(new bt3(e, t));
            } else {
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            Throwable e = error;
            // Priority order: stored error, then a non-null value, then plain completion.
            if (e != null) {
                downstream.onError(e);
            } else {
                T v = value;
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }
}
