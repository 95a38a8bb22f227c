/*
 * Extends Emitter with a cancellation check, a serialized emitter view, an error call that returns
 * a boolean, attachable Disposable or Cancellable resources, and the requested count.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface FlowableEmitter<T> extends Emitter<T> {
    boolean isCancelled();

    @NonNull
    FlowableEmitter<T> serialize();

    boolean tryOnError(@NonNull Throwable error);

    void setDisposable(@Nullable Disposable s);

    void setCancellable(@Nullable Cancellable c);

    long requested();

}
