/*
 * Adapts an event source to an observable by passing each subscribing observer straight to the
 * source's subscribe method.
 */
package unnamed;

public final class ObservableWrapper<T> extends EventObservable<T> {

    public final EventSource<T> source;

    public ObservableWrapper(EventSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(EventObserver<? super T> observer) {
        source.subscribe(observer);
    }

}
