package unnamed;

import io.reactivex.annotations.Experimental;

/**
 * Turns the terminal event of a Completable into a Single of a notification.
 *
 * @param <T> the value type of the notification
 */
@Experimental
public final class FlowableFromSource<T> extends Single<Notification<T>> {

    public final Completable source;

    public FlowableFromSource(Completable source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer2<? super Notification<T>> observer) {
        // Each subscription subscribes to source anew, through a fresh MaterializeObserver
        // wrapping that observer.
        source.subscribe(new MaterializeObserver<T>(observer));
    }
}
