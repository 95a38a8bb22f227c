/*
 * Stand-in for Tencent MMKV (com.tencent.mmkv), served only as a JNI library: a key-value store
 * kept in one file per store id under the root directory, so values survive a new instance and a
 * new process.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {

    /** Loads the native libraries in the real library; this stand-in has none to load. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_MMAP_ID = "mmkv.default";

    private static String rootDir;

    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /** Sets the directory the stores opened from now on are kept in, as the native side does. */
    public static String initialize(String dir, LibLoader loader) {
        synchronized (instances) {
            new File(dir).mkdirs();
            rootDir = dir;
            return rootDir;
        }
    }

    /** The root is files/mmkv of the app. */
    public static String initialize(Context context) {
        return initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", null);
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            File file = new File(rootDir, mmapID);
            MMKV kv = instances.get(file.getAbsolutePath());
            if (kv == null) {
                kv = new MMKV(file);
                instances.put(file.getAbsolutePath(), kv);
            }
            return kv;
        }
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_MMAP_ID);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        return save();
    }

    public synchronized MMKV putBoolean(String key, boolean value) {
        values.setProperty(key, Boolean.toString(value));
        save();
        return this;
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * Rewrites the whole file on every change, whereas MMKV appends to a memory-mapped file; a
     * failed write leaves the new value only in memory and returns false.
     */
    private boolean save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
