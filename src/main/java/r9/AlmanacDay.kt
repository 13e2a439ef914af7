package r9

import almanac.AlmanacDetail
import almanac.DailyAlmanac
import almanac.Festival

/**
 * One day of the almanac: the stored yi/ji row for the day's 建除 officer, the lunar date and the
 * day's traditional values. Callers reach the same parts under several names (almanac, auspicious,
 * yiJi; lunarData, lunarDate, dateInfo; detail, dayInfo).
 */
class AlmanacDay(
    val almanac: DailyAlmanac?,
    val lunarData: LunarData,
    val detail: AlmanacDetail,
    val festivals: List<Festival>,
) {
    val auspicious get() = almanac
    val yiJi get() = almanac?.let { YiJi(it.suitable, it.unsuitable) }
    val lunarDate get() = lunarData
    val dateInfo get() = lunarData
    val dayInfo get() = detail

    fun yiJi() = yiJi

    /** The day's lunar mansion, when known. */
    fun xingXiu(): XingXiu? = detail.xingXiu?.let { XingXiu(it) }
}

/** Yi (宜) and ji (忌) of a day, as space-separated words. */
class YiJi(val suitable: String?, val unsuitable: String?) {
    val yi get() = suitable
    val ji get() = unsuitable
    fun yi() = suitable
    fun ji() = unsuitable
}

class XingXiu(private val text: String) {
    fun name(): String? = text
}

/**
 * Lunar date and week of a day. Year, month and day are also given as gan-zhi (乙巳, 戊子, 丙寅);
 * lunarMonth/lunarDay are the lunar month and day names (闰六, 初一).
 */
class LunarData(
    val lunarText: String,
    val lunarYear: String,
    val lunarYearSuffix: String,
    val lunarMonth: String,
    val lunarDay: String,
    val zodiac: String,
    val ganZhiMonth: String,
    val ganZhiDay: String,
    val weekDay: String,
    val weekOfYear: Int,
    val holiday: String?,
) {
    val lunarInfo get() = "${ganZhiMonth}月 ${ganZhiDay}日"
    val ganZhiYear get() = lunarYear
    val year get() = lunarYear
    val yearText get() = lunarYear
    val yearPrefix get() = "[$zodiac]"
    val month get() = ganZhiMonth
    val monthText get() = ganZhiMonth
    val day get() = ganZhiDay
    val dayText get() = ganZhiDay
    val weekday get() = weekDay
    val weekName get() = weekDay
}
