/*
 * Walks a boolean array from first to last element, with index holding the position of the next
 * value to return.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanArrayIterator extends lx4 {

    @NotNull
    public final boolean[] array;
    public int index;

    public BooleanArrayIterator(@NotNull boolean[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public boolean nextBoolean() {
        try {
            boolean[] values = this.array;
            int current = this.index;
            this.index = current + 1;
            return values[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the increment so that a call past the end leaves index unchanged. For length 2,
            // index goes from 2 to 3 and back to 2.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
