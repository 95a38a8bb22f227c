/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.utils.ColorTemplate), not served: the
 * colours the code takes from it.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
