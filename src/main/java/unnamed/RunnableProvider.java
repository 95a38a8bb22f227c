/*
 * Supplies a Runnable on demand; the returned value is declared non-null.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface RunnableProvider {
    @NonNull Runnable get();
}
