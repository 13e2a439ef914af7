package almanac

import com.brarelor.lib_base.core.db.CalendarDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The almanac reads the rows shipped in assets/almanac.json and computes the rest. */
@RunWith(RobolectricTestRunner::class)
class AlmanacRepositoryTest {
    @Test fun springFestivalDay() {
        CalendarDatabase.getInstance(RuntimeEnvironment.getApplication())
        val date = Calendar.getInstance().apply { clear(); set(2025, Calendar.JANUARY, 29, 10, 0) }

        val day = AlmanacRepository.getInstance().getAlmanacDay(date)

        // 戊戌 day in the 丑 month: 收 officer.
        assertEquals("收日", day.detail.jianChu)
        assertEquals("纳财 收割 捕捉 入学 求嗣", day.yiJi?.yi)
        assertEquals("安葬 出行 放债 开市", day.almanac?.unsuitable)
        assertEquals("正月初一", day.lunarDate.lunarText)
        assertEquals("乙巳", day.dateInfo.year)
        assertEquals("丁丑", day.lunarData.ganZhiMonth)
        assertEquals("戊戌", day.lunarData.ganZhiDay)
        assertEquals("冲龙(壬辰)煞北", day.detail.collision)
        // a Wednesday: its mansion is a 水 one
        assertEquals("参水猿", day.detail.xingXiu)
        assertEquals("八白土星", day.detail.jiuXing)
        assertEquals("床房栖 房内中", day.detail.taiShen)
        assertEquals("春节", day.dateInfo.holiday)
        assertEquals(listOf("春节"), AlmanacRepository.getInstance().getHolidays(date).map { it.name })
        assertTrue(AlmanacRepository.getInstance().getFestivals(date).all { it.isLunar })
    }

    @Test fun dayBeforeLiChunKeepsTheOldMonth() {
        CalendarDatabase.getInstance(RuntimeEnvironment.getApplication())
        // 立春 2025 falls on Feb 3 at 22:10, so Feb 2 is still in the 丑 month of 甲辰.
        val date = Calendar.getInstance().apply { clear(); set(2025, Calendar.FEBRUARY, 2, 10, 0) }

        assertEquals("丁丑", AlmanacRepository.getInstance().getAlmanacDay(date).lunarData.ganZhiMonth)
    }
}
