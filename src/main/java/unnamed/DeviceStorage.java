/*
 * Wraps the private "bracelet_device" preferences file: one string for the address and a set of
 * int and boolean settings, each setter writing one key through the put helpers. Every write is
 * its own apply(), which updates memory at once and saves to disk in the background, so a burst of
 * setters means one commit per key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The bracelet's saved address and the settings last sent to it, kept in shared preferences.
 */
public class DeviceStorage {
    private final SharedPreferences prefs;

    public DeviceStorage(Context context) {
        prefs = context.getSharedPreferences("bracelet_device", Context.MODE_PRIVATE);
    }

    public void saveAddress(String address) { prefs.edit().putString("address", address).apply(); }

    /**
     * Null until saveAddress has stored a value.
     */
    public String getAddress() { return prefs.getString("address", null); }

    private void put(String key, int value) { prefs.edit().putInt(key, value).apply(); }

    private void put(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    /**
     * Setters store the value as given; no range is checked, and none of these keys is read back
     * in this class.
     */
    public void setLevel(int level) { put("level", level); }

    public void setHeight(int height) { put("height", height); }

    public void setWeight(int weight) { put("weight", weight); }

    public void setAge(int age) { put("age", age); }

    public void setScreenMode(int mode) { put("screen_mode", mode); }

    public void setBacklight(int backlight) { put("backlight", backlight); }

    public void setLanguage(int language) { put("language", language); }

    public void setUnitSystem(int unitSystem) { put("unit_system", unitSystem); }

    public void setTarget(int target) { put("target", target); }

    public void setStatus(int status) { put("status", status); }

    public void setScreenShape(int shape) { put("screen_shape", shape); }

    public void setScreenWidth(int width) { put("screen_width", width); }

    public void setScreenHeight(int height) { put("screen_height", height); }

    public void setTimeWidth(int width) { put("time_width", width); }

    public void setTimeHeight(int height) { put("time_height", height); }

    /**
     * Boolean keys must be read with getBoolean; reading one as an int throws ClassCastException.
     */
    public void setNotifyEnabled(boolean enabled) { put("notify", enabled); }

    public void setAlarmEnabled(boolean enabled) { put("alarm", enabled); }

    public void setWearMode(boolean wearing) { put("wear_mode", wearing); }

    public void setUnitMetric(boolean metric) { put("unit_metric", metric); }

    public void setAutoReconnect(boolean reconnect) { put("auto_reconnect", reconnect); }
}
