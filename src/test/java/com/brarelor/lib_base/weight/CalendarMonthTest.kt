/*
 * Tests a CalendarView whose month_view attribute names CustomMonthView. It is attached to an
 * activity at 700 x 600 px, which gives seven columns and six rows of 100 px cells, and native
 * graphics mode makes draw produce real pixels. tap lays the view out and sends a down/up pair at
 * a cell's centre. markPixels draws the view into a bitmap and counts the scheme-colour pixels in
 * one cell. The listener records each selection as the day's string plus isClick, and records
 * out-of-range days separately.
 */
package com.brarelor.lib_base.weight

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.brarelor.lib_base.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The month calendar of item_calendar: a CalendarView drawing its months with CustomMonthView. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalendarMonthTest {
    /**
     * Each entry is the Calendar's toString, such as 20240201, followed by the isClick flag.
     */
    private val selected = mutableListOf<String>()
    private val outOfRange = mutableListOf<String>()
    private val view = CalendarView(
        RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet().addAttribute(R.attr.month_view, CustomMonthView::class.java.name).build()
    ).apply {
        setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) { outOfRange += "$calendar" }
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) { selected += "$calendar $isClick" }
        })
    }

    init {
        // On screen, so that a page turn's smooth scroll gets its animation frames.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view, ViewGroup.LayoutParams(700, 600))
    }

    /** 700 x 600 px: cells of 100 x 100. */
    private fun layout() {
        // Lets a page turned by a tap finish its smooth scroll.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Exact measure specs fix the size at 700 x 600 whatever the screen size, which is what
        // keeps every cell at 100 x 100.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 700, 600)
    }

    private fun tap(col: Int, row: Int) {
        layout()
        val t = SystemClock.uptimeMillis()
        // The tap lands on the centre of a cell. For example, col 4, row 0 gives (450, 50).
        val x = col * 100 + 50f
        val y = row * 100 + 50f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up event comes 50 ms after the down at the same point, so the view treats the pair
        // as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test fun february2024StartsOnThursdayAndHas29Days() {
        // With the last flag false, moving to the day selects nothing; only the taps below are
        // recorded.
        view.scrollToCalendar(2024, 2, 10, false, false)
        // February 2024 starts on Thursday, which is column 4, so column 0 is Sunday.
        tap(4, 0)
        // The 29th is 28 days after the 1st, which is four rows down in the same column: (4, 4).
        tap(4, 4)
        // The cell after the 29th is 1 March, which turns the page; March 2024 starts on Friday.
        tap(5, 4)
        // March 2024 starts on Friday, so (5, 0) is 1 March again and gives a second "20240301
        // true".
        tap(5, 0)
        // (3, 0) in the March page is the Wednesday before the 1st, the 28th of February, and
        // tapping a day of the previous month selects it.
        tap(3, 0)
        assertEquals(listOf("20240201 true", "20240229 true", "20240301 true", "20240301 true", "20240228 true"), selected)
    }

    @Test fun scrollToCalendarSelectsTheDayAndSwipingSelectsTheFirst() {
        // With the last flag true, the listener fires with isClick false for the 15th.
        view.scrollToCalendar(2025, 7, 15, false, true)
        // July 2025 starts on Tuesday, so (2, 0) is the 1st.
        tap(2, 0)
        val pager = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<ViewPager2>().single()
        // Turning the page without a tap selects the 1st of the new month with isClick false.
        pager.setCurrentItem(pager.currentItem + 1, false)
        // Year 1899 is outside the view's range, so only onCalendarOutOfRange fires, and selected
        // gets nothing new.
        view.scrollToCalendar(1899, 12, 31, false, true)
        assertEquals(listOf("20250715 false", "20250701 true", "20250801 false"), selected)
        assertEquals(listOf("18991231"), outOfRange)
    }

    @Test fun schemeDateIsDrawnOnItsDayAndClearedAgain() {
        val mark = Calendar().apply { year = 2024; month = 5; day = 8; schemeColor = -0x3ad3e1; scheme = "班" }
        view.scrollToCalendar(2024, 5, 20, false, false)
        // Scheme days are looked up by the Calendar's toString key.
        view.setSchemeDate(mapOf(mark.toString() to mark))
        // May 2024 starts on Wednesday: the 8th is column 3 of row 1, the 9th column 4.
        assertTrue(markPixels(3, 1) > 40)
        // The neighbouring cell has none of the mark's colour, so the mark does not spill over the
        // cell edge.
        assertEquals(0, markPixels(4, 1))
        tap(3, 1)
        // Clearing the scheme leaves no mark-coloured pixel, although the 8th is now selected.
        view.clearSchemeDate()
        assertEquals(0, markPixels(3, 1))
        assertEquals("20240508 true", selected.single())
    }

    @Test @Config(qualifiers = "xxhdpi") fun workMarkStaysInsideItsCell() {
        val mark = Calendar().apply { year = 2024; month = 5; day = 8; schemeColor = -0x3ad3e1; scheme = "班" }
        view.scrollToCalendar(2024, 5, 20, false, false)
        view.setSchemeDate(mapOf(mark.toString() to mark))
        // At xxhdpi the circle is 42 px wide and ends 9 px inside the cell's right edge.
        assertTrue(markPixels(3, 1) > 40)
        // At this density the mark still stays clear of the next cell.
        assertEquals(0, markPixels(4, 1))
    }

    /**
     * Only exact colour matches are counted, so anti-aliased edge pixels are left out; more than
     * 40 therefore means a solid mark was drawn.
     */
    private fun markPixels(col: Int, row: Int): Int {
        layout()
        val bitmap = Bitmap.createBitmap(700, 600, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        var count = 0
        // Scans the whole 100 x 100 block of the chosen cell: x from col*100 and y from row*100.
        for (x in col * 100 until col * 100 + 100) for (y in row * 100 until row * 100 + 100) {
            if (bitmap.getPixel(x, y) == -0x3ad3e1) count++
        }
        return count
    }
}
