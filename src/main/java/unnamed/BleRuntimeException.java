/*
 * Unchecked exception type whose four constructors pass a message, a cause, both or neither
 * straight to RuntimeException, so callers need not declare it.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

/**
 * 异常
 */
public class BleRuntimeException extends RuntimeException {
    public BleRuntimeException() {
        super();
    }

    public BleRuntimeException(@Nullable String message) {
        super(message);
    }

    public BleRuntimeException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public BleRuntimeException(@Nullable Throwable cause) {
        super(cause);
    }
}
