/*
 * Keeps a context and its telephony service in static fields set by init, then reads the device
 * identifier and network operator from them. Call init first: until then getDeviceId returns
 * "UNKNOWN" and getNetworkOperator returns null.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceInfoHelper {
    public static TelephonyManager telephonyManager;
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceId() {
        String str = null;
        try {
            if (appContext != null) {
                // Reads the identifier only when the phone-state permission is granted; any
                // exception is swallowed, so every failure ends in the fallback below.
                if (appContext.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    if (telephonyManager != null) {
                        str = telephonyManager.getDeviceId();
                    }
                }
            }
        } catch (Exception ignored) {

        }
        if (str == null) {
            str = "UNKNOWN";
        }
        return str;
    }

    public static String getNetworkOperator() {
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperator();
        }
        return null;
    }
}
