/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: ck0 = YAxis (ck0.vva = AxisDependency). n0 = setDrawZeroLine.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;

public class ck0 extends AxisBase {

    /** AxisDependency */
    public enum vva {
        LEFT, RIGHT
    }

    private final vva axisDependency;
    private boolean drawZeroLine = false;

    public ck0(vva axisDependency) {
        this.axisDependency = axisDependency;
    }

    public vva getAxisDependency() {
        return axisDependency;
    }

    /** setDrawZeroLine */
    public void n0(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
