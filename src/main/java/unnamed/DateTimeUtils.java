/*
 * Formats epoch milliseconds with a date pattern by handing both unchanged to TimeUtils.format.
 */
package unnamed;

/** Date and time text for the SDK's records (same rules as TimeUtils). */
public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    public static String format(long millis, String pattern) {
        return TimeUtils.format(millis, pattern);
    }
}
