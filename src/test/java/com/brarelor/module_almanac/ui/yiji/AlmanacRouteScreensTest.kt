/*
 * Drives each route from a home or almanac row to its screen under Robolectric. A test builds the
 * row or view holder and clicks it, then opened() takes the started intent and builds that
 * activity from it. The test then reads the screen's title_text and content_text views. Network
 * screens read from the server BackendStandIn starts, and setUp puts its URL into all three host
 * properties. Almanac and hour expectations are recomputed from AlmanacRepository and the lunar
 * library rather than fixed, and screens that load asynchronously are polled with idleUntil before
 * their text is compared.
 */
package com.brarelor.module_almanac.ui.yiji

import almanac.AlmanacRepository
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.TextView
import android.app.Activity
import androidx.core.view.children
import app.api.ApiClient
import app.api.JuheApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.juhe.ConstellationJuHeBean
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.routerFor
import com.brarelor.module_almanac.ui.health.HealthTipsActivity
import com.brarelor.module_almanac.ui.omen.EyeTwitchingActivity
import com.brarelor.module_almanac.ui.omen.MoleActivity
import com.brarelor.module_calendar.adapter.CalendarType
import com.brarelor.module_calendar.adapter.LuckyDayViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarConstellationViewHolder
import com.brarelor.module_calendar.adapter.viewholder.CalendarToolsViewHolder
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarConstellationBinding
import com.brarelor.module_calendar.databinding.ItemCalendarToolsBinding
import com.brarelor.module_calendar.databinding.ItemCalendarYiJiBinding
import com.brarelor.module_calendar.ui.CalendarViewModel
import com.brarelor.module_fortune.ui.ConstellationActivity
import com.brarelor.wnl.ui.DreamActivity
import com.nlf.calendar.Solar
import config.AppConfig
import lunar.LunarUtils.ZHI
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowLog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import testing.idleUntil

