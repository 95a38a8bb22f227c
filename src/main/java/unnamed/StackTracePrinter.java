package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a function that prints the stack trace of its argument.
 */
public final class StackTracePrinter<T> implements Consumer<Throwable> {

    /**
     * Shared stateless instance, used by the Fragment paths; it behaves exactly like
     * StackTraceErrorLogger.
     */
    public static final StackTracePrinter INSTANCE = new StackTracePrinter<>();

    @Override
    public final void accept(@NotNull Throwable throwable) {
        Intrinsics.vvp(throwable, "obj");
        throwable.printStackTrace();
    }

}
