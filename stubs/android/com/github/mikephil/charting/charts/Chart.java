/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.charts.Chart), not served: a view that
 * holds chart data, a description, a legend, a marker and the selected entry. The obfuscated members the
 * code calls: o = notifyDataSetChanged, e = highlightValue. Drawing is done by BarLineChartBase.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import unnamed.an0;
import unnamed.nk0;
import unnamed.rl0;
import unnamed.xj0;

public abstract class Chart<T extends nk0<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final Description mDescription = new Description();
    protected final xj0 mLegend = new xj0();
    protected IMarker mMarker;
    protected an0 mSelectionListener;
    protected rl0 mHighlight;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected int mMaxVisibleCount = 100;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        if (data != null) {
            data.e();
        }
        o();
    }

    public T getData() {
        return mData;
    }

    /** notifyDataSetChanged */
    public void o() {
        if (mData != null) {
            mData.e();
        }
        invalidate();
    }

    /** highlightValue: selects h (null clears the selection) without calling the listener. */
    public void e(rl0 h) {
        mHighlight = h;
        invalidate();
    }

    public rl0 getHighlighted() {
        return mHighlight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public xj0 getLegend() {
        return mLegend;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setOnChartValueSelectedListener(an0 l) {
        mSelectionListener = l;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }
}
