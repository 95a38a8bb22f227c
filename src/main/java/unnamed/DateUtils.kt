package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the backend takes them. */
object DateUtils {
    /** Today, yyyy-MM-dd. */
    fun getCurrentDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}
