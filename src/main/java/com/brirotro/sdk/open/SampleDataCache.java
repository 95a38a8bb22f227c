/*
 * Keeps the newest 60 samples in a copy-on-write list, dropping the oldest as more arrive, and
 * turns a full window into a DataSet of per-sample arrays. addDataList is the path that both adds
 * and trims. getDataSet reads the first 60 entries and yields null until the window is full, or
 * when any sample cannot be read.
 */
package com.brirotro.sdk.open;

import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SampleDataCache implements Serializable {

    public static final int SIZE = 60;

    /**
     * getSampleDataList hands out this same list, not a copy.
     */
    public volatile CopyOnWriteArrayList<SampleData> samples = new CopyOnWriteArrayList<>();

    public void addData(SampleData... sampleData) {
        addDataList(Arrays.asList(sampleData));
    }

    public synchronized void addDataList(List<SampleData> list) {
        synchronized (samples) {
            samples.addAll(list);

            // Trims from the front, e.g. 58 held plus 5 added gives 63, and the 3 oldest are
            // removed.
            if (samples.size() < SIZE) {
                return;
            } else {
                while (samples.size() > SIZE)
                    samples.remove(0);
            }
        }
    }

    public void clear() {
        samples.clear();
    }

    public DataSet getDataSet() {
        if (getListSize() < SIZE)
            return null;
        DataSet dataSet = new DataSet();
        int[][] ecg = new int[SIZE][];
        int[] hr = new int[SIZE];
        int[][] times = new int[SIZE][];
        int[][] x = new int[SIZE][];
        int[][] y = new int[SIZE][];
        int[][] z = new int[SIZE][];
        try {
            for (int i = 0; i < SIZE; i++) {
                SampleData sampleData = samples.get(i);
                int[] rawEcg = (int[]) sampleData.getData("ecg");
                Motion[] motions = (Motion[]) sampleData.getData("acc");
                int[] accOffsets = (int[]) sampleData.getData("accOffset");
                ecg[i] = rawEcg;
                hr[i] = (int) sampleData.getHr();
                times[i] = new int[(motions.length)];
                x[i] = new int[(motions.length)];
                y[i] = new int[(motions.length)];
                z[i] = new int[(motions.length)];
                for (int j = 0; j < motions.length; j++) {
                    x[i][j] = motions[j].getX();
                    y[i][j] = motions[j].getY();
                    z[i][j] = motions[j].getZ();
                }
                if (accOffsets == null) {
                    for (int j = 0; j < motions.length; j++) {
                        // Without accOffset, each motion uses its own offset, or an even share of
                        // 10000 when it has none, e.g. 25 motions give 400 each; an empty motion
                        // array never reaches the division.
                        times[i][j] = motions[j].getOffset() == null ? 10000/motions.length : motions[j].getOffset().intValue();

                    }
                } else {
                    times[i] = accOffsets;
                }
            }
            // Both scale values come from the first sample only, with 1000 and 2048 used when the
            // field is absent.
            int magnification = samples.get(0).getData("magnification") != null ? (int) samples.get(0).getData("magnification") : 1000;
            int accAccuracy = samples.get(0).getData("accAccuracy") != null ? (int) samples.get(0).getData("accAccuracy") : 2048;
            dataSet.magnification = magnification;
            dataSet.acc_accuracy = accAccuracy;
            dataSet.hr = hr;
            dataSet.ecg = ecg;
            dataSet.times = times;
            dataSet.x = x;
            dataSet.y = y;
            dataSet.z = z;
            return dataSet;
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }

    public int getListSize() {
        return samples.size();
    }

    public CopyOnWriteArrayList<SampleData> getSampleDataList() {
        return samples;
    }

    @Override
    public SampleDataCache clone() {
        // The copy gets its own list holding the same SampleData objects, so adds and trims on one
        // cache do not change the other.
        SampleDataCache sampleDataCache = new SampleDataCache();
        sampleDataCache.samples = (CopyOnWriteArrayList<SampleData>) samples.clone();
        return sampleDataCache;
    }
}
