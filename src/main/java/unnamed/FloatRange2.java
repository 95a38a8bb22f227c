/*
 * Closed float interval in which both bounds count as inside; a range whose start exceeds its end
 * is empty. The Comparable overrides unbox through Number.floatValue and defer to the float
 * methods. All empty ranges compare equal and hash to -1, so equals and hashCode agree on them.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatRange2 implements ClosedFloatingPointRange {
    public final float start;

    public FloatRange2(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public boolean contains(Comparable comparable) {
        // Throws ClassCastException when the value is not a Number.
        return containsFloat(((Number) comparable).floatValue());
    }

    @Override
    @NotNull
    public Float getStart() {
        return start;
    }

    public boolean containsFloat(float f) {
        return f >= start && f <= endInclusive;
    }
    public boolean lessOrEqual(float a, float b) {
        return a <= b;
    }

    @Override
    public boolean lessThanOrEquals(Comparable a, Comparable b) {
        return lessOrEqual(((Number) a).floatValue(), ((Number) b).floatValue());
    }

    @Override
    @NotNull
    public Float getEndInclusive() {
        return endInclusive;
    }

    public final float endInclusive;

    @Override
    public boolean isEmpty() {
        // Written as a negated <= so a NaN bound makes the range empty, since any comparison with
        // NaN is false.
        return !(start <= endInclusive);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Two empty ranges are equal whatever their bounds, e.g. 2..1 equals 5..0; otherwise both
        // bounds must be equal under ==.
        return other instanceof FloatRange2 && (isEmpty() && ((FloatRange2) other).isEmpty() || start == ((FloatRange2) other).start && endInclusive == ((FloatRange2) other).endInclusive);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : Float.valueOf(start).hashCode() * 31 + Float.valueOf(endInclusive).hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "" + start + ".." + endInclusive;
    }
}
