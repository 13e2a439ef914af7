package com.brarelor.module_calendar.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.PreferenceStore
import app.api.ApiClient
import app.api.JuheApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.NewsInfoBean
import com.brarelor.module_calendar.R
import com.brarelor.module_calendar.adapter.CalendarAdapter
import com.brarelor.module_calendar.adapter.CalendarNewsAdapter
import com.brarelor.module_calendar.adapter.CalendarType
import com.brarelor.module_calendar.adapter.viewholder.CalendarNewViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarYunViewHolder
import config.AppConfig
import config.UserConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.idleUntil

/** The home tab's VIP rows (fortune and news) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w400dp-h4000dp")
class CalendarVipRowsTest {
    private val backend = BackendStandIn()
    /**
     * A present config with empty template and inner lists; unlike an empty string, it keeps the
     * ad-backed rows.
     */
    private val ad = """{"template":[],"inner":[]}"""

    @Before fun setUp() {
        val url = backend.start()
        System.setProperty(AppConfig.KEY_BASE_URL, url)
        System.setProperty(AppConfig.KEY_JUHE_WEB_URL, url)
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        CalendarDatabase.getInstance(RuntimeEnvironment.getApplication())
        CalendarDateManager.getInstance().reset()
        UserConfig.getInstance().setAd(null)
    }

    @After fun tearDown() {
        // UserConfig is a singleton, so these must be reset by hand.
        UserConfig.getInstance().isVip = false
        UserConfig.getInstance().newsList = null
        System.clearProperty(AppConfig.KEY_BASE_URL)
        System.clearProperty(AppConfig.KEY_JUHE_WEB_URL)
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        backend.stop()
    }

    private inline fun <reified T> RecyclerView.holder(): T =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<T>().first()

    /**
     * All three settings are stored before the fragment is added.
     */
    private fun show(adConfig: String, vip: Boolean, channels: List<NewsInfoBean>? = null): CalendarFragment {
        runBlocking { PreferenceStore.putString("sp_key_ad", adConfig) }
        UserConfig.getInstance().isVip = vip
        UserConfig.getInstance().newsList = channels
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CalendarFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun rows(fragment: CalendarFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!

    /** The news page shown in the news row, once it is attached. */
    private fun newsPage(fragment: CalendarFragment): CalendarNewsFragment {
        idleUntil { fragment.childFragmentManager.fragments.any { it is CalendarNewsFragment && it.view != null } }
        return fragment.childFragmentManager.fragments.filterIsInstance<CalendarNewsFragment>().first { it.view != null }
    }

    /**
     * Titles held by the adapter, including items not laid out on screen.
     */
    private fun titles(page: CalendarNewsFragment) =
        (page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as CalendarNewsAdapter).items.map { it.title }

    @Test fun vipWithoutAdConfigKeepsTheNewsRowWhichPagesAndRefreshes() {
        // Channels are given in the order "1002", "1001", and the tabs are expected in that order.
        val fragment = show("", vip = true, channels = listOf(NewsInfoBean("1002", "健康"), NewsInfoBean("1001", "娱乐")))
        val rv = rows(fragment)
        val adapter = rv.adapter as CalendarAdapter
        // No ad config: the fortune row goes with the other ad-backed rows, the news row stays last.
        idleUntil { adapter.items.none { it.type == CalendarType.QUERY } }
        // Without a config, the fortune row is among the removed rows, even for a VIP.
        assertFalse(adapter.items.any { it.type == CalendarType.YUN })
        assertEquals(CalendarType.NEW, adapter.items.last().type)

        val row = rv.holder<CalendarNewViewHolder>()
        assertEquals(listOf("健康", "娱乐"), (0 until row.binding.tabLayout.tabCount).map { row.binding.tabLayout.getTabAt(it)!!.text })
        val page = newsPage(fragment)
        // The first page brings ten items.
        idleUntil { titles(page).size == 10 }
        assertEquals("冬季养胃的五个习惯", titles(page).first())

        // A drag that settles at the end of the list asks for the next page, which is appended.
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val t = SystemClock.uptimeMillis()
        // A 100 px upward drag over 1000 ms that settles at the end of the list, which asks for
        // the next page.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100f, 200f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100f, 200f, 0))
        // Ten items from page 1 plus two from page 2 make 12.
        idleUntil { titles(page).size == 12 }
        assertEquals("冬季运动前要热身", titles(page).last())

        // Pull-to-refresh starts again at page 1 and replaces the list.
        val refresh = page.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh)!!
        // SwipeRefreshLayout keeps its listener in a private field; calling onRefresh directly
        // stands in for a pull gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Set first so the test can check that the refresh handler turns it off.
        refresh.isRefreshing = true
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Back to ten items, so the first page replaced the list rather than being appended.
        idleUntil { titles(page).size == 10 }
        assertEquals(10, titles(page).size)
        assertFalse(refresh.isRefreshing)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.tv_empty)!!.visibility)
    }

    /** A later page that brings nothing keeps the list and shows no empty state. */
    @Test fun anEmptyLaterPageKeepsTheList() {
        val page = newsPage(show("", vip = true, channels = listOf(NewsInfoBean("1002", "健康"))))
        idleUntil { titles(page).size == 10 }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Counts only full data-set changes; each page load is expected to raise one.
        var loads = 0
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { loads++ }
        })
        // Pages 2 (the last two items) and 3 (none).
        for (expected in 1..2) {
            val t = SystemClock.uptimeMillis()
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100f, 200f, 0))
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100f, 200f, 0))
            idleUntil { loads == expected }
        }
        assertEquals(2, loads)
        // The empty page 3 leaves the 12 items in place.
        assertEquals(12, titles(page).size)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.tv_empty)!!.visibility)
    }

    /** Back from another tab (the view made anew), the fortune and news rows are not added twice. */
    @Test fun aRecreatedViewAddsTheVipRowsOnce() {
        val fragment = show(ad, vip = true)
        idleUntil { (rows(fragment).adapter as CalendarAdapter).items.first { it.type == CalendarType.AD }.adId != null }
        // Detaching and then attaching destroys and rebuilds the fragment's view, as a return from
        // another tab does.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val types = (rows(fragment).adapter as CalendarAdapter).items.map { it.type }
        assertEquals(1, types.count { it == CalendarType.YUN })
        assertEquals(1, types.count { it == CalendarType.NEW })
    }

    @Test fun aChannelTheFeedRefusesShowsTheEmptyState() {
        val fragment = show("", vip = true, channels = listOf(NewsInfoBean("9999", "其他")))
        val page = newsPage(fragment)
        val empty = page.requireView().findViewById<View>(R.id.tv_empty)!!
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertTrue(titles(page).isEmpty())
        // The spinner hides when the empty state shows.
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.loading)!!.visibility)
    }

    @Test fun anUnreachableFeedOnlyStopsTheSpinners() {
        // Overrides the address set in setUp, before the fragment makes any request, so feed
        // requests find no server on port 1.
        System.setProperty(AppConfig.KEY_BASE_URL, "http://127.0.0.1:1/")
        val fragment = show("", vip = true, channels = listOf(NewsInfoBean("1002", "健康")))
        val page = newsPage(fragment)
        val loading = page.requireView().findViewById<View>(R.id.loading)!!
        idleUntil { loading.visibility == View.GONE }
        assertEquals(View.GONE, loading.visibility)
        // Unlike a refused channel, a failed request shows no empty state.
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.tv_empty)!!.visibility)
        assertTrue(titles(page).isEmpty())
    }

    @Test fun vipWithAdConfigShowsTodaysFortuneAfterTheFirstAdRow() {
        val fragment = show(ad, vip = true)
        val rv = rows(fragment)
        val adapter = rv.adapter as CalendarAdapter
        // A sign picked on the main view model's KEY_CONSTELLATION channel (as ConstellationDialog
        // does) loads its horoscope from the Juhe stand-in into the fortune row too.
        idleUntil { adapter.items.first { it.type == CalendarType.AD }.adId != null }
        // Sent on the activity-scoped view model that the fragment listens to.
        ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java].sendValue("KEY_CONSTELLATION", "金牛座")
        idleUntil { adapter.items.first { it.type == CalendarType.YUN }.constellation != null }
        // Index 4 is right after the first AD row, which follows CALENDAR, LUNAR and HOT.
        assertEquals(CalendarType.YUN, adapter.items[4].type)
        // Fourteen rows, with YUN and NEW among them.
        assertEquals(14, adapter.items.size)
        val row = rv.holder<CalendarYunViewHolder>()
        idleUntil { row.binding.tvLayoutAllNumber.text.isNotEmpty() && row.binding.lyConstellationAd.visibility == View.VISIBLE }
        val today = adapter.items[4].constellation!!
        assertEquals(today.all, row.binding.tvLayoutAllNumber.text.toString())
        assertEquals(today.money, row.binding.tvLayoutMoneyNumber.text.toString())
        assertEquals(today.love, row.binding.tvLayoutLoveNumber.text.toString())
        // The progress bar's value is the total score parsed as a float; for example, "85" gives
        // 85.0f.
        assertEquals(today.all!!.toFloat(), row.binding.pbLayoutNumber.customProgress)
        // No news channels configured: the news row hides itself.
        assertEquals(View.GONE, rv.holder<CalendarNewViewHolder>().itemView.visibility)
    }

    @Test fun aSignJuheRefusesBlanksTheFortuneScores() {
        val fragment = show(ad, vip = true)
        val rv = rows(fragment)
        val adapter = rv.adapter as CalendarAdapter
        val mainViewModel = ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java]
        mainViewModel.sendValue("KEY_CONSTELLATION", "金牛座")
        idleUntil { adapter.items[4].constellation?.name == "金牛座" }
        val row = rv.holder<CalendarYunViewHolder>()
        idleUntil { row.binding.tvLayoutAllNumber.text.isNotEmpty() }
        // The Juhe stand-in refuses an unknown sign: its answer carries no scores, and the row
        // is rebound with none.
        mainViewModel.sendValue("KEY_CONSTELLATION", "未知座")
        // Waits until the row holds a constellation with no name and the total score text is
        // empty.
        idleUntil { adapter.items[4].constellation.let { it != null && it.name == null } && row.binding.tvLayoutAllNumber.text.isEmpty() }
        // The refused answer leaves the row's constellation without scores.
        assertEquals(null, adapter.items[4].constellation!!.all)
        assertEquals("", row.binding.tvLayoutAllNumber.text.toString())
        assertEquals("", row.binding.tvLayoutMoneyNumber.text.toString())
    }

    @Test fun withoutVipThereIsNoFortuneOrNewsRow() {
        val fragment = show(ad, vip = false)
        val adapter = rows(fragment).adapter as CalendarAdapter
        idleUntil { adapter.items.first { it.type == CalendarType.AD }.adId != null }
        // Neither VIP row is added, even with an ad config present.
        assertFalse(adapter.items.any { it.type == CalendarType.YUN || it.type == CalendarType.NEW })
    }
}
