/*
 * Declares one generic method that takes a collector of R and a callback typed on Q and on a
 * continuation of R.
 */
package unnamed;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

public interface Emitter2<Q> {
    @InternalCoroutinesApi
    <R> void emitWith(@NotNull Collector<? super R> collector, @NotNull ContextErrorCallback<? super Q, ? super Continuation2<? super R>, ? extends Object> callback);

}
