package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

/**
 * 得到其他信息的adapter
 */
public class DeviceInfo2 {

    /**
     * 传入： 无
     * return 设备语言 例如中文zh  英文en  : String
     */
    public static String getDeviceLanguage() {
        // Returns the language code of the app's current locale, for example "zh" or "en".
        return AppContextHolder.getContext().getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 传入： 无
     * return 获取当前SDK版本 例如28 ：int
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 传入： 无
     * return 获取当前系统版本 例如9.0 ：String
     */
    public static String getReleaseVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 传入： 无
     * return: 有没有 蓝牙超级管理员权限 true有   false没有:boolean
     */
    public static boolean hasBluetoothAdminPermission() {

        boolean flag = false;
        // Checks the grant against the application context only; it does not request the
        // permission.
        if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        }
        return flag;
    }

    /**
     * 传入： 无
     * return: 有没有 蓝牙操作权限 true有   false没有:boolean
     */
    public static boolean hasBluetoothPermission() {
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        }
        return flag;
    }

    /**
     * 传入： 无
     * return: 有没有 高精度定位  权限 true有   false没有:boolean
     */
    public static boolean hasFineLocationPermission() {
        boolean flag = false;
        // Fine location is needed for Bluetooth scanning on many Android releases, so callers
        // check it alongside the Bluetooth permissions.
        if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        }
        return flag;
    }


    /**
     * 传入： 无
     * return: 蓝牙开关状态 true开着   false关闭:boolean
     */
    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on devices without Bluetooth, which makes this call
        // throw.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * 传入： 无
     * return: gps开关状态 true开着   false关闭:boolean
     */
    public static boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager is reported as GPS disabled rather than throwing.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 传入： 无
     * return: 外存储是否已挂载 true已挂载   false未挂载:boolean
     */

    public static boolean isExternalStorageMounted() {

        // Only the fully mounted state counts; read-only mounts and other states return false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {


            return true;

        }
        return false;
    }

    // The same name also carries the bracelet's device information (ZH bracelet SDK), which
    // BleProtocol decodes and BraceletManager's data listener logs: battery level, model type,
    // firmware version and platform.
    private int battery;
    private int type;
    private int versionCode;
    private String versionName;
    private int platformType;
    private boolean supportDoNotDisturb;

    public DeviceInfo2(int battery, int type, int versionCode, String versionName, int platformType,
                       boolean supportDoNotDisturb) {
        this.battery = battery;
        this.type = type;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.platformType = platformType;
        this.supportDoNotDisturb = supportDoNotDisturb;
    }

    /** Battery level in percent. */
    public int getBattery() {
        return battery;
    }

    public int getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getPlatformType() {
        return platformType;
    }

    public boolean isSupportDoNotDisturb() {
        return supportDoNotDisturb;
    }
}
