/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.BaseView), not served: what a month or week view
 * draws its days with, under the obfuscated field names the code's subclasses use:
 * b = mCurMonthTextPaint, c = mOtherMonthTextPaint, h = mSchemePaint, i = mSelectedPaint,
 * k = mSelectTextPaint, l = mCurDayTextPaint, p = mItemHeight, q = mItemWidth, r = mTextBaseLine.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import unnamed.CalendarDate;
import unnamed.bq0;

public abstract class BaseView extends View {

    protected Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint c = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint h = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint k = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint l = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int p;
    protected int q;
    protected float r;

    CalendarView calendarView;
    private float downX, downY;

    public BaseView(Context context) {
        super(context);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{b, c, k, l}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16 * sp);
        }
        b.setColor(0xFF333333);
        c.setColor(0xFFE1E1E1);
        k.setColor(0xFF333333);
        l.setColor(0xFFFF0000);
        h.setColor(0xFFEFEFEF);
        h.setStyle(Paint.Style.FILL);
        i.setColor(0x80CFCFCF);
        i.setStyle(Paint.Style.FILL);
        p = (int) (46 * context.getResources().getDisplayMetrics().density);
    }

    /** onPreviewHook: called before the days are drawn, after the item size is known. */
    protected void vvh() {
    }

    protected void measureItems(int width) {
        q = width / 7;
        Paint.FontMetrics fm = b.getFontMetrics();
        r = p / 2f - fm.descent + (fm.bottom - fm.top) / 2f;
        vvh();
    }

    /** The days shown, row by row (7 a row). */
    protected abstract CalendarDate[] days();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && q > 0 && p > 0) {
            int col = (int) (downX / q);
            int row = (int) (downY / p);
            CalendarDate[] days = days();
            int index = row * 7 + col;
            if (col < 7 && index >= 0 && index < days.length && calendarView != null) {
                calendarView.onDayClick(days[index]);
            }
            performClick();
            return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected boolean isSelected(bq0 day) {
        return calendarView != null && day.sameDay(calendarView.getSelectedCalendar());
    }
}
