/*
 * Holds a systolic and diastolic pair, optionally with a code array and an average heart rate;
 * avHR stays -1 and code stays null when a shorter constructor is used.
 */
package com.brirotro.sdk.open;

public class BloodPressure {

    public int systolic;

    public int diastolic;
    public int[] code;
    public float avHR=-1;
    public BloodPressure(int systolic, int diastolic) {
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public BloodPressure(int systolic, int diastolic,int[] code) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.code = code;
    }

    public BloodPressure(int systolic, int diastolic,int[] code,float avHR) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.code = code;
        this.avHR = avHR;
    }
}
