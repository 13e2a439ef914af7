package com.brarelor.wnl.ui

import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.activity.PreferenceStore
import app.activity.ZodiacSignUtil
import app.api.ApiClient
import app.api.JuheApiClient
import backend.BackendStandIn
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.lib_base.data.NewsInfoBean
import com.brarelor.module_almanac.routerFor
import com.brarelor.module_calendar.adapter.CalendarAdapter
import com.brarelor.module_calendar.adapter.CalendarNewsAdapter
import com.brarelor.module_calendar.adapter.CalendarType
import com.brarelor.module_calendar.adapter.viewholder.CalendarConstellationViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarLunarViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarToolsViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarYiJiViewHolder
import com.brarelor.module_calendar.ui.CalendarFragment
import com.brarelor.module_calendar.ui.CalendarNewsFragment
import com.brarelor.module_calendar.ui.CalendarViewModel
import com.brarelor.module_fortune.ui.ConstellationActivity
import com.brarelor.module_mine.ui.MineParentFragment
import com.brarelor.module_mine.ui.remind.RemindActivity
import com.miguan.jxwnl.R
import com.nlf.calendar.Solar
import config.AppConfig
import config.UserConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import location.locationDataStore
import org.junit.After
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
import proto.CityLocation
import java.util.Calendar
import testing.waitUntil

