/*
 * Immutable bidirectional map that stores each entry once, as a node linked into two hash tables
 * sharing one mask: one bucketed by key hash and one by value hash. create fills both tables and
 * the entries array in one pass, rejecting duplicate keys or values and summing the hash code as
 * it goes. Forward lookups walk the key table. The lazily cached InverseMap walks the value table
 * and builds swapped entries on demand from the same entries array, so both views share one set of
 * state.
 */
package unnamed;

import java.util.Map;

/**
 * Immutable bidirectional map backed by separate hash tables for keys and values.
 * Internally linked list is used to store collision-chains.
 */
public class FlatBiMap<K, V> extends ImmutableMap<K, V> {
    /**
     * Has null tables, so get and the inverse's get return null without hashing, and size reads
     * the empty entries array.
     */
    public static final FlatBiMap<Object, Object> EMPTY =
        new FlatBiMap<>(null, null, ImmutableMapBase.EMPTY_ENTRIES, 0, 0);

    public final transient MapNode<K, V>[] keyTable;
    public final transient MapNode<K, V>[] valueTable;
    public final transient Map.Entry<K, V>[] entries;
    public final transient int mask;
    public final transient int hashCodeValue;

    /** @param input the entries in this map in iteration order; only the first {@code n} are used */
    public static <K, V> FlatBiMap<K, V> create(int n, Map.Entry<K, V>[] input) {
        Map.Entry<K, V>[] entryToReturn = input;
        Checks.checkPositionIndex(n, input.length);

        int tableSize = HashUtils.tableSize(n, 1.2);
        // Bucket indexes come from smear(hash) & mask; with a table size of 8, the mask is 7 and
        // every index lands in 0..7.
        int mask = tableSize - 1;

        MapNode<K, V>[] keyTable = MapNode.createArray(tableSize);
        MapNode<K, V>[] valueTable = MapNode.createArray(tableSize);

        // When all of input is used, its slots are overwritten with the nodes and the caller's
        // array becomes the map's entries; otherwise a fresh array of length n holds them.
        if (n != input.length) {
            entryToReturn = MapNode.createArray(n);
        }

        int hashCode = 0;
        for (int i = 0; i < n; i++) {
            Map.Entry<K, V> entry = input[i];
            K key = entry.getKey();
            V value = entry.getValue();
            EntryChecks.checkEntry(key, value);
            int keyHash = key.hashCode();
            int valueHash = value.hashCode();
            int keyIndex = HashUtils.smear(keyHash) & mask;
            int valueIndex = HashUtils.smear(valueHash) & mask;

            MapNode<K, V> keyNext = keyTable[keyIndex];
            // Both bucket checks run before this entry is written, so a rejected entry leaves no
            // node in either table.
            HashTableMap.checkNoConflictInKeyBucket(key, entry, keyNext);

            MapNode<K, V> valueNext = valueTable[valueIndex];
            checkNoDuplicateValue(value, entry, valueNext);

            // An entry landing in two empty buckets needs no links, so a reusable MapNode from
            // input is kept as is, or else a plain node is made. Otherwise a ChainedNode records
            // the current heads of both buckets and becomes the new head of each.
            MapNode<K, V> newNode =
                (valueNext == null && keyNext == null)
                    ? (entry instanceof MapNode && ((MapNode<?, ?>) entry).isReusable())
                    ? (MapNode<K, V>) entry
                    : new MapNode<>(key, value)
                    : new MapNode.ChainedNode<>(key, value, keyNext, valueNext);

            keyTable[keyIndex] = newNode;
            valueTable[valueIndex] = newNode;
            entryToReturn[i] = newNode;
            // Each entry adds key.hashCode() ^ value.hashCode(), the Map.Entry hash, so the total
            // equals Map.hashCode for the same entries; overflow wraps.
            hashCode += keyHash ^ valueHash;
        }

        return new FlatBiMap<>(keyTable, valueTable, entryToReturn, mask, hashCode);
    }

