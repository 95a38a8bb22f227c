// Stands in for the watch SDK's CalendarTime (bundled with the app as unnamed.*): a date and time as
// the watch reports it, months from 1.
package unnamed;

import java.util.Locale;

public class CalendarTime {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public CalendarTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public CalendarTime(int year, int month, int day, int hour, int minute) {
        this(year, month, day, hour, minute, 0);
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

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    /** yyyy-MM-dd */
    public String getDate() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public String getDateTime() {
        return getDate() + String.format(Locale.US, " %02d:%02d:%02d", hour, minute, second);
    }

    @Override
    public String toString() {
        return getDateTime();
    }
}
