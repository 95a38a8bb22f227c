/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.listener.OnChartValueSelectedListener),
 * not served; the code imports it under this name.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface ChartValueListener {

    void onValueSelected(Entry e, ChartHighlight h);

    void onNothingSelected();
}
