package unnamed;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Ends any reactive type once the lifecycle observable signals. Equality and hash follow that
 * observable, so transformers built on the same one compare equal.
 */
@ParametersAreNonnullByDefault
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, ReactiveTransformer<T, T>, CompletableTransformer {
    public final Observable2<?> observable;

    public LifecycleTransformer(Observable2<?> observable2) {
        Preconditions2.checkNotNull(observable2, "observable == null");
        this.observable = observable2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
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
    public ObservableSource<T> apply(Observable2<T> observable2) {
        return observable2.takeUntil(this.observable);
    }

    @Override
    public Publisher<T> apply(Flowable<T> flowable) {
        // The lifecycle is converted to a Flowable with PushResult.LATEST before it serves as the
        // stop signal.
        return flowable.takeUntil(this.observable.toFlowable(PushResult.LATEST));
    }

    @Override
    public CompletableSource apply(Completable completable) {
        // A Completable is stopped by racing it against one built from the lifecycle with
        // RxFunctions.CANCELLED_ERROR. Whichever terminates first decides the outcome.
        return Completable.ambArray(completable, this.observable.flatMapCompletable(RxFunctions.CANCELLED_ERROR));
    }

    @Override
    public Subscribable<T> apply(Single<T> single) {
        // Only the first lifecycle emission matters here.
        return single.takeUntil(this.observable.firstOrError());
    }

    @Override
    public MaybeSource<T> apply(FlowableSource<T> flowableSource) {
        return flowableSource.takeUntil(this.observable.firstElement());
    }
}
