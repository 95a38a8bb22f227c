/*
 * Wraps a Kotlin Function0 in a Runnable; each run() invokes the function and discards its Unit
 * result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Converts a function to Runnable
 */
public final class RunnableKt {

    @NotNull
    public static final Runnable toRunnable(@NotNull final Function0<Unit> function) {
        return new Runnable() {
            @Override
            public final void run() {
                function.invoke();
            }
        };
    }
}
