/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.AxisBase), not served: the
 * range, labels, grid and axis line of an axis, under the obfuscated setters the code calls:
 * H = setDrawGridLines, M = setDrawAxisLine, G = setDrawLabels, y/A = grid colour/width,
 * N/P = axis line colour/width, O = setGridDashedLine, vvq = enableGridDashedLine,
 * C = setAxisMaximum, E = setAxisMinimum, L = setLabelCount, Q(int) = setAxisMaxLabels,
 * Q(float) = setGranularity.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    protected DashPathEffect mGridDashPathEffect;
    protected boolean mCustomAxisMax = false;
    protected boolean mCustomAxisMin = false;
    protected float mAxisMaximum = 0f;
    protected float mAxisMinimum = 0f;
    protected int mLabelCount = 6;
    protected int mAxisMaxLabels = 25;
    protected float mGranularity = 0f;

    /** setDrawGridLines */
    public void H(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** setDrawAxisLine */
    public void M(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    /** setDrawLabels */
    public void G(boolean enabled) {
        mDrawLabels = enabled;
    }

    /** setGridColor */
    public void y(int color) {
        mGridColor = color;
    }

    /** setGridLineWidth */
    public void A(float width) {
        mGridLineWidth = dp(width);
    }

    /** setAxisLineColor */
    public void N(int color) {
        mAxisLineColor = color;
    }

    /** setAxisLineWidth */
    public void P(float width) {
        mAxisLineWidth = dp(width);
    }

    /** setGridDashedLine */
    public void O(DashPathEffect effect) {
        mGridDashPathEffect = effect;
    }

    /** enableGridDashedLine */
    public void vvq(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** setAxisMaximum */
    public void C(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /** setAxisMinimum */
    public void E(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    /** setLabelCount */
    public void L(int count) {
        mLabelCount = Math.max(2, Math.min(mAxisMaxLabels, count));
    }

    /** setAxisMaxLabels */
    public void Q(int labels) {
        mAxisMaxLabels = labels;
        mLabelCount = Math.min(mLabelCount, labels);
    }

    /** setGranularity */
    public void Q(float granularity) {
        mGranularity = granularity;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** The axis range: the custom bounds where set, otherwise the data's. */
    public float[] range(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (!mCustomAxisMin && !mCustomAxisMax && max - min == 0f) {
            min -= 1f;
            max += 1f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }
}
