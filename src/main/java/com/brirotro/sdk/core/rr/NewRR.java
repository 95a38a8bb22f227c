/*
 * Feeds each timed sample's ECG (as doubles), its rwl entries and up to five accelerometer
 * readings into a native engine reached through an int handle, and keeps the engine's rounded
 * result in rr. The first sample after construction or release only records its time, recreating
 * the engine first if it was released. Later samples either trigger a rebuild when TimeGapChecker
 * reports a gap, or are processed. setSampleRate and enableCalRwl store their settings so that a
 * recreated engine gets them applied again.
 */
package com.brirotro.sdk.core.rr;

import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

import unnamed.TimeGapChecker;

public class NewRR {
    /**
     * Remembered so that every newly created engine gets cal-rwl switched on again.
     */
    public volatile boolean calRwlEnabled = false;

    public long lastTime;
    public TimeGapChecker timeGapChecker;

    public int sampleRate;

    public int handle;
    private boolean released;
    /**
     * Stays at Integer.MIN_VALUE until the first processed sample reads the engine's moving
     * average.
     */
    public double movingAverage = Integer.MIN_VALUE;


    // Counts the entries that are not negative (valid).
    public static int countValid(int[] rwl) {
        if (rwl == null)
            return 0;

        // Starts from the length and subtracts one per negative entry, so {12, -1, 40, -1, -1}
        // yields 2.
        int times = rwl.length;
        for (final int i : rwl) {
            if (i < 0) {
                times--;
            }
        }
        return times;
    }

    public float rr;

    public float getMovingAverage() {
        return (float) movingAverage;
    }

    public static native int newrr_new();

    public static native double newrr_append_ecg(int handle, double[] ecg, int N, int[] rwl_options, int opts_count, int acc_num,
                                                  int[] acc_x, int[] acc_y, int[] acc_z);

    public static native int newrr_set_hz(int handle, int ecg_hz);

    public static native void newrr_release(int handle);

    public static native double newrr_get_moving_average(int handle);

    public static native int newrr_get_use_fft_fusion(int handle);

    public static native int newrr_get_use_acc_result(int handle);

    public static native void newrr_set_cal_rwl(int handle, int select);

    public NewRR() {
        timeGapChecker = new TimeGapChecker();

        handle = newrr_new();
    }

    public float appendSample(int ecgHz, SampleData sampleData) {

        // A lastTime of 0 or less marks the first sample since construction or release; that
        // sample only sets the time and returns 0.
        if (lastTime <= 0) {
            if (released) {
                handle = newrr_new();
                if (calRwlEnabled) {
                    newrr_set_cal_rwl(handle, 1);
                }
                if (sampleRate > 0) {
                    newrr_set_hz(handle, sampleRate);
                }
                released = false;
            }
            lastTime = (long) sampleData.getData("time");
            return 0;
        } else {
            long currentTime = (long) sampleData.getData("time");

            // On a gap the engine is rebuilt (only at 128 or 250 Hz), the sample's data is skipped
            // and 0 is returned.
            if (timeGapChecker.isGap(currentTime, lastTime)) {
                rebuildForRate();
                lastTime = currentTime;
                return 0;
            } else {
                int[] rwl = (int[]) sampleData.getData("rwl");
                if (rwl == null) {
                    // A missing rwl becomes five -1 entries, stored back into the sample, so
                    // countValid passes 0 to the engine.
                    rwl = new int[]{-1, -1, -1, -1, -1};
                    sampleData.putData("rwl", rwl);
                }

                Motion[] motionArray = (Motion[]) sampleData.getData("acc");

                // At most five evenly spaced readings are taken. With 25 readings, interval is 5
                // and indices 0, 5, 10, 15, 20 are used; with 3 readings, interval is 1. An empty
                // array gives length 0, so none are read.
                int targetAccLength = Math.min(5, motionArray.length);
                int interval = motionArray.length / Math.max(1, targetAccLength);

                int[] x = new int[targetAccLength];
                int[] y = new int[targetAccLength];
                int[] z = new int[targetAccLength];

                // The divisor is ecgHz / 2048 with a floor of 1, so 4096 Hz halves each axis and
                // rates below 4096 leave them unchanged.
                int module = Math.max(1, ecgHz / 2048);

                for (int idx = 0; idx < targetAccLength; idx++) {
                    x[idx] = motionArray[idx * interval].getX() / module;
                    y[idx] = motionArray[idx * interval].getY() / module;
                    z[idx] = motionArray[idx * interval].getZ() / module;
                }

                float[] ecgDataFloat = sampleData.getEcgInMillivolt();
                double[] ecgDataDouble = toDoubles(ecgDataFloat);

                double result = newrr_append_ecg(handle, ecgDataDouble, ecgDataDouble.length, rwl, countValid(rwl), targetAccLength,
                        x, y, z);
                movingAverage = newrr_get_moving_average(handle);

                // Non-negative results are rounded to one decimal: 15.26 gives Math.round(152.6) =
                // 153, so rr is 15.3.
                if (result >= 0) {
                    rr = (float) (Math.round(result * 10) / 10.0);
                } else {
                    // Negative results carry an error code offset by -10000, so -9996 gives code
                    // 4. Only code 4 resets rr to 0; other codes keep the previous rr, which is
                    // returned again.
                    int errorCode = (int) (result + 10000);

                    LogUtils.e("NewRR", "newrr_append_ecg return error code = " + errorCode);

                    if (errorCode == 4) {
                        rr = 0.0f;
                    }
                }

                lastTime = currentTime;
                return rr;
            }
        }
    }

    /**
     * Stored so that a recreated engine gets the same rate; the native call's result is returned
     * as is.
     */
    public int setSampleRate(int ecgHz) {
        sampleRate = ecgHz;
        return newrr_set_hz(handle, ecgHz);
    }

    /**
     * Setting lastTime to 0 makes the next appendSample create a fresh engine before recording the
     * time.
     */
    public void release() {
        newrr_release(handle);
        released = true;
        lastTime = 0;
    }

    public void rebuildForRate() {
        // Only these two rates rebuild; for any other sampleRate, including an unset 0, the
        // current engine is kept.
        if (sampleRate == 128 || sampleRate == 250) {
            newrr_release(handle);
            handle = newrr_new();

            if (calRwlEnabled) {
                newrr_set_cal_rwl(handle, 1);
            }

            newrr_set_hz(handle, sampleRate);
        }
    }

    public void enableCalRwl() {
        calRwlEnabled = true;
        newrr_set_cal_rwl(handle, 1);
    }

    public static double[] toDoubles(float[] floatArray) {
        double[] doubles = new double[floatArray.length];
        for (int i = 0; i < floatArray.length; i++)
            doubles[i] = floatArray[i];
        return doubles;
    }

}
