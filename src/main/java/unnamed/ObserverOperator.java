/*
 * Maps a downstream observer to one that accepts upstream items, and may throw.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ObserverOperator<Downstream, Upstream> {
    @NonNull
    RxObserver<? super Upstream> apply(@NonNull RxObserver<? super Downstream> subscriber) throws Exception;
}
