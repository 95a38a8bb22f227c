/*
 * Adds a location-permission bit, 4096, to the base result, and the holder picks this class on API
 * level 23 and above. hasLocationPermission and isLocationEnable each test one bit, 4096 and 8192
 * respectively, and return true when it is clear.
 */
package com.brirotro.sdk.common.ble;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import com.brirotro.sdk.common.utils.PermissionHelper;

@Keep
@RequiresApi(23)
public class BleRuntimeChecker23 extends BleRuntimeChecker {
    public static int NO_LOCATION_PERMISSION = 4096;
    public static int LOCATION_NOT_ENABLED = 8192;

    public static boolean hasLocationPermission(int result) {
        return (result & NO_LOCATION_PERMISSION) == 0;
    }

    public static boolean isLocationEnable(int result) {
        return (result & LOCATION_NOT_ENABLED) == 0;
    }

    public BleRuntimeChecker23(Context context) {
        super(context);
    }

    @Override
    public int checkRuntime(Context context) {
        int result = super.checkRuntime(context);
        // Either location permission is enough. With coarse granted and fine denied, the bit stays
        // clear.
        if (!PermissionHelper.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") && !PermissionHelper.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            result |= NO_LOCATION_PERMISSION;
        }

        return result;
    }
}
