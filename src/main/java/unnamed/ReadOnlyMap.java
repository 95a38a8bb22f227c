/*
 * Base for an immutable Map in which a subclass supplies only createEntrySet. Lookups, size and
 * equality are derived by scanning that entry set, so get and containsKey take time linear in the
 * number of entries. keySet and values are views built lazily, cached in volatile fields, and they
 * read through to the entry set on every call. Every mutator throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(
        version = "1.1"
)
public abstract class ReadOnlyMap<K, V> implements Map<K, V>, c75 {

    /**
     * Static bridge that lets the local converter in toString reach the private entryToString of a
     * given map.
     */
    public static final String entryToString(ReadOnlyMap receiver, Map.Entry entry) {
        return receiver.entryToString((Map.Entry) entry);
    }

    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Volatile so a view built on one thread is visible to other threads. Two threads may each
     * build a view, but the views hold no state of their own, so either one serves.
     */
    public volatile Set<? extends K> keySetCache;
    public volatile Collection<? extends V> valuesCache;

    @Override
    public final int size() {
        // Delegates to computeSize, which a subclass may override; the default counts the entry
        // set.
        return computeSize();
    }

    @Override
    public boolean containsKey(Object key) {
        // A key mapped to null still counts as present, because the lookup checks whether an entry
        // was found, not what value it holds.
        return this.findEntry((K) ((K) key)) != null;
    }

    @Override
    public boolean containsValue(Object value) {
        Set<Map.Entry<K, V>> it = this.entrySet();
        boolean found;
        // An empty entry set returns false without iterating; otherwise this is a linear scan that
        // stops at the first matching value.
        if (it instanceof Collection && ((Collection) it).isEmpty()) {
            found = false;
        } else {
            found = false;
            for (Map.Entry<K, V> o : it) {
                if (Checks.areEqual(o.getValue(), value)) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * The value must match this map's value for the key. When both are null, containsKey separates
     * a key mapped to null from an absent key. Example: in {a=null}, the entry a=null yields true
     * and the entry b=null yields false.
     */
    public final boolean containsEntry(@Nullable Map.Entry<?, ?> entry) {
        if (!(entry instanceof Map.Entry)) {
            return false;
        } else {
            Object key = entry.getKey();
            Object value = entry.getValue();
            V ownValue = this.get(key);
            return !Checks.areEqual(value, ownValue) ? false : ownValue != null || this.containsKey(key);
        }
    }

    @Override
    @Nullable
    public V get(Object key) {
        // Returns null both for an absent key and for a key mapped to null; containsKey tells the
        // two apart.
        Map.Entry<K, V> entry = this.findEntry((K) ((K) key));
        return entry != null ? entry.getValue() : null;
    }

    @Override
    public boolean isEmpty() {
        return this.size() == 0;
    }

    @Override
    @NotNull
    public final Set<K> keySet() {
        return this.createKeySet();
    }

    @Override
    @NotNull
    public final Collection<V> values() {
        return this.createValues();
    }

    @Override
    @NotNull
    public final Set<Map.Entry<K, V>> entrySet() {
        return this.createEntrySet();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Equal sizes plus every entry of the other map being contained here means the maps are
        // equal. Keys are unique, so no reverse check is needed. Example: {a=1} against {a=2} has
        // matching sizes but fails on a=2.
        if (other == this) {
            return true;
        } else if (!(other instanceof Map)) {
            return false;
        } else {
            Map otherMap = (Map) other;
            int size = this.size();
            if (size != otherMap.size()) {
                return false;
            } else {
                Set it = otherMap.entrySet();
                boolean result;
                if (it instanceof Collection && ((Collection) it).isEmpty()) {
                    result = true;
                } else {
                    result = true;

                    for (Map.Entry o : (Iterable<Map.Entry>) ((Iterable) it)) {
                        if (!this.containsEntry(o)) {
                            result = false;
                            break;
                        }
                    }
                }

                return result;
            }
        }
    }

    @Override
    public int hashCode() {
        // Relies on the entry set's own hashCode, so equal content hashes the same only if the
        // subclass's set follows the Set contract.
        return this.entrySet().hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        final class EntryToStringConverter extends t55<CharSequence> implements Converter<Map.Entry<? extends K, ? extends V>, CharSequence> {
            @Override
            @NotNull
            public final CharSequence invoke(@NotNull Map.Entry<? extends K, ? extends V> it) {
                Checks.checkParameterNotNull(it, "it");
                return ReadOnlyMap.entryToString(ReadOnlyMap.this, it);
            }

            public EntryToStringConverter() {
                super(1);
            }
        }
        // Joins the entries with ", " between them and braces around them, for example {a=1, b=2}.
        return Arrays2.joinToString(this.entrySet(), ", ", "{", "}", 0, (CharSequence) null, (Converter) (new EntryToStringConverter()), 24, (Object) null);
    }

    /**
     * The only abstract member, and every read path goes through it, so it must keep returning the
     * same content.
     */
    @NotNull
    public abstract Set createEntrySet();

    /**
     * Returns the first entry whose key matches, or null after a full scan.
     */
    private final Map.Entry<K, V> findEntry(K key) {
        Iterator<Map.Entry<K, V>> iterator = this.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            if (Checks.areEqual(entry.getKey(), key)) {
                return entry;
            }
        }
        return null;
    }

    @NotNull
    public Set<K> createKeySet() {
        // The view is built only on the first call; later calls return the cached instance.
        if (this.keySetCache == null) {
            this.keySetCache = (Set) (new ReadOnlySet<K>() {
                @Override
                public boolean contains(@Nullable Object element) {
                    // Membership, iteration and size all read through to the map, so the view
                    // never holds a copy.
                    return ReadOnlyMap.this.containsKey(element);
                }

                @Override
                @NotNull
                public Iterator<K> iterator() {
                    Iterator entryIterator = ReadOnlyMap.this.entrySet().iterator();
                    return (Iterator) (new KeyIterator(entryIterator));
                }

                @Override
                public int getSize() {
                    return ReadOnlyMap.this.size();
                }
            });
        }

        Set keySet = this.keySetCache;
        Checks.checkNotNull(keySet);
        return keySet;
    }

    @NotNull
    public Collection<V> createValues() {
        if (this.valuesCache == null) {
            // Values view: contains is a linear scan through containsValue, and duplicate values
            // are kept because this is a Collection, not a Set.
            this.valuesCache = (Collection) (new ReadOnlyCollection<V>() {
                @Override
                public boolean contains(@Nullable Object element) {
                    return ReadOnlyMap.this.containsValue(element);
                }

                @Override
                @NotNull
                public Iterator<V> iterator() {
                    Iterator entryIterator = ReadOnlyMap.this.entrySet().iterator();
                    return (Iterator) (new ValueIterator(entryIterator));
                }

                @Override
                public int getSize() {
                    return ReadOnlyMap.this.size();
                }
            });
        }

        Collection values = this.valuesCache;
        Checks.checkNotNull(values);
        return values;
    }

    public int computeSize() {
        return this.entrySet().size();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> from) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public V put(K key, V value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public V remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    private final String entryToString(Map.Entry<? extends K, ? extends V> entry) {
        // Both sides go through valueToString, so a map that contains itself prints "(this Map)"
        // instead of recursing forever; for example, an entry k mapped to the map prints "k=(this
        // Map)".
        return this.valueToString(entry.getKey()) + "=" + this.valueToString(entry.getValue());
    }

    private final String valueToString(Object value) {
        return value == this ? "(this Map)" : String.valueOf(value);
    }

    public static final class Companion {

        /**
         * Map.Entry equality compares keys first and compares values only when the keys match.
         */
        public final boolean entryEquals(@NotNull Map.Entry<?, ?> e, @Nullable Object other) {
            Checks.checkParameterNotNull(e, "e");
            if (!(other instanceof Map.Entry)) {
                return false;
            } else {
                Object ownPart = e.getKey();
                Object otherPart = ((Map.Entry) other).getKey();
                boolean result;
                if (Checks.areEqual(ownPart, otherPart)) {
                    ownPart = e.getValue();
                    otherPart = ((Map.Entry) other).getValue();
                    result = Checks.areEqual(ownPart, otherPart);
                } else {
                    result = false;
                }

                return result;
            }
        }

        public final int entryHashCode(@NotNull Map.Entry<?, ?> e) {
            Checks.checkParameterNotNull(e, "e");
            Object key = e.getKey();
            int keyHash = key != null ? key.hashCode() : 0;
            Object value = e.getValue();
            // Nulls hash as 0; for example, a key hash of 3 and a value hash of 5 give 3 ^ 5 = 6.
            return keyHash ^ (value != null ? value.hashCode() : 0);
        }

        @NotNull
        public final String entryToString(@NotNull Map.Entry<?, ?> e) {
            Checks.checkParameterNotNull(e, "e");
            return e.getKey() + "=" + e.getValue();
        }

        public Companion() {
        }

        /**
         * The marker argument is ignored and only gives this constructor a distinct signature.
         */
        public Companion(d55 constructorMarker) {
            this();
        }
    }
}
