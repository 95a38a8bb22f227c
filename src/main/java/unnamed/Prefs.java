/*
 * Gives one process-wide SharedPreferences file, named by NAME, with typed get and put pairs over
 * it. A missing key reads as false, 0 or an empty string. The single instance is built lazily from
 * whichever context asks first, and later contexts are ignored. The no-argument getInstance takes
 * its context from BluetoothContext.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import com.inuker.bluetooth.library.BluetoothContext;

/**
 * Small string store over SharedPreferences (the ECG patch's saved MAC, the Wi-Fi of the ECG clothes).
 */
public class Prefs {
    public static final String NAME = "prefs";
    /**
     * It is volatile so that the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    public static volatile Prefs instance;
    public SharedPreferences sp;

    private Prefs(Context context) {
        // Keeping the application context rather than the caller's means the process-long instance
        // does not hold on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        if (instance == null) {
            synchronized (Prefs.class) {
                if (instance == null) {
                    instance = new Prefs(context);
                }
            }
        }
        return instance;
    }

    public static Prefs getInstance() {
        return getInstance(BluetoothContext.get());
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply returns at once and writes to disk later, but a read right afterwards already sees
        // the new value from memory.
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
