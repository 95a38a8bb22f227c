/*
 * Wraps SharedPreferences behind static helpers that put and get typed values, list, check, remove
 * and clear keys in a named file, defaulting to spName. A single instance is created lazily; its
 * constructor stores the application context in the static context field that every helper uses,
 * so createInstance or getInstance must run before any static get or put. setDirectory redirects
 * where preference files are kept by setting a private field of the application context's base
 * through reflection.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brirotro.sdk.demo.base.app.BaseApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences+ 封装类。
 *
 */
public class SpUtils{
    public static final String TAG = "SPUtils";
    public static String DEFAULT_DIR = "/sdcard/PL_DATA";
    public static String DEFAULT_SP_NAME = "brirotro_sp";

    public static String dirPath = DEFAULT_DIR;
    /**
     * Changed by setSpName; the default file for put, get, contains2, remove2 and clear2, and used
     * by getPreferences whenever its file name is empty.
     */
    public static String spName = DEFAULT_SP_NAME;

    public static SpUtils instance;
    /**
     * Set once by the constructor to the application context; null until the first instance
     * exists, and getPreferences needs it.
     */
    public static Context context;

    public SpUtils(Context context, String path) {
        this.context = context.getApplicationContext();
        if (!TextUtils.isEmpty(path)) {
            setDirectory(path);
        }
    }

    public static SpUtils createInstance(Context context,String path) {
        // Double-checked creation: the context and path only matter on the first call, and later
        // calls return the existing instance and ignore their arguments.
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils(context, path);
                }
            }
        }
        return instance;
    }

    /**
     * Passes a null path, so the default preferences directory is kept when the instance is first
     * created.
     */
    public static SpUtils getInstance(){
        return createInstance(BaseApplication.getAppContext(),null);
    }

    public static SpUtils createInstanceAt(String path) {
        return createInstance(BaseApplication.getAppContext(),path);
    }

    /**
     * 设置 SharedPreference 的保存路径（默认是 /data/data/<packageName>/shared_prefs/ ）。
     * @param path  example: "/sdcard/PL_DATA"
     * @return this
     */
    public SpUtils setDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return this;
        }
        // Missing parent directories are created as well.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // Reads the base context wrapped by the application context and sets its
            // mPreferencesDir field to dir; any reflection failure is printed and the method still
            // returns this.
            Field field = ContextWrapper.class.getDeclaredField("mBase");
            field.setAccessible(true);
            Object iContext = field.get(context.getApplicationContext());
            Field field1 = iContext.getClass().getDeclaredField("mPreferencesDir");
            field1.setAccessible(true);
            field1.set(iContext,dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 设置 SharedPreferences 文件名
     *
     * @param spName 文件名
     * @return this
     */
    public SpUtils setSpName(String spName) {
        SpUtils.spName = spName;
        return this;
    }

    public static  SharedPreferences getPreferences(String file) {
        // A null or empty name falls back to the current default file; files are always opened in
        // private mode.
        if(TextUtils.isEmpty(file)){
            file = spName;
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * 保存用户数据。
     *
     * @param key   用户数据的键。
     * @param value 用户数据的值。
     */
    public static void put(String key, Object value) {
        putIn(spName,key,value);
    }

    public static void putIn(String file,String key, Object value){
        // Null values and an empty file or key are ignored silently.
        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        SharedPreferences sp = getPreferences(file);
        SharedPreferences.Editor editor = sp.edit();
        // The value's runtime type picks the typed setter; any other type, for example a Double
        // 1.5, is stored as the string "1.5".
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }else {
            editor.putString(key, value.toString());
        }
        // apply queues the write in the background and reports no failure.
        editor.apply();
    }

    public void putStringSetIn(String file,String key, Set<String> value, boolean commit){
        // value must be non-null here, since isEmpty is called on it; an empty set is skipped.
        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(key) || value.isEmpty()) {
            return;
        }
        SharedPreferences sp = getPreferences(file);
        // commit writes at once on the calling thread, while apply writes in the background.
        if (commit) {
            sp.edit().putStringSet(key, value).commit();
        } else {
            sp.edit().putStringSet(key, value).apply();
        }
    }

    public void putStringSet2(String key, Set<String> value){
        putIn(spName,key,value);
    }

    /**
     * 获取保存的用户数据。
     *
     * @param key      用户数据的键。
     * @param defValue 用户数据的默认值。
     * @param <T>      用户数据的类型。
     * @return 保存的用户数据。
     */
    public static <T> T get(String key, Object defValue) {
        return (T) getFrom(spName,key,defValue);
    }

    /**
     * 获取保存的用户数据。
     *
     * @param file     特定的file.
     * @param key      用户数据的键。
     * @param defValue 用户数据的默认值。
     * @return 保存的用户数据。
     */
    public static Object getFrom(String file, String key, Object defValue) {
        // An empty file or key yields null rather than the default.
        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences sp = getPreferences(file);
        // The default's type chooses the getter and also serves as its fallback, so get("n", 0)
        // calls getInt; a null or unsupported default such as a Double returns null even when the
        // key exists.
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        return null;
    }

    public static Map<String, ?> getAll3(Context context) {
        return getAllFrom(spName);
    }

    public static Map<String, ?> getAllFrom(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        SharedPreferences sp = getPreferences(file);
        // Returns every key in the file together with its stored value.
        return sp.getAll();
    }

    public static boolean contains2(String key) {
        return containsIn(spName,key);
    }

    public static boolean containsIn(String file, String key) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        SharedPreferences sp = getPreferences(file);
        return sp.contains(key);
    }

    public void clear2(){
        clearIn(spName);
    }

    public void clearIn(String file){
        clearIn(file,false);
    }

    public void clearIn(String file, boolean commit){
        // Does nothing before the instance exists or when the file name is empty.
        if (context == null || TextUtils.isEmpty(file)) {
            return;
        }
        SharedPreferences sp = getPreferences(file);
        if (commit) {
            sp.edit().clear().commit();
        } else {
            sp.edit().clear().apply();
        }
    }

    public static void remove2(String name){
        removeIn(spName,name);
    }

    public static void removeIn(String file,String name){
        removeIn(file,name,false);
    }

    public static void removeIn(String file, String name, boolean commit) {
        if (context == null || TextUtils.isEmpty(file)) {
            return;
        }
        SharedPreferences sp = getPreferences(file);
        if (commit) {
            sp.edit().remove(name).commit();
        } else {
            sp.edit().remove(name).apply();
        }
    }
}
