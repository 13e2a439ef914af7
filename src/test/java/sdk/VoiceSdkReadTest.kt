/*
 * Robolectric tests of the read pages, each fed an ad that the backend serves and that a JSON
 * override may adjust. An ad is routed with launched, a page is built from the intent, and
 * holdToRead presses the record button for a duration with a given sound level. The outcome is
 * judged by the tips text, by whether the page finishes, and by the reward callbacks that the
 * shared listener collects. setUp sets the server URL, resets the cached preferences and releases
 * the shared audio player before each test; tearDown undoes the URL and stops the backend.
 */
package sdk

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.QuestionFailDialog
import backend.BackendStandIn
import com.meltara.speech.voicereadsdk.R
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceQuestionFullIntroduceActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import speech.util.PrefsHolder
import java.util.concurrent.TimeUnit
import testing.waitUntil

/** The read pages: hold to read → the server's voice check → its reward check → the next page or the landing. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkReadTest {
    private val backend = BackendStandIn()
    /**
     * Each reward is kept as "tagId/iCPM/stepNum", so one string comparison checks all three
     * values together.
     */
    private val rewards = mutableListOf<String>()
    private val listener = object : SimpleVoiceAdListener() {
        override fun onRewardVerify(tagId: String, iCPM: Float, stepNum: Int) { rewards += "$tagId/$iCPM/$stepNum" }
    }

    @Before fun setUp() {
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, backend.start())
        PrefsHolder.prefs = null
        // The SDK's one audio player outlives a test's application; an earlier test's player may never report an end.
        AudioPlayManager.getAudioStrategy().release(RuntimeEnvironment.getApplication())
    }

    @After fun tearDown() {
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        backend.stop()
    }

    /**
     * Returns the ad from the "data" extra of the intent that loadAndShow produces for this user,
     * with the shared listener attached.
     */
    private fun served(user: String): SingleAdDetailResult = loadAndShow(listener, user).getParcelableExtra("data")!!

    @Test fun theSecondPageReadsThenLandsOnTheFetchedOverPage() {
        // An introduce-first ad: the read page is page 2, so its router chooses the landing.
        val intent = launched(served("u-read").with("""{"readFirst":0}"""), 1)
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity::class.java, intent).setup().get()
        // showVoiceAd handed no over page: the page fetched the one of its log id.
        waitUntil { page.overPageResult != null && page.pageConfig != null }
        assertEquals(View.VISIBLE, page.recordView.visibility)
        assertEquals("按住按钮读出广告语", page.tipsView.text.toString())
        assertEquals("按住说话", page.recordView.text.toString())
        // Every step below uses the same readable check on the view that carries the message.
        assertTrue(readable(page.recordView))

        // The first hold lasts 300 against the later 1500, with the same level, and is the one
        // refused as too short.
        holdToRead(page.recordView, 300, 8000)
        waitUntil { page.tipsView.text.toString() == "读得太短了" }
        assertTrue(readable(page.tipsView))
        holdToRead(page.recordView, 1500, 8000)
        // The second hold is accepted: the page shows its success tip and finishes.
        waitUntil { page.isFinishing }
        assertEquals("读对了，红包到手", page.tipsView.text.toString())
        assertTrue(readable(page.tipsView))
        waitUntil { rewards.isNotEmpty() }
        // The tag sent to the host is the ad's open log id, with an iCPM of 12.5 and step 1,
        // exactly once.
        assertEquals(listOf("${page.adResult.openLogId}/12.5/1"), rewards)
        val landing = shadowOf(page).nextStartedActivity
        assertEquals(SpeechWebLocationActivity::class.java.name, landing.component!!.className)
    }

    @Test fun aSilentReadingIsRefusedAndEarnsNothing() {
        val page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity::class.java, loadAndShow(listener, "u-silent")).setup().get()
        waitUntil { page.pageConfig != null }
        // The same 1500 hold as the accepted read, but with level 0, in place of 8000.
        holdToRead(page.recordView, 1500, 0)
        waitUntil { page.tipsView.text.toString() == "没有听到声音" }
        // Settling after the tip gives a late finish or reward the chance to show, so the
        // assertion below covers them too.
        settle()
        assertTrue(!page.isFinishing && rewards.isEmpty())
    }

    @Test fun theQuestionPageWantsTheAnswerReadNotTapped() {
        // sloganType 2 routes to the question page; the first answer is the only one marked right.
        val ad = served("u-question").with("""{"sloganType":2,"introduceFullScreen":true,"adContent":"示例日历能做什么？",
            "advertQaAnswers":[{"answer":"看日子记日程","right":true},{"answer":"打游戏"}],
            "advertQaFailTip":{"title":"请读出答案","message":"按住按钮，读出正确答案","tip":"点选不算数","button":"知道了"}}""")
        val intent = launched(ad)
        assertEquals(SpeechVoiceQuestionActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(SpeechVoiceQuestionActivity::class.java, intent).setup().get()
        val answers = page.findViewById<RecyclerView>(R.id.xlx_voice_rv_answer)!!
        assertEquals(View.VISIBLE, answers.visibility)
        // The adapter takes as correct the answer marked right:true.
        assertEquals("看日子记日程", page.answerAdapter.correctAnswer)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The answer list is measured and laid out at a fixed size, so that the view holders exist
        // before one is clicked.
        answers.measure(0, 0); answers.layout(0, 0, 1080, 1920)
        // Position 1 is the answer without right:true; tapping it opens the fail dialog instead of
        // counting as an answer.
        answers.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is QuestionFailDialog)
        ShadowDialog.getLatestDialog().dismiss()

        // Reading aloud with the same accepted hold is what moves the page on.
        holdToRead(page.recordView, 1500, 8000)
        waitUntil { page.isFinishing }
        assertEquals(SpeechVoiceQuestionFullIntroduceActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test fun theOpenPageBouncesTheRedPacketInAndOpensItOnceRead() {
        // sloganType 4 routes to the open page, and introduceFullScreen picks the sound full page
        // to follow it.
        val ad = served("u-open").with("""{"sloganType":4,"introduceFullScreen":true}""")
        val intent: Intent = launched(ad)
        assertEquals(SpeechVoiceOpenActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(SpeechVoiceOpenActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.xlx_voice_layout_packet)!!.visibility)
        // The packet's bounce and the ad's audio come before the reading.
        waitUntil { page.recordView.visibility == View.VISIBLE }
        // Moved down by the bounce, the whole button still shows for a finger.
        val shown = android.graphics.Rect().also { page.recordView.getGlobalVisibleRect(it) }
        // The visible height is compared with the full height, so that a button pushed partly off
        // screen would fail.
        assertEquals(page.recordView.height, shown.height())

        holdToRead(page.recordView, 1500, 8000)
        waitUntil { page.isFinishing }
        // The packet's open view shows once the read is accepted.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.xlx_voice_tv_packet_open)!!.visibility)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(SpeechVoiceSoundFullActivity::class.java.name, next.component!!.className)
        // The phone is silent: the introduce page asks, in the server's page config words, to turn the sound up.
        Robolectric.buildActivity(SpeechVoiceSoundFullActivity::class.java, next).setup()
        val prompt = ShadowDialog.getLatestDialog() as com.meltara.speech.dialog.MicPermissionDialog
        assertEquals(listOf("调节音量", "确认", "不调整"), listOf(prompt.titleView, prompt.confirmView, prompt.cancelView).map { it.text.toString() })
    }
}
