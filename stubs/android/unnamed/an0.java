/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: an0 = OnChartValueSelectedListener; w = onValueSelected, k0 = onNothingSelected.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface an0 {

    /** onValueSelected */
    void w(Entry e, rl0 h);

    /** onNothingSelected */
    void k0();
}
