/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.ComponentBase), not served:
 * what every chart part has. vvg = setEnabled, vvi = setTextSize (dp), vvh = setTextColor (obfuscated).
 */
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mTextSize = dp(10f);
    protected int mTextColor = Color.BLACK;

    public static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** setEnabled */
    public void vvg(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** setTextSize, in dp */
    public void vvi(float size) {
        mTextSize = dp(Math.max(6f, Math.min(24f, size)));
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** setTextColor */
    public void vvh(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