/** The screens the home and almanac rows route to, opened from the row through the router. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class AlmanacRouteScreensTest {
    /**
     * A getter, so each use reads the application Robolectric has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn()
    /**
     * The three host keys all get the same server URL, so the main API and both Juhe hosts answer
     * from one local server; tearDown clears each of them.
     */
    private val hosts = listOf(AppConfig.KEY_BASE_URL, AppConfig.KEY_JUHE_WEB_URL, AppConfig.KEY_JUHE_V_URL)

    @Before fun setUp() {
        val url = backend.start()
        hosts.forEach { System.setProperty(it, url) }
        // Both clients are reset after the host properties are written, in that order, so they are
        // not left pointing at an earlier test's server.
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        // Called before any row is clicked, since each test here reaches its screen through the
        // router.
        routerFor(app)
        CalendarDatabase.getInstance(app)
        // The date manager is shared across tests; resetting it keeps the date the hour test
        // selects from carrying into other tests.
        CalendarDateManager.getInstance().reset()
    }

    @After fun tearDown() {
        // The server is stopped last, after the properties and clients that point at it are
        // cleared.
        hosts.forEach { System.clearProperty(it) }
        ApiClient.setInstance(null)
        JuheApiClient.setInstance(null)
        backend.stop()
    }

    /** The screen the last tap started, built from its intent. */
    private fun <T : Activity> opened(type: Class<T>): T {
        // nextStartedActivity consumes a recorded intent, so a second call in the same test sees
        // the next screen's intent rather than the row's again.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Building from the intent rather than a bare class hands the screen the extras the row
        // put in; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private val Activity.heading get() = findViewById<TextView>(R.id.title_text)!!.text.toString()
    private val Activity.content get() = findViewById<TextView>(R.id.content_text)!!.text.toString()

    /**
     * Clicks the first radio-group child whose text matches; first() throws if no child has that
     * text, which fails the test.
     */
    private fun Activity.pick(choice: String) =
        findViewById<RadioGroup>(R.id.pick_group)!!.children.first { (it as TextView).text == choice }.performClick()

    /**
     * Built with a fresh CalendarViewModel and MainViewModel on every call, and returned as the
     * holder's binding so tests click the row's own views.
     */
    private fun toolsRow() = CalendarToolsViewHolder(
        ItemCalendarToolsBinding.inflate(LayoutInflater.from(app), null, false), CalendarViewModel(), MainViewModel()).binding

    @Test fun luckyDayWordOpensTheDaysAheadWhoseYiHoldsIt() {
        // The holder is bound to one yi word; clicking its text view both logs an analytics event
        // and starts the query screen.
        val word = LuckyDayViewHolder(TextView(app)).apply { bind("交易") }
        word.textView.performClick()
        // ShadowLog captures the MobclickAgent tag, so the tap's event is checked by its exact
        // message.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { it.msg == "id_main {key_main_action_yiji=交易}" })

        val page = opened(YiJiQueryActivity::class.java)
        assertEquals("交易吉日", page.heading)
        val format = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
        // Expected days run over YiJiQueryActivity.DAYS calendars from today (offsets 0 to
        // DAYS-1). Only days whose repository yi list, split on spaces, holds the word as a whole
        // entry are kept, and each is formatted the way the page prints dates.
        val expected = (0 until YiJiQueryActivity.DAYS).map { Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, it) } }
            .filter { "交易" in AlmanacRepository.getInstance().getAlmanacDay(it).yiJi!!.yi!!.split(" ") }
            .map { format.format(it.time) }
        // Keeps an empty page from passing by matching an empty expectation.
        assertTrue(expected.isNotEmpty())
        // Each content line begins with its date; text after the first space is dropped, so only
        // the dates and their order are compared.
        assertEquals(expected, page.content.split("\n").map { it.substringBefore(" ") })
    }

    @Test fun luckyDayQueryListsTheAlmanacMattersAndOpensAJiQuery() {
        toolsRow().lyJiri.performClick()
        val page = opened(YiJiDetailActivity::class.java)
        val list = page.findViewById<ListView>(R.id.list_view)!!
        val items = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // The list opens with the first yi matter, and the next check requires that no entry
        // appears twice.
        assertEquals("宜 出行", items.first())
        assertEquals(items.distinct(), items)
        // indexOf finds the ji entry's position, so the click lands on it wherever it sits in the
        // list.
        val ji = items.indexOf("忌 动土")
        // A null view and id 0 are enough here; the item-click listener gets the position.
        list.performItemClick(null, ji, 0)

        val query = opened(YiJiQueryActivity::class.java)
        assertEquals("忌动土的日子", query.heading)
        // Only the first listed day is checked: its date is parsed back, and the repository's ji
        // for that day must contain the matter as a whole word.
        val first = query.content.substringBefore("\n")
        val day = SimpleDateFormat("yyyy年M月d日", Locale.CHINA).parse(first.substringBefore(" "))!!
        val ji0 = AlmanacRepository.getInstance().getAlmanacDay(Calendar.getInstance().apply { time = day }).yiJi!!.ji!!
        assertTrue(ji0, "动土" in ji0.split(" "))
    }

    @Test fun hourRowOpensTheTwelveHoursOfTheSelectedDay() {
        // A fixed date makes the heading and all twelve hour blocks reproducible.
        CalendarDateManager.getInstance().selectDate = WnlCalendar().apply { setTime(2025, Calendar.FEBRUARY, 28) }
        val row = ItemCalendarYiJiBinding.inflate(LayoutInflater.from(app), null, false).apply { setViewModel(CalendarViewModel()) }
        // Applies the data binding now rather than on the next frame, so the row is bound to the
        // view model before the click.
        row.executePendingBindings()
        row.almanacHour.performClick()

        val page = opened(YiJiHourActivity::class.java)
        assertEquals("2025年2月28日 戊辰日 时辰宜忌", page.heading)
        // Hour blocks are separated by blank lines, one block per two-hour branch.
        val hours = page.content.split("\n\n")
        assertEquals(12, hours.size)
        // Each hour's yi and ji as the lunar library gives them for that day and hour.
        for ((branch, hour) in hours.withIndex()) {
            // branch * 2 is an hour inside the branch: branch 0 is midnight, branch 1 is 02:00,
            // and so on up to branch 11 at 22:00.
            val time = Solar.fromYmdHms(2025, 2, 28, branch * 2, 0, 0).lunar.time
            // The range starts one hour before that hour, so branch 0 gives 23:00-00:59 and branch
            // 1 gives 01:00-02:59.
            assertEquals("${time.zhi}时 ${"%02d".format((branch * 2 + 23) % 24)}:00-${"%02d".format(branch * 2)}:59 ${time.ganZhi}\n" +
                "宜 ${time.yi.joinToString(" ")}\n忌 ${time.ji.joinToString(" ")}", hour)
        }
    }

    @Test fun dreamLooksUpTheTypedKeyword() {
        toolsRow().lyJiemeng.performClick()
        val page = opened(DreamActivity::class.java)
        assertEquals("周公解梦", page.heading)
        val input = page.findViewById<EditText>(R.id.query_input)!!

        input.setText("梦见蛇")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The lookup is asynchronous; idleUntil runs the looper until the answer shows.
        idleUntil { page.content.isNotEmpty() }
        assertEquals("蛇 大蛇\n梦见蛇，多主财运将至；蛇缠身，则示近来事务缠身，宜放宽心。", page.content)

        input.setText("星星")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The page still shows the earlier answer, so the wait is for the exact not-found text
        // rather than for any content.
        idleUntil { page.content == "没有找到相关的解梦" }
        assertEquals("没有找到相关的解梦", page.content)
    }

    @Test fun eyeTwitchingShowsThePickedEyesOmenOfTheHour() {
        toolsRow().lyEyeTwitching.performClick()
        val page = opened(EyeTwitchingActivity::class.java)
        assertEquals("眼跳预兆", page.heading)
        page.pick("右眼")
        // Maps the clock hour to a branch index: (hour + 1) / 2 % 12 gives 0 for both 23:00 and
        // 0:00, 1 for 1:00 to 2:59, and 7 for 13:00 (14 / 2).
        val hour = (Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 1) / 2 % 12
        // The expected omen is read from the app's eye_twitching.json asset, under the picked
        // eye's key, at that branch index.
        val omens = JSONObject(app.assets.open("eye_twitching.json").reader().readText()).getJSONArray("右眼")
        assertEquals("${ZHI[hour]}时 右眼跳\n${omens.getString(hour)}", page.content)
    }

    @Test fun moleShowsThePickedPlacesReading() {
        toolsRow().lyMole.performClick()
        val page = opened(MoleActivity::class.java)
        assertEquals("痣相预测", page.heading)
        page.pick("鼻头")
        // The reading is compared right after the pick, with no wait.
        assertEquals("主财运好，但花钱也多，宜积蓄。", page.content)
    }

    @Test fun healthTipsShowsTheBackendsTipOfTheDay() {
        toolsRow().lyHealthTips.performClick()
        val page = opened(HealthTipsActivity::class.java)
        idleUntil { page.content.isNotEmpty() }
        val tips = listOf("早睡早起，冬季注意保暖。", "多喝温水，少吃生冷。", "饭后散步半小时。")
        // The expected tip is the day of the year modulo three: day 40 gives 40 % 3 = 1, the
        // second tip.
        assertEquals(tips[LocalDate.now().dayOfYear % tips.size], page.content)
    }

    @Test fun constellationRowOpensTheSignsFortune() {
        val row = CalendarConstellationViewHolder(ItemCalendarConstellationBinding.inflate(LayoutInflater.from(app), null, false), CalendarViewModel())
        // The bean sets only the sign's name and one number, leaving the other fields empty;
        // clicking the row must open that sign's page.
        row.bind(CalendarUiData(CalendarType.CONSTELLATION,
            constellation = ConstellationJuHeBean("金牛座", "", 6, "", "", "", "", "", "", "")))
        row.itemView.performClick()

        val page = opened(ConstellationActivity::class.java)
        assertEquals("金牛座", page.heading)
        idleUntil { page.content.isNotEmpty() }
        val text = page.content
        // The content must hold the day, week and month sections separated by blank lines. No
        // field may be printed as null.
        assertTrue(text, text.startsWith("今日运势\n综合 ") && text.contains("速配星座 处女座\n稳扎稳打，财务上有小收获。"))
        assertTrue(text, text.contains("\n\n本周运势\n健康 ") && text.contains("\n\n本月运势\n综合 "))
        assertFalse(text, text.contains("null"))
    }
}
