/*
 * Helpers for throwable handlers. invokeHandler calls the converter with a throwable that may be
 * null. Both toHandler overloads return their argument unchanged, typed as a Converter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThrowableHandlersKt {

    public static final void invokeHandler(@NotNull Converter<? super Throwable, Unit> converter, @Nullable Throwable th) {
        converter.invoke(th);
    }

    @NotNull
    public static final Converter<Throwable, Unit> toHandler(@NotNull CancelHandler cancelHandler) {
        return cancelHandler;
    }

    @NotNull
    public static final Converter<Throwable, Unit> toHandler(@NotNull ExceptionHandler exceptionHandler) {
        return exceptionHandler;
    }
}
