/*
 * Wraps an LruCache whose size is counted in kilobytes of bitmap memory. findOrCreateCache is the
 * only way in, since the constructor is private. It keeps the single instance in a headless
 * RetainFragment tagged "ImageCache", so later calls on the same FragmentManager get the same
 * cache back. Callers then put and get drawables by string key, and may empty the cache with
 * clearCache.
 */
package com.yf.ymyk.chat.util;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Memory cache of decoded bitmaps for ImageWorker, keyed by the loaded data's string form. One
 * cache per FragmentManager, kept in a retained fragment so it survives configuration changes.
 */
public class ImageCache {

    private static final String TAG = "ImageCache";

    private final LruCache<String, BitmapDrawable> memoryCache;

    private ImageCache(CacheParams cacheParams) {
        memoryCache = new LruCache<String, BitmapDrawable>(cacheParams.memCacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Sizes each entry in kilobytes to match memCacheSize, e.g. a 200 by 200 ARGB_8888
                // bitmap is 160000 bytes, counted as 156.
                int bytes = value.getBitmap() == null ? 0 : value.getBitmap().getByteCount();
                // Each entry counts at least 1, so even a drawable without a bitmap, or one under
                // 1 KB, takes room and the number of entries stays bounded.
                return Math.max(1, bytes / 1024);
            }
        };
    }

    /** The cache kept by fragmentManager's retained fragment, made with cacheParams if there is none yet. */
    public static ImageCache findOrCreateCache(FragmentManager fragmentManager, CacheParams cacheParams) {
        // Looked up by TAG, so at most one retained fragment is found per manager.
        RetainFragment retainFragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            // commitAllowingStateLoss does not throw when the state is already saved. The cache is
            // set on the fragment object directly, so it is usable before the commit runs.
            fragmentManager.beginTransaction().add(retainFragment, TAG).commitAllowingStateLoss();
        }
        // A retained fragment found after a configuration change still holds its cache, so
        // cacheParams count only the first time.
        if (retainFragment.imageCache == null) {
            retainFragment.imageCache = new ImageCache(cacheParams);
        }
        return retainFragment.imageCache;
    }

    public void addBitmapToCache(String data, BitmapDrawable value) {
        // Null keys or values are dropped here, since LruCache rejects nulls.
        if (data == null || value == null) {
            return;
        }
        memoryCache.put(data, value);
    }

    public BitmapDrawable getBitmapFromCache(String data) {
        // A null key returns null instead of reaching LruCache.get, which would throw.
        return data == null ? null : memoryCache.get(data);
    }

    public void clearCache() {
        memoryCache.evictAll();
    }

    /** Sizes of the cache: memCacheSize in kilobytes. */
    public static class CacheParams {
        /**
         * 5 * 1024 KB, that is 5 MB of bitmap memory before the least recently used entries are
         * evicted.
         */
        public int memCacheSize = 5 * 1024;
    }

    /** Headless fragment that keeps the cache across configuration changes. */
    public static class RetainFragment extends Fragment {
        ImageCache imageCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps this fragment instance, and with it the cache field, when the activity is
            // recreated.
            setRetainInstance(true);
        }
    }
}
