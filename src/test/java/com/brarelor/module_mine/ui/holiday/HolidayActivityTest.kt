/*
 * Builds HolidayActivity under TestApp with "app.baseUrl" pointed at a backend and checks the
 * holiday list it renders. The list is the content view's first child. Once its adapter is set,
 * the list is measured and laid out by hand so its first two view holders exist. The top row must
 * name the nearest holiday and the days until it. The second row must be headed by the year that
 * holiday falls in and begin with the same holiday and a lunar-date line.
 */
package com.brarelor.module_mine.ui.holiday

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.module_mine.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class HolidayActivityTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        System.setProperty("app.baseUrl", backend.start())
        ApiClient.setInstance(null)
    }

    @After fun tearDown() {
        backend.stop()
        System.clearProperty("app.baseUrl")
        ApiClient.setInstance(null)
    }

    /** The nearest holiday on top ("距离…放假还有…天"), then one row per coming holiday. */
    @Test fun listsTheComingHolidays() {
        val activity = Robolectric.buildActivity(HolidayActivity::class.java).setup().get()
        val list = activity.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        val deadline = System.currentTimeMillis() + 10_000
        // The adapter is set asynchronously. This polls for up to 10 seconds, sleeping 20 ms and
        // running due main-looper tasks, with no assert of its own.
        while (list.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // An explicit 1080×4000 measure and layout makes the RecyclerView bind rows, so the view
        // holders at positions 0 and 1 can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val top = list.findViewHolderForAdapterPosition(0)!!.itemView
        val title = top.findViewById<TextView>(R.id.tvLayout_holiday_title)!!.text.toString()
        assertTrue(title, title.matches(Regex("距离.+放假还有\\d+天")))
        val body = list.findViewHolderForAdapterPosition(1)!!.itemView
        // headed by the year the listed holidays fall in
        val days = title.substringAfter("还有").removeSuffix("天").toInt()
        assertEquals("${java.time.LocalDate.now().plusDays(days.toLong()).year}年假期", body.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val rows = body.findViewById<LinearLayout>(R.id.container)!!
        assertTrue(rows.childCount > 0)
        // The first row's holiday must match the title text between "距离" and "放假"; for example
        // "距离春节放假还有12天" gives "春节".
        assertEquals(title.removePrefix("距离").substringBefore("放假"),
            rows.getChildAt(0).findViewById<TextView>(R.id.tvLayout_holiday_add_holiday)!!.text.toString())
        assertTrue(rows.getChildAt(0).findViewById<TextView>(R.id.tvLayout_holiday_add_lunar)!!.text.startsWith("农历"))
    }
}
