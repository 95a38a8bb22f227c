/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.WeekView), not served: one row, the week of the
 * selected day (Sunday first); subclasses draw each day through the obfuscated hooks
 * vvv = onDrawSelected, vvu = onDrawScheme, vvw = onDrawText.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import unnamed.CalendarDate;
import unnamed.bq0;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** onDrawSelected: true if the scheme is drawn as well. */
    protected abstract boolean vvv(Canvas canvas, bq0 calendar, int x, boolean hasScheme);

    /** onDrawScheme */
    protected abstract void vvu(Canvas canvas, bq0 calendar, int x);

    /** onDrawText */
    protected abstract void vvw(Canvas canvas, bq0 calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected CalendarDate[] days() {
        return calendarView == null ? new CalendarDate[0] : calendarView.weekDays();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems(getWidth());
        CalendarDate[] days = days();
        for (int index = 0; index < days.length; index++) {
            int x = index * q;
            CalendarDate day = days[index];
            boolean selected = isSelected(day);
            if (selected) {
                vvv(canvas, day, x, false);
            }
            vvw(canvas, day, x, false, selected);
        }
    }
}
