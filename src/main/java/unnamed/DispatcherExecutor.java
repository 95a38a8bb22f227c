/*
 * Adapts a Dispatcher to java.util.concurrent.Executor. Each runnable is handed to dispatch
 * together with EmptyContext.INSTANCE, and toString reports the dispatcher's own string, so both
 * depend entirely on the wrapped dispatcher.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class DispatcherExecutor implements Executor {
    @JvmField
    @NotNull
    public final Dispatcher dispatcher;

    public DispatcherExecutor(@NotNull Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(@NotNull Runnable runnable) {
        dispatcher.dispatch(EmptyContext.INSTANCE, runnable);
    }

    @Override
    @NotNull
    public String toString() {
        return dispatcher.toString();
    }
}
