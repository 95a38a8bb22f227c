package unnamed;

import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;

/**
 * Internal coroutines API. The ERROR deprecation level makes Kotlin callers fail to compile.
 */
@kotlin.Deprecated(message = "This is internal API and may be removed in the future releases", level = kotlin.DeprecationLevel.ERROR)
@InternalCoroutinesApi
public interface ChildCancellationHandler extends JobHandle {
    /**
     * Notifies about the cancellation of a child with the given cause.
     */
    @InternalCoroutinesApi
    boolean childCancelled(@NotNull Throwable cause);
}
