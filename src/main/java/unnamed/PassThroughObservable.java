/*
 * Subscribes each new observer to the source through a ForwardingObserver wrapper, keeping the
 * element type unchanged.
 */
package unnamed;

public final class PassThroughObservable<T> extends UpstreamObservable<T, T> {
    public PassThroughObservable(EventObservable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer4<? super T> observer4) {
        this.source.subscribe(new ForwardingObserver<>(observer4));
    }
}
