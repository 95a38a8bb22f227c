// Stands in for the watch SDK's DeviceConfig (bundled with the app as unnamed.*): what is known about
// the connected watch (protocol version, function bytes from the password answer) and the user, read
// from the "watch_sdk" SharedPreferences.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Locale;

public class DeviceConfig {
    public static volatile DeviceConfig instance;

    public final SharedPreferences prefs;

    public DeviceConfig(Context context) {
        prefs = context.getSharedPreferences(SdkPreferences.FILE, Context.MODE_PRIVATE);
    }

    public static DeviceConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceConfig.class) {
                if (instance == null) instance = new DeviceConfig(context.getApplicationContext());
            }
        }
        return instance;
    }

    /** Kept from a password answer that passed the check. */
    public void saveDeviceInfo(PwdData data) {
        prefs.edit().putInt("device_number", data.deviceNumber).putInt("protocol_version", data.protocolVersion)
                .putString("functions", Base64.encodeToString(data.functions == null ? new byte[0] : data.functions, Base64.NO_WRAP))
                .apply();
    }

    /** The phone's language, as the SDK sends it to the watch. */
    public String getLanguage() throws IllegalAccessException {
        return Locale.getDefault().getLanguage();
    }

    public int getProtocolVersion() {
        return prefs.getInt("protocol_version", 1);
    }

    public int getDeviceNumber() {
        return prefs.getInt("device_number", 0);
    }

    public boolean isSleepOptionEnabled() {
        return prefs.getBoolean("sleep_option", false);
    }

    /** Steps are counted by the sport mode on watches with the sport-mode-step function. */
    public boolean isSportModelStep() {
        return getFunction(CapabilityChecker.SPORT_MODEL_STEP) == 1;
    }

    public String getAccount() {
        return prefs.getString("account", "");
    }

    public String getDeviceValue(String deviceNumber) {
        return prefs.getString("device_value_" + deviceNumber, "");
    }

    /** One function byte of the last password answer: 0 none, 1 supported (and on), 2 supported and off. */
    public int getFunction(int index) {
        byte[] functions = Base64.decode(prefs.getString("functions", ""), Base64.NO_WRAP);
        return index < functions.length ? functions[index] & 0xFF : 0;
    }
}
