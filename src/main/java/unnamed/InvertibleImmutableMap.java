/*
 * Defines an immutable map that can be inverted into a value-to-key map, and reads its values from
 * the key set of that inverse. Its builder picks the result by entry count. No entries give the
 * shared empty instance and one entry gives a singleton map. More entries give a FlatBiMap over
 * the entry array, sorted by value first when a value comparator is set.
 */
package unnamed;

import java.util.Arrays;

public abstract class InvertibleImmutableMap<K, V> extends BaseImmutableMap<K, V> implements ReadOnlyMap<K, V> {

    public static <K, V> Builder<K, V> builder() {
        return new Builder<K, V>();
    }

    public static <K, V> InvertibleImmutableMap<K, V> empty() {
        return (InvertibleImmutableMap<K, V>) FlatBiMap.EMPTY;
    }

    public static <K, V> InvertibleImmutableMap<K, V> of(K k1, V v1) {
        return new SingletonImmutableMap<K, V>(k1, v1);
    }

    /**
     * Returns the values of this map, taken from the key set of its inverse.
     */
    @Override
    public ImmutableItemSet<V> values() {
        return inverse().keySet();
    }

    /**
     * Returns a map from each value of this map to its key.
     */
    public abstract InvertibleImmutableMap<V, K> inverse();

    public static final class Builder<K, V> extends BaseImmutableMap.BaseBuilder<K, V> {

        public InvertibleImmutableMap<K, V> build() {
            switch (size) {
                case 0: {
                    return InvertibleImmutableMap.empty();
                }
                case 1: {
                    return InvertibleImmutableMap.of(entries[0].getKey(), entries[0].getValue());
                }
                default: {
                    // Sorts only the first size entries, ordered by value. If entriesUsed is set,
                    // the array is first copied to length size, so the sort does not reorder an
                    // array already marked used.
                    if (valueComparator != null) {
                        if (entriesUsed) {
                            entries = ArrayCopies.copyOf(entries, size);
                        }
                        Arrays.sort(
                                entries, 0, size, ComparatorOrdering.from(valueComparator).onResultOf(EntryComparators.valueFunction()));
                    }
                    // Marks the array as used when it is exactly full. A later build with a value
                    // comparator then copies the array before sorting it.
                    entriesUsed = (size == entries.length);
                    return FlatBiMap.create(size, entries);
                }
            }
        }

        /**
         * Associates {@code key} with {@code value} in the built map.
         */
        @Override
        public Builder<K, V> put(K key, V value) {
            super.put(key, value);
            return this;
        }
    }

}
