/*
 * Error and completion pass straight through; the adapter itself is handed downstream as its
 * Subscription, so cancel disposes the upstream.
 */
package unnamed;

/**
 * Wraps a Subscriber as a CompletableObserver.
 *
 * @param <T> the value type of the flow
 */
public final class SubscriberAdapter<T> implements CompletableObserver, Subscription {

    public final Subscriber<? super T> downstream;

    public Disposable2 upstream;

    public SubscriberAdapter(Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void request(long n) {
        // nothing to request
    }

    @Override
    public void cancel() {
        // Needs onSubscribe to have run first, since upstream is set only there.
        upstream.dispose();
    }

    @Override
    public void onSubscribe(Disposable2 d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;

            // Called after upstream is stored, so a cancel made inside downstream.onSubscribe can
            // reach it.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }
}