/** The home tab as the main screen shows it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class HomeTabTest {
    private val backend = BackendStandIn()
    private val app get() = RuntimeEnvironment.getApplication()
    private val hosts = listOf(AppConfig.KEY_BASE_URL, AppConfig.KEY_JUHE_WEB_URL, AppConfig.KEY_JUHE_APIS_URL, AppConfig.KEY_IP_LOOKUP_URL)

    @Before fun setUp() {
        val url = backend.start()
        hosts.forEach { System.setProperty(it, if (it == AppConfig.KEY_IP_LOOKUP_URL) url + "json" else url) }
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        CalendarDateManager.getInstance().reset()
        UserConfig.getInstance().setAd(null)
        // The stores outlive one test's application: nothing served, nothing located.
        runBlocking {
            PreferenceStore.putString("sp_key_ad", "")
            app.locationDataStore.updateData { CityLocation.getDefaultInstance() }
        }
    }

    @After fun tearDown() {
        // The main screen's tabs collect app-wide events: destroy it so no later test sees them answer.
        controller?.pause()?.stop()?.destroy()
        UserConfig.getInstance().isVip = false
        UserConfig.getInstance().newsList = null
        hosts.forEach { System.clearProperty(it) }
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        backend.stop()
    }

    private lateinit var main: MainActivity
    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null
    private val model get() = ViewModelProvider(main)[MainViewModel::class.java]

    /** Opens the app's main screen on the home tab and gives its list. */
    private fun open(): RecyclerView {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller!!.get()
        val rows = (model.fragment as CalendarFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        waitUntil { rows.childCount > 1 }
        return rows
    }

    private fun <T> RecyclerView.row(type: CalendarType): T {
        val index = (adapter as CalendarAdapter).items.indexOfFirst { it.type == type }
        scrollToPosition(index)
        waitUntil { findViewHolderForAdapterPosition(index) != null }
        @Suppress("UNCHECKED_CAST")
        return findViewHolderForAdapterPosition(index) as T
    }

    /** The top bar holds the whole date under the status bar; the weather line shows the city the weather tab located, and its arrow goes there. */
    @Test fun topBarAndTheLocatedCitysWeather() {
        val rows = open()
        val statusBar = app.resources.getDimensionPixelSize(app.resources.getIdentifier("status_bar_height", "dimen", "android"))
        val header = main.findViewById<View>(R.id.header)!!
        val date = main.findViewById<View>(R.id.date_text)!!
        assertEquals(statusBar + 50 * app.resources.displayMetrics.density.toInt(), header.height)
        assertTrue(date.top >= statusBar && date.bottom <= header.height)

        val lunar = rows.row<CalendarLunarViewHolder>(CalendarType.LUNAR)
        assertEquals(View.VISIBLE, lunar.binding.groupWeatherUnknown.visibility)
        // The weather tab, refused the location, locates by ip (北京 to the stand-in).
        main.findViewById<View>(R.id.ly_main_weather)!!.performClick()
        waitUntil { shadowOf(main).lastRequestedPermission != null }
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        main.findViewById<View>(R.id.ly_main_calendar)!!.performClick()
        waitUntil { lunar.binding.groupWeather.visibility == View.VISIBLE }
        assertEquals(View.GONE, lunar.binding.groupWeatherUnknown.visibility)
        assertEquals("北京", lunar.binding.tvLayoutLunarAddress.text.toString())
        assertEquals("晴", lunar.binding.tvLayoutLunarWeather.text.toString())
        assertTrue(lunar.binding.tvLayoutLunarTemperature.text.endsWith("°C"))

        lunar.binding.ivWeatherMore.performClick()
        waitUntil { model.currentTab == "navigation_weather" }
    }

    /** The day card's edit icon opens the reminders; the tools row's 查看更多 opens the mine tab, whose first page is the tools. */
    @Test fun theDayCardsEditIconAndViewMore() {
        routerFor(app)
        val today = Calendar.getInstance()
        val reminds = CalendarDatabase.getInstance(app)!!.remindDao()
        runBlocking(Dispatchers.IO) {
            reminds.save(DBRemindModel().apply {
                year = today.get(Calendar.YEAR); month = today.get(Calendar.MONTH) + 1; day = today.get(Calendar.DAY_OF_MONTH)
                type = "记事"; text = "交房租"
            })
        }
        try {
            val rows = open()
            val lunar = rows.row<CalendarLunarViewHolder>(CalendarType.LUNAR)
            waitUntil { lunar.binding.cardRemind.visibility == View.VISIBLE }
            lunar.binding.ivRemindEdit.performClick()
            waitUntil { shadowOf(main).peekNextStartedActivity() != null }
            assertEquals(RemindActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

            rows.row<CalendarToolsViewHolder>(CalendarType.TOOLS).binding.tvMore.performClick()
            waitUntil { model.currentTab == "navigation_mine" }
            assertTrue(model.fragment is MineParentFragment)
        } finally {
            runBlocking(Dispatchers.IO) { reminds.getAllReminds().forEach { reminds.delete(it) } }
        }
    }

    /** A member's home list, locked at its bottom, leaves the drags to the news page there, which loads its next page. */
    @Test fun atTheBottomTheNewsPageGetsTheDrags() {
        UserConfig.getInstance().isVip = true
        UserConfig.getInstance().newsList = listOf(NewsInfoBean("1002", "健康"))
        val rows = open()
        rows.smoothScrollToPosition(rows.adapter!!.itemCount - 1)
        waitUntil { main.findViewById<View>(R.id.group_back)!!.visibility == View.VISIBLE }
        val home = model.fragment as CalendarFragment
        waitUntil { home.childFragmentManager.fragments.any { it is CalendarNewsFragment && it.view != null } }
        val list = home.childFragmentManager.fragments.filterIsInstance<CalendarNewsFragment>().first { it.view != null }
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val titles = { (list.adapter as CalendarNewsAdapter).items.size }
        waitUntil { titles() == 10 }
        // The news row's tabs and the top of its pages, where the first title stands, are within the list, below the header.
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        val pages = home.requireView().findViewById<View>(R.id.view_page_news)!!
        assertTrue(at(home.requireView().findViewById(R.id.tb_layout_constellation)!!) >= at(rows))
        assertTrue(at(pages) + pages.height <= at(rows) + rows.height)

        // A drag over the news list, given to the home list as the window would.
        val seen = Rect().also { list.getGlobalVisibleRect(it) }
        val origin = Rect().also { rows.getGlobalVisibleRect(it) }
        val x = seen.exactCenterX() - origin.left
        val y = seen.exactCenterY() - origin.top
        val t = SystemClock.uptimeMillis()
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - 100, 0))
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 100, 0))
        waitUntil { titles() == 12 }
    }

    /** With an ad config served the constellation row loads the sign of today. */
    @Test fun theConstellationRowShowsTodaysSign() {
        runBlocking { PreferenceStore.putString("sp_key_ad", """{"template":[],"inner":[]}""") }
        val rows = open()
        val sign = ZodiacSignUtil.getZodiacSign(Calendar.getInstance())
        val items = (rows.adapter as CalendarAdapter).items
        waitUntil { items.firstOrNull { it.type == CalendarType.CONSTELLATION }?.constellation?.name == sign }
    }

    /** A tap on the row's sign opens the sign picker; the picked sign fills the row, and its 今日运势 banner opens that sign's fortune. */
    @Test fun theRowsSignPicksTheSignItsBannerOpens() {
        routerFor(app)
        runBlocking { PreferenceStore.putString("sp_key_ad", """{"template":[],"inner":[]}""") }
        val row = open().row<CalendarConstellationViewHolder>(CalendarType.CONSTELLATION)
        waitUntil { row.binding.tvConstellationName.text.isNotEmpty() && row.binding.lyConstellationAd.visibility == View.VISIBLE }
        row.binding.tvConstellationName.performClick()
        val picker = { (model.fragment as CalendarFragment).childFragmentManager.findFragmentByTag("DIALOG_CONSTELLATION")?.view as RecyclerView? }
        waitUntil { picker()?.childCount == 12 }
        picker()!!.getChildAt(4).performClick()
        waitUntil { row.binding.tvConstellationName.text == "金牛座" }

        row.binding.lyConstellationAd.performClick()
        val page = Robolectric.buildActivity(ConstellationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("金牛座", page.findViewById<TextView>(R.id.title_text)!!.text.toString())
        waitUntil { page.findViewById<TextView>(R.id.content_text)!!.text.startsWith("今日运势") }
    }

    /** The hour row shows the current 时辰's yi of the selected day, as the lunar library gives it. */
    @Test fun theHourRowShowsTheHoursYi() {
        CalendarDateManager.getInstance().selectDate = WnlCalendar().apply { setTime(2026, Calendar.DECEMBER, 16) }
        val row = open().row<CalendarYiJiViewHolder>(CalendarType.YI_JI)
        val period = (Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 1) / 2 % 12
        assertEquals(Solar.fromYmdHms(2026, 12, 16, period * 2, 0, 0).lunar.time.yi.joinToString(" "), row.binding.tvYiFirst.text.toString())
    }

    /** The race behind an empty constellation row: a sign sent before the row's collector subscribes still loads. */
    @Test fun aSignSentBeforeTheRowListensStillLoads() {
        val calendar = CalendarViewModel()
        calendar.setSearchQuery("金牛座")
        assertEquals("金牛座", runBlocking { withTimeoutOrNull(5_000) { calendar.constellationFlow.first() } }?.name)
    }
}
