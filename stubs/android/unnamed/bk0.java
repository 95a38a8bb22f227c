/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: bk0 = XAxis (bk0.vva = XAxisPosition). a0 = setPosition.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;

public class bk0 extends AxisBase {

    /** XAxisPosition */
    public enum vva {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private vva position = vva.TOP;

    /** setPosition */
    public void a0(vva position) {
        this.position = position;
    }

    public vva getPosition() {
        return position;
    }
}
