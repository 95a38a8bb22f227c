/*
 * Checks whether the device can run BLE and reports each failed condition as its own bit in one
 * int, so several problems can be returned together. The static is/has helpers test a single bit
 * and return true when that bit is clear. checkBleRuntime builds one checker on its first call,
 * picking a subclass by API level, and reuses it afterwards. BLE feature support and storage state
 * are read once, in the constructor, while permissions and adapter state are checked again on
 * every call. Subclasses OR their own higher bits onto the base result.
 */
package com.brirotro.sdk.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.Keep;

import com.brirotro.sdk.common.utils.PermissionHelper;

@Keep
public class BleRuntimeChecker {
    /**
     * Each flag is a distinct power of two, and the subclass flags 256, 4096 and 8192 do not
     * overlap them. For example, a missing BLUETOOTH permission plus an adapter that is off gives
     * 2 | 16 = 18. For that value isBluetoothEnable(18) is false, while isSupportBLE(18) is true.
     */
    public static int CHECK_RESULT_OK = 0;
    public static int NOT_SUPPORT_BLE = 1;
    public static int NO_BLUETOOTH_PERMISSION = 2;
    public static int NO_BLUETOOTH_ADMIN_PERMISSION = 4;
    public static int BLUETOOTH_NOT_AVAILABLE = 8;
    public static int BLUETOOTH_NOT_ENABLED = 16;
    public static int SDCARD_NOT_AVAILABLE = 32;
    public boolean supportBLE;
    public boolean sdcardAvailable;
    public Context mContext;

    public static int checkBleRuntime(Context context) {
        return BleRuntimeChecker.RuntimeCheckerHolder.check(context);
    }

    public static boolean isSupportBLE(int result) {
        return (result & NOT_SUPPORT_BLE) == 0;
    }

    public static boolean hasBluetoothPermission(int result) {
        return (result & NO_BLUETOOTH_PERMISSION) == 0;
    }

    public static boolean hasBluetoothAdminPermission(int result) {
        return (result & NO_BLUETOOTH_ADMIN_PERMISSION) == 0;
    }

    public static boolean isBluetoothAvailable(int result) {
        return (result & BLUETOOTH_NOT_AVAILABLE) == 0;
    }

    public static boolean isBluetoothEnable(int result) {
        return (result & BLUETOOTH_NOT_ENABLED) == 0;
    }

    public static boolean isSDCardAvailable(int result) {
        return (result & SDCARD_NOT_AVAILABLE) == 0;
    }

    public BleRuntimeChecker(Context context) {
        this.mContext = context;
        this.supportBLE = mContext.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
        // Storage counts as available only when the state is exactly "mounted", so a read-only
        // mount sets SDCARD_NOT_AVAILABLE.
        this.sdcardAvailable = Environment.getExternalStorageState().equals("mounted");
    }

    public int checkRuntime(Context context) {
        int result = CHECK_RESULT_OK;
        if (!this.supportBLE) {
            result |= NOT_SUPPORT_BLE;
        }

        if (!PermissionHelper.hasPermission(context, "android.permission.BLUETOOTH")) {
            result |= NO_BLUETOOTH_PERMISSION;
        }

        if (!PermissionHelper.hasPermission(context, "android.permission.BLUETOOTH_ADMIN")) {
            result |= NO_BLUETOOTH_ADMIN_PERMISSION;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        // BLUETOOTH_NOT_ENABLED can be set only when an adapter exists, so a device with no
        // adapter gets bit 8 alone.
        if (adapter == null) {
            result |= BLUETOOTH_NOT_AVAILABLE;
        } else if (!adapter.isEnabled()) {
            result |= BLUETOOTH_NOT_ENABLED;
        }

        if (!this.sdcardAvailable) {
            result |= SDCARD_NOT_AVAILABLE;
        }
        return result;
    }

    public static class RuntimeCheckerHolder {
        public static BleRuntimeChecker checker;

        /**
         * The checker is built with the first context passed in. Later contexts are used for the
         * permission and adapter checks, but the feature and storage values stay as they were at
         * creation.
         */
        public static int check(Context context) {
            if (checker == null) {
                initChecker(context);
            }
            return checker.checkRuntime(context);
        }

        // Picks the checker matching the running API level
        public static void initChecker(Context context) {
            // API 23 and above get the location check, API 18 and below get the storage-permission
            // check, and levels 19 to 22 use the base checks only.
            if (Build.VERSION.SDK_INT >= 23) {
                checker = new BleRuntimeChecker23(context);
            } else if (Build.VERSION.SDK_INT <= 18) {
                checker = new BleRuntimeChecker18(context);
            } else {
                checker = new BleRuntimeChecker(context);
            }
        }
    }
}
