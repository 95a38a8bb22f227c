/*
 * A component that emits its lifecycle events and builds transformers that end streams at a chosen
 * event or with the lifecycle itself.
 */
package unnamed;

import io.reactivex.Observable;

/** A component whose lifecycle events streams can be bound to (BaseLifecycleFragment, RxDialogFragment). */
public interface LifecycleProvider<E> {
    Observable<E> lifecycle();

    <T> LifecycleTransformer<T> bindUntilEvent(E event);

    <T> LifecycleTransformer<T> bindToLifecycle();
}
