/*
 * Abstract base for hellocharts renderers. It holds the chart and a cached ChartComputator, paints
 * for label text and background, the selection state, and a single-label drawing routine. Viewport
 * getters and setters forward to the computator. Call updateComputator() whenever the chart swaps
 * its computator, because the reference is captured at construction. updateDataAttributes() copies
 * text and background styling from the chart data and clears the selection. drawLabel() only reads
 * labelRect, so the bounds must be stored there before each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import lecho.lib.hellocharts.model.Viewport;

public abstract class np6 implements qp6 {
    public float density;
    public float scaledDensity;
    /**
     * Passed with density to ColumnTypes.computeMargin at construction. The result goes into both
     * computedMargin and margin, and later changes have no effect.
     */
    public int labelMargin = 4;
    public ChartComputator computator;
    public bq6 chart;
    public Paint textPaint = new Paint();
    public Paint backgroundPaint = new Paint();
    public RectF labelRect = new RectF();
    public Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public boolean viewportCalculationEnabled = true;
    public OnValueSelectListener selectedValue = new OnValueSelectListener();

    public int margin;
    public int computedMargin;

    public boolean hasLabelBackground;
    public boolean useSeriesColorForBackground;

    public char[] labelBuffer = new char[64];

    public np6(Context context, bq6 chart) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.chart = chart;
        // Cached here and refreshed only by updateComputator().
        this.computator = chart.getChartComputator();
        computedMargin = ColumnTypes.computeMargin(density, labelMargin);
        this.margin = computedMargin;

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // These are the text defaults until updateDataAttributes() sets the color and size and,
        // when the data supplies a typeface, replaces the bold one.
        textPaint.setColor(Color.WHITE);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public Viewport getCurrentViewport() {
        return computator.getCurrentViewport();
    }

    @Override
    public Viewport getMaximumViewport() {
        return computator.getMaximumViewport();
    }

    @Override
    public OnValueSelectListener getSelectedValue() {
        return selectedValue;
    }

    @Override
    public void setCurrentViewport(Viewport viewport) {
        // A null viewport is ignored, and the computator keeps its current one.
        if (null != viewport) {
            this.computator.setCurrentViewport(viewport);
        }
    }

    @Override
    public void setMaximumViewport(Viewport viewport) {
        if (null != viewport) {
            this.computator.setMaximumViewport(viewport);
        }
    }

    @Override
    public void setViewportCalculationEnabled(boolean isEnabled) {
        this.viewportCalculationEnabled = isEnabled;
    }

    @Override
    public void setSelectedValue(OnValueSelectListener selectedValue) {
        // Calls set() on the held listener rather than replacing it, so the object returned by
        // getSelectedValue() stays the same instance.
        this.selectedValue.set(selectedValue);
    }

    @Override
    public boolean isViewportCalculationEnabled() {
        return this.viewportCalculationEnabled;
    }

    @Override
    public void updateComputator() {
        this.computator = this.chart.getChartComputator();
    }

    @Override
    public void clearSelection() {
        this.selectedValue.clear();
    }

    @Override
    public boolean hasSelectedValue() {
        return this.selectedValue.isSet();
    }

    @Override
    public void updateDataAttributes() {
        final ChartStyle data = chart.getChartData();
        Typeface typeface = chart.getChartData().getTypeface();
        if (null != typeface) {
            this.textPaint.setTypeface(typeface);
        }
        this.textPaint.setColor(data.getTextColor());
        this.textPaint.setTextSize(ColumnTypes.scaleTextSize(this.scaledDensity, data.getTextSize()));
        // Font metrics are read after the text size is applied, so they match the new size.
        this.textPaint.getFontMetricsInt(this.fontMetrics);
        this.hasLabelBackground = data.hasLabelBackground();
        this.useSeriesColorForBackground = data.useSeriesColor();
        this.backgroundPaint.setColor(data.getBackgroundColor());
        selectedValue.clear();
    }

    public void drawLabel(Canvas canvas, char[] label, int startIndex, int numChars, int color) {
        float x = 0;
        float y = 0;
        // With a background, the text is inset by computedMargin. For labelRect left 10 and bottom
        // 50 with computedMargin 6, the text is drawn at (16, 44). Without a background it starts
        // at the rect's bottom-left corner, where y is the text baseline.
        if (this.hasLabelBackground) {
            if (this.useSeriesColorForBackground) {
                // The series color stays on backgroundPaint until the next updateDataAttributes()
                // or drawLabel() call changes it.
                this.backgroundPaint.setColor(color);
            }
            canvas.drawRect(this.labelRect, this.backgroundPaint);
            x = this.labelRect.left + computedMargin;
            y = this.labelRect.bottom - computedMargin;
        } else {
            x = labelRect.left;
            y = labelRect.bottom;
        }
        canvas.drawText(label, startIndex, numChars, x, y, this.textPaint);
    }

}
