/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.Calendar), not served; the code imports it under
 * this obfuscated name: one day of the calendar. b = getYear, vvr = getMonth (1-12), vvj = getDay,
 * vvy = getTimeInMillis, e = isCurrentDay, f = isCurrentMonth (the month shown).
 */
package unnamed;

import java.util.Calendar;

public class bq0 {

    protected final int year;
    protected final int month;
    protected final int day;
    protected boolean currentMonth;

    public bq0(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** getYear */
    public int b() {
        return year;
    }

    /** getMonth, 1-12 */
    public int vvr() {
        return month;
    }

    /** getDay */
    public int vvj() {
        return day;
    }

    /** getTimeInMillis: the start of the day */
    public long vvy() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    /** isCurrentDay: today */
    public boolean e() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) + 1 == month
                && now.get(Calendar.DAY_OF_MONTH) == day;
    }

    /** isCurrentMonth: in the month the view shows */
    public boolean f() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean sameDay(bq0 other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
