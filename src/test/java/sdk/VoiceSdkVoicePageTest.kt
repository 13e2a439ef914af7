/*
 * Tests VoiceAdPage, the step that plays an app's voice introduction over a horizontal poster
 * pager, chained before a next step that only records that it was started. setUp lays the pager
 * and the countdown, skip and intro text views into a real activity, so their text and visibility
 * can be read back. The pager gets two poster paths and PagerRecyclerHelper's paging. Two tests
 * build the page from an ad's JSON with an empty audio url, so timing rests on its duration and
 * the main looper. The other two build it directly with RecordingAudio, whose position and
 * listener the test moves by hand. chain.state.userClickedSkip tells a skip apart from a normal
 * end.
 */
package sdk

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.voice.flow.VoiceAdPage
import app.voice.step.BasePageStep
import app.voice.step.PageStep
import app.voice.step.PageStepController
import com.google.gson.Gson
import com.meltara.speech.adapter.PosterItem
import com.meltara.speech.dialog.MicPermissionDialog
import com.meltara.speech.download.PagerRecyclerHelper
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy
import com.meltara.speech.volume.VolumeController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The audio introduce step over the poster pager: counts down with the audio, or moves on after 5 s without it. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkVoicePageTest {
    private lateinit var host: Activity
    private lateinit var pager: RecyclerView
    private lateinit var countdown: TextView
    private lateinit var skip: TextView
    private lateinit var intro: TextView
    private val posters = PosterItem()
    private var nextStarted = false
    private val next = object : BasePageStep() {
        override fun start(callback: PageStep.PageStepCallback) { nextStarted = true }
    }
    /**
     * There are two screens: the first at timeLine 0, and the second at timeLine 2 and flagged
     * switchImg.
     */
    private val introList: List<AdAppIntroduceInfoList> = Gson().fromJson(
        """[{"timeLine":0,"text":"第一屏"},{"timeLine":2,"text":"第二屏","switchImg":true}]""",
        Array<AdAppIntroduceInfoList>::class.java).toList()

    @Before fun setUp() {
        SpeechVoiceManager.getVoiceManager().ensureContext(RuntimeEnvironment.getApplication())
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        pager = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false) }
        posters.setItems(listOf("/img/p1.png", "/img/p2.png"))
        pager.adapter = posters
        PagerRecyclerHelper.setupPager(host, pager, null, true)
        countdown = TextView(host); skip = TextView(host); intro = TextView(host)
        // Each view gets a 400 by 400 slot, so all of them have a size once the window lays them
        // out.
        host.setContentView(LinearLayout(host).apply { listOf(pager, countdown, skip, intro).forEach { addView(it, 400, 400) } })
    }

    @Test fun withoutAudioTheStepMovesOnAfterFiveSeconds() {
        // The ad has a duration of 5 and an empty audio url, so the step runs its own 5 s
        // countdown; the two playFirstShowClose fields set the skip mode and delay.
        val ad = Gson().fromJson("""{"advertVoiceIntroduce":{"duration":5,"audio":"","infoList":[{"timeLine":0,"text":"第一屏"}]},
            "playFirstShowClose":2,"playFirstShowCloseTime":1}""", SingleAdDetailResult::class.java)
        val chain = PageStepController(listOf(VoiceAdPage(pager, countdown, skip, intro, ad, posters, VolumeController(host)), next))
        chain.start()
        // The entry at timeLine 0 is shown as soon as the step starts.
        assertEquals("第一屏", intro.text.toString())
        assertEquals(View.VISIBLE, countdown.visibility)
        // 4900 ms is just short of the 5 s duration, and the next 200 ms cross it.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS)
        assertFalse(nextStarted)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertTrue(nextStarted)
        // The countdown is hidden when the step ends.
        assertEquals(View.INVISIBLE, countdown.visibility)
    }

    @Test fun withoutAudioAPageLeftBeforeFiveSecondsIsNotSkippedLater() {
        val ad = Gson().fromJson("""{"advertVoiceIntroduce":{"duration":5,"audio":"","infoList":[{"timeLine":0,"text":"第一屏"}]},
            "playFirstShowClose":2,"playFirstShowCloseTime":1}""", SingleAdDetailResult::class.java)
        val chain = PageStepController(listOf(VoiceAdPage(pager, countdown, skip, intro, ad, posters, VolumeController(host)), next))
        chain.start()
        // The step is released before the 5 s pass. Its timer must then not end it later, so
        // userClickedSkip stays false and the countdown keeps its visibility.
        chain.release()
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS)
        assertFalse(chain.state.userClickedSkip)
        assertEquals(View.VISIBLE, countdown.visibility)
    }

    @Test fun theAudioDrivesTheCountdownThePagesAndTheEnd() {
        val audio = RecordingAudio()
        // The positional arguments are the countdown suffix "秒后领取", an empty text, a 5000 ms
        // duration, skip mode 2 and a skip delay of 1 s. The screens, the posters, the audio, a
        // volume controller and the audio url follow.
        val page = VoiceAdPage(pager, countdown, skip, intro, "秒后领取", "", 5000, 2, 1, introList, posters, audio,
            VolumeController(host), "http://127.0.0.1/intro.mp3")
        val chain = PageStepController(listOf(page, next))
        val volume = VolumeController(host)
        // A second controller over the same system volume: restoreVolume(1) sets a low volume
        // before start, and this controller reads the values back afterwards.
        volume.restoreVolume(1)
        chain.start()
        // The volume is below 30% of its maximum: the step asks to raise it before playing.
        assertEquals(null, audio.played)
        val ask = ShadowDialog.getLatestDialog() as MicPermissionDialog
        assertEquals("调节音量", ask.titleView.text.toString())
        ask.confirmView.performClick()
        // Confirming sets the volume to 30% of the maximum, rounded; with a maximum of 15 that is
        // Math.round(4.5f) = 5.
        assertEquals(Math.round(volume.maxVolume * 0.3f), volume.volume)
        assertEquals("http://127.0.0.1/intro.mp3", audio.played)
        // The skip view is GONE while less than the skip delay has played.
        assertEquals(View.GONE, skip.visibility)

        // 5000 − 2500 leaves 2500 ms, which the countdown shows as 2, so part seconds are dropped.
        // 2.5 s is also past the second screen's timeLine 2; the 250 ms idle lets the step read
        // the new position.
        audio.position = 2500
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        assertEquals("2秒后领取", countdown.text.toString())
        assertEquals("第二屏", intro.text.toString())
        // The skip button appears once more than skipShowTime seconds have played; mode 2 reads "跳过".
        assertEquals(View.VISIBLE, skip.visibility)
        assertEquals(" | 跳过", skip.text.toString())

        // playEnd ends the step directly, with no idling, and counts as a normal end rather than a
        // skip.
        audio.listener!!.playEnd(0)
        assertTrue(nextStarted)
        assertFalse(chain.state.userClickedSkip)
        assertEquals(View.INVISIBLE, countdown.visibility)
        // The volume the user had is put back once the audio is over.
        assertEquals(1, volume.volume)
    }

    @Test fun skipInModeTwoEndsOnlyThisStep() {
        val audio = RecordingAudio()
        val page = VoiceAdPage(pager, countdown, skip, intro, "", "", 5000, 2, 0, introList,
            posters, audio, VolumeController(host), "http://127.0.0.1/intro.mp3").apply { volumeAdjustEnabled = false }
        val chain = PageStepController(listOf(page, next))
        chain.start()
        skip.performClick()
        assertTrue(audio.stopped)
        assertTrue(chain.state.userClickedSkip)
        assertTrue(nextStarted)
        // Mode 2 leaves the host activity running; only the step ends.
        assertFalse(host.isFinishing)
    }

    /** The player as the step sees it: what it was asked to play, where playback is, and its listener. */
    private class RecordingAudio : IAudioStrategy {
        var played: String? = null
        var position = 0L
        var stopped = false
        var listener: IAudioListener? = null
        override fun init(context: Context) {}
        override fun play(url: String) { played = url }
        override fun pause() {}
        override fun replay() {}
        override fun stop() { stopped = true }
        override fun release(context: Context) {}
        override fun setAudioListener(listener: IAudioListener?) { this.listener = listener }
        /**
         * The position is whatever the test last set, which is how playback time moves forward
         * here.
         */
        override fun getCurrentPosition() = position
    }
}
