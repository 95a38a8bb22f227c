/*
 * Observer that relays upstream signals to a downstream of another type through a deferred value
 * held by DeferredValueDisposable. At termination it emits the stored value if there is one, or
 * signals an empty completion.
 */
package unnamed;

public abstract class SingleValueSubscriber<T,R> extends DeferredValueDisposable<R> implements Observer4<T> {
    public static final long serialVersionUID = -266195175408988651L;
    public Disposable2 upstream;

    public SingleValueSubscriber(Observer4<? super R> downstream) {
        super(downstream);
    }

    @Override public void dispose() {
        super.dispose();
        // Disposing cancels the upstream subscription as well as the deferred value.
        upstream.dispose();
    }

    @Override public void onSubscribe(Disposable2 s) {
        if (DisposableHelper.setOnce(this.upstream, s)) {
            this.upstream = s;

            downstream.onSubscribe(this);
        }
    }

    @Override public void onComplete() {
        // The value is cleared before complete(v), so it is emitted at most once; a value that was
        // never set leads to completeEmpty().
        R v = this.value;
        if (v != null) {
            this.value = null;
            complete(v);
        } else {
            completeEmpty();
        }
    }

    @Override public void onError(Throwable t) {
        this.value = null;
        error(t);
    }

}
