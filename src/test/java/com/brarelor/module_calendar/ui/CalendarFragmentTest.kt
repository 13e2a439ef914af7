package com.brarelor.module_calendar.ui

import almanac.AlmanacRepository
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.activity.PreferenceStore
import app.activity.ZodiacSignUtil
import app.api.ApiClient
import app.api.JuheApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.module_calendar.R
import com.brarelor.module_calendar.adapter.CalendarAdapter
import com.brarelor.module_calendar.adapter.CalendarType
import com.brarelor.module_calendar.adapter.viewholder.CalendarAdViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarConstellationViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarHolidayViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarLunarViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarYiJiViewHolder
import com.brarelor.module_calendar.weight.ConstellationDialog
import com.brarelor.module_calendar.weight.ConstellationDialogViewModel
import com.haibin.calendarview.MonthView
import config.AppConfig
import config.UserConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import testing.idleUntil

/** The home tab in a plain host against the backend stand-in, with no ad config served. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class, qualifiers = "w400dp-h4000dp")
class CalendarFragmentTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        val url = backend.start()
        System.setProperty(AppConfig.KEY_BASE_URL, url)
        System.setProperty(AppConfig.KEY_JUHE_WEB_URL, url)
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        CalendarDatabase.getInstance(RuntimeEnvironment.getApplication())
        // The date manager is a singleton, so a day tapped in an earlier test would otherwise
        // still be selected.
        CalendarDateManager.getInstance().reset()
        // Earlier tests of this process may have stored an ad config; each test stores its own.
        UserConfig.getInstance().setAd(null)
    }

    @After fun tearDown() {
        System.clearProperty(AppConfig.KEY_BASE_URL)
        System.clearProperty(AppConfig.KEY_JUHE_WEB_URL)
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        backend.stop()
    }

    /**
     * Maps each attached child to its view holder and returns the first of type T; it throws
     * NoSuchElementException when no such row is laid out.
     */
    private inline fun <reified T> RecyclerView.holder(): T =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<T>().first()

    /**
     * Searches the view tree depth first for a MonthView that is shown and whose left edge is 0,
     * skipping any laid out to the side; returns null when none matches.
     */
    private fun monthView(view: View): MonthView? = when (view) {
        is MonthView -> view.takeIf { it.isShown && it.left == 0 }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { monthView(view.getChildAt(it)) }
        else -> null
    }

    /** Hosts the tab after storing [adConfig] as the served ad config ("" = none). */
    private lateinit var activity: AppCompatActivity

    /**
     * The ad config is written under "sp_key_ad" inside runBlocking, so it is stored before the
     * fragment is created. commitNow adds the fragment synchronously, so requireView works at
     * once. The host is kept in the activity field for later lookups of the activity-scoped
     * MainViewModel.
     */
    private fun show(adConfig: String): View {
        runBlocking { PreferenceStore.putString("sp_key_ad", adConfig) }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CalendarFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test fun showsTodayWithItsRowsAndFollowsATappedDay() {
        val root = show("")
        val rv = root.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = rv.adapter as CalendarAdapter

        // No ad config: the ad-backed rows go, and nothing fills the ad slots.
        idleUntil { adapter.items.none { it.type == CalendarType.QUERY } }
        // Eight rows in this order, with AD twice, fourth and last.
        assertEquals(
            listOf(CalendarType.CALENDAR, CalendarType.LUNAR, CalendarType.HOT, CalendarType.AD, CalendarType.TOOLS,
                CalendarType.YI_JI, CalendarType.HOLIDAY, CalendarType.AD),
            adapter.items.map { it.type })
        for (id in listOf(R.id.small_ad, R.id.right_ad, R.id.float_ad)) {
            assertEquals(View.GONE, root.findViewById<View>(id)!!.visibility)
        }

        // Today: the date, the backend's picture of the day on today's cell, the lunar row with
        // the backend's main_lunar picture.
        val today = Calendar.getInstance()
        val calendarRow = rv.holder<CalendarViewHolder>()
        val lunarRow = rv.holder<CalendarLunarViewHolder>()
        // Both the picture mark and the lunar row's picture arrive from the backend, so the test
        // waits for both.
        idleUntil { calendarRow.imageMarks.isNotEmpty() && lunarRow.binding.frameLunarAd.visibility == View.VISIBLE }
        val todayKey = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(today.time)
        assertEquals("图", calendarRow.imageMarks.values.single().scheme)
        // The mark's text is the day's key in yyyyMMdd form, so a single mark means only today's
        // cell got the picture.
        assertEquals(todayKey, calendarRow.imageMarks.values.single().toString())
        assertEquals(View.VISIBLE, lunarRow.binding.frameLunarAd.visibility)
        assertEquals(SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(today.time),
            root.findViewById<android.widget.TextView>(R.id.date_text)!!.text.toString())
        // The back-to-today button stays hidden while today is selected.
        assertEquals(View.GONE, root.findViewById<View>(R.id.iv_today)!!.visibility)
        // The expected lunar text comes straight from AlmanacRepository, independent of the tab.
        val todayLunar = AlmanacRepository.getInstance().getAlmanacDay(today).lunarData.lunarText
        assertEquals(todayLunar, lunarRow.binding.tvLunarDate.text.toString())
        assertTrue(lunarRow.binding.tvYi.text.isNotEmpty())
        val hourRow = rv.holder<CalendarYiJiViewHolder>()
        assertTrue(hourRow.binding.tvHourFirst.text.startsWith("财神"))
        val holidayRow = rv.holder<CalendarHolidayViewHolder>()
        assertTrue(holidayRow.binding.tvName1.text.isNotEmpty())
        assertTrue(holidayRow.binding.tvDate1.text.matches(Regex("\\d{4}年\\d{1,2}月\\d{1,2}日")))
        // With no ad config, nothing is added to the ad row's container.
        rv.holder<CalendarAdViewHolder>().let { assertEquals(0, it.binding.adContainer.childCount) }

        // A tap on another day of the month moves the date, the lunar row and the hour row there.
        val day = if (today.get(Calendar.DAY_OF_MONTH) == 15) 16 else 15
        val picked = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day) }
        // Grid index of the picked day, with weeks starting on Sunday: DAY_OF_WEEK of the 1st
        // minus 1 gives the leading blank cells. For example, if the 1st is a Wednesday (4), the
        // offset is 3, so day 15 falls in cell 3 + 14 = 17.
        val cell = (picked.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_WEEK) - 1 + day - 1
        val month = monthView(calendarRow.binding.calendarView)!!
        // The centre of the cell in a 7-column, 6-row grid; cell 17 is column 3 and row 2, giving
        // x = 3.5 × width / 7 and y = 2.5 × height / 6.
        val x = (cell % 7 + 0.5f) * month.width / 7
        val y = (cell / 7 + 0.5f) * month.height / 6
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        val pickedLunar = AlmanacRepository.getInstance().getAlmanacDay(picked).lunarData.lunarText
        // The tab updates asynchronously, so the test waits for the lunar row to show the picked
        // day.
        idleUntil { lunarRow.binding.tvLunarDate.text.toString() == pickedLunar }

        assertEquals(day, CalendarDateManager.getInstance().selectDate.day)
        assertEquals(pickedLunar, lunarRow.binding.tvLunarDate.text.toString())
        assertEquals(SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(picked.time),
            root.findViewById<android.widget.TextView>(R.id.date_text)!!.text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.iv_today)!!.visibility)
        val pickedDetail = AlmanacRepository.getInstance().getAlmanacDay(picked).detail
        // Guards that the picked day has a different lunar text, so the check above can tell the
        // days apart.
        assertFalse(pickedLunar == todayLunar)
        // The hour row's first text is the picked day's caiShen value after the "财神 " prefix.
        assertEquals(pickedDetail.caiShen, hourRow.binding.tvHourFirst.text.removePrefix("财神 ").toString())
    }

    /** A reminder deleted elsewhere loses its mark when the tab reloads the reminders. */
    @Test fun aDeletedRemindersMarkGoes() {
        val reminds = CalendarDatabase.getInstance(RuntimeEnvironment.getApplication()).remindDao()
        val today = Calendar.getInstance()
        // Two birthday reminders on days 3 and 4 of the current month; Calendar.MONTH counts from
        // 0, hence the + 1.
        for (d in listOf(3, 4)) reminds.save(DBRemindModel().apply {
            year = today[Calendar.YEAR]; month = today[Calendar.MONTH] + 1; day = d; type = "生日"
        })
        try {
            val rv = show("").findViewById<RecyclerView>(R.id.recycler_view)!!
            idleUntil { (rv.adapter as CalendarAdapter).items.none { it.type == CalendarType.QUERY } }
            val calendarRow = rv.holder<CalendarViewHolder>()
            // One mark for each saved reminder.
            idleUntil { calendarRow.remindMarks.size == 2 }
            reminds.delete(reminds.getAllReminds().first())
            // Emits the reloaded list through the row's view model, in place of the tab reloading
            // reminders itself.
            runBlocking { calendarRow.binding.viewModel!!.emitRemindList(reminds.getAllReminds()) }
            idleUntil { calendarRow.remindMarks.size == 1 }
            assertEquals(1, calendarRow.remindMarks.size)
        } finally {
            // Removes the remaining reminders even on failure, so later tests see no marks.
            reminds.getAllReminds().forEach { reminds.delete(it) }
        }
    }

    /** With an ad config: every row stays, the header slots show the inner ads by position, the AD rows get their slot ids. */
    @Test fun adConfigKeepsAdRowsAndFillsTheHeaderSlots() {
        // One template entry for the main_small position and two inner entries, main_left and
        // main_small, each with an image and a link.
        val ad = """{"template":[{"position":"main_small","intervalTime":0,"list":[{"source":"csj","id":"887000003"}]}],
            "inner":[{"position":"main_left","list":[{"img":"${'$'}{System.getProperty(AppConfig.KEY_BASE_URL)}img/l.png","url":"/reward/sign"}]},
            {"position":"main_small","list":[{"img":"${'$'}{System.getProperty(AppConfig.KEY_BASE_URL)}img/s.png","url":"/reward/task"}]}]}"""
        val root = show(ad)
        val rv = root.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter = rv.adapter as CalendarAdapter
        // The AD rows get their slot ids asynchronously, once the config is read.
        idleUntil { adapter.items.first { it.type == CalendarType.AD }.adId != null }

        // With a config, no row is removed: there are twelve, VIP_AD and LINJI among them.
        assertEquals(12, adapter.items.size)
        assertTrue(adapter.items.any { it.type == CalendarType.VIP_AD } && adapter.items.any { it.type == CalendarType.LINJI })
        // The two AD rows get their slot ids in list order.
        assertEquals(listOf("ad_main_hot", "ad_main_constellation"), adapter.items.filter { it.type == CalendarType.AD }.map { it.adId })
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.small_ad)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.right_ad)!!.visibility)
        val floatAd = root.findViewById<View>(R.id.float_ad)!!
        assertEquals(View.VISIBLE, floatAd.visibility)
        // The close button hides the floating ad.
        root.findViewById<View>(R.id.float_close)!!.performClick()
        assertEquals(View.GONE, floatAd.visibility)

        // A sign picked on the main view model's KEY_CONSTELLATION channel (as ConstellationDialog
        // does) loads its horoscope from the Juhe stand-in into the constellation row.
        val sign = if (ZodiacSignUtil.getZodiacSign(Calendar.getInstance()) == "白羊座") "金牛座" else "白羊座"
        // The MainViewModel is scoped to the host activity, so the fragment receives what is sent
        // here.
        ViewModelProvider(activity)[MainViewModel::class.java].sendValue("KEY_CONSTELLATION", sign)
        val row = rv.holder<CalendarConstellationViewHolder>()
        idleUntil { row.binding.tvConstellationName.text.toString() == sign }
        assertEquals(sign, row.binding.tvConstellationName.text.toString())
        assertTrue(row.binding.tvSummary.text.isNotEmpty())
    }

    /** Recreated (a rotation, or the process restored), the sign dialog stays open at the sign it was opened with. */
    @Test fun theSignDialogKeepsItsSignWhenRecreated() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The dialog is opened with a single sign under the tag used for the lookup after
        // recreation.
        ConstellationDialog("金牛座").show(host.get().supportFragmentManager, "DIALOG_CONSTELLATION")
        ShadowLooper.idleMainLooper()
        // Recreation destroys the activity and restores the dialog fragment from saved state.
        host.recreate()
        ShadowLooper.idleMainLooper()
        val dialog = host.get().supportFragmentManager.findFragmentByTag("DIALOG_CONSTELLATION")!!
        assertTrue(dialog.isAdded)
        // The dialog-scoped view model is read from the restored dialog; only the opening sign is
        // marked selected.
        val signs = ViewModelProvider(dialog)[ConstellationDialogViewModel::class.java].constellations
        assertEquals(listOf("金牛座"), signs.filter { it.selected }.map { it.name })
    }

    /**
     * The other home page: a sign's scores (60 to 99 from the stand-in) pick a text from each
     * list, the work one too; the refresh countdown that hiding or stopping cancels runs again
     * once the page is shown or resumed.
     */
    @Test fun theOtherHomePageShowsTheWorkTextAndRestartsItsCountdown() {
        // The controller is kept so the test can pause, stop, start and resume the host later.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Stored in the shared field, which this test sets itself because it does not go through
        // show.
        activity = controller.get()
        val fragment = Calendar2Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()

        ViewModelProvider(activity)[MainViewModel::class.java].sendValue("KEY_CONSTELLATION", "白羊座")
        idleUntil { root.findViewById<TextView>(R.id.tv_work_score)!!.text.isNotEmpty() }
        // The work text must not stay at this fixed string once scores arrive.
        assertNotEquals("工作顺利，惊喜随身", root.findViewById<TextView>(R.id.m_work_tv)!!.text.toString())
        // The money text must come from one of these three hint lists.
        val moneyTexts = WealthFlowHints() + FortuneRiseHints() + FinanceBalanceHints()
        assertTrue(root.findViewById<TextView>(R.id.m_money_tv)!!.text.toString() in moneyTexts)

        // The countdown job is private, so its state is read by reflection.
        val countdown = CalendarViewModel::class.java.getDeclaredField("countdownJob").apply { isAccessible = true }
        // Obtained with the fragment as owner, as the fragment obtains its own view model.
        val viewModel = ViewModelProvider(fragment)[CalendarViewModel::class.java]
        // True only when the job exists and is active; a null job counts as not running.
        fun counting() = (countdown.get(viewModel) as Job?)?.isActive == true
        val states = mutableListOf(counting())
        // Each lifecycle step is followed by a read of the job state, giving the five states
        // checked below.
        activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
        states += counting()
        activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        states += counting()
        controller.pause().stop()
        states += counting()
        controller.start().resume()
        states += counting()
        // Running, hidden, shown, stopped, resumed.
        assertEquals(listOf(true, false, true, false, true), states)
    }
}
