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
        MMKV.defaultMMKV().g(key, value);
    }

    public <T> T get(Class<T> type, String key) {
        return type.cast(MMKV.defaultMMKV().vvu(key, null));
    }

    public void remove(String key) {
        MMKV.defaultMMKV().g(key, null);
    }
}
