/*
 * Checks LunarUtils' Gregorian-to-lunar conversion on fixed days. The cases cover leap months
 * placed after the month they repeat, the turn of the lunar year, a Gregorian year ending inside
 * lunar month 11, and solar terms next to solar and lunar festivals. day() clears the Calendar
 * first, so no time-of-day field carries over from now.
 */
package lunar

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class LunarUtilsTest {
    /**
     * Calendar months are zero-based, so m - 1 turns a human month number into the field value.
     */
    private fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m - 1, d) }

    @Test fun leapMonthFollowsTheMonthWithoutPrincipalTerm() {
        assertEquals("癸卯年二月三十", LunarUtils.getLunarDateStr(day(2023, 3, 21)))
        // In 2023, the day after the 30th of the second month is the first of the leap second
        // month, so the leap month follows directly.
        assertEquals("癸卯年闰二月初一", LunarUtils.getLunarDateStr(day(2023, 3, 22)))
        assertEquals("闰二月", LunarUtils.getLunarNameByCalendar(day(2023, 3, 22)))
        assertEquals("乙巳年闰六月初一", LunarUtils.getLunarDateStr(day(2025, 7, 25)))
    }

    @Test fun lunarYearEndsOnNewYearsEve() {
        assertEquals("癸卯年腊月三十", LunarUtils.getLunarDateStr(day(2024, 2, 9)))
        assertEquals("除夕", LunarUtils.getLunarFestival(day(2024, 2, 9)))
        assertEquals("甲辰年正月初一", LunarUtils.getLunarDateStr(day(2024, 2, 10)))
        assertEquals("春节", LunarUtils.getStringByCalendar(day(2024, 2, 10)))
        // The Gregorian year ends inside lunar month 11.
        assertEquals("乙巳年冬月十二", LunarUtils.getLunarDateStr(day(2025, 12, 31)))
    }

    @Test fun solarTermsAndFestivals() {
        assertEquals("立春", LunarUtils.getSolarTerm(day(2025, 2, 3)))
        assertEquals("冬至", LunarUtils.getJieQiName(day(2025, 12, 21)))
        // The day after the winter solstice has no term, and getSolarTerm gives an empty string
        // rather than null.
        assertEquals("", LunarUtils.getSolarTerm(day(2025, 12, 22)))
        assertEquals("国庆节", LunarUtils.getSolarFestival(day(2025, 10, 1)))
        assertEquals("中秋节", LunarUtils.getLunarFestival(day(2025, 10, 6)))
    }
}
