/*
 * Relays upstream items and errors unchanged, and when upstream completes, one observer subscribes
 * itself to the other source. Its done flag splits its life into two phases. Before the flag is
 * set, onComplete switches sources. Afterwards, onComplete from the other source ends the stream,
 * and onSuccess emits that source's value and then completes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits the upstream items and, once the upstream completes, the success value of another source.
 */
public final class ObservableThenMaybe<T> extends k74<T, T> {
    public final sr3<? extends T> source;

    public ObservableThenMaybe(vr3<T> source, sr3<? extends T> other) {
        super(source);
        this.source = other;
    }

    @Override
    public void subscribeActual(cs3<? super T> observer) {
        this.a.subscribe(new ThenMaybeObserver<>(observer, this.source));
    }

    /**
     * A single object observes both sources and is also the handle given downstream, so disposing
     * it reaches whichever source is currently active.
     */
    public static final class ThenMaybeObserver<T> extends AtomicReference<us3> implements cs3<T>, pr3<T>, us3 {
        public static final long serialVersionUID = -1953724749712440952L;
        public boolean done;
        public final cs3<? super T> downstream;
        public sr3<? extends T> fallback;

        public ThenMaybeObserver(cs3<? super T> observer, sr3<? extends T> other) {
            this.downstream = observer;
            this.fallback = other;
        }

        @Override
        public void dispose() {
            eu3.vva(this);
        }

        @Override
        public boolean isDisposed() {
            return eu3.vvb((us3) get());
        }

        @Override
        public void onSubscribe(us3 d) {
            // Once done is set, the second source's onSubscribe is not forwarded, so downstream
            // sees a single subscription across both phases.
            if (eu3.vvf(this, d) && !this.done) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (this.done) {
                this.downstream.onComplete();
                return;
            }
            // Upstream finished: subscribe to the other source once.
            this.done = true;
            eu3.vvc(this, null);
            sr3<? extends T> f = this.fallback;
            // The field is cleared before subscribing, so the other source is subscribed at most
            // once and is not kept by this observer afterward.
            this.fallback = null;
            f.vva(this);
        }

        @Override
        public void onSuccess(T value) {
            // A success value is the last item: it is sent with onNext and followed at once by
            // onComplete.
            this.downstream.onNext(value);
            this.downstream.onComplete();
        }
    }
}
