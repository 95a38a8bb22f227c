/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.data.LineDataSet), not served: the entries
 * of one line with its line, circle and fill style.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private float lineWidth = ComponentBase.dp(2.5f);
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = ComponentBase.dp(4f);
    private boolean drawCircles = true;
    private boolean drawFilled = false;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = ComponentBase.dp(Math.max(0.2f, Math.min(10f, width)));
    }

    /**
     * A radius below 1 is ignored and the earlier radius kept, as in MPAndroidChart, except that
     * the library also logs an error for it and this stub logs nothing.
     */
    public void setCircleRadius(float radius) {
        if (radius >= 1f) {
            circleRadius = ComponentBase.dp(radius);
        }
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawCircles(boolean enabled) {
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
