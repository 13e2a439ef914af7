package lunar

import java.util.Calendar
import kotlin.math.floor
import kotlin.math.roundToLong
import kotlin.math.sin

/**
 * Chinese lunar calendar worked out from the sun and the moon (China time, UTC+8): new moons after
 * Meeus ch. 49, the sun's apparent longitude after Meeus ch. 25. The month holding the winter
 * solstice is month 11; in a 13-month year the first month without a principal term is the leap one.
 */
object LunarUtils {
    val GAN = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    val ZHI = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
    val ZODIAC = arrayOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")
    private val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DAY_TENS = arrayOf("初", "十", "廿", "三")
    private val DIGITS = arrayOf("十", "一", "二", "三", "四", "五", "六", "七", "八", "九")

    /** Terms from 春分 (sun at 0°) on, 15° apart. */
    private val TERMS = arrayOf(
        "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露",
        "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"
    )
    private val LUNAR_FESTIVALS = mapOf(
        101 to "春节", 115 to "元宵节", 202 to "龙抬头", 505 to "端午节", 707 to "七夕节",
        715 to "中元节", 815 to "中秋节", 909 to "重阳节", 1208 to "腊八节", 1223 to "小年"
    )
    private val SOLAR_FESTIVALS = mapOf(
        101 to "元旦", 214 to "情人节", 308 to "妇女节", 312 to "植树节", 501 to "劳动节", 504 to "青年节",
        601 to "儿童节", 701 to "建党节", 801 to "建军节", 910 to "教师节", 1001 to "国庆节", 1225 to "圣诞节"
    )

    /** One lunar date: year is the lunar year number, month 1..12, day 1..30. */
    class LunarDate(val year: Int, val month: Int, val day: Int, val isLeap: Boolean, val monthDays: Int) {
        val monthName get() = (if (isLeap) "闰" else "") + MONTHS[month - 1] + "月"
        val dayName get() = dayName(day)
        val ganZhiYear get() = GAN[Math.floorMod(year - 4, 10)] + ZHI[Math.floorMod(year - 4, 12)]
        val zodiac get() = ZODIAC[Math.floorMod(year - 4, 12)]
    }

    private class Month(val start: Long, val number: Int, val leap: Boolean)

    private val suiCache = HashMap<Int, List<Month>>()

    fun dayName(day: Int): String = when (day) {
        10 -> "初十"; 20 -> "二十"; 30 -> "三十"
        else -> DAY_TENS[day / 10] + DIGITS[day % 10]
    }

