/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.ChartData), not served: the data sets
 * of a chart and the bounds of their entries.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected final List<T> mDataSets;
    private float xMin, xMax;
    private final float[] yMin = new float[2];
    private final float[] yMax = new float[2];

    public ChartData(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<T>() : sets;
        notifyDataChanged();
    }

    /** The bounds are worked out again from the entries. */
    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin[0] = yMin[1] = Float.MAX_VALUE;
        yMax[0] = yMax[1] = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            int axis = set.getAxisDependency().ordinal();
            yMin[axis] = Math.min(yMin[axis], set.getYMin());
            yMax[axis] = Math.max(yMax[axis], set.getYMax());
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public float getXMax() {
        return xMax;
    }

    public float getXMin() {
        return xMin;
    }

    /**
     * An axis with no entries gives 0 here; the library returns the other axis's bound instead.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        float v = yMin[axis.ordinal()];
        return v == Float.MAX_VALUE ? 0f : v;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float v = yMax[axis.ordinal()];
        return v == -Float.MAX_VALUE ? 0f : v;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(ComponentBase.dp(size));
        }
    }
}
