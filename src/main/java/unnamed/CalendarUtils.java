package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Day texts for date requests. */
public class CalendarUtils {

    /** A millisecond time as its day, "yyyy-MM-dd". */
    public static String timeStamp2String(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
