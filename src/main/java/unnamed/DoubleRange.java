/*
 * Closed range of doubles from start to endInclusive that is empty whenever start is not less than
 * or equal to endInclusive. contains and vva accept Comparable values but cast them to Number, so
 * a value of any other type throws ClassCastException.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DoubleRange implements k85 {
    public final double endInclusive;
    public final double start;

    @Override
    public boolean equals(@Nullable Object object) {
        // All empty ranges equal each other whatever their bounds, so 5.0..1.0 equals 3.0..2.0;
        // non-empty ranges are equal only when both bounds compare equal with ==.
        if (object instanceof DoubleRange) {
            if (isEmpty()) {
                if (((DoubleRange) object).isEmpty()) {
                    return true;
                }
            }
            DoubleRange other = (DoubleRange) object;
            if (this.start == other.start) {
                if (this.endInclusive == other.endInclusive) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range returns -1, so ranges that equals treats as alike also share a hash.
        if (isEmpty()) {
            return -1;
        }
        return (Double.valueOf(this.start).hashCode() * 31) + Double.valueOf(this.endInclusive).hashCode();
    }

    @Override
    public boolean isEmpty() {
        // A NaN bound makes the range empty, since every comparison involving NaN is false.
        return !isOrdered(this.start, this.endInclusive);
    }

    @Override
    @NotNull
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }

    @Override
    public boolean vva(Comparable a, Comparable b) {
        return isOrdered(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }

    @Override
    public boolean contains(Comparable item) {
        return containsValue(((Number) item).doubleValue());
    }

    public boolean containsValue(double item) {
        // Both ends are inclusive: 1.0..2.0 contains both 1.0 and 2.0, while an empty range
        // contains nothing.
        return item >= this.start && item <= this.endInclusive;
    }

    @Override
    @NotNull
    public Double getEndInclusive() {
        return Double.valueOf(this.endInclusive);
    }

    @Override
    @NotNull
    public Double getStart() {
        return Double.valueOf(this.start);
    }

    public DoubleRange(double start, double endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    public boolean isOrdered(double a, double b) {
        return a <= b;
    }
}
