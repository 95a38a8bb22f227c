/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.BaseView), not served: what a month or week view
 * draws its days with.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    CalendarView calendarView;
    private float downX, downY;

    public BaseView(Context context) {
        super(context);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16 * sp);
        }
        mCurMonthTextPaint.setColor(0xFF333333);
        mOtherMonthTextPaint.setColor(0xFFE1E1E1);
        mSelectTextPaint.setColor(0xFF333333);
        mCurDayTextPaint.setColor(0xFFFF0000);
        mSchemePaint.setColor(0xFFEFEFEF);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x80CFCFCF);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) (46 * context.getResources().getDisplayMetrics().density);
    }

    /** Called before the days are drawn, after the item size is known. */
    protected void onPreviewHook() {
    }

    protected void measureItems(int width) {
        mItemWidth = width / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2f;
        onPreviewHook();
    }

    /** The days shown, row by row (7 a row). */
    protected abstract Calendar[] days();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int col = (int) (downX / mItemWidth);
            int row = (int) (downY / mItemHeight);
            Calendar[] days = days();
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

    protected boolean isSelected(Calendar day) {
        return calendarView != null && day.sameDay(calendarView.getSelectedCalendar());
    }
}
