/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.WeekView), not served: one row, the week of the
 * selected day (Sunday first); subclasses draw each day through the hooks onDrawSelected, onDrawScheme
 * and onDrawText.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** True if the scheme is drawn as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected Calendar[] days() {
        return calendarView == null ? new Calendar[0] : calendarView.weekDays();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems(getWidth());
        Calendar[] days = days();
        // hasScheme is always false here and onDrawScheme is never called, unlike the library,
        // which calls onDrawScheme for days that carry a scheme.
        for (int index = 0; index < days.length; index++) {
            int x = index * mItemWidth;
            Calendar day = days[index];
            boolean selected = isSelected(day);
            if (selected) {
                onDrawSelected(canvas, day, x, false);
            }
            onDrawText(canvas, day, x, false, selected);
        }
    }
}
