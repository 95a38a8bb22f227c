package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date helpers of the pay page: a time text read in a given pattern.
 */
object CalendarUtils {

    /** Reads [time] in [pattern]; a text that does not match gives the epoch (0 ms). */
    @JvmStatic
    fun getStringToDate(time: String, pattern: String): Date {
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(time) ?: Date(0)
        } catch (e: Exception) {
            Date(0)
        }
    }
}
