package com.yf.ymyk.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.WeekView;

import unnamed.bq0;

/**
 * Single-row version of SimpleMonthView. No y is passed, so the circle and text are placed from
 * the top of the view.
 */
public class SimpleWeekView extends WeekView {

    public int radius;

    public SimpleWeekView(Context context) {
        super(context);
        // Software layer so the BlurMaskFilter on this paint is actually drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, i);
        i.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public void vvh() {
        // Integer division first. For example, a minimum of 64 gives a radius of 24.
        radius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean vvv(Canvas canvas, bq0 calendar, int x, boolean hasScheme) {

        canvas.drawCircle(x + q / 2, p / 2, radius, i);
        return false;
    }

    @Override
    public void vvu(Canvas canvas, bq0 calendar, int x) {

    }

    @Override
    public void vvw(Canvas canvas, bq0 calendar, int x, boolean hasScheme, boolean isSelected) {

        // No row offset here because the week view has a single row.
        float baseLineY = r;
        int cx = x + q / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.vvj()), cx, baseLineY, k);

        } else {
            canvas.drawText(String.valueOf(calendar.vvj()), cx, baseLineY,
                    calendar.e() ? l :
                            calendar.f() ?
                                    b :
                                    b);

        }
    }

}
