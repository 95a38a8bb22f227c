/*
 * Throwable types implementing this return another instance of their own type, or null.
 */
package unnamed;

import kotlinx.coroutines.ExperimentalCoroutinesApi;

import org.jetbrains.annotations.Nullable;

@ExperimentalCoroutinesApi
public interface SelfTypedThrowable<T extends Throwable & SelfTypedThrowable<T>> {
    @Nullable
    T getNextError();
}
