/*
 * Stand-in for CalendarView 3.x (com.haibin.calendarview.Calendar), not served; the code imports it under
 * this name with its real getters. The calendar view hands out these (bq0 is the same day under the
 * obfuscated names).
 */
package unnamed;

public class CalendarDate extends bq0 {

    public CalendarDate(int year, int month, int day) {
        super(year, month, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public long getTimeInMillis() {
        return vvy();
    }

    public boolean isCurrentDay() {
        return e();
    }

    public boolean isCurrentMonth() {
        return f();
    }
}
