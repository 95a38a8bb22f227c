/*
 * Wraps one native favourites object from the JNIFavorite binding behind instance methods. The
 * constructor only builds the JNIFavorite wrapper, and create() asks it for a native handle and
 * stores that handle. Every other method forwards the stored handle together with its own
 * arguments, so any call made before create() runs passes 0. add() and update() also set the
 * static FlagHolder.enabled flag, which all instances share.
 */
package unnamed;

import android.os.Bundle;

import com.baidu.platform.comjni.map.favorite.JNIFavorite;

public class FavoriteStore {
    /**
     * Process-wide switch, and nothing in this class sets it back to false once add() or update()
     * has set it.
     */
    public static class FlagHolder {
        public static boolean enabled;
        public static void setFlag() {
            enabled = true;
        }

        public static void enable() {
            setFlag();
        }
    }

    public JNIFavorite favorites;
    public long handle;

    public FavoriteStore() {
        handle = 0;
        favorites = null;
        // Create an instance of JNIFavorite
        JNIFavorite jniFavorite = new JNIFavorite();
        favorites = jniFavorite;
    }

    public long create() {
        // Call the Create method of JNIFavorite
        long nativeHandle = favorites.Create();

        // Update handle with the native handle
        handle = nativeHandle;

        return nativeHandle;
    }

    public int release() {
        JNIFavorite jniFavorite = favorites;

        long nativeHandle = handle;

        int result = jniFavorite.Release(nativeHandle);

        return result;
    }

    public boolean saveCache() {
        JNIFavorite jniFavorite = favorites;

        long nativeHandle = handle;

        boolean result = jniFavorite.SaveCache(nativeHandle);

        return result;
    }

    public boolean clear() {
        JNIFavorite jniFavorite = favorites;

        long nativeHandle = handle;

        boolean result = jniFavorite.Clear(nativeHandle);

        return result;
    }

    /**
     * getAll and isExist catch any Throwable, including native-link errors, and return 0 or false.
     * getValue catches only Exception, so an Error from the native call still propagates, and the
     * remaining methods let every failure propagate.
     */
    public int getAll(Bundle bundle) {
        try {
            JNIFavorite jniFavorite = favorites;

            long nativeHandle = handle;

            int result = jniFavorite.GetAll(nativeHandle, bundle);

            return result;
        } catch (Throwable ignored) {
            // A failure also reports 0, so callers cannot tell it apart from a native call that
            // returned 0 itself.
            return 0;
        }
    }

    public String getValue(String key) {
        try {
            JNIFavorite jniFavorite = favorites;

            long nativeHandle = handle;

            String result = jniFavorite.GetValue(nativeHandle, key);

            return result;
        } catch (Exception ignored) {
            // Here null means the lookup threw an Exception.
            return null;
        }
    }

    public boolean isExist(String key) {
        try {
            JNIFavorite jniFavorite = favorites;

            long nativeHandle = handle;

            boolean isExist = jniFavorite.IsExist(nativeHandle, key);

            return isExist;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * All six arguments go to the native Load unchanged, with no range or null checks on this
     * side.
     */
    public boolean load(String dataPath, String fileName, String suffix, int maxCount, int cacheSize, int saveLimit) {
        JNIFavorite jniFavorite = favorites;

        long nativeHandle = handle;

        boolean loadResult = jniFavorite.Load(nativeHandle, dataPath, fileName, suffix, maxCount, cacheSize, saveLimit);

        return loadResult;
    }

    public boolean remove(String key) {
        JNIFavorite jniFavorite = favorites;

        long nativeHandle = handle;

        boolean removed = jniFavorite.Remove(nativeHandle, key);

        return removed;
    }

    public boolean setType(int type) {
        JNIFavorite jniFavorite = favorites;

        long nativeHandle = handle;

        boolean typeSet = jniFavorite.SetType(nativeHandle, type);

        return typeSet;
    }

    public boolean update(String key, String value) {
        // The shared flag is raised before the native call, so it stays set even if Update then
        // fails or throws.
        FlagHolder.enable();

        JNIFavorite jniFavorite = favorites;

        long nativeHandle = handle;

        boolean updated = jniFavorite.Update(nativeHandle, key, value);

        return updated;
    }

    public boolean add(String key, String value) {
        FlagHolder.enable();

        JNIFavorite jniFavorite = favorites;

        long nativeHandle = handle;

        boolean result = jniFavorite.Add(nativeHandle, key, value);

        return result;
    }
}
