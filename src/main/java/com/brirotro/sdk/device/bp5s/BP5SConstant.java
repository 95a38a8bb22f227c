/*
 * Groups the string keys sys, dia, arrhythmia, hsdValue and heartRate in the nested DataKeys
 * interface.
 */
package com.brirotro.sdk.device.bp5s;

public class BP5SConstant {

    public interface DataKeys {
        String sys = "sys";
        String dia = "dia";
        String arrhythmia = "arrhythmia";
        String hsdValue = "hsdValue";
        String heartRate = "heartRate";

    }
}
