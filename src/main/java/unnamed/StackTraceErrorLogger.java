package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a function that prints the stack trace of its argument.
 */
public final class StackTraceErrorLogger<T> implements Consumer<Throwable> {

    /**
     * Shared stateless instance; the type parameter is unused, so one raw instance serves every
     * subscription.
     */
    public static final StackTraceErrorLogger INSTANCE = new StackTraceErrorLogger();

    @Override
    public final void accept(@NotNull Throwable throwable) {
        Intrinsics.vvp(throwable, "obj");
        throwable.printStackTrace();
    }

}
