/*
 * Converts scaled ECG integers to float values and smooths them with EcgSmoothUtils. It tells the
 * filter whether this call's time follows the previous call's within the continuity window, and
 * lastTime carries that time from one call to the next.
 */
package com.brirotro.sdk.open;

import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.utils.EcgSmoothUtils;

public class EcgSmoother {

    public long lastTime;

    public EcgSmoother() {

    }

    public SampleData smooth(SampleData sampleData) {
        long time = (Long) sampleData.getData("time");

        float[] smoothEcgMv =  smooth(
                time, (int[]) sampleData.getData("ecg"),
                (int) sampleData.getData("magnification"));
        sampleData.putData("smoothEcgInMillivolt", smoothEcgMv);
        return sampleData;
    }

    public float[] smooth(long time, int[] ecgInMagnification, int magnification) {
        float[] mvEcg = new float[ecgInMagnification.length];
        for (int i=0;i<ecgInMagnification.length;i++) {
            // Divides in float by magnification, e.g. 1500 at magnification 1000 gives 1.5.
            mvEcg[i] = ecgInMagnification[i] * 1f / magnification;
        }
        return smooth(time, mvEcg);
    }

    public float[] smooth(long time, float[] ecg) {
        boolean isContinuous = true;
        // A lastTime of 0 means there was no earlier call, so the first call is treated as
        // continuous.
        if (lastTime > 0) {
             long gap = time - lastTime;
             isContinuous = 500 < gap && gap < 2000;
        }
        lastTime = time;
        return EcgSmoothUtils.filterEcg(ecg, isContinuous);
    }

}
