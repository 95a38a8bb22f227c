/*
 * Mirrors the source to a child observer until a second source emits an item or completes, then
 * completes the child; an error from either source is passed on. TakeUntilMainObserver holds the
 * shared state: its AtomicInteger base and the errors holder go to every HalfSerializer call,
 * whichever side signals, and it owns both subscriptions. A terminal event on one side disposes
 * the other side's subscription.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTakeUntil<T, U> extends UpstreamObservable<T, T> {
    public final ObservableSource2<? extends U> other;

    public ObservableTakeUntil(ObservableSource2<T> source, ObservableSource2<? extends U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer4<? super T> child) {
        TakeUntilMainObserver<T, U> parent = new TakeUntilMainObserver<>(child);
        // The child gets its disposable before either source is subscribed, so it can dispose at
        // once.
        child.onSubscribe(parent);
        // The other source is subscribed first, so a signal it emits at once ends the child before
        // the main source is subscribed.
        other.subscribe(parent.otherObserver);
        source.subscribe(parent);
    }

    public static final class TakeUntilMainObserver<T, U> extends AtomicInteger implements Observer4<T>, Disposable2 {

        public static final long serialVersionUID = 1418547743690811973L;

        public final Observer4<? super T> downstream;

        public final AtomicReference<Disposable2> mainDisposable;

        public final OtherObserver otherObserver;

        public final AtomicThrowable errors;

        public TakeUntilMainObserver(Observer4<? super T> downstream) {
            this.downstream = downstream;
            this.mainDisposable = new AtomicReference<>();
            this.otherObserver = new OtherObserver();
            this.errors = new AtomicThrowable();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(mainDisposable);
            DisposableHelper.dispose(otherObserver);
        }

        @Override
        public boolean isDisposed() {
            // Only the main subscription is checked; the other one is not consulted.
            return DisposableHelper.isDisposed(mainDisposable.get());
        }

        @Override
        public void onNext(T t) {
            HalfSerializer.onNext(downstream, t, this, errors);
        }

        @Override
        public void onError(Throwable t) {
            DisposableHelper.dispose(otherObserver);
            HalfSerializer.onError(downstream, t, this, errors);
        }

        @Override
        public void onComplete() {
            DisposableHelper.dispose(otherObserver);
            HalfSerializer.onComplete(downstream, this, errors);
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            DisposableHelper.set(this.mainDisposable, d);
        }

        public void innerComplete() {
            // The stop comes from the other source, so the main subscription is cancelled before
            // the child is completed.
            DisposableHelper.dispose(mainDisposable);
            HalfSerializer.onComplete(downstream, this, errors);
        }

        public void innerError(Throwable e) {
            DisposableHelper.dispose(mainDisposable);
            HalfSerializer.onError(downstream, e, this, errors);
        }

        public final class OtherObserver extends AtomicReference<Disposable2> implements Observer4<U> {

            public static final long serialVersionUID = -8693423678067375039L;

            @Override
            public void onSubscribe(Disposable2 d) {
                DisposableHelper.set(this, d);
            }

            @Override
            public void onNext(U t) {
                // The first item from the other source counts as the stop signal; its own
                // subscription is disposed before the child completes.
                DisposableHelper.dispose(this);
                innerComplete();
            }

            @Override
            public void onError(Throwable t) {
                innerError(t);
            }

            @Override
            public void onComplete() {
                innerComplete();
            }
        }
    }
}
