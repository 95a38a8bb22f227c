/*
 * Defers connecting a shared source until enough subscribers have attached. Each subscription is
 * forwarded to the source first. Only the subscription that brings the shared counter exactly to
 * requiredCount triggers the connect call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AutoConnectSubscriber<T> extends Flowable<T> {

    public final ObservableSource<? extends T> source;

    public final AtomicInteger subscriberCount;

    public final Consumer2<? super Disposable2> connection;

    public final int requiredCount;

    public AutoConnectSubscriber(ObservableSource<? extends T> source, int requiredCount, Consumer2<? super Disposable2> connection) {
        this.source = source;
        this.requiredCount = requiredCount;
        this.connection = connection;
        this.subscriberCount = new AtomicInteger();
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
        if (subscriberCount.incrementAndGet() == requiredCount) {
            source.connect(connection);
        }
    }
}
