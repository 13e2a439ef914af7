/*
 * Binds one almanac row through AlmanacInfoViewHolder, steps the shared selected date back across
 * a month end, and follows the row's read-more link. AlmanacInfoActivity is then built from the
 * intent it started. Its texts are compared with AlmanacRepository's entry for 2025-02-28,
 * checking that the 胎神 line sits directly below the 忌 line and that the back button draws on the
 * bar and closes the page. Native graphics mode applies to the whole class, so drawn pixels can be
 * inspected.
 */
package com.brarelor.module_almanac.ui.query

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import almanac.AlmanacRepository
import app.AppContext
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.adapter.viewholder.AlmanacInfoViewHolder
import com.brarelor.module_almanac.databinding.ItemAlmanacInfoBinding
import com.brarelor.module_almanac.routerFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlmanacInfoActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        routerFor(app)
        // The database instance exists before the repository is queried.
        CalendarDatabase.getInstance(app)
        // Clears the shared date selection before the test sets its own.
        CalendarDateManager.getInstance().reset()
    }

    @Test fun readMoreOpensTheDayDetailForTheRowsDay() {
        val row = ItemAlmanacInfoBinding.inflate(LayoutInflater.from(app), null, false)
        val holder = AlmanacInfoViewHolder(null, row)
        // Previous day across a month end: 2025-03-01 → 2025-02-28.
        CalendarDateManager.getInstance().selectDate = WnlCalendar().apply { setTime(2025, Calendar.MARCH, 1) }
        // The previous-day button moves the shared selection from 2025-03-01 to 2025-02-28.
        row.btnPrevDay.performClick()
        assertEquals("2025年2月28日", row.tvDate.text.toString())

        row.linearReadMore.performClick()
        // The captured intent is reused to build the page, so it carries the row's day.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AlmanacInfoActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(AlmanacInfoActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        assertEquals("2025年2月28日", root.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // clear() zeroes every field before the date is set, so only the day itself picks the
        // almanac entry.
        val day = AlmanacRepository.getInstance().queryAlmanac(Calendar.getInstance().apply { clear(); set(2025, Calendar.FEBRUARY, 28) })
        assertEquals("宜 ${day.yiJi!!.yi}", root.findViewById<TextView>(R.id.tv_suitable)!!.text.toString())
        assertEquals("值神 ${day.detail.zhiShen}", root.findViewById<TextView>(R.id.tv_zhi_shen)!!.text.toString())
        assertEquals("建除 ${day.detail.jianChu}", root.findViewById<TextView>(R.id.tv_jian_chu)!!.text.toString())
        assertEquals("冲煞 ${day.detail.chong}", root.findViewById<TextView>(R.id.tv_collision)!!.text.toString())
        // 戊辰 day: the almanac's 胎神 with its place, right below the 忌 line (no blank rows between)
        assertEquals("胎神 房床栖 外正南", root.findViewById<TextView>(R.id.tv_tai_shen)!!.text.toString())
        // Layout must finish before window positions are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the window y of a view's top edge.
        val y = { id: Int -> IntArray(2).also { root.findViewById<View>(id)!!.getLocationInWindow(it) }[1] }
        // The 忌 line's bottom must equal the 胎神 line's top: for example, 忌 at y 300 with height 48
        // puts 胎神 at y 348.
        assertEquals(y(R.id.tv_unsuitable) + root.findViewById<View>(R.id.tv_unsuitable)!!.height, y(R.id.tv_tai_shen))
        val dateInfo = root.findViewById<TextView>(R.id.tv_date_info)!!.text.toString()
        // Only the start and the end are checked. 2025-02-28 is a Friday, and its day pillar comes
        // from the repository.
        assertTrue(dateInfo, dateInfo.startsWith("星期五 第") && dateInfo.endsWith("乙巳年[蛇] 戊寅月 ${day.detail.dayGanZhi}日"))
        assertEquals("喜神 ${day.detail.xiShen}\n福神 ${day.detail.fuShen}\n财神 ${day.detail.caiShen}\n阳贵 ${day.detail.yangGui}",
            root.findViewById<TextView>(R.id.compass_view)!!.text.toString())
        // The back button shows on the red bar (light pixels on it) and closes the page.
        val back = root.findViewById<View>(R.id.back_button)!!
        val bitmap = Bitmap.createBitmap(back.width, back.height, Bitmap.Config.ARGB_8888)
        // The bar colour is filled first and the button drawn over it; a green channel above 150
        // counts as visible button content.
        Canvas(bitmap).apply { drawColor(page.getColor(R.color.color_primary)); back.draw(this) }
        assertTrue((0 until back.width).any { x -> (0 until back.height).any { Color.green(bitmap.getPixel(x, it)) > 150 } })
        back.performClick()
        // Tapping back finishes the page.
        assertTrue(page.isFinishing)
    }
}
