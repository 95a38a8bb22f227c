/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.highlight.Highlight), not served; the code
 * imports it under this name.
 */
package unnamed;

import com.github.mikephil.charting.highlight.Highlight;

public class ChartHighlight extends Highlight {

    public ChartHighlight(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
