/*
 * Exposes the limits, special values and sizes of Java float as static constants, and the five
 * values also through getters on one shared instance. The getters read Float's own constants, not
 * the fields here, so both give the same values.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class FloatConstants {

    public static final float MAX_VALUE = Float.MAX_VALUE;

    /**
     * MIN_VALUE is the smallest positive float, not the most negative one; the most negative
     * finite float is -MAX_VALUE.
     */
    public static final float MIN_VALUE = Float.MIN_VALUE;

    public static final float POSITIVE_INFINITY = Float.POSITIVE_INFINITY;

    public static final float NEGATIVE_INFINITY = Float.NEGATIVE_INFINITY;

    public static final float NaN = Float.NaN;

    /**
     * SIZE_BYTES is 4 and SIZE_BITS is 32, the fixed size of a Java float.
     */
    public static final int SIZE_BYTES = Float.BYTES;

    public static final int SIZE_BITS = Float.SIZE;

    public static final FloatConstants INSTANCE = new FloatConstants();

    // Holders for the annotations of the constants above.
    @SinceKotlin(version = "1.4")
    public static void maxValueAnnotations() {}

    @SinceKotlin(version = "1.4")
    public static void minValueAnnotations() {}

    @SinceKotlin(version = "1.4")
    public static void negativeInfinityAnnotations() {}

    @SinceKotlin(version = "1.4")
    public static void nanAnnotations() {}

    @SinceKotlin(version = "1.4")
    public static void positiveInfinityAnnotations() {}

    @SinceKotlin(version = "1.4")
    public static void sizeBitsAnnotations() {}

    @SinceKotlin(version = "1.4")
    public static void sizeBytesAnnotations() {}

    public final float getMaxValue() {
        return Float.MAX_VALUE;
    }

    public final float getMinValue() {
        return Float.MIN_VALUE;
    }

    public final float getNegativeInfinity() {
        return Float.NEGATIVE_INFINITY;
    }

    public final float getNaN() {
        return Float.NaN;
    }

    public final float getPositiveInfinity() {
        return Float.POSITIVE_INFINITY;
    }

}
