/*
 * Plain public fields with no logic. The row count of each array follows the cache's SIZE.
 */
package com.brirotro.sdk.open;

import java.io.Serializable;

/**
 * The last SIZE samples of a SampleDataCache as arrays (one row per sample): ECG values, heart
 * rates, accelerometer axes with their time offsets, and the ECG magnification and acc accuracy.
 */
public class DataSet implements Serializable {
    public int magnification;
    public int acc_accuracy;
    public int[] hr;
    public int[][] ecg;
    public int[][] times;
    public int[][] x;
    public int[][] y;
    public int[][] z;
}
