/*
 * Holds cache resources up to a size limit, measuring each entry with its own getSize(), and
 * reports removed entries to a listener. The platform trim-memory callback clears or halves the
 * cache depending on how severe the trim level is.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A size-bounded LRU cache of resources that notifies a listener when an entry is removed.
 */
public class BitmapLruCache extends SizedLruCache<CacheKey, CacheResource<?>> implements MemoryCache2 {
    public Listener listener;

    public BitmapLruCache(long maxSize) {
        super(maxSize);
    }

    /**
     * TRIM_MEMORY_BACKGROUND and higher empty the cache. UI_HIDDEN up to just below BACKGROUND,
     * plus RUNNING_CRITICAL, trim to half the maximum, so a maxSize of 101 trims to 50 by long
     * division.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void onTrimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemSize(@Nullable CacheResource<?> item) {
        if (item == null) {
            return super.getItemSize(null);
        }
        return item.getSize();
    }

    @Override
    public void entryRemoved(@NonNull CacheKey key, @Nullable CacheResource<?> oldValue) {
        if (listener != null && oldValue != null) {
            listener.onResourceRemoved(oldValue);
        }
    }
}
