/*
 * Both format overloads end in the millisecond version. It subtracts calendar years and takes one
 * off when today's day of the year is still before the birth day of the year.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 年龄与日期文字：format 由出生日期算周岁，formatTimestamp 把时间戳写成 yyyy-MM-dd。
 */
object AgeFormatter {

    /** 出生时间戳（毫秒）到今天的周岁。 */
    @JvmStatic
    fun format(birthdayMillis: Long): String {
        val birth = Calendar.getInstance().apply { timeInMillis = birthdayMillis }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // For example, born on day 200 of 2000 and today is day 150 of 2024: 24 − 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return maxOf(age, 0).toString()
    }

    /** 出生日期 yyyy-MM-dd 到今天的周岁；读不出的日期算 0 岁。 */
    @JvmStatic
    fun format(birthday: String?): String {
        val date = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday ?: "")
        } catch (e: Exception) {
            null
        } ?: return "0"
        return format(date.time)
    }

    @JvmStatic
    fun formatTimestamp(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(millis))
}
