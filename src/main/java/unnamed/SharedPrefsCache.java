/*
 * Keeps string preferences in an in-memory map keyed by file name and then key, in front of
 * Android SharedPreferences. putString stores into the map at once and posts a PrefsWriter to the
 * main thread. getString2 answers from the map when it holds a non-empty value and otherwise reads
 * the file with the caller's default. getInstance shares one lazily created instance, which keeps
 * the context from its first caller.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefsCache {
    public Context context;
    public Handler handler;
    public static volatile SharedPrefsCache instance;
    public Map<String, Map<String, String>> cache;

    public SharedPrefsCache(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.cache = new HashMap();
    }

    public static SharedPrefsCache getInstance(Context context) {
        if (instance == null) {
            synchronized(SharedPrefsCache.class) {
                if (instance == null) {
                    instance = new SharedPrefsCache(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns "" for an empty file name or key, an unknown file or any exception, so callers treat
     * "" as a miss.
     */
    private synchronized String getFromCache(String fileName, String key) {
        if (cache != null && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(key)) {
            try {
                Map<String, String> innerBox = (Map)cache.get(fileName);
                // A key absent from a known file yields null, which TextUtils.isEmpty also treats
                // as empty.
                return innerBox != null ? (String)innerBox.get(key) : "";
            } catch (Throwable e) {
                return "";
            }
        } else {
            return "";
        }
    }

    private synchronized void putInCache(String fileName, String key, String value) {
        if (cache == null) {
            cache = new HashMap();
        }

        Map<String, String> innerBox = (Map)cache.get(fileName);
        if (innerBox == null) {
            // The first write for a file creates its inner map, which is then stored back under
            // the file name.
            innerBox = new HashMap();
        }

        ((Map)innerBox).put(key, value);
        cache.put(fileName, innerBox);
    }

    public synchronized String getString2(String fileName, String key, String defaultValue) {
        String innerValue = this.getFromCache(fileName, key);
        // A cached empty string counts as missing, so the lookup falls through to the file and its
        // default.
        if (!TextUtils.isEmpty(innerValue)) {
            return innerValue;
        } else {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences(fileName, 4);
            return sharedPreferences.getString(key, defaultValue);
        }
    }

    public synchronized void putString(String fileName, String key, String value) {
        this.putInCache(fileName, key, value);
        // the preferences themselves are written later on the main thread
        this.handler.post(new PrefsWriter(this, fileName, key, value));
    }

    public static Context getContext(SharedPrefsCache instance) {
        return instance.context;
    }
}
