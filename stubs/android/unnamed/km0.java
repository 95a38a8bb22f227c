/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: km0 = IBarDataSet.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public interface km0 extends IDataSet<BarEntry> {
}
