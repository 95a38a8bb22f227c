/*
 * Each call builds its own SimpleDateFormat, so no formatter is shared between threads. Formatting
 * and parsing use the default locale and time zone. Device time stamps are decoded separately,
 * byte by byte, with no formatter involved.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting and parsing in the phone's time zone, and device time stamps. */
public final class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /** The time as text in the pattern, e.g. format(0, "yyyy") is the epoch's year here. */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Milliseconds of the text read in the pattern; 0 when the text is empty or does not fit. */
    public static long parse(String time, String pattern) {
        // Null and empty give 0 just like a failed parse, so a result of 0 cannot be told apart
        // from the epoch itself.
        if (time == null || time.isEmpty()) {
            return 0L;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date == null ? 0L : date.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static long parseMillis(String time, String pattern) {
        // Another name for parse, with the same rule of returning 0.
        return parse(time, pattern);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String currentDate() {
        return format(System.currentTimeMillis(), DEFAULT_PATTERN);
    }

    /** A device time stamp: four bytes, most significant first, unsigned seconds since 1970. */
    public static long bytes2Time(byte[] bytes) {
        long value = 0L;
        for (byte b : bytes) {
            // The & 0xFF stops sign extension; without it, byte 0xFF would OR in -1. For {0x00,
            // 0x00, 0x01, 0x00} the loop gives 256. Past eight bytes, the leading bytes shift out
            // of the long.
            value = (value << 8) | (b & 0xFFL);
        }
        // Returned as read; format expects milliseconds, so a value in seconds needs multiplying
        // by 1000 first.
        return value;
    }
}
