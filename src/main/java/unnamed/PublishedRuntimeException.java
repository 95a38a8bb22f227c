/*
 * Declares a final RuntimeException subclass annotated @PublishedApi and @SinceKotlin("1.4"). Its
 * four constructors pass the message and/or cause, each of which may be null, straight to
 * RuntimeException.
 */
package unnamed;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.Nullable;

@PublishedApi
@SinceKotlin(version = "1.4")
public final class PublishedRuntimeException extends RuntimeException {
    public PublishedRuntimeException() {
        super();
    }

    public PublishedRuntimeException(@Nullable String message) {
        super(message);
    }

    public PublishedRuntimeException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public PublishedRuntimeException(@Nullable Throwable cause) {
        super(cause);
    }
}
