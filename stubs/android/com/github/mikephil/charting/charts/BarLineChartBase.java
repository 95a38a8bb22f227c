/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.BarLineChartBase), not served:
 * a chart with an x axis and two y axes that draws its data sets on a Canvas (grid, axis lines and
 * labels, lines or bars, values, icons, the legend, the description and the marker of the selected
 * entry), shows at most setVisibleXRangeMaximum x units at a time and selects the entry nearest a tap.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    /**
     * The drag, scale, pinch and double-tap flags are only stored, because this stub never pans or
     * zooms on touch; MPAndroidChart drags, pinch-zooms and zooms in on a double tap when these
     * flags are set.
     */
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);

    protected float mVisibleXRangeMaximum = Float.NaN;
    protected float mViewLeftX = Float.NaN;
    protected float mPhaseY = 1f;

    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX, mDownY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** The left edge of the visible range goes to xValue. */
    public void moveViewToX(float xValue) {
        mViewLeftX = xValue;
        invalidate();
    }

    /** Back to the first visible range. */
    public void fitScreen() {
        mViewLeftX = Float.NaN;
        invalidate();
    }

    /** The values grow from 0 to their height in durationMillis. */
    public void animateY(int durationMillis) {
        // ValueAnimator keeps its default accelerate-decelerate interpolator here, while
        // MPAndroidChart's animateY(int) runs with linear easing.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // ---- ranges ----

    /** [min, max] of the x values shown. */
    protected float[] visibleXRange() {
        float min = mData == null ? 0f : mData.getXMin();
        float max = mData == null ? 0f : mData.getXMax();
        if (mData == null || mData.getEntryCount() == 0) {
            min = 0f;
            max = 1f;
        }
        min -= xSpace();
        max += xSpace();
        if (max <= min) {
            max = min + 1f;
        }
        if (!Float.isNaN(mVisibleXRangeMaximum) && max - min > mVisibleXRangeMaximum) {
            float left = Float.isNaN(mViewLeftX) ? min : mViewLeftX;
            left = Math.max(min, Math.min(left, max - mVisibleXRangeMaximum));
            return new float[]{left, left + mVisibleXRangeMaximum};
        }
        return new float[]{min, max};
    }

    /** Room left and right of the outer x values (half a bar for bar charts). */
    protected float xSpace() {
        return 0f;
    }

    protected float[] yRange(YAxis axis) {
        float min = mData == null ? 0f : mData.getYMin(axis.getAxisDependency());
        float max = mData == null ? 0f : mData.getYMax(axis.getAxisDependency());
        float space = (max - min) * 0.1f;
        return axis.range(min - space, max + space);
    }

    protected float pixelX(float x, float[] xr) {
        return mContent.left + (x - xr[0]) / (xr[1] - xr[0]) * mContent.width();
    }

    protected float pixelY(float y, float[] yr) {
        return mContent.bottom - (y - yr[0]) / (yr[1] - yr[0]) * mContent.height();
    }

    // ---- drawing ----

    private static String label(float v) {
        if (Math.abs(v - Math.round(v)) < 0.001f) {
            return String.valueOf(Math.round(v));
        }
        return String.format(java.util.Locale.US, "%.1f", v);
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    protected void computeContent() {
        float pad = ComponentBase.dp(8f);
        float left = pad, right = pad, top = pad, bottom = pad;
        mTextPaint.setTextSize(mAxisLeft.getTextSize());
        if (showsLabels(mAxisLeft)) {
            // Each y axis gets the width of a fixed four-digit sample, whereas MPAndroidChart
            // measures the widest label that axis will draw.
            left += mTextPaint.measureText("0000") + pad / 2;
        }
        mTextPaint.setTextSize(mAxisRight.getTextSize());
        if (showsLabels(mAxisRight)) {
            right += mTextPaint.measureText("0000") + pad / 2;
        }
        if (showsLabels(mXAxis)) {
            mTextPaint.setTextSize(mXAxis.getTextSize());
            float h = mTextPaint.getFontSpacing() + pad / 2;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += h;
            }
            if (mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE) {
                bottom += h;
            }
        }
        if (mLegend.isEnabled() && !mLegend.isDrawInsideEnabled() && mData != null) {
            mTextPaint.setTextSize(mLegend.getTextSize());
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += mTextPaint.getFontSpacing() + pad / 2;
            } else {
                bottom += mTextPaint.getFontSpacing() + pad / 2;
            }
        }
        mContent.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data this stub still draws the grid, the axes and the description; in that case
        // MPAndroidChart draws only its no-data text.
        computeContent();
        float[] xr = visibleXRange();
        float[] yrLeft = yRange(mAxisLeft);
        float[] yrRight = yRange(mAxisRight);

        mPaint.setPathEffect(null);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawXAxis(canvas, xr);
        drawYAxis(canvas, mAxisLeft, yrLeft, true);
        drawYAxis(canvas, mAxisRight, yrRight, false);
        if (mDrawBorders) {
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(ComponentBase.dp(1f));
            canvas.drawRect(mContent, mPaint);
        }

        if (mData != null) {
            int save = canvas.save();
            canvas.clipRect(mContent.left - ComponentBase.dp(6f), mContent.top - ComponentBase.dp(12f),
                    mContent.right + ComponentBase.dp(6f), mContent.bottom + ComponentBase.dp(1f));
            List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                IDataSet<? extends Entry> set = sets.get(i);
                float[] yr = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? yrLeft : yrRight;
                drawDataSet(canvas, set, i, xr, yr);
            }
            canvas.restoreToCount(save);
            drawHighlight(canvas, xr, yrLeft, yrRight);
            drawLegend(canvas);
        }
        drawDescription(canvas);
    }

    protected abstract void drawDataSet(Canvas canvas, IDataSet<? extends Entry> set, int index, float[] xr, float[] yr);

    private void gridPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getGridColor());
        mPaint.setStrokeWidth(axis.getGridLineWidth());
        mPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    private void axisPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getAxisLineColor());
        mPaint.setStrokeWidth(axis.getAxisLineWidth());
        mPaint.setPathEffect(null);
    }

    private float[] steps(float min, float max, int count, float granularity) {
        int n = Math.max(2, count);
        float step = (max - min) / (n - 1);
        if (granularity > 0f && step < granularity) {
            step = granularity;
            n = Math.max(1, (int) ((max - min) / step) + 1);
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = min + i * step;
        }
        return values;
    }

    protected void drawXAxis(Canvas canvas, float[] xr) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float[] values = steps(xr[0], xr[1], mXAxis.getLabelCount(), mXAxis.getGranularity());
        if (mXAxis.isDrawGridLinesEnabled()) {
            gridPaint(mXAxis);
            for (float v : values) {
                float px = pixelX(v, xr);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        if (mXAxis.isDrawAxisLineEnabled()) {
            axisPaint(mXAxis);
            float py = top ? mContent.top : mContent.bottom;
            canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(mXAxis.getTextSize());
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float py = top ? mContent.top - ComponentBase.dp(4f) : mContent.bottom + mTextPaint.getFontSpacing();
            for (float v : values) {
                canvas.drawText(label(v), pixelX(v, xr), py, mTextPaint);
            }
        }
    }

    protected void drawYAxis(Canvas canvas, YAxis axis, float[] yr, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] values = steps(yr[0], yr[1], axis.getLabelCount(), axis.getGranularity());
        if (axis.isDrawGridLinesEnabled()) {
            gridPaint(axis);
            for (float v : values) {
                float py = pixelY(v, yr);
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && yr[0] < 0 && yr[1] > 0) {
            axisPaint(axis);
            float py = pixelY(0f, yr);
            canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            axisPaint(axis);
            float px = left ? mContent.left : mContent.right;
            canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(axis.getTextSize());
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float px = left ? mContent.left - ComponentBase.dp(4f) : mContent.right + ComponentBase.dp(4f);
            for (float v : values) {
                canvas.drawText(label(v), px, pixelY(v, yr) + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
    }

    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float px, float py) {
        mTextPaint.setTextSize(set.getValueTextSize());
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label(e.getY()), px, py - ComponentBase.dp(5f), mTextPaint);
    }

    protected void drawIcon(Canvas canvas, Entry e, float px, float py) {
        Drawable icon = e.getIcon();
        if (icon == null) {
            return;
        }
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) ComponentBase.dp(8f);
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) ComponentBase.dp(8f);
        icon.setBounds((int) px - w / 2, (int) py - h / 2, (int) px + w / 2, (int) py + h / 2);
        icon.draw(canvas);
    }

    /** The pixel point of an entry (null when its x is not shown). */
    protected float[] pointOf(Entry e, IDataSet<? extends Entry> set, float[] xr) {
        float[] yr = yRange(getAxis(set.getAxisDependency()));
        return new float[]{pixelX(e.getX(), xr), pixelY(e.getY() * mPhaseY, yr)};
    }

    protected void drawHighlight(Canvas canvas, float[] xr, float[] yrLeft, float[] yrRight) {
        Highlight h = mHighlight;
        if (h == null || mData == null) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        Entry e = set == null ? null : entryForX(set, h.getX());
        if (e == null || e.getX() < xr[0] || e.getX() > xr[1]) {
            return;
        }
        float[] p = pointOf(e, set, xr);
        h.setDraw(p[0], p[1]);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setStrokeWidth(ComponentBase.dp(1f));
        // Every chart gets one vertical line here. MPAndroidChart's line charts draw both
        // horizontal and vertical indicator lines by default, and its bar charts instead overlay
        // the selected bar in the highlight colour.
        canvas.drawLine(p[0], mContent.top, p[0], mContent.bottom, mPaint);
        if (mMarker != null) {
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, p[0], p[1]);
        }
    }

    protected void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = ComponentBase.dp(8f);
        float gap = ComponentBase.dp(6f);
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? mTextPaint.getFontSpacing() : getHeight() - ComponentBase.dp(4f);
        // All legend entries go in one row starting at the content's left edge, ignoring
        // horizontal alignment and word wrap, which MPAndroidChart's legend honours.
        float x = mContent.left;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            mPaint.setPathEffect(null);
            mPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(ComponentBase.dp(2f));
                canvas.drawLine(x, y - form / 2, x + form * 2, y - form / 2, mPaint);
                x += form * 2 + gap / 2;
            } else if (mLegend.getForm() != Legend.LegendForm.NONE && mLegend.getForm() != Legend.LegendForm.EMPTY) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y - form, x + form, y, mPaint);
                x += form + gap / 2;
            }
            String text = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(text, x, y, mTextPaint);
            x += mTextPaint.measureText(text) + gap * 2;
        }
    }

    protected void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText() == null) {
            return;
        }
        mTextPaint.setTextSize(mDescription.getTextSize());
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - ComponentBase.dp(8f), getHeight() - ComponentBase.dp(8f), mTextPaint);
    }

    protected void drawLine(Canvas canvas, ILineDataSet set, float[] xr, float[] yr) {
        List<Entry> values = set.getValues();
        Path path = new Path();
        boolean started = false;
        for (Entry e : values) {
            float px = pixelX(e.getX(), xr);
            float py = pixelY(e.getY() * mPhaseY, yr);
            if (!started) {
                path.moveTo(px, py);
                started = true;
            } else {
                path.lineTo(px, py);
            }
        }
        mPaint.setPathEffect(null);
        if (started && set.isDrawFilledEnabled() && !values.isEmpty()) {
            Path fill = new Path(path);
            // The fill always closes at the bottom of the content area; MPAndroidChart's default
            // fill formatter closes it at y = 0 when the set has values of both signs.
            fill.lineTo(pixelX(values.get(values.size() - 1).getX(), xr), mContent.bottom);
            fill.lineTo(pixelX(values.get(0).getX(), xr), mContent.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor((set.getFillAlpha() << 24) | (set.getFillColor() & 0xffffff));
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(path, mPaint);
        int drawn = 0;
        for (Entry e : values) {
            if (e.getX() < xr[0] || e.getX() > xr[1]) {
                continue;
            }
            float px = pixelX(e.getX(), xr);
            float py = pixelY(e.getY() * mPhaseY, yr);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                // Circles are plain filled dots here; MPAndroidChart by default also draws a hole
                // in the hole colour inside each circle.
                canvas.drawCircle(px, py, set.getCircleRadius(), mPaint);
            }
            if (set.isDrawIconsEnabled()) {
                drawIcon(canvas, e, px, py);
            }
            // Values go on the first mMaxVisibleCount shown points of each set. MPAndroidChart,
            // for line and bar charts alike, draws either all values or none, by comparing the
            // data's total entry count with that limit times the x zoom.
            if (set.isDrawValuesEnabled() && drawn++ < mMaxVisibleCount) {
                drawValue(canvas, set, e, px, py);
            }
        }
    }

    // ---- selection ----

    protected static Entry entryForX(IDataSet<? extends Entry> set, float x) {
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }

    /** The entry whose point is nearest the touch, as a highlight. */
    protected Highlight highlightAt(float touchX, float touchY) {
        if (mData == null) {
            return null;
        }
        float[] xr = visibleXRange();
        float x = xr[0] + (touchX - mContent.left) / mContent.width() * (xr[1] - xr[0]);
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Entry e = entryForX(set, x);
            if (e == null) {
                continue;
            }
            float[] p = pointOf(e, set, xr);
            float dist = Math.abs(p[1] - touchY) + Math.abs(p[0] - touchX);
            if (dist < bestDist) {
                bestDist = dist;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    private void select(Highlight h, boolean toggle) {
        if (h == null || (toggle && h.equalTo(mHighlight))) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = h;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(entryForX(mData.getDataSetByIndex(h.getDataSetIndex()), h.getX()), h);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !isEnabled() || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mHighlightPerDragEnabled && !mDragEnabled) {
                    select(highlightAt(event.getX(), event.getY()), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mHighLightPerTapEnabled && Math.abs(event.getX() - mDownX) < ComponentBase.dp(8f)
                        && Math.abs(event.getY() - mDownY) < ComponentBase.dp(8f)) {
                    select(highlightAt(event.getX(), event.getY()), true);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
