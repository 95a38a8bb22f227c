// Stand-in for com.tencent.mmkv.MMKV (served only as a JNI AAR). Only what VitalClient calls:
// the obfuscated p(context) = MMKV.initialize(context), which sets up the store's root folder
// (<filesDir>/mmkv) and returns its path. The full stand-in (defaultMMKV, mmkvWithID, encode/decode)
// comes with the base-UI slice.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    public static String rootDir;

    public static String p(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        rootDir = root.getAbsolutePath();
        return rootDir;
    }
}
