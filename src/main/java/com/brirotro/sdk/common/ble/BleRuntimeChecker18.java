/*
 * Adds a bit, 256, to the base result when the external-storage write permission is missing. The
 * holder selects this class on API level 18 and below. hasSDCardPermission tests that bit the same
 * way the base helpers test theirs.
 */
package com.brirotro.sdk.common.ble;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import com.brirotro.sdk.common.utils.PermissionHelper;

@Keep
@RequiresApi(18)
public class BleRuntimeChecker18 extends BleRuntimeChecker {
    public static int NO_SDCARD_PERMISSION = 256;

    public static boolean hasSDCardPermission(int result) {
        return (result & NO_SDCARD_PERMISSION) == 0;
    }

    public BleRuntimeChecker18(Context context) {
        super(context);
    }

    @Override
    public int checkRuntime(Context context) {
        // Base bits are computed first and this one is OR-ed on top. For example, a base result of
        // 0 with the permission missing gives 256.
        int result = super.checkRuntime(context);
        if (!PermissionHelper.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            result |= NO_SDCARD_PERMISSION;
        }

        return result;
    }
}
