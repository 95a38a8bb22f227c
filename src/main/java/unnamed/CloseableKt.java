/*
 * Closes resources without losing the first failure. closeFinally closes a Closeable, and when an
 * earlier exception is pending it hands any close failure to hu4.vva together with that exception.
 * use applies converter to a resource and closes it both on normal return and when converter
 * throws.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

import org.jetbrains.annotations.Nullable;

/**
 * Provides an extension function for {@link java.io.Closeable} objects.
 */
public final class CloseableKt {
    @SinceKotlin(version = "1.1")
    @PublishedApi
    public static final void closeFinally(@Nullable Closeable $this$closeFinally, @Nullable Throwable cause) throws IOException {
        // A null resource is skipped, so use also works with a null t.
        if ($this$closeFinally != null) {
            // With no pending cause, a failure while closing propagates to the caller.
            if (cause == null) {
                $this$closeFinally.close();
                return;
            }
            try {
                $this$closeFinally.close();
            } catch (Throwable closeException) {
                hu4.vva(cause, closeException);
            }
        }
    }

    @InlineOnly
    public static final <T extends Closeable, R> R use(T t, u35<? super T, ? extends R> converter) throws IOException {
        R result;
        try {
            result = converter.invoke(t);
        } catch (Throwable cause) {
            try {
                // Rethrows the converter's failure, but the finally block closes t before it
                // leaves.
                throw cause;
            } finally {
                o55.vvd(1);
                // the version check decides whether a failure while closing is attached to the cause or ignored
                if (!b25.vva(1, 1, 0)) {
                    if (t != null) {
                        try {
                            t.close();
                        } catch (Throwable ignored) {
                        }
                    }
                } else {
                    closeFinally(t, cause);
                }
                o55.vvc(1);
            }
        }
        // On the normal path t is closed only after the result is computed. A failure while
        // closing propagates and the result is discarded.
        o55.vvd(1);
        if (b25.vva(1, 1, 0)) {
            closeFinally(t, null);
        } else if (t != null) {
            t.close();
        }
        o55.vvc(1);
        return result;
    }
}
