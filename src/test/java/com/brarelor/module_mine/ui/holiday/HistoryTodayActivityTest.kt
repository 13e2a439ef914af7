/*
 * Checks HistoryTodayActivity's day stepping and its per-day event fetch against a backend set
 * through the "app.baseUrl" property. The next button is clicked until the date label reads
 * "1月1日", and the list must then show that day's events. The second test starts with an
 * unreachable address. It shows that a failed request does not stop later days from loading once
 * ApiClient is reset to the working URL.
 */
package com.brarelor.module_mine.ui.holiday

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.api.ApiClient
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
@Config(application = AppContext::class)
class HistoryTodayActivityTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        System.setProperty("app.baseUrl", backend.start())
        ApiClient.setInstance(null)
    }

    /**
     * ApiClient is cleared after the test too, so no client built for this stopped backend is
     * reused.
     */
    @After fun tearDown() {
        backend.stop()
        System.clearProperty("app.baseUrl")
        ApiClient.setInstance(null)
    }

    /**
     * Polls up to 10 seconds, sleeping 50 ms and running due main-looper tasks each round, then
     * asserts with the given label.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(what, check())
    }

    /** Stepping to 1月1日 lists that day's events from the backend; the next day has none. */
    @Test fun stepsThroughDaysAndShowsTheirEvents() {
        val activity = Robolectric.buildActivity(HistoryTodayActivity::class.java).setup().get()
        val date = activity.findViewById<TextView>(R.id.tvHistoryToday_date)!!
        val list = activity.findViewById<RecyclerView>(R.id.rvHistoryToday_list)!!
        var steps = 0
        // steps caps the loop at 400 clicks, more than the days in a year. If the label never
        // reaches "1月1日", the assert fails instead of the loop running forever.
        while (date.text.toString() != "1月1日" && steps++ < 400) activity.findViewById<View>(R.id.ivHistoryToday_next)!!.performClick()
        assertEquals("1月1日", date.text.toString())
        // The backend has two events for "1月1日", and the list itself must be visible, not the
        // empty state.
        waitFor("two events of 1月1日") { list.visibility == View.VISIBLE && list.adapter?.itemCount == 2 }

        // This is a different view id from the arrow used above (tvHistoryToday_next), and it must
        // also advance one day.
        activity.findViewById<View>(R.id.tvHistoryToday_next)!!.performClick()
        assertEquals("1月2日", date.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvHistoryToday_toToday)!!.visibility)
        waitFor("no events on 1月2日") { list.adapter?.itemCount == 0 }

        // Two steps back from "1月2日" must cross the year boundary to "12月31日".
        activity.findViewById<View>(R.id.ivHistoryToday_prev)!!.performClick()
        activity.findViewById<View>(R.id.ivHistoryToday_prev)!!.performClick()
        assertEquals("12月31日", date.text.toString())
    }

    /** A day whose request cannot reach the server shows the empty state; later days are still fetched. */
    @Test fun aFailedRequestLeavesLaterDaysFetched() {
        val url = System.getProperty("app.baseUrl")
        // Port 1 on the loopback address refuses connections. ApiClient is reset so the activity's
        // first request uses that address.
        System.setProperty("app.baseUrl", "http://127.0.0.1:1/")
        ApiClient.setInstance(null)
        val activity = Robolectric.buildActivity(HistoryTodayActivity::class.java).setup().get()
        val date = activity.findViewById<TextView>(R.id.tvHistoryToday_date)!!
        val list = activity.findViewById<RecyclerView>(R.id.rvHistoryToday_list)!!
        waitFor("empty state") { activity.findViewById<View>(R.id.lyHistoryToday_empty)!!.visibility == View.VISIBLE }

        // The working URL is restored and the client reset again, so later requests build a client
        // bound to the live backend.
        System.setProperty("app.baseUrl", url)
        ApiClient.setInstance(null)
        var steps = 0
        // do-while clicks at least once, so a new day is requested after the restore even if the
        // label already reads "1月1日".
        do activity.findViewById<View>(R.id.ivHistoryToday_next)!!.performClick() while (date.text.toString() != "1月1日" && steps++ < 400)
        waitFor("two events of 1月1日") { list.visibility == View.VISIBLE && list.adapter?.itemCount == 2 }
    }
}
