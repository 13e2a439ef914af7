/*
 * Robolectric tests of CalculatorActivity's three calculators and of LunarUtils. Each screen test
 * adds one fragment over a fresh CalculatorActivity and picks dates by setting the dialog's
 * NumberPicker wheels. Because setting a wheel's value does not notify its listener, each change
 * is reported by hand before the dialog is confirmed. The test then taps the screen's button and
 * reads the result text. The last test calls LunarUtils directly to check leap months and
 * lunar-to-solar conversion. setUp creates the CalendarDatabase instance before any screen is
 * built.
 */
package com.brarelor.module_almanac.ui.calculator

import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.AppContext
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.google.android.material.tabs.TabLayout
import com.brarelor.module_almanac.R
import lunar.LunarUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class CalculatorTest {

    @Before fun setUp() {
        // Creates the database instance with the test application before anything reads from it.
        CalendarDatabase.getInstance(RuntimeEnvironment.getApplication())
    }

    private fun host(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so requireView works right away. The
        // fragment sits in the activity's content frame.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    /**
     * The null assertion makes a wrong id fail at once, at the lookup.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    private fun View.text(id: Int) = find<TextView>(id).text.toString()

    /** Turns a wheel as a user would: the wheel's change listener hears of it. */
    private fun NumberPicker.turnTo(newValue: Int) {
        // The old value is read before it is overwritten, so the listener gets the real old/new
        // pair.
        val old = value
        value = newValue
        // NumberPicker.setValue does not call the change listener, so it is invoked through the
        // shadow; a wheel without a listener is left alone.
        shadowOf(this).onValueChangeListener?.onValueChange(this, old, newValue)
    }

    /** Opens the picker of the row [pickerRow] and confirms year/month/day (month 1-based, or a lunar month index). */
    private fun pick(root: View, pickerRow: Int, year: Int, month: Int, day: Int) {
        // The date text inside the row opens the picker dialog; the latest dialog is that one.
        root.find<View>(pickerRow).find<View>(R.id.tv_picker_date).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(R.id.picker_year)!!.turnTo(year)
        dialog.findViewById<NumberPicker>(R.id.picker_month)!!.turnTo(month)
        dialog.findViewById<NumberPicker>(R.id.picker_day)!!.turnTo(day)
        dialog.findViewById<View>(R.id.picker_confirm)!!.performClick()
        // Lets updates posted by the confirm button reach the row before it is read.
        ShadowLooper.idleMainLooper()
    }

    @Test fun hostShowsTheThreeCalculators() {
        val activity = Robolectric.buildActivity(CalculatorActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        // The three tabs in order: date offset, interval, lunar/solar conversion.
        assertEquals(listOf("日期推算", "间隔计算", "农历公历"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(3, activity.findViewById<ViewPager2>(R.id.view_pager)!!.adapter!!.itemCount)
    }

    @Test fun hundredDaysLaterCrossesTheYearEndWithItsLunarDate() {
        val root = host(CalculatorDateCalculationFragment.newInstance())
        pick(root, R.id.picker_start_date, 2024, 10, 1)
        assertEquals("2024年10月1日", root.find<View>(R.id.picker_start_date).text(R.id.tv_picker_date))
        root.find<View>(R.id.picker_days).find<EditText>(R.id.et_offset).setText("100")
        // The backward option moves the date later: 2024-10-01 plus 100 days gives 30 left in
        // October, then 30 in November, 31 in December, and 9 in January, landing on 2025-01-09.
        root.find<View>(R.id.check_backward).performClick()
        root.find<View>(R.id.btn_calculate).performClick()

        assertEquals("2025/01", root.text(R.id.tv_year_month))
        assertEquals("9", root.text(R.id.tv_day))
        assertEquals("甲辰龙年", root.text(R.id.tv_lunar_year))
        // 2025-01-09 falls in 腊月 of the 甲辰 lunar year, as the last test's toSolar check confirms.
        assertEquals("腊月 初十日", root.text(R.id.tv_lunar_date))

        // Forward (the default direction until clicked) counts back: 100 days before 2024-10-01.
        root.find<View>(R.id.check_forward).performClick()
        // 100 days back from 2024-10-01: 30 to Sep 1, 31 to Aug 1, 31 to Jul 1, then 8 more,
        // landing on 2024-06-23.
        root.find<View>(R.id.btn_calculate).performClick()
        assertEquals("2024/06", root.text(R.id.tv_year_month))
        assertEquals("23", root.text(R.id.tv_day))
    }

    @Test fun daysBetweenTwoDatesAcrossAYear() {
        val root = host(CalculatorDateRangeFragment.create())
        // The later date is picked first here, and the interval still comes out as a positive 3
        // days.
        pick(root, R.id.date1, 2025, 1, 2)
        pick(root, R.id.date2, 2024, 12, 30)
        root.find<View>(R.id.btn_result).performClick()
        // 2024-12-30 to 2025-01-02 crosses Dec 31 and Jan 1, which makes 3 days.
        assertEquals("间隔3天", root.text(R.id.tv_result))
    }

    @Test fun solarToLunarIntoALeapMonthAndBack() {
        val root = host(CalculatorLunarConversion.create())
        // Solar 2023-03-22, month given 1-based.
        pick(root, R.id.date_picker_view, 2023, 3, 22)
        root.find<View>(R.id.btn_result).performClick()
        // The weekday and the lunar date are separated by a newline.
        assertEquals("星期三\n癸卯年闰二月初一", root.text(R.id.tv_result))

        // Lunar to solar: the picker now offers lunar months; 2020's 闰四月初一 is 2020-05-23.
        root.find<View>(R.id.lunar_to_gregorian_option).performClick()
        // Switching direction keeps the chosen day and shows it in lunar form.
        assertEquals("癸卯年闰二月初一", root.find<View>(R.id.date_picker_view).text(R.id.tv_picker_date))
        root.find<View>(R.id.date_picker_view).find<View>(R.id.tv_picker_date).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(R.id.picker_year)!!.turnTo(2020)
        val months = dialog.findViewById<NumberPicker>(R.id.picker_month)!!
        // In a year with a leap month the wheel's positions shift, so 闰四月 is chosen by its label's
        // index in displayedValues.
        months.turnTo(months.displayedValues.indexOf("闰四月"))
        dialog.findViewById<NumberPicker>(R.id.picker_day)!!.turnTo(1)
        dialog.findViewById<View>(R.id.picker_confirm)!!.performClick()
        root.find<View>(R.id.btn_result).performClick()
        assertEquals("星期六\n2020年5月23日", root.text(R.id.tv_result))
    }

    @Test fun leapMonthsOfALunarYear() {
        // 2023 holds 13 lunar months because of its 闰二月, against 12 in 2024.
        val months2023 = LunarUtils.monthsOfYear(2023)
        assertEquals(13, months2023.size)
        assertEquals(listOf("正月", "二月", "闰二月", "三月"), months2023.take(4).map { it.name })
        assertEquals(12, LunarUtils.monthsOfYear(2024).size)
        // The last argument selects the leap month of that number. The result is a Calendar, whose
        // MONTH field is zero-based, so March is compared as Calendar.MARCH.
        val back = LunarUtils.toSolar(2023, 2, 1, true)
        assertEquals(listOf(2023, Calendar.MARCH, 22), listOf(back[Calendar.YEAR], back[Calendar.MONTH], back[Calendar.DAY_OF_MONTH]))
        // 腊月 of lunar 2024 runs into solar 2025: 腊月初十 is 2025-01-09.
        val lastMonth = LunarUtils.toSolar(2024, 12, 10, false)
        // The lunar year's last month spills into the next solar year.
        assertEquals(listOf(2025, Calendar.JANUARY, 9), listOf(lastMonth[Calendar.YEAR], lastMonth[Calendar.MONTH], lastMonth[Calendar.DAY_OF_MONTH]))
    }
}
