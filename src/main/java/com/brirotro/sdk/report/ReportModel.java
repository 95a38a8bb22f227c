/*
 * Collects the daily report totals plus ten fixed heart-rate buckets built in the constructor,
 * which getHRRangeIndex maps a rate onto.
 */
package com.brirotro.sdk.report;

import androidx.annotation.Keep;

@Keep
public class ReportModel {

    public int totalAF;
    public int averageHR;
    public float AFBurden;
    public long totalPause;
    public long longestPauseDuration;
    public long longestAFDuration;
    public long HRDuringLongestAFEpisode;

    public long recordingDuration;
    public long recordingStartTime;
    public long recordingEndTime;

    public HRRangeModel[] HRRangeModels = new HRRangeModel[10];

    public ReportModel() {
        // The index order matches getHRRangeIndex, so each index picks the bucket whose max that
        // method checks.
        HRRangeModels[0] = new HRRangeModel(0, 30);
        HRRangeModels[1] = new HRRangeModel(31, 50);
        HRRangeModels[2] = new HRRangeModel(51, 70);
        HRRangeModels[3] = new HRRangeModel(71, 90);
        HRRangeModels[4] = new HRRangeModel(91, 110);
        HRRangeModels[5] = new HRRangeModel(111, 130);
        HRRangeModels[6] = new HRRangeModel(131, 150);
        HRRangeModels[7] = new HRRangeModel(151, 170);
        HRRangeModels[8] = new HRRangeModel(171, 190);
        HRRangeModels[9] = new HRRangeModel(191, 1000);
    }

    /**
     * Tests upper bounds in order, so fractional rates fall upward, e.g. 30.5 and 50 give 1, 72.4
     * gives 3, and anything above 190, even past 1000, gives 9.
     */
    public static int getHRRangeIndex(double hr) {
        if (hr <= 30)
            return 0;
        if (hr <= 50)
            return 1;
        if (hr <= 70)
            return 2;
        if (hr <= 90)
            return 3;
        if (hr <= 110)
            return 4;
        if (hr <= 130)
            return 5;
        if (hr <= 150)
            return 6;
        if (hr <= 170)
            return 7;
        if (hr <= 190)
            return 8;
        return 9;
    }
}
