/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: ek0 = BarDataSet(List, String).
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public class ek0 extends DataSet<BarEntry> implements km0 {

    public ek0(List<BarEntry> values, String label) {
        super(values, label);
    }
}
