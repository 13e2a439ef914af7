/*
 * Runs the reward module's sign-in, task and account screens as a user signed in at a
 * BackendStandIn. Each screen test first records watched videos on the server through watchVideos.
 * It then opens the screen, waits with waitUntil until the RecyclerView has bound the expected
 * rows, and reads cell text through the text helper. One test instead feeds TaskListMapper a fixed
 * TodayAll, with no server involved.
 */
package com.brarelor.module_reward

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.RewardApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.module_reward.ui.SignActivity
import com.brarelor.module_reward.ui.account.AccountActivity
import com.brarelor.module_reward.ui.task.TaskActivity
import com.brarelor.module_reward.ui.task.TaskListMapper
import com.brarelor.lib_base.data.reward.TodayAll
import com.brarelor.lib_base.data.reward.TodayTask
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testing.signInAt
import testing.signOutOf
import testing.waitUntil

/** Sign-in, the watch-time tasks and the account ledger against the backend stand-in, as a logged-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class RewardScreensTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        signInAt(backend, "wx-reward")
    }

    @After fun tearDown() = signOutOf(backend)

    /**
     * Posts n video tasks with outTradeNo video-0 to video-(n-1) and fails on any reply code other
     * than 2000; a second call in the same test would reuse those numbers.
     */
    private fun watchVideos(n: Int) = runBlocking {
        repeat(n) {
            val body = """{"taskType":1,"outTradeNo":"video-$it"}""".toRequestBody(JSON)
            assertEquals("2000", RewardApiClient.getInstance().service.doTask(body)!!.code)
        }
    }

    /**
     * Reads a TextView in a bound row; it throws if the row has no holder yet, so callers wait for
     * the holder first.
     */
    private fun RecyclerView.text(row: Int, id: Int): String =
        findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id)!!.text.toString()

    @Test fun signInOnceTodaysVideosAreWatched() {
        watchVideos(5)
        val activity = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Seven days are listed with today first; the five videos fill today's count to 5/5, so
        // its button reads 签到.
        waitUntil { list.adapter!!.itemCount == 7 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("今日", list.text(0, R.id.tv_day))
        assertEquals("5/5", list.text(0, R.id.tv_num))
        assertEquals("签到", list.text(0, R.id.tv_schedule))

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_schedule)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "签到成功" }
        waitUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_schedule)?.text == "已完成" }
        // The streak counter reads 1 after the first sign-in.
        assertEquals("1", activity.findViewById<TextView>(R.id.tv_series_day)!!.text.toString())

        // Day two is not today: tapping it closes the screen for the caller to go and watch videos.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_schedule)!!.performClick()
        waitUntil { activity.isFinishing }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured for real: the status button fits on one line
    @Test fun tasksShowWatchTimeTiersAndSendTheUserWatching() {
        watchVideos(41) // 41 x 30 s = 20 minutes
        val activity = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)!!
        // Four watch-time tiers: row 0 is the 20-minute tier, complete at 20/20, and row 1 is the
        // 30-minute tier at 20/30.
        waitUntil { list.adapter!!.itemCount == 4 && list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading)!!.visibility)
        assertEquals("观看视频20分钟", list.text(0, R.id.tv_title))
        assertEquals("x0.3元", list.text(0, R.id.tv_subtitle))
        assertEquals("20/20分钟", list.text(0, R.id.tv_progress))
        assertEquals("20/30分钟", list.text(1, R.id.tv_progress))
        assertEquals(1, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_status)!!.lineCount)
        // Tapping the unfinished tier's status button closes the screen.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_status)!!.performClick()
        waitUntil { activity.isFinishing }
    }

    /** With all four tiers done, each shows its own minutes as target and progress. */
    @Test fun allTiersDoneShowTheirMinutes() = runBlocking {
        // Maps a fixed TodayAll directly through TaskListMapper without any screen or server;
        // first() takes the single emission from flowOf.
        val tasks = TaskListMapper(flowOf(TodayAll(TodayTask(true, 0, 1, 4, 5400), null))).first()!!
        assertEquals(listOf("20/20分钟", "30/30分钟", "60/60分钟", "90/90分钟"), tasks.map { it.progress() })
    }

    @Test fun accountShowsBalancesAndTheLedger() {
        watchVideos(3)
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        val total = activity.findViewById<TextView>(R.id.total_amount_text)!!
        // Three videos give 0.15元 as both the total and today's amount, 0.05元 each.
        waitUntil { total.text.toString() == "0.15元" }
        assertEquals("0.15元", activity.findViewById<TextView>(R.id.today_amount_text)!!.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)!!
        // The wait ends once the third ledger row is bound.
        waitUntil { list.visibility == View.VISIBLE && list.findViewHolderForAdapterPosition(2) != null }
        assertEquals("看视频", list.text(0, R.id.tv_type))
        // Any leading + is stripped, so the amount compares as 0.05 whether or not the sign is
        // shown.
        assertEquals("0.05", list.text(0, R.id.tv_money).removePrefix("+"))
    }

    private companion object {
        val JSON = "application/json".toMediaType()
    }
}
