/*
 * Formats and parses dates with one SimpleDateFormat per thread, since that class cannot be shared
 * between threads, and applies each call's pattern to that instance first.
 */
package com.brirotro.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormat {
    public static final ThreadLocal<SimpleDateFormat> sThreadLocal = new ThreadLocal<>();
    public static String sPattern = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Creates the thread's formatter lazily from sPattern on first use and returns the same
     * instance on every later call from that thread.
     */
    public static SimpleDateFormat myDateFormat() {
        if (sThreadLocal.get() == null) {
            sThreadLocal.set(new SimpleDateFormat(sPattern));
        }
        return sThreadLocal.get();
    }

    /**
     * The pattern is applied on every call because the shared instance keeps whatever pattern the
     * previous call on this thread left.
     */
    public static String format(Date value, String pattern) {
        myDateFormat().applyPattern(pattern);
        return myDateFormat().format(value);
    }

    public static String format(long value, String pattern) {
        return format(new Date(value), pattern);
    }

    public static String format(long value) {
        return format(new Date(value));
    }

    public static String format(Date value) {
        myDateFormat().applyPattern(sPattern);
        return myDateFormat().format(value);
    }

    /**
     * Returns epoch milliseconds, reading the text in the default time zone, and throws
     * ParseException when the text does not match the pattern.
     */
    public static long parse(String value, String pattern) throws ParseException {
        myDateFormat().applyPattern(pattern);
        return myDateFormat().parse(value).getTime();
    }
}
