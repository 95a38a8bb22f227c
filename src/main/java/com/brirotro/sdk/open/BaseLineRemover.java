/*
 * Passes each incoming sample to the listener one call late. A sample is baseline-filtered when
 * both of its neighbours are time-continuous with it, and passed on unchanged otherwise. handle
 * keeps a window of at most three samples and chooses by its size: with two it emits the older
 * sample, and with three it either filters the middle one through removeBaseline or reports a
 * break through onDataDiscontinous.
 */
package com.brirotro.sdk.open;

import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.core.baseline.BaselineFilter;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ByteArrayUtils;

public class BaseLineRemover {

    public List<SampleData> samples;

    public Device       device;
    public Listener     listener;

    public BaseLineRemover(Device device, Listener listener) {
        if (listener == null)
            throw new RuntimeException("null listener !!");
        this.device = device;
        this.listener = listener;
        samples = new ArrayList<>();
    }

    public void handle(SampleData sampleData) {
        samples.add(sampleData);
        // In a steady stream this drops the one oldest sample, e.g. [A,B,C] plus D becomes
        // [B,C,D].
        while (samples.size() > 3) {
            samples.remove(0);
        }
        if (samples.size() == 1)
            return;
        // Emits the older sample raw; on a break that sample is dropped so the newest starts a new
        // window. The listener gets the live list, which is changed right after the call.
        if (samples.size() == 2) {
            listener.onDataPop(device, samples.get(0));
            if (!isContinuous(samples.get(0), samples.get(1))) {
                listener.onDataDiscontinous(device, samples);
                LogUtils.w("not continuous data: times = " + formatTimes(samples));
                samples.remove(0);
            }
            return;
        }
        if (samples.size() == 3) {
            // Only the newest gap is checked here, since the earlier pair was checked on the
            // previous call.
            if (isContinuous(samples.get(1), samples.get(2))) {
                removeBaseline(device);
            } else {
                LogUtils.w("not continuous data: times = " + formatTimes(samples));
                listener.onDataDiscontinous(device, samples);
                listener.onDataPop(device, samples.get(1));
                // Leaves only the newest sample, which the next call emits raw as the older of
                // two.
                samples.remove(0);
                samples.remove(0);
            }
        }
    }

    private String formatTimes(List<SampleData> list) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append("" + list.get(i).getData("time"));
            if (i != list.size() - 1)
                sb.append(", ");
        }
        sb.append("]");
        return sb.toString();
    }

    // Filters the ECG of the three buffered samples together and emits the middle sample with its
    // own span of the result.
    private void removeBaseline(Device device) {
        double[] raw = new double[0];
        for (int i = 0; i < 3; i++) {
            int[] rawEcg = (int[]) samples.get(i).getData("ecg");
            double[] midEcg = new double[rawEcg.length];
            for (int j = 0; j < rawEcg.length; j++) {
                midEcg[j] = rawEcg[j];
            }
            raw = ByteArrayUtils.concat(raw, midEcg);
        }
        double[] ecg = BaselineFilter.filter(raw);
            SampleData sampleData = samples.get(1);
            SampleData cloneSampleData = new SampleData(sampleData);
            if (ecg == null) {
                String msg = "null ecg array from BaseLine output, raw ecg.length = " + raw.length;
                LogUtils.e(msg);
                listener.onError(device, 4001, msg);
            } else {
                // The middle sample's span starts after the first sample's values, e.g. three
                // lengths of 250 give 750 filtered values and the slice from 250 to 500.
                int from = ((int[]) samples.get(0).getData("ecg")).length;
                int[] own = (int[]) sampleData.getData("ecg");
                cloneSampleData.putData("ecg",  toIntArray(Arrays.copyOfRange(ecg, from, from + own.length)));
            }
            listener.onDataPop(device,  cloneSampleData);
    }

    private boolean isContinuous(SampleData sampleData, SampleData sampleData1) {
        // True only for a gap strictly between 500 and 2000; gaps equal to either bound, longer,
        // or going backwards fail.
        long time0 = (long) sampleData.getData("time");
        long time1 = (long) sampleData1.getData("time");
        long gap = time1 - time0;
        return gap < 2000 && gap > 500;
    }

    private int[] toIntArray(double[] p) {
        int[] re = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            // Rounds to two decimals, then the cast drops the fraction toward zero, e.g. 12.345
            // gives 12.35 and then 12, and -12.7 gives -12.
            re[i] = (int)(Math.round((p[i] * 100)) / 100.0);
        }
        return re;
    }


    public interface Listener {


        void onDataPop(Device device,  SampleData sampleData);

        void onDataDiscontinous(Device device, List<SampleData> sampleDataList);

        void onError(Device device, int errorCode, String msg);


    }


}
