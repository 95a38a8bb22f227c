/*
 * Immutable closed interval over any type ordered by a comparator, falling back to natural
 * ordering when none is given. The constructor rejects null ends and swaps them so start never
 * compares above end; every query then compares against those two ends with the stored comparator.
 * equals and hashCode use only the ends, while hashCode and toString are computed lazily and
 * cached in transient fields.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class Range<T> implements Serializable {
    public final Comparator<T> comparator;
    public final T end;
    /**
     * Zero means not yet computed; a hash that really is zero is recomputed on every call.
     * Transient, so it restarts at zero after deserialization.
     */
    public transient int hash;
    /**
     * Cached toString text; null until first call and again after deserialization.
     */
    public transient String hashString;
    public final T start;
    public static final long serialVersionUID = 1L;

    /**
     * Fallback ordering that casts each element to Comparable; elements that are not Comparable
     * fail with ClassCastException.
     */
    public enum NaturalComparator implements Comparator {
        INSTANCE;

        NaturalComparator() {
        }

        @Override // java.util.Comparator
        public int compare(Object obj, Object obj2) {
            return ((Comparable) obj).compareTo(obj2);
        }
    }

    public Range(T element1, T element2, Comparator<T> comparator) {
        if (element1 == null || element2 == null) {
            throw new IllegalArgumentException("Elements in a range must not be null: element1=" + element1 + ", element2=" + element2);
        } else if (comparator == null) {
            this.comparator = NaturalComparator.INSTANCE;
        } else {
            this.comparator = comparator;
        }
        // Result below 1 means less or equal, so equal ends keep argument order; e.g. (5, 2) fails
        // the test and is stored as start 2, end 5.
        if (this.comparator.compare(element1, element2) < 1) {
            this.start = element1;
            this.end = element2;
            return;
        }
        this.start = element2;
        this.end = element1;
    }

    public static <T extends Comparable<T>> Range<T> of(T element1, T element2) {
        return ofWithComparator(element1, element2, null);
    }

    public static <T> Range<T> ofWithComparator(T element1, T element2, Comparator<T> comparator) {
        return new Range<>(element1, element2, comparator);
    }

    public static <T extends Comparable<T>> Range<T> ofSingle(T element) {
        return ofWithComparator(element, element, null);
    }

    public static <T> Range<T> ofSingleWith(T element, Comparator<T> comparator) {
        return ofWithComparator(element, element, comparator);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        // Exact class match; comparators are not compared, so ranges with equal ends but different
        // orderings are equal.
        if (obj == null || obj.getClass() != Range.class) {
            return false;
        }
        Range range = (Range) obj;
        if (!this.start.equals(range.start) || !this.end.equals(range.end)) {
            result = false;
        }
        return result;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int cached = this.hash;
        if (cached != 0) {
            return cached;
        }
        // Mixes the class hash with both ends using multiplier 37, consistent with equals, which
        // also looks only at start and end.
        int computed = (((629 + Range.class.hashCode()) * 37) + this.start.hashCode()) * 37 + this.end.hashCode();
        this.hash = computed;
        return computed;
    }

    @Override // java.lang.Object
    public String toString() {
        String cached = this.hashString;
        if (cached != null) {
            return cached;
        }
        String text = "[" + this.start + ".." + this.end + "]";
        this.hashString = text;
        return text;
    }

    public boolean contains(T element) {
        boolean result = false;
        if (element == null) {
            return false;
        }
        // Inclusive at both ends: above -1 means at least start, below 1 means at most end; e.g.
        // [2..5] contains 2 and 5 but not 6.
        if (this.comparator.compare(element, this.start) > -1 && this.comparator.compare(element, this.end) < 1) {
            result = true;
        }
        return result;
    }

    public boolean encloses(Range<T> range) {
        boolean result = false;
        if (range == null) {
            return false;
        }
        // Both ends of the other range must lie inside this one, measured with this range's
        // comparator.
        if (contains(range.start) && contains(range.end)) {
            result = true;
        }
        return result;
    }

    /**
     * Gives -1 below start, 1 above end and 0 inside; a null element is passed to
     * Preconditions3.notNull before any comparison.
     */
    public int compareElement(T element) {
        Preconditions3.notNull(element, "Element is null");
        if (isBefore(element)) {
            return -1;
        }
        if (isAfter(element)) {
            return 1;
        }
        return 0;
    }

    public Comparator<T> getComparator() {
        return this.comparator;
    }

    public T getEnd() {
        return this.end;
    }

    public T getStart() {
        return this.start;
    }

    public Range<T> intersection(Range<T> range) {
        // overlaps is false for null, so a null argument also reaches this exception.
        if (!overlaps(range)) {
            throw new IllegalArgumentException(String.format("Cannot calculate intersection with non-overlapping range %s", range));
        } else if (equals(range)) {
            return this;
        } else {
            // Takes the later start and the earlier end; e.g. [2..6] with [4..9] gives [4..6].
            return ofWithComparator(getComparator().compare(this.start, range.start) < 0 ? range.start : this.start, getComparator().compare(this.end, range.end) < 0 ? this.end : range.end, getComparator());
        }
    }

    public boolean isBefore(T element) {
        boolean result = false;
        if (element == null) {
            return false;
        }
        // True only when the element is strictly below start.
        return this.comparator.compare(element, this.start) < 0 ? true : result;
    }

    public boolean isBeforeRange(Range<T> range) {
        if (range == null) {
            return false;
        }
        // The other range counts as before only when its end is strictly below this start, so
        // ranges sharing an end point are not before each other.
        return isBefore(range.end);
    }

    public boolean isAfter(T element) {
        boolean result = false;
        if (element == null) {
            return false;
        }
        return this.comparator.compare(element, this.end) > 0 ? true : result;
    }

    public boolean isAfterRange(Range<T> range) {
        if (range == null) {
            return false;
        }
        // The other range counts as after only when its start is strictly above this end.
        return isAfter(range.start);
    }

    public boolean isAtEnd(T element) {
        boolean result = false;
        if (element == null) {
            return false;
        }
        return this.comparator.compare(element, this.end) == 0 ? true : result;
    }

    public boolean isNatural() {
        return this.comparator == NaturalComparator.INSTANCE;
    }

    public boolean overlaps(Range<T> range) {
        if (range == null) {
            return false;
        }
        // Covers partial overlap from either side and the case where this range encloses the
        // other; e.g. [1..3] and [3..8] overlap because 3 lies in both.
        if (range.contains(this.start) || range.contains(this.end) || contains(range.start)) {
            return true;
        }
        return false;
    }

    public boolean isAtStart(T element) {
        boolean result = false;
        if (element == null) {
            return false;
        }
        return this.comparator.compare(element, this.start) == 0 ? true : result;
    }

    public String formatWith(String str) {
        // Format arguments are start, end and comparator in that order, so the pattern can refer
        // to them by position.
        return String.format(str, this.start, this.end, this.comparator);
    }
}