    public FlatBiMap(
        MapNode<K, V>[] keyTable,
        MapNode<K, V>[] valueTable,
        Map.Entry<K, V>[] entries,
        int mask,
        int hashCode) {
        this.keyTable = keyTable;
        this.valueTable = valueTable;
        this.entries = entries;
        this.mask = mask;
        this.hashCodeValue = hashCode;
    }

    @Override
    public V get(Object key) {
        MapNode<K, V>[] keyTable = this.keyTable;
        return (keyTable == null) ? null : HashTableMap.findValue(key, keyTable, mask);
    }

    @Override
    public int hashCode() {
        return hashCodeValue;
    }

    @Override
    public int size() {
        return entries.length;
    }

    @Override
    public WrapperCollection<Map.Entry<K, V>> createEntrySet() {
        return isEmpty() ? WrapperCollection.empty() : new EntrySetBase.ArrayEntrySet<>(this, entries);
    }

    @Override
    public ImmutableMap<V, K> inverse() {
        // An empty map inverts to the shared empty map rather than an InverseMap over null tables.
        if (isEmpty()) {
            return ImmutableMap.empty();
        }
        // The inverse is created on the first call and kept in the transient field, so later calls
        // return the same view.
        ImmutableMap<V, K> result = inverse;
        if (result == null) {
            inverse = result = new InverseMap();
        }
        return result;
    }

    public transient ImmutableMap<V, K> inverse;

    @Override
    public boolean isHashCodeFast() {
        return true;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    public static void checkNoDuplicateValue(
        Object value, Map.Entry<?, ?> entry, MapNode<?, ?> valueNext) {
        for (MapNode<?, ?> node = valueNext; node != null; node = node.getNext()) {
            ImmutableMapBase.checkNoDuplicate(!value.equals(node.getValue()), "value", entry, node);
        }
    }

    public final class InverseMap extends ImmutableMap<V, K> {
        @Override
        public K get(Object value) {
            if (value == null || valueTable == null) {
                return null;
            }
            // Uses the same smear and mask that create used for valueIndex, so the search lands in
            // the bucket where the value was stored.
            for (MapNode<K, V> node = valueTable[HashUtils.smear(value.hashCode()) & mask];
                node != null;
                node = node.getNext()) {
                if (value.equals(node.getValue())) {
                    return node.getKey();
                }
            }
            return null;
        }

        @Override
        public int size() {
            // The inverse of this view is the forward map, so this size is the forward entry
            // count.
            return inverse().size();
        }

        @Override
        public WrapperCollection<Map.Entry<V, K>> createEntrySet() {
            return new InverseEntrySet();
        }

        public final class InverseEntrySet extends EntrySetBase<V, K> {
            @Override
            public ImmutableMapBase<V, K> map() {
                return InverseMap.this;
            }

            @Override
            public int hashCode() {
                // Swapping key and value leaves key ^ value unchanged, so the forward map's sum is
                // also this set's hash code.
                return FlatBiMap.this.hashCodeValue;
            }

            @Override
            public ListView<Map.Entry<V, K>> createAsList() {
                return new ListBase<Map.Entry<V, K>>() {
                    @Override
                    public CollectionBase<Map.Entry<V, K>> collection() {
                        return InverseEntrySet.this;
                    }

                    @Override
                    public Map.Entry<V, K> get(int index) {
                        // Builds a fresh swapped entry on each call from the forward entry at the
                        // same index, so the inverse iterates in forward order.
                        Map.Entry<K, V> entry = entries[index];
                        return EntryComparators.entryOf(entry.getValue(), entry.getKey());
                    }
                };
            }

            @Override
            public UnmodifiableIterator<Map.Entry<V, K>> iterator() {
                return asList().iterator();
            }

            @Override
            public boolean isPartialView() {
                return true;
            }
        }
        @Override
        public ImmutableMap<K, V> inverse() {
            return FlatBiMap.this;
        }

        @Override
        public boolean isPartialView() {
            return false;
        }

    }
}
