/*
 * Returns the current moment as text, building a new formatter on each call so that no formatter
 * is shared between calls.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time a measurement is taken, as the records are uploaded ("yyyy-MM-dd HH:mm:ss").
 */
public final class ETimeUtils {

    private ETimeUtils() {
    }

    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
