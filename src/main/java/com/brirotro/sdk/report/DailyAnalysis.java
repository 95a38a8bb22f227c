/*
 * Builds a ReportModel from a heart-rate series, taken as one sample per second, and a list of
 * detected events, returning null when either list is null or empty. One pass over the events
 * fills the AF and pause totals and the per-bucket AF figures. A second pass over the samples
 * fills the per-bucket heart-rate time.
 */
package com.brirotro.sdk.report;

import androidx.annotation.Keep;

import com.brirotro.sdk.model.Event;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.IVitalData;

import java.util.List;

@Keep
public class DailyAnalysis {

    public ReportModel doAnalysis(List<SampleData> sampleDataList, List<Event> eventList) {
        if (sampleDataList == null || sampleDataList.isEmpty())
            return null;
        if (eventList == null || eventList.isEmpty())
            return null;
        ReportModel reportModel = new ReportModel();
        double hrTotal = 0;
        int afEpisode = 0;
        for (Event item : eventList) {
            if (item.eventType == Event.EventType.AFib) {
                reportModel.totalAF++;
                double hr = item.getAvgHeartRate();
                int index = ReportModel.getHRRangeIndex(hr);
                long duration = (item.endTime - item.startTime);
                // Only a strictly longer episode replaces the record, so among equal durations the
                // first episode keeps its heart rate.
                if (duration > reportModel.longestAFDuration) {
                    reportModel.longestAFDuration = duration;
                    reportModel.HRDuringLongestAFEpisode = (long) hr;
                }
                hrTotal += hr;
                afEpisode++;
                reportModel.HRRangeModels[index].AFEpisode++;
                reportModel.HRRangeModels[index].AFDuration += duration;
            }
            if (item.eventType == Event.EventType.Pause) {
                reportModel.totalPause++;
                long duration = (item.endTime - item.startTime);
                if (duration > reportModel.longestPauseDuration) {
                    reportModel.longestPauseDuration = duration;
                }
            }
        }
        // Share of all events that are AF, e.g. 3 AF events out of 12 gives 0.25.
        reportModel.AFBurden = (float) afEpisode / eventList.size();
        // Mean of the AF episodes' average rates, truncated to an int.
        reportModel.averageHR = (int)(hrTotal / afEpisode);

        for (SampleData sampleData : sampleDataList) {
            int hr = (int) sampleData.getData("HR");
            int index = ReportModel.getHRRangeIndex(hr);
            // Each sample counts as 1000 ms in the bucket of its HR.
            reportModel.HRRangeModels[index].HRDuration += 1000;
        }
        for (HRRangeModel model : reportModel.HRRangeModels) {
            // The integer steps run first, e.g. 45000 ms in a 60-sample list gives 45 * 100 / 60 =
            // 75.0.
            model.HRPercentage = ((float) (model.HRDuration/1000 * 100))  / sampleDataList.size();
        }
        reportModel.recordingDuration = sampleDataList.size() * 1000L;
        IVitalData firstSample = sampleDataList.get(0);
        IVitalData lastSample = sampleDataList.get(sampleDataList.size() - 1);
        reportModel.recordingStartTime = (long) firstSample.getData("time");
        reportModel.recordingEndTime = (long) lastSample.getData("time");
        return reportModel;
    }
}
