/*
 * Declares one method, collect, which delivers this flow's T values to a FlowCollector, taking a
 * Continuation and returning a nullable Object.
 */
package unnamed;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Flow<T> {

    /** Collects this flow into the given collector. */
    @InternalCoroutinesApi
    @Nullable
    public abstract Object collect(@NotNull FlowCollector<? super T> collector, @NotNull Continuation<? super Unit> continuation);
}
