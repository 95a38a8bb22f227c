package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日历日期文字。
 */
object CalendarUtils {

    /** 时间戳（毫秒）写成 yyyy-MM-dd，视频问诊的预约日期就是这个格式。 */
    @JvmStatic
    fun formatTimestamp(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(millis))
}
