/*
 * Builds unsigned-short arrays stored as plain short[]. ushortArrayOf returns the varargs array
 * itself, and createUShortArray fills each index i from init applied to i.
 */
package unnamed;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class UShortArrayFactory {
    @ExperimentalUnsignedTypes
    @InlineOnly
    @SinceKotlin(version = "1.3")
    public static final short[] ushortArrayOf(short... elements) {
        return elements;
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    @InlineOnly
    public static final short[] createUShortArray(int size, Converter<? super Integer, UnsignedShort> init) {
        // A size of 0 yields an empty array, and a negative size throws before init runs.
        short[] ret = new short[size];
        for (int i = 0; i < size; i++) {
            ret[i] = init.invoke(i).getData();
        }
        return UShortArrays.asUShortArray(ret);
    }
}
