/*
 * Unchecked exception whose four constructors each pass an optional message and an optional cause
 * straight to RuntimeException, where either may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException() {
    }

    public AppRuntimeException(@Nullable String message) {
        super(message);
    }

    public AppRuntimeException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public AppRuntimeException(@Nullable Throwable cause) {
        super(cause);
    }
}
