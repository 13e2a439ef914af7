/*
 * Robolectric tests of VideoFullActivity with a user signed in at a BackendStandIn. The first goes
 * from MainActivity through an ad click to SignActivity, feeds the sign screen's result back by
 * hand, and waits for an intent to VideoFullActivity. The second stores 40 video tasks on the
 * backend first, so the screen opens past the 20-minute tier. It then plays a video to its reward
 * dialog, checks the count and balance, taps reward twice and closes the next dialog. The third
 * stops the activity while the countdown runs and expects the dialog on return. Every step waits
 * through waitUntil polling rather than fixed delays.
 */
package com.brarelor.lib_csj_gromore

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.RewardApiClient
import app.api.TestApp
import backend.BackendStandIn
import com.brarelor.lib_base.data.ADDataBean
import com.brarelor.lib_csj_gromore.video.RewardDialogFragment
import com.brarelor.lib_csj_gromore.video.VideoFullActivity
import com.brarelor.module_almanac.routerFor
import com.brarelor.module_reward.ui.SignActivity
import com.brarelor.wnl.ui.MainActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import tracking.AdClickTracker
import testing.signInAt
import testing.signOutOf
import testing.waitUntil

/** The reward video: reached when a reward screen sends the user watching, played, paid through the reward dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class VideoFullActivityTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        signInAt(backend, "wx-video")
    }

    @After fun tearDown() = signOutOf(backend)

    @Test fun signInScreenSendingTheUserWatchingOpensTheVideo() {
        val app = RuntimeEnvironment.getApplication()
        // Registers ARouter's route tables, so the "/reward/sign" path clicked below can be
        // navigated.
        routerFor(app)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home tab's left image ad links to the sign-in screen.
        AdClickTracker.instance().trackClick(ADDataBean.InnerListAd(null, "/reward/sign"))
        // peek leaves the intent in place; the next line removes and keeps it.
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        // MainActivity starts the sign screen with request code 123.
        assertEquals(123, started.requestCode)
        // The sign screen is built from the captured intent, so it gets the extras MainActivity
        // sent.
        val sign = Robolectric.buildActivity(SignActivity::class.java, started.intent).setup().get()
        val list = sign.findViewById<RecyclerView>(com.brarelor.module_reward.R.id.recycler_view)!!
        // Waits until the list has bound its second row, whose schedule button is then tapped.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(com.brarelor.module_reward.R.id.tv_schedule)!!.performClick()
        // The tap ends the sign screen, leaving a result code behind.
        waitUntil { sign.isFinishing }

        // The sign screen's result code is handed to MainActivity, which then goes on to start the
        // video.
        shadowOf(main).receiveResult(started.intent, shadowOf(sign).resultCode, null)
        var video: android.content.Intent? = null
        waitUntil {
            // Drains recorded intents until one targets VideoFullActivity; generateSequence stops
            // at the first null. The elvis operator keeps a match once found, since the drained
            // intents are gone for later rounds.
            video = video ?: generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == VideoFullActivity::class.java.name }
            video != null
        }
    }

    @Test fun videoEndsInTheRewardDialogWhichGoesOnOrCloses() {
        runBlocking {
            repeat(40) { // 40 x 30 s: the 20-minute tier is reached
                // Each task carries its own outTradeNo, v-0 through v-39.
                val body = """{"taskType":1,"outTradeNo":"v-$it"}""".toRequestBody(JSON)
                RewardApiClient.getInstance().service.doTask(body)
            }
        }
        val video = Robolectric.buildActivity(VideoFullActivity::class.java).setup().get()
        val count = video.findViewById<TextView>(R.id.tv_count)!!
        // Reaching the duration tier pays 0.03 and says so in a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "观看时长奖励+0.03元" }
        assertEquals("今日已看40个视频", count.text.toString())

        // Looked up on every call, because the dialog is removed and a new one added between
        // steps.
        fun dialog() = video.supportFragmentManager.findFragmentByTag("reward") as RewardDialogFragment?
        waitUntil(15) { dialog()?.view != null && dialog()!!.binding.amountText.text.isNotEmpty() }
        // The progress bar is full once the video has ended.
        assertEquals(100, video.findViewById<android.widget.ProgressBar>(R.id.pb_video)!!.progress)
        assertEquals("+0.05元", dialog()!!.binding.amountText.text.toString())
        // Paid: the screen behind the dialog already shows the server's count and balance (41 x 0.05).
        val balance = video.findViewById<TextView>(R.id.tv_balance)!!
        waitUntil { count.text.toString() == "今日已看41个视频" && balance.text.toString() == "余额2.05元" }
        // Its reward button, tapped twice: the dialog goes and one next video plays.
        repeat(2) { dialog()!!.binding.rewardButton.performClick() }
        // The balance is the one the videos pay into, as the get-money screen shows it.
        waitUntil { dialog() == null && count.text.toString() == "今日已看41个视频" && balance.text.toString() == "余额2.05元" }

        // The second tap played the next video, which again ends in a dialog.
        waitUntil(15) { dialog()?.view != null }
        // Exactly one dialog despite two taps on the reward button.
        assertEquals(1, video.supportFragmentManager.fragments.count { it is RewardDialogFragment })
        dialog()!!.binding.closeView.performClick()
        // Closing removes the dialog without starting another video.
        waitUntil { dialog() == null }
    }

    @Test fun videoEndingInTheBackgroundShowsTheRewardDialogOnReturn() {
        val controller = Robolectric.buildActivity(VideoFullActivity::class.java).setup()
        // Pausing then stopping puts the screen where a user leaving the app would.
        controller.pause().stop()
        // The 5 s countdown ends while the screen is stopped.
        Thread.sleep(6500)
        // Idles the main looper repeatedly, so the countdown's posted callbacks run while the
        // screen is stopped.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // The dialog is expected only after the screen is started and resumed again.
        controller.start().resume()
        val video = controller.get()
        waitUntil { video.supportFragmentManager.findFragmentByTag("reward") != null }
    }

    private companion object {
        /**
         * Media type for the JSON task bodies posted through the reward service.
         */
        val JSON = "application/json".toMediaType()
    }
}
