/*
 * Static helpers that convert bytes, shorts, ints, longs, floats and doubles into an int carrying
 * an unsigned value, delegating to UInt.fromInt or UnsignedFloatingPoint.toUInt.
 */
package unnamed;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class UnsignedConversionsKt {
    @ExperimentalUnsignedTypes
    @SinceKotlin(version="1.3")
    @InlineOnly
    public static final int uintFromByte(byte s) {
        // The byte is sign-extended to int first, so byte -1 arrives as int -1 with all 32 bits
        // set.
        return UInt.fromInt(s);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version="1.3")
    @InlineOnly
    public static final int uintFromDouble(double d) {
        return UnsignedFloatingPoint.toUInt(d);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version="1.3")
    @InlineOnly
    public static final int uintFromFloat(float f) {
        return UnsignedFloatingPoint.toUInt(f);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version="1.3")
    @InlineOnly
    public static final int uintFromInt(int n) {
        return UInt.fromInt(n);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version="1.3")
    @InlineOnly
    public static final int uintFromLong(long l) {
        // Keeps only the low 32 bits, so 0x100000005L becomes 5.
        return UInt.fromInt((int)l);
    }

    @ExperimentalUnsignedTypes
    @SinceKotlin(version="1.3")
    @InlineOnly
    public static final int uintFromShort(short s) {
        return UInt.fromInt(s);
    }
}
