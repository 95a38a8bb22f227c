// Stands in for the watch SDK's SdkPreferences (bundled with the app as unnamed.*): what the SDK keeps
// about the phone, the app, the user and the watch, in the "watch_sdk" SharedPreferences that
// DeviceConfig reads. Values are put at once and written by save().
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SdkPreferences {
    public static final String FILE = "watch_sdk";
    public static volatile SdkPreferences instance;

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public SdkPreferences(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static SdkPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkPreferences.class) {
                if (instance == null) instance = new SdkPreferences(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void save() {
        editor.apply();
    }

    public void savePhoneInfo(String model, String release, String sdk) {
        editor.putString("phone_model", model).putString("phone_release", release).putString("phone_sdk", sdk).apply();
    }

    public void saveSdkVersion(String version) {
        editor.putString("sdk_version", version).apply();
    }

    public void saveAppInfo(String packageName, String appName, String version) {
        editor.putString("app_package", packageName).putString("app_name", appName).putString("app_version", version).apply();
    }

    public void saveServerValue(String value) {
        editor.putString("server_value", value).apply();
    }

    public void saveDeviceValue(String deviceNumber, String value) {
        editor.putString("device_value_" + deviceNumber, value).apply();
    }

    /** A new local account id for the SDK's user. */
    public void initUser() {
        editor.putString("account", UUID.randomUUID().toString()).apply();
    }

    public void savePassword(String password) {
        editor.putString("password", password);
    }

    public void savePersonValue(String value) {
        editor.putString("person_value", value).apply();
    }

    public void saveConnectInfo(String mac, String deviceName, boolean isOadModel) {
        editor.putString("connect_mac", mac).putString("connect_name", deviceName).putBoolean("connect_oad", isOadModel).apply();
    }

    public void setHeartTesting(boolean testing) {
        editor.putBoolean("heart_testing", testing).apply();
    }

    public void setBpTesting(boolean testing) {
        editor.putBoolean("bp_testing", testing).apply();
    }

    public void setSpo2hTesting(boolean testing) {
        editor.putBoolean("spo2h_testing", testing).apply();
    }

    public void setFatigueTesting(boolean testing) {
        editor.putBoolean("fatigue_testing", testing).apply();
    }
}
