/*
 * Holds typeOf, whose Java body always throws UnsupportedOperationException; its message says real
 * calls are handled as an intrinsic.
 */
package unnamed;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.reflect.KType;

import org.jetbrains.annotations.NotNull;

public final class TypeIntrinsicsKt {
    @ExperimentalStdlibApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final <T> KType typeOf() {
        throw new UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.");
    }
}
