/*
 * A Kotlin-facing mutable map base built on AbstractMap. Subclasses supply entries() and put. The
 * final entrySet, keySet, size and values route through public super-accessors back to
 * AbstractMap's own code, which in turn reads entrySet and so entries().
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.markers.KMutableMap;

import org.jetbrains.annotations.Nullable;

@SinceKotlin(
        version = "1.1"
)
public abstract class AbstractMutableMap<K, V> extends AbstractMap<K, V> implements Map<K, V>, KMutableMap {
    /**
     * Backs entrySet, so AbstractMap's size, keySet and values all work off this set.
     */
    public abstract Set entries();

    @Override
    @Nullable
    public abstract V put(K key, V value);

    public int superSize() {
        return super.size();
    }

    public Set superKeySet() {
        return super.keySet();
    }

    public Collection superValues() {
        return super.values();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        return this.entries();
    }

    @Override
    public final Set<K> keySet() {
        return this.superKeySet();
    }

    @Override
    public final int size() {
        return this.superSize();
    }

    @Override
    public final Collection<V> values() {
        return this.superValues();
    }
}
