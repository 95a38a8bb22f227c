/*
 * Exposes a source of values as an RxJava ObservableSource.
 */
package unnamed;

import io.reactivex.ObservableSource;

public interface Provider<T> {
    ObservableSource<T> getObservable();
}
