/*
 * Draws each day cell of a month grid for the haibin CalendarView. The selected day gets a filled
 * circle with a glow, and each day number is centred in its cell with a paint chosen by selection,
 * today and month membership. onPreviewHook sizes the circle before the cells are drawn, and
 * scheme markers draw nothing.
 */
package com.yf.ymyk.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SimpleMonthView extends MonthView {

    public int radius;

    public SimpleMonthView(Context context) {
        super(context);
        // BlurMaskFilter takes effect on a software layer; the SOLID blur keeps the circle opaque
        // and adds a 25-pixel halo around it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public void onPreviewHook() {
        // Two fifths of the shorter cell side, dividing by 5 as an integer first: a 100x80 cell
        // gives 80 / 5 * 2 = 32.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSelectedPaint);
        return false;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        float baseLineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY, mSelectTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ?
                                    mCurMonthTextPaint :
                                    mOtherMonthTextPaint);

        }
    }

    @Override
    public void onLoopStart(int newWidth, int newHeight) {

    }
}
