/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.CalendarView), not served: shows one month
 * (with the month view named by the layout's month_view attribute, or a plain one), keeps the selected
 * day and reports selections. Paging selects the first day of the new month (today in the current
 * month), as the library's default select mode does.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    /**
     * These match the library's default year range, but the stub always uses them: the layout's
     * min_year and max_year attributes are never read, and only the year is checked, never the
     * month.
     */
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private final BaseView monthView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = new Calendar(curYear, curMonth, curDay);
        String className = null;
        // Only month_view is read here, unlike the library, which also reads its other layout
        // attributes (week view, year range, colours, select mode).
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                className = attrs.getAttributeValue(i);
            }
        }
        monthView = createMonthView(context, className);
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static BaseView createMonthView(Context context, String className) {
        if (className != null && !className.isEmpty()) {
            try {
                return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalArgumentException("month_view " + className, e);
            }
        }
        return new MonthView(context) {
            @Override
            protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
                // A day that carries a scheme is drawn no differently in this stub, because the
                // days here hold no scheme data and onDrawScheme never runs.
                canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 3f, mSelectedPaint);
                return false;
            }

            @Override
            protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            }

            @Override
            protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine + y,
                        isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            }
        };
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    private static boolean inRange(int year) {
        return year >= MIN_YEAR && year <= MAX_YEAR;
    }

    private Calendar day(int year, int month, int day) {
        Calendar d = new Calendar(year, month, day);
        d.setCurrentMonth(year == shownYear && month == shownMonth);
        return d;
    }

    private void select(Calendar day, boolean isClick) {
        shownYear = day.getYear();
        shownMonth = day.getMonth();
        selected = day(day.getYear(), day.getMonth(), day.getDay());
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar(year, month, day);
        if (!inRange(year)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(target);
            }
            return;
        }
        select(target, false);
    }

    private void page(int delta) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.MONTH, delta);
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH) + 1;
        if (!inRange(year)) {
            return;
        }
        int dayOfMonth = year == curYear && month == curMonth ? curDay : 1;
        select(new Calendar(year, month, dayOfMonth), false);
    }

    /**
     * smoothScroll is ignored: the new month is shown at once, unlike the library, which animates
     * the page change when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        page(-1);
    }

    /**
     * smoothScroll is ignored: the new month is shown at once, unlike the library, which animates
     * the page change when it is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        page(1);
    }

    void onDayClick(Calendar clicked) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(clicked)) {
            interceptListener.onCalendarInterceptClick(clicked, true);
            return;
        }
        if (!inRange(clicked.getYear())) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(clicked);
            }
            return;
        }
        select(clicked, true);
    }

    /** The 42 days of the six rows around the shown month, Sunday first. */
    Calendar[] monthDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        Calendar[] days = new Calendar[42];
        for (int i = 0; i < days.length; i++) {
            days[i] = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The seven days of the selected day's week, Sunday first. */
    Calendar[] weekDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        Calendar[] days = new Calendar[7];
        for (int i = 0; i < days.length; i++) {
            days[i] = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
