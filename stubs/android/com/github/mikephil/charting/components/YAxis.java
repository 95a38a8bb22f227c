/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.YAxis), not served: a y axis,
 * left or right, with its zero line.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private boolean drawZeroLine = false;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
