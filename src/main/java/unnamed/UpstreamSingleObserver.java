/*
 * Observer that forwards success and error to a downstream observer and records its upstream
 * disposable in an AtomicReference supplied by the creator.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class UpstreamSingleObserver<T> implements Observer2<T> {
    public final Observer2<? super T> downstream;
    public final AtomicReference<Disposable2> upstream;

    public UpstreamSingleObserver(AtomicReference<Disposable2> atomicReference, Observer2<? super T> observer2) {
        this.upstream = atomicReference;
        this.downstream = observer2;
    }

    @Override
    public void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public void onSubscribe(Disposable2 disposable2) {
        // Because the AtomicReference comes from the creator, storing the upstream disposable here
        // lets that side reach and dispose it.
        DisposableHelper.replace(this.upstream, disposable2);
    }

    @Override
    public void onSuccess(T t) {
        this.downstream.onSuccess(t);
    }
}
