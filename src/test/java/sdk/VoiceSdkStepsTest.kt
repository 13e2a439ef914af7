/*
 * Tests page steps run through PageStepController, which starts each step in the list and moves to
 * the next once it calls back. The next step only records that it was started, so nextStarted
 * marks the moment the step under test ended. The audio object plays nothing: it keeps the url it
 * was asked to play and the listener the step registers, so the test ends playback by calling
 * playEnd itself. Delays in the steps pass only when the test idles the main looper with
 * ShadowLooper. The video test instead waits in real time with waitUntil.
 */
package sdk

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.voice.flow.AudioBouncePage
import app.voice.step.BasePageStep
import app.voice.step.PageStep
import app.voice.step.PageStepController
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testing.waitUntil

/** The bouncing audio step ends when both the audio and the animations are done, or after 20 s. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkStepsTest {
    private lateinit var host: Activity
    private lateinit var view: View
    private lateinit var container: LinearLayout
    /**
     * play and setAudioListener only store their argument; the stored listener is how a test
     * reports the end of playback.
     */
    private val audio = object : IAudioStrategy {
        var played: String? = null
        var listener: IAudioListener? = null
        override fun init(context: Context) {}
        override fun play(url: String) { played = url }
        override fun pause() {}
        override fun replay() {}
        override fun stop() {}
        override fun release(context: Context) {}
        override fun setAudioListener(listener: IAudioListener?) { this.listener = listener }
        override fun getCurrentPosition() = 0L
    }
    private var nextStarted = false
    private val next = object : BasePageStep() {
        override fun start(callback: PageStep.PageStepCallback) { nextStarted = true }
    }

    @Before fun setUp() {
        // The manager is given the application before any step is built.
        SpeechVoiceManager.getVoiceManager().ensureContext(RuntimeEnvironment.getApplication())
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = View(host)
        // It holds three children for the pulses and starts INVISIBLE, so the later VISIBLE check
        // shows that the step brought it in.
        container = LinearLayout(host).apply { repeat(3) { addView(View(host)) }; visibility = View.INVISIBLE }
        host.setContentView(FrameLayout(host).apply { addView(view); addView(container) })
    }

    @Test fun audioEndAndAnimationsEndTheStep() {
        val chain = PageStepController(listOf(AudioBouncePage(host, view, container, audio, "http://127.0.0.1/bounce.mp3"), next))
        chain.start()
        assertEquals("http://127.0.0.1/bounce.mp3", audio.played)
        // playEnd alone does not end the step, because the animations still have to finish.
        audio.listener!!.playEnd(1)
        assertFalse(nextStarted)
        // Bounce 0.5 s, then the container fades in and its children pulse one after another.
        ShadowLooper.idleMainLooper(4200, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(nextStarted)
    }

    @Test fun audioThatNeverEndsTimesOutAfterTwentySeconds() {
        PageStepController(listOf(AudioBouncePage(host, view, container, audio, "http://127.0.0.1/bounce.mp3"), next)).start()
        // playEnd is never called, so at 19 s the step still waits; one more second reaches the 20
        // s bound.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS)
        assertFalse(nextStarted)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(nextStarted)
    }

    @Test fun videoPreloadOpensTheMallLandingOnceTheVideoIsThereAndTheLayerTimePassed() {
        // Only the fields the step needs are set: the goods video url and a layerCloseTime of 1,
        // the layer time in seconds.
        val ad = com.google.gson.Gson().fromJson("""{"adId":"a7","advertGoods":{"videoPath":"http://127.0.0.1/goods.mp4","layerCloseTime":1}}""",
            com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult::class.java)
        val player = com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory.newVideoPlayer(host)
        // The goods video is already in the player's cache.
        java.io.File(java.io.File(host.cacheDir, "xlx_voice_video").apply { mkdirs() }, player.getDownloadId("http://127.0.0.1/goods.mp4") + ".mp4").writeText("v")
        val chain = PageStepController(listOf(app.voice.flow.VideoPreloadStep(host, ad, player), next))
        // This is wall-clock time, because waitUntil sleeps for real between its looper idles.
        val started = System.currentTimeMillis()
        chain.start()
        // Starting the chain opens nothing at once; the mall page only comes when the step ends.
        assertEquals(null, org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity())
        waitUntil { nextStarted }
        // Before the 8 s bound: the cached video and the 1 s layer time released it.
        assertTrue(System.currentTimeMillis() - started < 5000)
        val mall = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals(com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity::class.java.name, mall.component!!.className)
        assertEquals("a7", mall.getParcelableExtra<com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult>("data")!!.adId)
        // After starting the mall landing page, the step also finishes the host.
        assertTrue(host.isFinishing)
    }
}
