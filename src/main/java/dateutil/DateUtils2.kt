package dateutil

import lunar.LunarUtils
import java.util.Calendar

/** Lunar date text of a day, e.g. 乙巳年闰六月初一. */
object DateUtils2 {
    fun getLunarDateStr(calendar: Calendar): String = LunarUtils.getLunarDateStr(calendar)

    /** The same text, as BaseCalculatorFragment reaches it. */
    object DateUtils {
        fun formatLunarDate(calendar: Calendar): String = getLunarDateStr(calendar)
    }
}
