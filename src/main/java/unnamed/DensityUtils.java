/*
 * Converts between dp, sp and pixels and reads screen size, using the display metrics of the given
 * context, or of the system resources when the context is null. The integer conversions round by
 * adding 0.5 before truncating. The alias methods all lead to dp2px.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp/sp/px conversions and screen size, from the context's display metrics (the system's when the
 * context is null).
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // The same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10
        // dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    /** Centimetres on the screen to pixels (an ECG grid square of 1 mm is toPixels(ctx, 0.1f)). */
    public static float toPixels(Context context, float cm) {
        // The unit is millimetres, so centimetres are multiplied by ten; the result follows xdpi
        // and is not rounded, so 1 mm at 254 xdpi gives 10 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, cm * 10f, metrics(context));
    }

    public static int screenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return screenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }
}
