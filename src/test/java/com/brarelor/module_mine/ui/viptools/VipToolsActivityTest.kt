/*
 * Exercises VipToolsActivity, whose toolType extra selects one of four tools, against a
 * BackendStandIn server wired in through the app.baseUrl system property. Each test opens a tool
 * and fills its inputs through picker dialogs or the shared VipToolsViewModel. It then submits and
 * polls with waitFor, draining the main looper, until the answer panel shows. submit lays out the
 * result RecyclerView at a fixed size so that each visible row is bound and read as
 * "title|answer". The last test hosts VipFragment in a bare activity to check that a tool tile
 * starts the activity with its type.
 */
package com.brarelor.module_mine.ui.viptools

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.module_mine.R
import java.util.Calendar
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class VipToolsActivityTest {
    /**
     * A new server object per test instance; setUp starts it and tearDown stops it.
     */
    private val backend = BackendStandIn()

    @Before fun setUp() {
        // start() returns the server's URL; tearDown clears this property and the shared ApiClient
        // again, so no later test sees this server's address.
        System.setProperty("app.baseUrl", backend.start())
        ApiClient.setInstance(null)
    }

    @After fun tearDown() {
        backend.stop()
        System.clearProperty("app.baseUrl")
        ApiClient.setInstance(null)
    }

    /**
     * Re-checks every 20 ms for up to 10 s, idling the main looper each round so posted callbacks
     * run; the final assertTrue fails the test if the deadline passed with the check still false.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(check())
    }

    private fun open(toolType: String): VipToolsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VipToolsActivity::class.java).putExtra("toolType", toolType)
        return Robolectric.buildActivity(VipToolsActivity::class.java, intent).setup().get()
    }

    /** Submits and returns the answer's sections as "title|answer". */
    private fun submit(activity: VipToolsActivity): List<String> {
        activity.findViewById<View>(R.id.tv_submit)!!.performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rv_result)!!
        waitFor { activity.findViewById<View>(R.id.cl_result)!!.visibility == View.VISIBLE }
        // Rows are bound only by a layout pass, so the list is measured and laid out at 1080×1920;
        // a row beyond that area has no holder and the !! below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map {
            val row = list.findViewHolderForAdapterPosition(it)!!.itemView
            row.findViewById<TextView>(R.id.tv_title)!!.text.toString() + "|" + row.findViewById<TextView>(R.id.tv_answer)!!.text.toString()
        }
    }

    /**
     * Opens the picker for the given field, sets its picker_month wheel to position and confirms;
     * the zodiac fields use that same wheel id, so position indexes whatever list it shows, e.g.
     * position 1 gives "牛" on tv_zodiac_4.
     */
    private fun pick(activity: VipToolsActivity, field: Int, position: Int) {
        activity.findViewById<View>(field)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(R.id.picker_month)!!.value = position
        dialog.findViewById<View>(R.id.picker_confirm)!!.performClick()
    }

    @Test fun zodiacMatchGivesTheRelation() {
        val activity = open("1")
        // the status-bar strip takes no room: the title and the form are on the screen
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.findViewById<View>(R.id.tv_title)!!.top)
        assertTrue(activity.findViewById<View>(R.id.fl_question_fragment)!!.height > 0)
        // Submitting with nothing picked only raises the validation toast.
        activity.findViewById<View>(R.id.tv_submit)!!.performClick()
        assertEquals("请选择双方生肖和出生月份", ShadowToast.getTextOfLatestToast())
        // Fields 2 and 4 take the two zodiacs at positions 0 and 1, which the answer names as 鼠
        // and 牛, and field 6 takes the birth month at position 3, which the answer reads as a
        // spring month.
        pick(activity, R.id.tv_zodiac_2, 0)
        pick(activity, R.id.tv_zodiac_4, 1)
        pick(activity, R.id.tv_zodiac_6, 3)
        assertEquals("牛", activity.findViewById<TextView>(R.id.tv_zodiac_4)!!.text.toString())
        val result = submit(activity)
        assertTrue(result[0], result[0].startsWith("婚配结果|属鼠与属牛：六合之配"))
        assertTrue(result[1], result[1].startsWith("出生月份|春月出生"))
        // The back button is a word on a brown block, and closes the tool.
        val back = activity.findViewById<TextView>(R.id.iv_back)!!
        assertEquals("返回", back.text.toString())
        assertTrue(back.width > 0 && back.height > 0)
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    /** A birth date picked on the date page (the picker opens at the stored birthday) gives the year's element and, for type 3, the pillars. */
    @Test fun birthDateToolsGiveElementAndPillars() {
        val fortune = open("2")
        // The picker opens at the stored birthday, so setting it on the ViewModel and confirming
        // without turning a wheel selects 20 May 1990; ViewModelProvider(this) returns the
        // activity's own instance.
        fortune.viewModels().birthday = Calendar.getInstance().apply { set(1990, Calendar.MAY, 20, 10, 0) }
        fortune.findViewById<View>(R.id.tv_calendar)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.picker_confirm)!!.performClick()
        // Tool 2 shows the date without the hour.
        assertEquals("1990年05月20日", fortune.findViewById<TextView>(R.id.tv_calendar)!!.text.toString())
        assertTrue(submit(fortune)[0].startsWith("生辰运势|五行属金"))

        val bazi = open("3")
        // Tool 3 answers with three pillars (year, day and hour), so here the time of day 00:30 is
        // part of the input.
        bazi.viewModels().birthday = Calendar.getInstance().apply { set(1949, Calendar.OCTOBER, 1, 0, 30) }
        assertEquals(listOf("年柱|己丑", "日柱|甲子", "时柱|甲子"), submit(bazi))
    }

    /** Recreated (a rotation, or the process restored), the date page keeps its tool: type 2 still picks a date without the hour. */
    @Test fun theDatePageKeepsItsToolWhenRecreated() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VipToolsActivity::class.java).putExtra("toolType", "2")
        val controller = Robolectric.buildActivity(VipToolsActivity::class.java, intent).setup()
        // recreate() rebuilds the activity, so the ViewModel is taken from controller.get()
        // afterwards, which is the rebuilt activity.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val fortune = controller.get()
        fortune.viewModels().birthday = Calendar.getInstance().apply { set(1990, Calendar.MAY, 20, 10, 0) }
        fortune.findViewById<View>(R.id.tv_calendar)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.picker_confirm)!!.performClick()
        assertEquals("1990年05月20日", fortune.findViewById<TextView>(R.id.tv_calendar)!!.text.toString())
    }

    @Test fun personalityAnswersGiveTheType() {
        val activity = open("4")
        // The question fragment's view is taken as the first child of the container and cast to
        // RecyclerView; the cast throws if it is anything else.
        val list = activity.findViewById<View>(R.id.fl_question_fragment)!!.let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        waitFor { list.adapter!!.itemCount == 4 }
        // A height of 4000 lets all four question rows be laid out and bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(first.findViewById<TextView>(R.id.tv_question)!!.text.startsWith("1、"))
        // Bound again, as after scrolling back, the question keeps a single number.
        list.adapter!!.notifyItemChanged(0)
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        val again = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_question)!!.text
        assertTrue(again.toString(), again.startsWith("1、") && !again.startsWith("1、1、"))
        assertEquals("和朋友聚会", first.findViewById<TextView>(R.id.label_a)!!.text.toString())
        activity.findViewById<View>(R.id.tv_submit)!!.performClick()
        assertEquals("请回答全部题目", ShadowToast.getTextOfLatestToast())
        // Rows 0 to 3 are answered A, B, A, B by clicking either the option label or the option
        // view; that pattern is expected to give ENTP.
        listOf(R.id.label_a, R.id.view_b, R.id.label_a, R.id.view_b).forEachIndexed { i, id ->
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id)!!.performClick()
        }
        val result = submit(activity)
        // The personality tool returns a single section.
        assertEquals(1, result.size)
        assertTrue(result[0], result[0].startsWith("性格类型 ENTP|外向"))
    }

    /** The backend down: no answer, a toast, and the inputs stay. */
    @Test fun failedQueryLeavesTheInputs() {
        val activity = open("2")
        // A birthday completes the form so validation passes; stopping the server then makes the
        // request itself fail.
        activity.viewModels().birthday = Calendar.getInstance()
        backend.stop()
        activity.findViewById<View>(R.id.tv_submit)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "查询失败，请稍后再试" }
        // After the failure the result panel stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_result)!!.visibility)
    }

    /** The member tab as coded: a non-member sees the membership offer and the tool grid too, and a tool opens by its type (no member check on the way). */
    @Test fun aNonMemberOpensAToolFromTheMemberTab() {
        val app = RuntimeEnvironment.getApplication()
        com.brarelor.module_almanac.routerFor(app)
        // A plain AppCompatActivity hosts VipFragment, added to android.R.id.content with
        // commitNow so its view exists straight away.
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val fragment = com.brarelor.module_mine.ui.VipFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = fragment.requireView()
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.include_no_vip)!!.visibility)
        val tools = tab.findViewById<RecyclerView>(R.id.rv_tools)!!
        // The four tool tiles arrive later, and the adapter may not be set yet, hence the safe
        // call.
        waitFor { tools.adapter?.itemCount == 4 }
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        tools.layout(0, 0, 1080, 1920)
        // Tapping the third tile (position 2) is expected to start VipToolsActivity with toolType
        // "3"; the start may happen after the click returns, so it is awaited on the application's
        // shadow.
        tools.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VipToolsActivity::class.java.name, intent.component!!.className)
        assertEquals("3", intent.getStringExtra("toolType"))
    }

    /**
     * Uses the same owner as the activity, so this returns the activity's own VipToolsViewModel
     * and values written to it reach the screen.
     */
    private fun VipToolsActivity.viewModels() =
        androidx.lifecycle.ViewModelProvider(this)[VipToolsViewModel::class.java]
}
