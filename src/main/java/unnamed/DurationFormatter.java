/*
 * Formats a number of minutes as hours-and-minutes text.
 */
package unnamed;

/** A duration in minutes as hours and minutes: "7小时5分", "45分". */
public class DurationFormatter {

    public static String format(int minutes) {
        if (minutes < 0) {
            minutes = 0;
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        // 425 gives 7 hours and 5 left over, "7小时5分"; 60 gives "1小时0分"; under 60 drops the hours;
        // a negative value gives "0分".
        return hours > 0 ? hours + "小时" + rest + "分" : rest + "分";
    }
}
