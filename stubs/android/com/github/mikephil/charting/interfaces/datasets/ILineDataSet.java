/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.interfaces.datasets.ILineDataSet), not
 * served: a data set drawn as a line, with its style.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    float getLineWidth();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();
}
