/*
 * Static factory that wraps an array of any element type in an ArrayIterator.
 */
package unnamed;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class ArrayIteratorKt {
    @NotNull
    public static final <T> Iterator<T> arrayIterator(@NotNull T[] array) {
        return new ArrayIterator<>(array);
    }
}
