/*
 * Immutable map that stores each entry twice: once in an entries array, which gives the size and
 * backs the entry set, and once in a hash table of chained MapNode buckets, which get searches.
 * The bucket index is the spread hash code masked with mask.
 */
package unnamed;

import java.util.Map;

public final class RegularImmutableMap<K, V> extends BaseImmutableMap<K, V> {

    public transient Map.Entry<K, V>[] entries;
    public transient MapNode<K, V>[] table;
    public transient int mask;

    @SuppressWarnings("unchecked")
    public static <V> V findValue(Object key, MapNode<?, V>[] table, int mask) {
        // A null key returns null without hashing, so null is never found as a key.
        if (key == null) {
            return null;
        }
        // The masked index never exceeds mask, so table needs at least mask + 1 slots. Keys are
        // compared with equals along the bucket chain.
        MapNode<?, V> entry = table[mask & Hashing.spread(key.hashCode())];
        while (entry != null) {
            Object entryKey = entry.getKey();
            if (key.equals(entryKey)) {
                return entry.getValue();
            }
            entry = entry.getNext();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        return findValue(key, table, mask);
    }

    @Override
    public int size() {
        return entries.length;
    }

    @Override
    public WrapperCollection<Map.Entry<K, V>> createEntrySet() {
        return new EntrySetBase.Impl<>(this, entries);
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    public static void checkNoConflictInKeyBucket(
            Object key, Map.Entry<?, ?> entry, MapNode<?, ?> keyBucketHead) {
        // Walks every node in the bucket and passes checkNoConflict a false condition for any node
        // whose key equals key, along with entry and that node for reporting.
        for (; keyBucketHead != null; keyBucketHead = keyBucketHead.getNext()) {
            checkNoConflict(!key.equals(keyBucketHead.getKey()), "key", entry, keyBucketHead);
        }
    }
}
