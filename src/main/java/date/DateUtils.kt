package date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/** Date helpers: today's date text, month lengths, formatting and weekday names. */
object DateUtils {
    private val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")

    /** Today as yyyy-MM-dd. */
    fun today(): String = format(Calendar.getInstance(), "yyyy-MM-dd")

    /** Days in the month; month is 0-based. */
    fun daysInMonth(year: Int, month: Int): Int =
        GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH)

    /** Days in the month; month is 1-based. */
    fun getMonthDays(year: Int, month: Int): Int = daysInMonth(year, month - 1)

    fun format(calendar: Calendar, pattern: String): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(calendar.time)

    /** 星期一 */
    fun formatWeek(calendar: Calendar): String = weekName(calendar, 0)

    /** Style 1 gives 周一, any other style 星期一. */
    fun weekName(calendar: Calendar, style: Int): String =
        (if (style == 1) "周" else "星期") + WEEK[calendar[Calendar.DAY_OF_WEEK] - 1]
}
