/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.interfaces.datasets.IDataSet), not served:
 * a list of entries with its style. H0 = getEntryCount, vvw = getEntryForIndex, d = addEntry (obfuscated).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import unnamed.ck0;

public interface IDataSet<T extends Entry> {

    int H0();

    T vvw(int index);

    void d(T e);

    boolean removeFirst();

    List<T> getValues();

    String getLabel();

    ck0.vva getAxisDependency();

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
