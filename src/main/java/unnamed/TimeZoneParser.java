/*
 * Turns zone strings into TimeZone objects. UTC markers and GMT-style offsets are parsed here, and
 * any other string is passed to TimeZone.getTimeZone.
 */
package unnamed;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeZoneParser {
    //gmt时间格式匹配
    public final static Pattern OFFSET_PATTERN = Pattern.compile("^(?:(?i)GMT)?([+-])?(\\d\\d?)?(:?(\\d\\d?))?$");

    /**
     * One shared zero-offset zone, returned for Z, UTC and any offset whose hours and minutes are
     * both 0.
     */
    public static final TimeZone UTC_ZONE = new jd7(false, 0, 0);

    public static TimeZone getUtcZone() {
        return UTC_ZONE;
    }

    public static TimeZone parseOffset(String offset) {
        if ("Z".equals(offset) || "UTC".equals(offset)) {
            //Z 代表Greenwich（格林威治，时区在0时区）
            return UTC_ZONE;
        }
        //gmt
        Matcher matcher = OFFSET_PATTERN.matcher(offset);
        // Every part is optional, so "GMT" alone also matches and ends as UTC_ZONE; for "+0530"
        // the greedy hour group takes "05" and the minute group takes "30".
        if (matcher.matches()) {
            //分析 +08:00 可以匹配上  +,8,:08,08
            int hours = parseOffsetPart(matcher.group(2));//8
            int minutes = parseOffsetPart(matcher.group(4));//08
            if (hours == 0 && minutes == 0) {
                return UTC_ZONE;
            }
            //+
            boolean negative = isNegativeSign(matcher.group(1));
            // No sign or a + gives a positive offset; only a leading - is negative.
            return new jd7(negative, hours, minutes);
        }
        // Strings that fail the pattern, such as region IDs, give null so parseZone can try an ID
        // lookup.
        return null;
    }

    public static int parseOffsetPart(String v) {
        return (v != null) ? Integer.parseInt(v) : 0;
    }

    public static boolean isNegativeSign(String v) {
        return (v != null) && (v.charAt(0) == '-');
    }

    //解析时区
    public static TimeZone parseZone(String zone) {
        //GMT 时间
        TimeZone timeZone = parseOffset(zone);
        if (timeZone != null) {
            return timeZone;
        }
        // getTimeZone returns GMT for an unknown ID, so the result is not null.
        return TimeZone.getTimeZone(zone);
    }
}
