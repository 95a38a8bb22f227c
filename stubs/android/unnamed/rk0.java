/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: rk0 = LineDataSet(List, String); N1 = setCircleColor, G1 = setLineWidth, T1 = setCircleRadius, D1 = setFillAlpha, E1 = setFillColor, W1 = setDrawCircles.
 */
package unnamed;

import android.graphics.Color;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class rk0 extends DataSet<Entry> implements lm0 {

    private float lineWidth = ComponentBase.dp(2.5f);
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = ComponentBase.dp(4f);
    private boolean drawCircles = true;
    private boolean drawFilled = false;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;

    public rk0(List<Entry> values, String label) {
        super(values, label);
    }

    /** setCircleColor */
    public void N1(int color) {
        circleColor = color;
    }

    /** setLineWidth */
    public void G1(float width) {
        lineWidth = ComponentBase.dp(Math.max(0.2f, Math.min(10f, width)));
    }

    /** setCircleRadius */
    public void T1(float radius) {
        if (radius >= 1f) {
            circleRadius = ComponentBase.dp(radius);
        }
    }

    /** setFillAlpha */
    public void D1(int alpha) {
        fillAlpha = alpha;
    }

    /** setFillColor */
    public void E1(int color) {
        fillColor = color;
    }

    /** setDrawCircles */
    public void W1(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }
}
