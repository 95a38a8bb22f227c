/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.CalendarView), not served: shows one month
 * (with the month view named by the layout's month_view attribute, or a plain one), keeps the selected
 * day and reports selections. Obfuscated members the code calls: vvl = OnCalendarSelectListener
 * (vva = onCalendarSelect, vvb = onCalendarOutOfRange), vvw = scrollToCalendar, e = scrollToPre,
 * c = scrollToNext. Paging selects the first day of the new month (today in the current month), as the
 * library's default select mode does.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Calendar;

import unnamed.CalendarDate;
import unnamed.bq0;

public class CalendarView extends FrameLayout {

    /** OnCalendarSelectListener */
    public interface vvl {
        /** onCalendarOutOfRange */
        void vvb(bq0 calendar);

        /** onCalendarSelect */
        void vva(bq0 calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(CalendarDate calendar);

        void onCalendarInterceptClick(CalendarDate calendar, boolean isClick);
    }

    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private CalendarDate selected;
    private vvl selectListener;
    private OnCalendarInterceptListener interceptListener;
    private final BaseView monthView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        curYear = now.get(Calendar.YEAR);
        curMonth = now.get(Calendar.MONTH) + 1;
        curDay = now.get(Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = new CalendarDate(curYear, curMonth, curDay);
        String className = null;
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
            protected boolean vvv(Canvas canvas, bq0 calendar, int x, int y, boolean hasScheme) {
                canvas.drawCircle(x + q / 2f, y + p / 2f, Math.min(q, p) / 3f, i);
                return false;
            }

            @Override
            protected void vvu(Canvas canvas, bq0 calendar, int x, int y) {
            }

            @Override
            protected void vvw(Canvas canvas, bq0 calendar, int x, int y, boolean hasScheme, boolean isSelected) {
                canvas.drawText(String.valueOf(calendar.vvj()), x + q / 2f, r + y,
                        isSelected ? k : calendar.e() ? l : calendar.f() ? b : c);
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

    public CalendarDate getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(vvl listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    private static boolean inRange(int year) {
        return year >= MIN_YEAR && year <= MAX_YEAR;
    }

    private CalendarDate day(int year, int month, int day) {
        CalendarDate d = new CalendarDate(year, month, day);
        d.setCurrentMonth(year == shownYear && month == shownMonth);
        return d;
    }

    private void select(CalendarDate day, boolean isClick) {
        shownYear = day.b();
        shownMonth = day.vvr();
        selected = day(day.b(), day.vvr(), day.vvj());
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.vva(selected, isClick);
        }
    }

    /** scrollToCalendar */
    public void vvw(int year, int month, int day) {
        CalendarDate target = new CalendarDate(year, month, day);
        if (!inRange(year)) {
            if (selectListener != null) {
                selectListener.vvb(target);
            }
            return;
        }
        select(target, false);
    }

    private void page(int delta) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(Calendar.MONTH, delta);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        if (!inRange(year)) {
            return;
        }
        int dayOfMonth = year == curYear && month == curMonth ? curDay : 1;
        select(new CalendarDate(year, month, dayOfMonth), false);
    }

    /** scrollToPre */
    public void e(boolean smoothScroll) {
        page(-1);
    }

    /** scrollToNext */
    public void c(boolean smoothScroll) {
        page(1);
    }

    void onDayClick(CalendarDate clicked) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(clicked)) {
            interceptListener.onCalendarInterceptClick(clicked, true);
            return;
        }
        if (!inRange(clicked.b())) {
            if (selectListener != null) {
                selectListener.vvb(clicked);
            }
            return;
        }
        select(clicked, true);
    }

    /** The 42 days of the six rows around the shown month, Sunday first. */
    CalendarDate[] monthDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        CalendarDate[] days = new CalendarDate[42];
        for (int i = 0; i < days.length; i++) {
            days[i] = day(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The seven days of the selected day's week, Sunday first. */
    CalendarDate[] weekDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(selected.b(), selected.vvr() - 1, selected.vvj());
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        CalendarDate[] days = new CalendarDate[7];
        for (int i = 0; i < days.length; i++) {
            days[i] = day(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
