package com.yf.ymyk.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.MonthView;

import unnamed.bq0;

/**
 * Month cell drawing: a blurred circle behind the selected day, plus the day number.
 */
public class SimpleMonthView extends MonthView {

    public int radius;

    public SimpleMonthView(Context context) {
        super(context);
        // BlurMaskFilter is not drawn by hardware-accelerated canvases, so this view uses a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, i);
        i.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public void vvh() {
        // Integer division runs before the multiply. For example, a minimum of 64 gives 64 / 5 =
        // 12, then 24, not 25.6.
        radius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean vvv(Canvas canvas, bq0 calendar, int x, int y, boolean hasScheme) {

        canvas.drawCircle(x + q / 2, y + p / 2, radius, i);
        return false;
    }

    @Override
    public void vvu(Canvas canvas, bq0 calendar, int x, int y) {

    }

    @Override
    public void vvw(Canvas canvas, bq0 calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        // The text baseline is offset by y so each row of the month lands in its own cell.
        float baseLineY = r + y;
        int cx = x + q / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.vvj()), cx, baseLineY, k);

        } else {
            canvas.drawText(String.valueOf(calendar.vvj()), cx, baseLineY,
                    calendar.e() ? l :
                            calendar.f() ?
                                    b :
                                    c);

        }
    }

    @Override
    public void vvq(int newWidth, int newHeight) {

    }
}
