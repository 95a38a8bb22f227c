/*
 * Cuts short an Observable, Flowable, Single, Maybe or Completable when a shared lifecycle
 * observable emits. Each apply overload attaches that same observable as a stop signal, using the
 * operator that fits the stream type. Two transformers are equal and hash alike when they wrap
 * equal observables, so instances built from the same lifecycle are interchangeable.
 */
package unnamed;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.CancellationException;

import javax.annotation.ParametersAreNonnullByDefault;

import org.reactivestreams.Publisher;

@ParametersAreNonnullByDefault
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {
    public final Observable<?> observable;

    public LifecycleTransformer(Observable<?> observable2) {
        // Rejecting null here keeps every apply overload, equals and hashCode from failing later
        // on a null observable.
        ObjectHelper.requireNonNull(observable2, "observable == null");
        this.observable = observable2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof, so any other type is unequal.
        if (obj == null || LifecycleTransformer.class != obj.getClass()) {
            return false;
        }
        return this.observable.equals(((LifecycleTransformer) obj).observable);
    }

    @Override
    public int hashCode() {
        return this.observable.hashCode();
    }

    @Override
    public String toString() {
        return "LifecycleTransformer{observable=" + this.observable + "}";
    }

    @Override
    public ObservableSource<T> apply(Observable<T> observable2) {
        // The first item from the lifecycle completes the returned stream and disposes the
        // upstream.
        return observable2.takeUntil(this.observable);
    }

    @Override
    public Publisher<T> apply(Flowable<T> flowable) {
        // The lifecycle is converted to a Flowable with BackpressureStrategy.LATEST before it serves as the
        // stop signal.
        return flowable.takeUntil(this.observable.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public CompletableSource apply(Completable completable) {
        // A Completable is stopped by racing it against one built from the lifecycle with
        // a CancellationException. Whichever terminates first decides the outcome.
        return Completable.ambArray(completable, this.observable.flatMapCompletable(value -> Completable.error(new CancellationException())));
    }

    /**
     * The Single version reacts only to the lifecycle's first item.
     */
    @Override
    public SingleSource<T> apply(Single<T> single) {
        // Once firstOrError succeeds, takeUntil fails the Single with a CancellationException; if
        // the lifecycle completes empty, firstOrError's NoSuchElementException also ends the
        // Single with an error.
        return single.takeUntil(this.observable.firstOrError());
    }

    @Override
    public MaybeSource<T> apply(Maybe<T> flowableSource) {
        // The Maybe completes empty when firstElement succeeds or completes, so a lifecycle that
        // ends without items also stops it.
        return flowableSource.takeUntil(this.observable.firstElement());
    }
}
