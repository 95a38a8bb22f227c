/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.BarChart), not served: draws each
 * entry as a bar of the data's bar width, in the set's colours by index, from 0 up to its value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mHighlightFullBarEnabled = false;
    private boolean mDrawBarShadow = false;
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        invalidate();
    }

    private float barWidth() {
        return mData == null ? 0.85f : mData.getBarWidth();
    }

    @Override
    protected float xSpace() {
        return barWidth() / 2f;
    }

    @Override
    protected float[] yRange(YAxis axis) {
        float min = mData == null ? 0f : Math.min(0f, mData.getYMin(axis.getAxisDependency()));
        float max = mData == null ? 0f : Math.max(0f, mData.getYMax(axis.getAxisDependency()));
        return axis.range(min, max + (max - min) * 0.1f);
    }

    @Override
    protected void drawDataSet(Canvas canvas, IDataSet<? extends Entry> set, int index, float[] xr, float[] yr) {
        float half = barWidth() / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float left = pixelX(e.getX() - half, xr);
            float right = pixelX(e.getX() + half, xr);
            float base = pixelY(Math.max(0f, yr[0]), yr);
            float top = pixelY(e.getY() * mPhaseY, yr);
            if (mDrawBarShadow) {
                mPaint.setStyle(Paint.Style.FILL);
                // The shadow is always this fixed grey, whereas MPAndroidChart takes it from the
                // data set's bar shadow colour, which only defaults to this grey.
                mPaint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
            }
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
            if (set.isDrawValuesEnabled() && i < mMaxVisibleCount) {
                drawValue(canvas, set, e, (left + right) / 2f, Math.min(top, base));
            }
            if (set.isDrawIconsEnabled()) {
                drawIcon(canvas, e, (left + right) / 2f, Math.min(top, base));
            }
        }
    }
}
