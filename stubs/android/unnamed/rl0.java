/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: rl0 = Highlight.
 */
package unnamed;

import com.github.mikephil.charting.highlight.Highlight;

public class rl0 extends Highlight {

    public rl0(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
