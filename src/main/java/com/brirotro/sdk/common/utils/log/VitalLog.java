/*
 * Adds a preset tag and a "vitalsdk/logs" directory on top of LogUtils, plus shorthand methods
 * that send one message to exactly one output: print methods go to logcat only, write methods to
 * the file only. Each passes no format arguments, so the text skips String.format. Each still
 * obeys the level threshold in LogUtils, and the write methods also obey allowWriteToFile.
 */
package com.brirotro.sdk.common.utils.log;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class VitalLog extends LogUtils {

    public static String VITALSDK_ROOT_DIR = "vitalsdk";

    /**
     * Built once at class load as "vitalsdk/logs"; reassigning VITALSDK_ROOT_DIR later does not
     * change it.
     */
    public static String VITALSDK_LOG_DIR = VITALSDK_ROOT_DIR + "/logs";

    public static String VITALSDK_TAG = "VitalSDK";

    /**
     * Hides LogUtils.init(Context): calling it through VitalLog uses the SDK tag and directory,
     * while LogUtils.init(context) keeps the defaults; the three-argument init it calls also
     * subscribes the logcat consumer.
     */
    public static void init(Context context) {
        init(context, VITALSDK_TAG, VITALSDK_LOG_DIR);
    }

    /**
     * The false/true pair routes to logcat only; with a null throwable, an empty msg means the
     * call is dropped in prepareLog.
     */
    public static void printD(String tag, String msg) {
        d(false, true, tag, null, msg);
    }

    public static void printD(String msg) {
        d(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printE(String tag, String msg) {
        e(false, true, tag, null, msg);
    }

    public static void printE(String msg) {
        e(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printI(String tag, String msg) {
        i(false, true, tag, null, msg);
    }

    public static void printI(String msg) {
        i(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printV(String tag, String msg) {
        v(false, true, tag, null, msg);
    }

    public static void printV(String msg) {
        v(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printW(String tag, String msg) {
        w(false, true, tag, null, msg);
    }

    public static void printW(String msg) {
        w(false, true, VITALSDK_TAG, null, msg);
    }

    public static void printWTF(String tag, String msg) {
        wtf(false, true, tag, null, msg);
    }

    public static void printWTF(String msg) {
        wtf(false, true, VITALSDK_TAG, null, msg);
    }

    /**
     * The true/false pair routes to the file only, written only when allowWriteToFile is also
     * true.
     */
    public static void writeD(String tag, String msg) {
        d(true, false, tag, null, msg);
    }

    public static void writeD(String msg) {
        d(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeE(String tag, String msg) {
        e(true, false, tag, null, msg);
    }

    public static void writeE(String msg) {
        e(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeI(String tag, String msg) {
        i(true, false, tag, null, msg);
    }

    public static void writeI(String msg) {
        i(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeV(String tag, String msg) {
        v(true, false, tag, null, msg);
    }

    public static void writeV(String msg) {
        v(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeW(String tag, String msg) {
        w(true, false, tag, null, msg);
    }

    public static void writeW(String msg) {
        w(true, false, VITALSDK_TAG, null, msg);
    }

    public static void writeWTF(String tag, String msg) {
        wtf(true, false, tag, null, msg);
    }

    public static void writeWTF(String msg) {
        wtf(true, false, VITALSDK_TAG, null, msg);
    }

}
