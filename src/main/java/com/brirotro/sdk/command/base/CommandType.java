/*
 * Base table of int command codes in the 1000 range, with a reflective lookup that returns the
 * name of the constant holding a given code.
 */
package com.brirotro.sdk.command.base;

import java.lang.reflect.Field;

public class CommandType {
    /**
     * unknow and base_common both equal 1000, and 1008 is not assigned to any constant.
     */
    public static final int unknow = 1000;
    public static final int base_common = 1000;
    public static final int checkFlashDataStatus = 1001;
    public static final int uploadFlash = 1002;
    public static final int cancelUploadFlash = 1003;
    public static final int eraseFlash = 1004;
    public static final int selfTest = 1005;
    public static final int setPatchClock = 1006;

    public static final int startOTA = 1007;
    public static final int startSampling = 1009;
    public static final int stopSampling = 1010;
    public static final int shutdown = 1011;
    public static final int setUserInfoToFlash = 1012;
    public static final int eraseUserInfoFromFlash = 1013;
    public static final int readUserInfoFromFlash = 1014;
    public static final int readSnFromPatch = 1015;
    public static final int readPatchVersion = 1016;
    public static final int checkPatchStatus = 1017;
    public static final int readDeviceInfo = 1018;
    public static final int readPatchClock = 1019;


    /**
     * Checks only int fields of CommandType itself, so codes declared in CommandAllType return
     * null here. CommandAllType declares its own static getTypeName, which hides this one.
     */
    public static String getTypeName(int type) {
        try {
            Field[] fields = CommandType.class.getFields();
            for (Field f : fields) {
                if (f.getType() == int.class && type == f.getInt(CommandType.class)) {
                    return f.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
