/*
 * Keeps one process-wide LRU cache of CacheEntry objects keyed by string, starting with room for
 * 20 entries. A null key is ignored by put and makes get return null, so callers do not need to
 * guard against a missing key.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class MemoryCache {
    public static final MemoryCache INSTANCE = new MemoryCache();

    public final LruCache<String, CacheEntry> cache = new LruCache<>(20);

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    @VisibleForTesting
    public MemoryCache() {
    }

    public void resize(int maxSize) {
        // Changes the entry limit; LruCache evicts the least recently used entries if the new
        // limit is smaller than the current count.
        this.cache.resize(maxSize);
    }

    public void put(@Nullable String data, CacheEntry cacheEntry) {
        if (data == null) {
            return;
        }
        this.cache.put(data, cacheEntry);
    }

    @Nullable
    public CacheEntry get(@Nullable String data) {
        if (data == null) {
            return null;
        }
        // A hit also marks the entry as recently used, which affects which entry is evicted next.
        return this.cache.get(data);
    }

    public void clear() {
        this.cache.evictAll();
    }
}
