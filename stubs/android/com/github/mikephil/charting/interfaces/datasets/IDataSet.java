/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.interfaces.datasets.IDataSet), not served:
 * a list of entries with its style.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * Returns nothing here; the library's addEntry returns a boolean.
     */
    void addEntry(T e);

    boolean removeFirst();

    List<T> getValues();

    String getLabel();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getColor(int index);

    int getValueTextColor();

    float getValueTextSize();

    void setValueTextColor(int color);

    void setValueTextSize(float size);

    boolean isDrawValuesEnabled();

    boolean isDrawIconsEnabled();

    boolean isHighlightEnabled();

    int getHighLightColor();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void calcMinMax();
}
