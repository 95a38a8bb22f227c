/*
 * Exposes native functions from the wfdb library for building WFDB header and signal files; the
 * library loads when the class is first initialised.
 */
package com.brirotro.sdk.demo.core;

public class WfdbUtils {
    static {
        System.loadLibrary("wfdb");
    }

    public static native void initFile(String hea, String dat);
    public static native void newHeader();
    public static native void setBaseTime(String time);
    public static native void initSignalInfo(int fs, int nsig, String description, String unit, int gain,int baseline,int initVal);
    public static native void open();
    public static native void close();
    public static native void doSample(int[] data);
}
