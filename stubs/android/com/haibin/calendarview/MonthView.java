/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.MonthView), not served: six rows of seven days
 * (Sunday first) around the month the calendar shows; subclasses draw each day through the obfuscated
 * hooks vvv = onDrawSelected, vvu = onDrawScheme, vvw = onDrawText, vvq = onLoopStart.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import unnamed.CalendarDate;
import unnamed.bq0;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** onDrawSelected: true if the scheme is drawn as well. */
    protected abstract boolean vvv(Canvas canvas, bq0 calendar, int x, int y, boolean hasScheme);

    /** onDrawScheme */
    protected abstract void vvu(Canvas canvas, bq0 calendar, int x, int y);

    /** onDrawText */
    protected abstract void vvw(Canvas canvas, bq0 calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** onLoopStart: called before each day is drawn, with its cell's corner. */
    protected void vvq(int x, int y) {
    }

    @Override
    protected CalendarDate[] days() {
        return calendarView == null ? new CalendarDate[0] : calendarView.monthDays();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), p * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems(getWidth());
        CalendarDate[] days = days();
        for (int index = 0; index < days.length; index++) {
            int x = (index % 7) * q;
            int y = (index / 7) * p;
            vvq(x, y);
            CalendarDate day = days[index];
            boolean selected = isSelected(day);
            if (selected) {
                vvv(canvas, day, x, y, false);
            }
            vvw(canvas, day, x, y, false, selected);
        }
    }
}
