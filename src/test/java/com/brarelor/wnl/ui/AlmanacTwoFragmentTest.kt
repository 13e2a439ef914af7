/*
 * Runs AlmanacTwoFragment inside a bare AppCompatActivity against BackendStandIn and checks which
 * tabs members and non-members get and what the almanac page's rows show. setUp points the base
 * and juhe web URLs at the backend, drops the cached clients and resets the selected date. host()
 * then stores an ad config and, if asked, a user with a membership end, before it adds the
 * fragment. row() reaches into the AlmanacFragment's RecyclerView by adapter position: 0 is the
 * info row and 2 the query grid. waitFor polls because the data arrives on other threads, and
 * tearDown stops the backend and deletes any stored user.
 */
package com.brarelor.wnl.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import almanac.AlmanacRepository
import app.AppContext
import app.activity.PreferenceStore
import app.api.ApiClient
import app.api.JuheApiClient
import backend.BackendStandIn
import androidx.lifecycle.ViewModelProvider
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.data.User
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.adapter.viewholder.AlmanacQueryViewHolder
import com.brarelor.module_almanac.data.AlmanacUiData
import com.brarelor.module_almanac.ui.AlmanacFragment
import com.google.android.material.tabs.TabLayout
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import itemtype.AlmanacItemType
import java.util.Calendar

