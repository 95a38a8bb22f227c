/*
 * Single-method source contract: subscribe registers a StreamObserver for values of T.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface Subscribable<T> {
    void subscribe(@NonNull StreamObserver<? super T> observer);
}
