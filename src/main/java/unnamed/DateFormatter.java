package unnamed;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A Formatter for Date printing.
 */
public interface DateFormatter {

    /**
     * Appends the formatted date value to the given appendable.
     *
     * @param date       A date to format
     * @param appendable The appendable to append to
     * @param <B>        the builder type
     * @return the appendable
     */
    <B extends Appendable> B appendDate(Date date, B appendable);

    /**
     * Appends the formatted milliseconds value to the given appendable.
     *
     * @param millis     A number of milliseconds after 01 Jan 1970
     * @param appendable The appendable to append to
     * @param <B>        the builder type
     * @return the appendable
     */
    <B extends Appendable> B appendMillis(long millis, B appendable);

    /**
     * Appends the formatted calendar value to the given appendable.
     *
     * @param calendar   A calendar to format
     * @param appendable The appendable to append to
     * @param <B>        the builder type
     * @return the appendable
     */
    <B extends Appendable> B appendCalendar(Calendar calendar, B appendable);

    /**
     * Gets the locale used by this date format.
     *
     * @return the locale
     */
    Locale getLocale();

    /**
     * Gets the pattern used by this date format.
     *
     * @return the pattern
     */
    String getPattern();

    /**
     * Gets the time zone used by this date format.
     *
     * @return the time zone
     */
    TimeZone getTimeZone();

    /**
     * Formats the given object.
     *
     * @param obj        The object to format
     * @param toAppendTo The buffer to append to
     * @param pos        The position
     * @return The buffer passed in
     */
    StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos);

    /**
     * Formats a {@link Calendar} object.
     *
     * @param calendar The calendar to format
     * @param buf      The buffer to format into
     * @return The specified string buffer
     */
    @Deprecated
    StringBuffer formatCalendar(Calendar calendar, StringBuffer buf);

    /**
     * Formats a {@link Calendar} object.
     *
     * @param calendar The calendar to format
     * @return The formatted calendar
     */
    String formatCalendarString(Calendar calendar);

    /**
     * Formats a {@link Date} object.
     *
     * @param date The date to format
     * @param buf  The buffer to format into
     * @return The specified string buffer
     */
    @Deprecated
    StringBuffer formatDate(Date date, StringBuffer buf);

    /**
     * Formats a {@link Date} object.
     *
     * @param date The date to format
     * @return The formatted date
     */
    String formatDateString(Date date);

    /**
     * Formats a millisecond {@code long} value.
     *
     * @param millis     The millisecond value to format
     * @param appendable The buffer to format into
     * @return The specified buffer
     */
    @Deprecated
    StringBuffer formatMillis(long millis, StringBuffer appendable);

    /**
     * Formats a millisecond {@code long} value.
     *
     * @param millis The millisecond value to format
     * @return The formatted value
     */
    String formatMillisString(long millis);
}
