/*
 * Checks against this process's own pid and uid. A null context counts as not granted.
 */
package com.brirotro.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app holds a runtime permission.
 */
public class PermissionHelper {
    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
