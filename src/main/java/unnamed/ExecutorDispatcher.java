/*
 * Abstract dispatcher whose subclasses supply the Executor it runs on and define how it is closed.
 * The static companion is a context key derived from Dispatcher.Key, and it uses ExecutorKeyFilter
 * to narrow a matching element to ExecutorDispatcher.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

import kotlin.ExperimentalStdlibApi;

import org.jetbrains.annotations.NotNull;

/**
 * Dispatcher backed by an {@link Executor} that can be closed.
 */
public abstract class ExecutorDispatcher extends Dispatcher implements Closeable {
    public static final ExecutorDispatcher.Companion companion = new ExecutorDispatcher.Companion(null);

    @NotNull
    public abstract Executor getExecutor();

    @Override
    public abstract void close();

    @ExperimentalStdlibApi
    public static final class Companion extends AbstractContextKey<Dispatcher, ExecutorDispatcher> {
        public Companion() {
            super(Dispatcher.Key, ExecutorKeyFilter.INSTANCE);
        }

        /**
         * Delegates to the no-argument constructor; the marker is ignored, which is why the static
         * field can pass null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

    }
}