    /** Julian day number of the calendar's civil date (noon-based integer). */
    fun dayNumber(calendar: Calendar): Long =
        dayNumber(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])

    fun dayNumber(year: Int, month: Int, day: Int): Long {
        val a = (14 - month) / 12
        val y = year + 4800 - a
        val m = month + 12 * a - 3
        return day + (153 * m + 2) / 5 + 365L * y + y / 4 - y / 100 + y / 400 - 32045
    }

    private fun deltaT(jd: Double): Double {
        val t = (jd - 2451545.0) / 365.25
        return (62.92 + 0.32217 * t + 0.005589 * t * t) / 86400.0
    }

    /** China-time day number of a moment given as a Julian Ephemeris Day. */
    private fun chinaDay(jde: Double): Long = floor(jde - deltaT(jde) + 8.0 / 24 + 0.5).toLong()

    private fun rad(d: Double) = Math.toRadians(d)

    /** Apparent longitude of the sun in degrees, 0..360. */
    fun sunLongitude(jde: Double): Double {
        val t = (jde - 2451545.0) / 36525
        val l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t
        val m = rad(357.52911 + 35999.05029 * t - 0.0001537 * t * t)
        val c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(m) +
                (0.019993 - 0.000101 * t) * sin(2 * m) + 0.000289 * sin(3 * m)
        val lambda = l0 + c - 0.00569 - 0.00478 * sin(rad(125.04 - 1934.136 * t))
        return ((lambda % 360) + 360) % 360
    }

    /** Sun longitude at 0:00 China time of the given day number. */
    private fun longitudeAtDayStart(day: Long): Double {
        val jd = day - 0.5 - 8.0 / 24
        return sunLongitude(jd + deltaT(jd))
    }

    /** JDE of new moon number k (k = 0 near 2000-01-06). */
    private fun newMoon(k: Long): Double {
        val t = k / 1236.85
        val e = 1 - 0.002516 * t - 0.0000074 * t * t
        val m = rad(2.5534 + 29.10535670 * k - 0.0000014 * t * t)
        val mp = rad(201.5643 + 385.81693528 * k + 0.0107582 * t * t + 0.00001238 * t * t * t)
        val f = rad(160.7108 + 390.67050284 * k - 0.0016118 * t * t - 0.00000227 * t * t * t)
        val om = rad(124.7746 - 1.56375588 * k + 0.0020672 * t * t)
        return 2451550.09766 + 29.530588861 * k + 0.00015437 * t * t -
                0.40720 * sin(mp) + 0.17241 * e * sin(m) + 0.01608 * sin(2 * mp) +
                0.01039 * sin(2 * f) + 0.00739 * e * sin(mp - m) - 0.00514 * e * sin(mp + m) +
                0.00208 * e * e * sin(2 * m) - 0.00111 * sin(mp - 2 * f) - 0.00057 * sin(mp + 2 * f) +
                0.00056 * e * sin(2 * mp + m) - 0.00042 * sin(3 * mp) + 0.00042 * e * sin(m + 2 * f) +
                0.00038 * e * sin(m - 2 * f) - 0.00024 * e * sin(2 * mp - m) - 0.00017 * sin(om) -
                0.00007 * sin(mp + 2 * m) + 0.00004 * sin(2 * mp - 2 * f) + 0.00004 * sin(3 * m) +
                0.00003 * sin(mp + m - 2 * f) + 0.00003 * sin(2 * mp + 2 * f) -
                0.00003 * sin(mp + m + 2 * f) + 0.00003 * sin(mp - m + 2 * f) -
                0.00002 * sin(mp - m - 2 * f) - 0.00002 * sin(3 * mp + m) + 0.00002 * sin(4 * mp)
    }

    /** JDE at which the sun reaches the given longitude, searched from a nearby guess. */
    private fun termMoment(longitude: Double, guess: Double): Double {
        var jde = guess
        repeat(8) {
            val diff = ((longitude - sunLongitude(jde) + 540) % 360) - 180
            jde += diff * 365.2422 / 360
        }
        return jde
    }

    /** China-time day number of the term with the given index (0 = 春分) in the given year. */
    fun termDay(year: Int, index: Int): Long {
        // 春分 is near March 20; terms 19..23 (小寒..惊蛰) fall early in the same year.
        val offset = if (index >= 19) index - 24 else index
        val guess = dayNumber(year, 3, 20) + offset * 15.22 - 0.5
        return chinaDay(termMoment(index * 15.0, guess))
    }

    /** The months from the month 11 holding the solstice of year-1 to the one holding that of year. */
    private fun sui(year: Int): List<Month> = synchronized(suiCache) {
        suiCache.getOrPut(year) {
            val ws0 = termDay(year - 1, 18)
            val ws1 = termDay(year, 18)
            var k = ((ws0 - 2451550.1) / 29.530588861).roundToLong() + 1
            while (chinaDay(newMoon(k)) > ws0) k--
            val starts = ArrayList<Long>()
            while (true) {
                val s = chinaDay(newMoon(k++))
                starts.add(s)
                if (s > ws1) break
            }
            // starts: month 11 .. the month after next year's month 11 starts (ends the list).
            val count = starts.size - 2 // months from month 11 up to (excluding) next month 11
            var leapFound = count != 13
            var number = 11
            val months = ArrayList<Month>()
            for (i in 0 until starts.size - 1) {
                val noPrincipal = floor(longitudeAtDayStart(starts[i]) / 30) ==
                        floor(longitudeAtDayStart(starts[i + 1]) / 30)
                if (!leapFound && i > 0 && noPrincipal) {
                    leapFound = true
                    months.add(Month(starts[i], number, true))
                } else {
                    if (i > 0) number = number % 12 + 1
                    months.add(Month(starts[i], number, false))
                }
            }
            months
        }
    }

    fun toLunar(calendar: Calendar): LunarDate = toLunar(dayNumber(calendar), calendar[Calendar.YEAR])

    private fun toLunar(day: Long, solarYear: Int): LunarDate {
        var year = solarYear
        var months = sui(year)
        if (day >= months.last().start) {
            year++
            months = sui(year)
        } else if (day < months.first().start) {
            year--
            months = sui(year)
        }
        var i = months.size - 2
        while (months[i].start > day) i--
        val month = months[i]
        // Months numbered 11 and 12 that come before month 1 belong to the previous lunar year.
        val firstMonth = months.indexOfFirst { it.number == 1 && !it.leap }
        val lunarYear = if (i < firstMonth) year - 1 else year
        return LunarDate(
            lunarYear, month.number, (day - month.start + 1).toInt(), month.leap,
            (months[i + 1].start - month.start).toInt()
        )
    }

    /** One month of a lunar year: its number 1..12, leap flag, first day (day number) and length. */
    class LunarMonth(val number: Int, val isLeap: Boolean, val firstDay: Long, val days: Int) {
        val name get() = (if (isLeap) "闰" else "") + MONTHS[number - 1] + "月"
    }

    /** The months of lunar year [year] in order, from 正月 to 腊月 with its leap month, if any. */
    fun monthsOfYear(year: Int): List<LunarMonth> {
        val result = ArrayList<LunarMonth>()
        // 正月 .. 十月 lie in this year's span, 冬月 and 腊月 at the start of the next one.
        for ((months, from, to) in listOf(sui(year).let { Triple(it, it.indexOfFirst { m -> m.number == 1 && !m.leap }, it.size - 1) },
                sui(year + 1).let { Triple(it, 0, it.indexOfFirst { m -> m.number == 1 && !m.leap }) })) {
            for (i in from until to) {
                result.add(LunarMonth(months[i].number, months[i].leap, months[i].start, (months[i + 1].start - months[i].start).toInt()))
            }
        }
        return result
    }

    /** The solar date of a lunar date (day 1..30 of the given month of lunar year [year]). */
    fun toSolar(year: Int, month: Int, day: Int, isLeap: Boolean): Calendar {
        val lunarMonth = monthsOfYear(year).first { it.number == month && it.isLeap == isLeap }
        // Julian day number back to the Gregorian date.
        val a = lunarMonth.firstDay + day - 1 + 32044
        val b = (4 * a + 3) / 146097
        val c = a - 146097 * b / 4
        val d = (4 * c + 3) / 1461
        val e = c - 1461 * d / 4
        val m = (5 * e + 2) / 153
        return Calendar.getInstance().apply {
            clear()
            set((100 * b + d - 4800 + m / 10).toInt(), (m + 2 - 12 * (m / 10)).toInt(), (e - (153 * m + 2) / 5 + 1).toInt())
        }
    }

    /** Lunar festival of the day (春节, 中秋节 …, 除夕 on the last day of month 12), or "". */
    fun getLunarFestival(calendar: Calendar): String {
        val lunar = toLunar(calendar)
        if (lunar.isLeap) return ""
        if (lunar.month == 12 && lunar.day == lunar.monthDays) return "除夕"
        return LUNAR_FESTIVALS[lunar.month * 100 + lunar.day] ?: ""
    }

    fun getStringByCalendar(calendar: Calendar): String = getLunarFestival(calendar)

    fun getSolarFestival(calendar: Calendar): String =
        SOLAR_FESTIVALS[(calendar[Calendar.MONTH] + 1) * 100 + calendar[Calendar.DAY_OF_MONTH]] ?: ""

    /** Name of the solar term falling on this day, or "". */
    fun getSolarTerm(calendar: Calendar): String {
        val day = dayNumber(calendar)
        val year = calendar[Calendar.YEAR]
        // Each calendar month holds two terms: January 小寒 (19) and 大寒 (20), March 惊蛰 (23) and 春分 (0).
        val first = Math.floorMod(2 * calendar[Calendar.MONTH] - 5, 24)
        for (index in intArrayOf(first, (first + 1) % 24)) {
            if (termDay(year, index) == day) return TERMS[index]
        }
        return ""
    }

    fun getJieQiName(calendar: Calendar): String = getSolarTerm(calendar)

    /** Day name (初五); the month name (正月, 闰六月) on the first day of a month. */
    fun getLunarNameByCalendar(calendar: Calendar): String {
        val lunar = toLunar(calendar)
        return if (lunar.day == 1) lunar.monthName else lunar.dayName
    }

    /** e.g. 乙巳年闰六月初一 */
    fun getLunarDateStr(calendar: Calendar): String {
        val lunar = toLunar(calendar)
        return lunar.ganZhiYear + "年" + lunar.monthName + lunar.dayName
    }
}
