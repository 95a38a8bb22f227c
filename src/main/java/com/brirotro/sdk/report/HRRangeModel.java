/*
 * One heart-rate bucket from min to max, with the HR time and AF totals that DailyAnalysis adds
 * into it.
 */
package com.brirotro.sdk.report;

import androidx.annotation.Keep;

@Keep
public class HRRangeModel {

    public long HRDuration;
    public float HRPercentage;
    public int min;
    public int max;

    public int AFEpisode;
    public long AFDuration;

    public HRRangeModel(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
