/*
 * Tests the voice SDK's landing pages under Robolectric. Each test starts a page through start(),
 * gives it the ad from the base class's ad() as extras, and drives it through its own fields and
 * methods. It waits with waitUntil for results that arrive asynchronously, then checks the page
 * state and the shared rewards list. The base class also supplies the app context and the clock.
 * Every page waits for its overPageResult or idles past the click debounce before the test touches
 * it.
 */
package sdk

import android.app.Activity
import android.content.Intent
import app.listener.InteractKeywordListener
import app.api.TestApp
import com.google.gson.Gson
import com.meltara.speech.voicereadsdk.bean.AdReward
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.ui.activity.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testing.waitUntil

/** Landing pages of the voice SDK, each started with the extras its caller gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class LiveKeywordAndReserveLandingTest : SdkLandingTest() {

    /**
     * Builds an Intent for cls on the base class's app, runs the extras lambda with that Intent as
     * receiver, and takes the activity through Robolectric's setup() so it is created, started and
     * resumed before it is returned.
     */
    private fun <T : Activity> start(cls: Class<T>, extras: Intent.() -> Unit): ActivityController<T> =
        Robolectric.buildActivity(cls, Intent(app, cls).apply(extras)).setup()

    /**
     * The same ad is shown twice. The first live room is never open long enough to earn a reward.
     * The second is, because the clock is moved forward first.
     */
    @Test fun liveRoomShowsSentCommentsAndRewardsAfterTheRequiredTime() {
        val ad = ad("j10")
        val page = start(SpeechVoiceLiveVideoStyle1Activity::class.java) { putExtra("data", ad) }.get()
        // The over page comes back from the server asynchronously, and the live-room checks below
        // depend on it being loaded.
        waitUntil { page.overPageResult != null }
        settle(3000)                               // the over page's live stream plays on: no 播放失败
        assertEquals(null, page.errorDialog)
        page.msgInput.setText("主播真棒！")
        page.sendComment()
        waitUntil { page.maxMsgId == "1" }          // the next poll brought the sent comment back
        page.updateCountDown(31)                   // played past requestTime, but the room was not open that long
        waitUntil { page.rewardGranted }
        // The sleep and the looper idle let any reward callback still in flight arrive, so the
        // empty check is not passing only because it ran too early.
        Thread.sleep(300); ShadowLooper.idleMainLooper()
        assertTrue(rewards.isEmpty())
        val again = start(SpeechVoiceLiveVideoStyle2Activity::class.java) { putExtra("data", ad) }.get()
        waitUntil { again.overPageResult != null }
        // Moving the shared clock forward 31 before the countdown is the only difference from the
        // first page, and it is what lets a reward through here.
        clock.forward(31)
        again.updateCountDown(31)
        waitUntil { rewards.isNotEmpty() }
        // The first reward is expected to carry the ad's log tag, 1.5f and 1.
        assertEquals(Triple("log-j10", 1.5f, 1), rewards[0])
    }
    @Test fun everyCommentTakenFromABusyQueueIsInsertedIntoTheList() {
        val page = start(SpeechVoiceLiveVideoStyle1Activity::class.java) { putExtra("data", ad("j10c")) }.get()
        waitUntil { page.overPageResult != null }
        var inserted = 0
        // The observer adds up the itemCount of each insert notification. This checks that every
        // new comment is announced to the list, not just that the adapter's count grew.
        page.commentAdapter.registerAdapterDataObserver(object : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += itemCount }
        })
        // Baseline count, since the page may already show comments from its first poll.
        val shown = page.commentAdapter.itemCount
        // Five comments with distinct msgIds c1 to c5 are parsed from the same JSON shape and
        // queued directly, bypassing the poll.
        page.pendingComments.addAll((1..5).map {
            Gson().fromJson("""{"msgId":"c$it","msgType":1,"nickname":"观众$it","msg":"你好"}""",
                com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo.ImListDTO::class.java)
        })
        repeat(2) { page.tickComments() }          // more than three queued: one comes out on each tick
        // Two ticks on a queue of five give exactly two new rows, and both checks must agree.
        assertEquals(shown + 2, page.commentAdapter.itemCount)
        assertEquals(2, inserted)
    }
    @Test fun openingTheLiveAppPaysOnceTheServerCountedTheWatch() {
        val ad = ad("j11").apply {
            // The live config carries a deep link, the package names of the live app, and the text
            // shown when it is not installed.
            advertLive = Gson().fromJson("""{"liveLink":"snssdk1128://live?room_id=1","packageNames":["com.example.live"],
                "unInstallTips":"请先安装直播应用"}""", SingleAdDetailResult.AdvertLive::class.java)
        }
        val page = start(SpeechVoiceLiveAdActivity::class.java) { putExtra("data", ad) }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)   // clicks within 800 ms of boot time are debounced
        page.get().findViewById<android.view.View>(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_open)!!.performClick()
        // Clicking open starts an activity whose data is exactly the ad's liveLink.
        assertEquals("snssdk1128://live?room_id=1", shadowOf(page.get()).nextStartedActivity.dataString)
        Thread.sleep(300); ShadowLooper.idleMainLooper()    // the click is recorded on the server
        clock.forward(31)
        // Pausing and resuming stands in for leaving for the live app and coming back 31 s later
        // on the moved clock. The reward is only awaited after that return.
        page.pause().resume()
        waitUntil { rewards.isNotEmpty() }
        assertEquals(Triple("open-j11", 1.5f, 1), rewards[0])
    }

    @Test fun eachSpottedKeywordIsADrawUntilNeedTimes() {
        val ad = ad("j13").apply {
            // needTimes 3 with a single keyword rule, so three separate matches are needed before
            // the reward.
            advertInteract = Gson().fromJson("""{"needTimes":3,"interacts":[{"keywords":["恭喜中奖"],"url":"about:blank"}]}""",
                com.meltara.speech.voicereadsdk.bean.resp.InteractConfig::class.java)
        }
        val page = start(SpeechVoiceIntroduceWebViewActivity::class.java) { putExtra("data", ad) }.get()
        assertNotNull(page.findViewById<android.widget.ImageView>(com.meltara.speech.voicereadsdk.R.id.xlx_voice_iv_hand)!!.drawable)
        val listener = InteractKeywordListener(page)
        listener.onContent(page.contentWatcher, "再接再厉")      // no keyword: nothing is sent
        assertTrue(!page.keywordMatched)
        // Each round sends two texts containing the keyword. userTimes must equal the round number
        // afterwards, so the second text must not count again.
        for (draw in 1..3) {
            listener.onContent(page.contentWatcher, "恭喜中奖，获得一次抽奖")
            listener.onContent(page.contentWatcher, "恭喜中奖")  // the same draw counts once
            waitUntil { page.userTimes == draw }
            // refreshPage runs between rounds before the next keyword is sent.
            page.refreshPage()
        }
        waitUntil { rewards.isNotEmpty() }
        assertEquals(Triple("open-j13", 1.5f, 1), rewards[0])
        // Once the third draw pays, the draw-count text switches to the finished label.
        assertEquals("已获得奖励", page.drawTimesText.text.toString())
    }

    @Test fun reservingReportsTheReservationToTheServer() {
        val page = start(SpeechVoiceMultipleRewardReservedActivity::class.java) { putExtra("data", ad("j9")) }.get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)   // clicks within 800 ms of boot time are debounced
        // After the debounce has passed, the confirm click is expected to set reserveReported once
        // the server call returns.
        page.findViewById<android.view.View>(com.meltara.speech.voicereadsdk.R.id.xlx_voice_tv_confirm)!!.performClick()
        waitUntil { page.reserveReported }
    }

}
