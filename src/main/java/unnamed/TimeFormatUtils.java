/*
 * Static helpers that turn durations and the current time into text, all sharing one DATE_FORMAT
 * instance.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeFormatUtils {

    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmssSS");

    public static String formatDuration(long start, long end) {
        long duration = end - start;
        // Only durations over 1000 ms switch to whole seconds, truncated: 1500 gives 1秒, while
        // exactly 1000 gives 1000毫秒.
        if (duration > 1000) {
            return (duration / 1000) + "秒";
        }

        return duration + "毫秒";
    }

    /**
     * 单位：秒
     */
    public static int secondsSinceNow(long t) {
        try {
            // The first ten digits of the current millisecond time are used as epoch seconds, so t
            // must be in seconds. Taking the absolute difference treats past and future times
            // alike.
            long now = NumberParser.toLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));
            return (int) Math.abs(now - t);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String formatMinutesSeconds(long millis) {

        // Minutes are not capped at 60; 125000 ms gives 02:05.
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    public static String currentTimestamp() {
        long current = System.currentTimeMillis();
        return DATE_FORMAT.format(current);
    }

    public static String prefixWithTimestamp(String prefix) {
        long current = System.currentTimeMillis();
        return prefix + DATE_FORMAT.format(current);
    }
}
