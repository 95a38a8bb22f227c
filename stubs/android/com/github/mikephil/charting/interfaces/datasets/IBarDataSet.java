/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.interfaces.datasets.IBarDataSet), not
 * served: a data set of bars.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
