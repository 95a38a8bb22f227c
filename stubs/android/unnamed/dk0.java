/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: dk0 = BarData(List<IBarDataSet>).
 */
package unnamed;

import java.util.List;

public class dk0 extends nk0<km0> {

    private float barWidth = 0.85f;

    public dk0(List<km0> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
