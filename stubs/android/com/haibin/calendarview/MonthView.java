/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.MonthView), not served: six rows of seven days
 * (Sunday first) around the month the calendar shows; subclasses draw each day through the hooks
 * onDrawSelected, onDrawScheme, onDrawText and onLoopStart.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** True if the scheme is drawn as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Called before each day is drawn, with its cell's corner. */
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected Calendar[] days() {
        return calendarView == null ? new Calendar[0] : calendarView.monthDays();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems(getWidth());
        Calendar[] days = days();
        // hasScheme is always false here and onDrawScheme is never called, unlike the library,
        // which calls onDrawScheme for days that carry a scheme.
        for (int index = 0; index < days.length; index++) {
            int x = (index % 7) * mItemWidth;
            int y = (index / 7) * mItemHeight;
            onLoopStart(x, y);
            Calendar day = days[index];
            boolean selected = isSelected(day);
            if (selected) {
                onDrawSelected(canvas, day, x, y, false);
            }
            onDrawText(canvas, day, x, y, false, selected);
        }
    }
}