/**
 * The almanac tab: the fortune tab only for a member, and
 * the almanac page's first row showing the selected day's lunar date and yi/ji.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class AlmanacTwoFragmentTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        val url = backend.start()
        System.setProperty(AppConfig.KEY_BASE_URL, url)
        System.setProperty(AppConfig.KEY_JUHE_WEB_URL, url)
        // The clients are cleared after the properties are set, so the next getInstance builds
        // them against this test's backend url.
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        CalendarDatabase.getInstance(RuntimeEnvironment.getApplication())
        // One test sets selectDate to 31 January 2025, so the reset keeps every other test on
        // today.
        CalendarDateManager.getInstance().reset()
    }

    @After fun tearDown() {
        backend.stop()
        // Only host() with a vipEndDate inserts a user, and removing it here means a later host()
        // without one finds no stored user.
        runBlocking { users().loadUser()?.let { users().delete(it) } }
    }

    private fun users() = CalendarDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao()

    /** The served ad config, and the stored user's membership end (none stored when null). */
    private fun host(adConfig: String, vipEndDate: String? = null): AppCompatActivity {
        runBlocking { PreferenceStore.putString("sp_key_ad", adConfig) }
        // No user row is written when vipEndDate is null, so that test runs with no stored user at
        // all.
        if (vipEndDate != null) runBlocking { users().insert(User(1, "7", "u", null, null, 0, null, "t", vipEndDate)) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AlmanacTwoFragment.newInstance()).commitNow()
        return activity
    }

    /**
     * Up to 300 rounds of idling the main looper plus a 10 ms sleep, about 3 s of wall time. The
     * last check goes through assertTrue so a timeout fails with a message.
     */
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 300) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(10)
        }
        assertTrue("condition not met in time", check())
    }

    private fun tabs(activity: AppCompatActivity) =
        activity.findViewById<TabLayout>(com.brarelor.wnl.R.id.tab_layout)!!

    private fun row(activity: AppCompatActivity, position: Int): View? {
        // This gives null until the page is attached and the holder at that position is laid out,
        // so callers poll it through waitFor.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AlmanacFragment>().firstOrNull()
        return page?.view?.let { (it as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView }
    }

    private fun infoRow(activity: AppCompatActivity) = row(activity, 0)

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** A membership that ended gets no fortune tab, though paid content is served. */
    @Test fun nonVipGetsTheAlmanacAloneShowingTodayAndNextDayCrossesMonthEnd() {
        // The membership end is in 2020, already past, so the user counts as a non-member.
        val activity = host("""{"splash":{"position":"splash"}}""", vipEndDate = "2020-06-30 00:00:00")
        waitFor { tabs(activity).tabCount == 1 && infoRow(activity) != null }
        assertEquals("黄历", tabs(activity).getTabAt(0)!!.text)

        val row = infoRow(activity)!!
        val today = AlmanacRepository.getInstance().getAlmanacDetail(Calendar.getInstance())
        assertEquals(today.lunarDate.lunarText, row.text(R.id.tv_lunar_date))
        assertEquals(today.yiJi!!.yi, row.text(R.id.tv_suitable))
        assertEquals(today.yiJi!!.ji, row.text(R.id.tv_unsuitable))

        // 31 January 2025 plus one day crosses into February. The row should then read 2025年2月1日,
        // with the lunar date 正月初四 and that day's yi taken from the repository.
        CalendarDateManager.getInstance().selectDate = WnlCalendar().apply { setTime(2025, Calendar.JANUARY, 31) }
        row.findViewById<View>(R.id.btn_next_day)!!.performClick()
        assertEquals("2025年2月1日", row.text(R.id.tv_date))
        assertEquals("正月初四", row.text(R.id.tv_lunar_date))
        val feb1 = Calendar.getInstance().apply { clear(); set(2025, Calendar.FEBRUARY, 1) }
        assertEquals(AlmanacRepository.getInstance().getAlmanacDetail(feb1).yiJi!!.yi, row.text(R.id.tv_suitable))
    }

    /** A member gets the fortune tab, showing the sign the user chose (as the constellation dialog sends it). */
    @Test fun vipGetsAlmanacAndFortuneTabs() {
        // The test expects a stored end date of "-1" to yield both tabs.
        val activity = host("""{"splash":{"position":"splash"}}""", vipEndDate = "-1")
        waitFor { tabs(activity).tabCount == 2 }
        assertEquals(listOf("黄历", "运势"), (0 until 2).map { tabs(activity).getTabAt(it)!!.text.toString() })
        // The sign goes through MainViewModel under KEY_CONSTELLATION, the same key the
        // constellation dialog uses.
        ViewModelProvider(activity)[MainViewModel::class.java].sendValue("KEY_CONSTELLATION", "天蝎座")
        tabs(activity).getTabAt(1)!!.select()
        waitFor { activity.findViewById<TextView>(com.brarelor.lib_base.R.id.tv_fortune_name)?.text?.toString() == "天蝎座" }
        // With paid content served the almanac page also gets the backend's main_query grid (4 entries).
        waitFor { row(activity, 2)?.findViewById<RecyclerView>(R.id.recycler_funcs)?.adapter?.itemCount == 4 }
    }

    /** Six entries: five in the grid, the last in the extra slot. */
    @Test fun queryGridKeepsEveryEntryOfAPartRow() {
        val activity = host("""{"splash":{"position":"splash"}}""")
        val grid = { row(activity, 2)?.findViewById<RecyclerView>(R.id.recycler_funcs) }
        waitFor { grid()?.adapter?.itemCount == 4 }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AlmanacFragment>().first()
        // Position 2 is the query row, and its holder is fed directly here, without the backend.
        val holder = (page.view as RecyclerView).findViewHolderForAdapterPosition(2) as AlmanacQueryViewHolder
        holder.bindFuncs(AlmanacUiData(AlmanacItemType.QUERY, (1..6).map { FuncBean(title = "f$it", sort = it) }))
        waitFor { grid()!!.adapter!!.itemCount == 5 }
        assertEquals("f6", holder.binding.tvFuncTitle.text.toString())
    }

    @Test fun unreachableBackendLeavesTheRowsEmptyButTheDayShown() {
        // The backend is stopped and the client cleared before the fragment exists, so every
        // request the page makes fails.
        backend.stop()
        ApiClient.setInstance(null)
        val activity = host("""{"splash":{"position":"splash"}}""")
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<AlmanacFragment>().firstOrNull() }
        // The first item's msg turning "error" marks the failed load. The info row must still
        // appear, because the lunar text comes from AlmanacRepository, not the network.
        waitFor { page()?.uiDataList?.firstOrNull()?.msg == "error" && infoRow(activity) != null }
        assertEquals(5, page()!!.uiDataList.size)
        assertEquals(
            AlmanacRepository.getInstance().getAlmanacDetail(Calendar.getInstance()).lunarDate.lunarText,
            infoRow(activity)!!.text(R.id.tv_lunar_date)
        )
    }
}
