/*
 * Formats and parses dates with SimpleDateFormat in the device's default time zone; the three
 * other formatting names are plain aliases of formatTimeStamp. A new formatter is built on each
 * call because SimpleDateFormat keeps mutable state and cannot be shared between threads.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day strings of the records ("yyyy-MM-dd") to dates and back.
 */
public final class CalendarUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private CalendarUtils() {
    }

    /** A "yyyy-MM-dd" day (anything after the day is ignored); null when it does not parse. */
    public static Date parseDate(String day) {
        if (day == null) {
            return null;
        }
        try {
            // The formatter is lenient, so a month of 13 rolls over into the next year instead of
            // failing.
            return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The "yyyy-MM-dd" day of a time in milliseconds. */
    public static String formatTimeStamp(long millis) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(new Date(millis));
    }

    public static String formatTimestamp(long millis) {
        return formatTimeStamp(millis);
    }

    public static String timeStampToString(long millis) {
        return formatTimeStamp(millis);
    }

    public static String timeStamp2String(long millis) {
        return formatTimeStamp(millis);
    }

    /** Reads a time text in the given pattern; a text that does not match gives the epoch (0 ms). */
    public static Date getStringToDate(String time, String pattern) {
        try {
            // Unlike the day methods, this uses the default locale, so month or day names in the
            // pattern follow the device language.
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? new Date(0) : date;
        } catch (ParseException e) {
            return new Date(0);
        }
    }
}
