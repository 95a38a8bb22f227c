/*
 * Gathers the values the chart setup reads, so both charts share one set; every member is static.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.DashPathEffect;

/** Shared settings of the SpO2 / pulse-rate line charts: axis ranges, line widths, grid dashes. */
public class ChartConfig {

    /**
     * SpO2 spans 70 to 100 percent and pulse rate 30 to 200; the getters below only return these
     * constants.
     */
    public static final float SPO2_AXIS_MAX = 100f;
    public static final float SPO2_AXIS_MIN = 70f;
    public static final float PR_AXIS_MAX = 200f;
    public static final float PR_AXIS_MIN = 30f;

    /**
     * Scales by the system display density, e.g. 4 dp at density 2.75 gives 11 px; it needs no
     * Context.
     */
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Dashed grid lines: 10 px dash, 5 px gap. */
    public static DashPathEffect dashEffect() {
        // Builds a new effect on each call, so charts never share one instance.
        return new DashPathEffect(new float[]{10f, 5f}, 0f);
    }

    public static float spo2AxisMaximum() {
        return SPO2_AXIS_MAX;
    }

    public static float spo2AxisMinimum() {
        return SPO2_AXIS_MIN;
    }

    public static float prAxisMaximum() {
        return PR_AXIS_MAX;
    }

    public static float prAxisMinimum() {
        return PR_AXIS_MIN;
    }
}
