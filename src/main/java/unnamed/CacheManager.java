/*
 * Stores string values by key in the default MMKV instance; MMKV must be initialized before any
 * call.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * The SDK's string cache, kept in the default MMKV store (as PatchUtils keeps its flags), so it
 * outlasts the process.
 */
public class CacheManager {
    public static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public <T> T get(Class<T> type, String key) {
        // Returns null for a key never stored. The stored value is a String, cast to the requested
        // type.
        return type.cast(MMKV.defaultMMKV().decodeString(key, null));
    }

    public void remove(String key) {
        MMKV.defaultMMKV().encode(key, null);
    }
}
