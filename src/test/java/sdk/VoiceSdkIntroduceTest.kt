/*
 * Robolectric tests that route an ad through PageRouter into each kind of introduce page and check
 * which read page it opens next. Each test first starts a backend and puts its URL in the SDK's
 * server-URL system property. It then resets PrefsHolder's cached preferences and releases the
 * shared audio player, so nothing from an earlier test carries over. The introduce helper routes a
 * served ad, turns the music stream up so no volume prompt appears, builds the routed page and
 * hands it to the caller's check. It then waits for the page to finish and returns the intent the
 * page started, asserting that it carries a page count of 2.
 */
package sdk

import android.content.Intent
import backend.BackendStandIn
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltara.speech.voicereadsdk.R
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceDuplicatesExcludeQuestionLandingActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceQuestionFullIntroduceActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import speech.util.PrefsHolder
import java.util.concurrent.TimeUnit
import testing.waitUntil

/** In the flow, an ad that introduces first opens the introduce page; without audio it moves on to the read page. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkIntroduceTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own backend.
     */
    private val backend = BackendStandIn()

    /**
     * The server URL must be in place before any SDK call in the test reads it, and the cached
     * preferences are reset to null so that none held from an earlier test are reused.
     */
    @Before fun setUp() {
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, backend.start())
        PrefsHolder.prefs = null
        // The SDK's one audio player outlives a test's application; an earlier test's player may never report an end.
        com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager.getAudioStrategy().release(RuntimeEnvironment.getApplication())
    }

    /**
     * Clearing the property keeps a later test that does not set it from reaching this test's
     * stopped backend.
     */
    @After fun tearDown() {
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        backend.stop()
    }

    @Test fun theIntroducePageHandsOverToTheReadPage() {
        // The served ad comes from the "data" extra of the intent that loadAndShow returns.
        val first = loadAndShow(object : SimpleVoiceAdListener() {}, "u-intro")
        // The same ad with readFirst 0: PageRouter's page 0 is the introduce page.
        val ad = first.getParcelableExtra<SingleAdDetailResult>("data")!!.apply { readFirst = 0 }
        // A bare Activity hosts the launch, so its shadow records the one intent that launchPage
        // starts.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        app.voice.flow.PageRouter.launchPage(host, ad, null, null, null, 0)
        // nextStartedActivity hands back, and removes, the earliest intent the host started, which
        // here is the routed page.
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(SpeechVoiceSloganIntroduceActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(SpeechVoiceSloganIntroduceActivity::class.java, intent).setup().get()
        assertEquals(1, page.voiceAdPage.pageImages.itemCount)
        // The phone is silent: the page asks to turn the sound up, and its button plays the ad's audio to its end.
        settle()
        // Even after the looper settles, the page has not moved on: it waits on the volume dialog
        // instead of finishing by itself.
        assertFalse(page.isFinishing)
        (ShadowDialog.getLatestDialog() as com.meltara.speech.dialog.MicPermissionDialog).confirmView.performClick()
        waitUntil { page.isFinishing }
        assertTrue(page.voiceAdPage.audioStrategy.currentPosition >= 3000L)  // played to its 3 s end (the host clock may run past it)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, next.component!!.className)
        // launchPage was given count 0, and the introduce page was opened with count 1, as the
        // router test checks. The introduce page's own launch adds one more, giving 2.
        assertEquals(2, next.getIntExtra("EXTRA_PAGE_COUNT", 0))
    }

    /**
     * Takes the ad that loadAndShow serves for this user and lays the given JSON fields over it
     * with `with`.
     */
    private fun served(user: String, json: String) =
        loadAndShow(object : SimpleVoiceAdListener() {}, user).getParcelableExtra<SingleAdDetailResult>("data")!!.with(json)

    /** Opens the page the router gives for the introduce-first ad, checks it, and returns the next page it opened. */
    private inline fun <reified P : android.app.Activity> introduce(ad: SingleAdDetailResult, check: (P) -> Unit): Intent {
        // Uses launched with its default page count, then checks that the router chose page type P
        // before building it.
        val intent = launched(ad)
        assertEquals(P::class.java.name, intent.component!!.className)
        RuntimeEnvironment.getApplication().getSystemService(android.media.AudioManager::class.java)!!
            .setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 8, 0)   // sound on: the audio plays without asking
        // Setup runs the page's create, start and resume steps, so any audio or timers it begins
        // are already running when check is called.
        val page = Robolectric.buildActivity(P::class.java, intent).setup().get()
        check(page)
        // A finishing page is the sign that it has handed over; only then is its started intent
        // read.
        waitUntil { page.isFinishing }
        return shadowOf(page).nextStartedActivity.also { assertEquals(2, it.getIntExtra("EXTRA_PAGE_COUNT", 0)) }
    }

    @Test fun theSoundFullPageCountsDownItsAudioThenReads() {
        // readFirst 0 with introduceFullScreen true routes to the sound full page, the same choice
        // the router test makes for a full-screen ad.
        val next = introduce<SpeechVoiceSoundFullActivity>(served("u-sound", """{"readFirst":0,"introduceFullScreen":true,
            "playFirstShowClose":2,"playFirstShowCloseTime":1}""")) { page ->
            // The countdown shows once the ad's audio plays.
            waitUntil { page.findViewById<View>(R.id.xlx_voice_tv_countdown)!!.visibility == View.VISIBLE }
            assertEquals(" | 跳过", page.findViewById<TextView>(R.id.xlx_voice_tv_skip)!!.text.toString())
        }
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, next.component!!.className)
    }

    @Test fun theQuestionFullPageShowsTheAnswersThenAsks() {
        // sloganType 3 makes the read page after this one the question page, and the two entries
        // in advertQaAnswers give the answer list its two items.
        val next = introduce<SpeechVoiceQuestionFullIntroduceActivity>(served("u-qfull", """{"readFirst":0,"introduceFullScreen":true,
            "sloganType":3,"advertQaAnswers":[{"answer":"看日子记日程","right":true},{"answer":"打游戏"}]}""")) { page ->
            assertEquals(2, page.findViewById<RecyclerView>(R.id.xlx_voice_rv_answer)!!.adapter!!.itemCount)
        }
        assertEquals(SpeechVoiceQuestionActivity::class.java.name, next.component!!.className)
    }

    @Test fun thePictureFullPageShowsThePicturesThenReads() {
        // showType 3 routes to the picture full page, and the two paths in packetImgList give its
        // image data two items.
        val next = introduce<SpeechVoicePictureFullActivity>(served("u-picture", """{"readFirst":0,"showType":3,
            "packetImgList":["/img/p1.png","/img/p2.png"]}""")) { page ->
            assertEquals(2, page.voiceAdPage.imageData.itemCount)
            // getChildAt(0) only finds a child after the poster list has been laid out during
            // setup.
            val poster = page.findViewById<RecyclerView>(R.id.xlx_voice_rv_poster)!!.getChildAt(0)
                .findViewById<android.widget.ImageView>(R.id.xlx_voice_detail_ad_poster)!!
            // A drawable together with a nonzero visible height means that the first poster both
            // got its image and takes up space on screen.
            assertTrue(poster.drawable != null && android.graphics.Rect().also { poster.getGlobalVisibleRect(it) }.height() > 0)
        }
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, next.component!!.className)
    }

    @Test fun theVideoFullPageMovesOnWhenItsVideoEnds() {
        // The stand-in's video plays to its end, then the page goes on.
        lateinit var video: SpeechVoiceVideoFullActivity
        // The inner showType 1 picks the full video page; the video URL is built from the
        // backend's base URL plus a media path.
        val next = introduce<SpeechVoiceVideoFullActivity>(served("u-video", """{"readFirst":0,"showType":2,
            "advertVideoIntroduce":{"showType":1,"videoUrl":"${backend.start()}media/speech-video.wav"}}""")) { page ->
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.xlx_voice_layout_video)!!.visibility)
            video = page
        }
        assertTrue(video.videoPlayer.currentPosition >= 3000L)  // played to its 3 s end
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, next.component!!.className)
    }

    @Test fun theVideoHalfPageShowsThePostersUnderTheVideo() {
        // The inner showType 2, in place of 1, picks the half video page, with its poster list
        // under the video.
        val next = introduce<SpeechVoiceVideoHalfActivity>(served("u-half", """{"readFirst":0,"showType":2,
            "advertVideoIntroduce":{"showType":2,"videoUrl":"${backend.start()}media/speech-video.wav"}}""")) { page ->
            assertEquals(1, page.findViewById<RecyclerView>(R.id.xlx_voice_rv_poster)!!.adapter!!.itemCount)
        }
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, next.component!!.className)
    }

    @Test fun installedBeforeMidAudioLandsOnTheDuplicatesQuestionPage() {
        // The slogan introduce page (page 2 here) asks the duplicate-install question at its intro entry.
        val ad = served("u-dup", """{"readFirst":1,"advertType":"3","advertVoiceIntroduce":{"duration":5,"audio":"",
            "infoList":[{"timeLine":0,"text":"第一屏","showDuplicatesExcludeQuestion":true}]},
            "duplicatesExcludeQuestion":{"question":"您之前安装过示例应用吗？","answers":[{"key":1,"text":"安装过"},{"key":0,"text":"没安装过"}],
            "closeType":0,"show":true,"questionType":1}}""")
        // Any stored answer is cleared first, so the flag awaited below can only come from this
        // test's click.
        PrefsHolder.getPrefs().edit().clear().commit()
        // Page count 1 with readFirst 1 puts the slogan introduce page second in this flow.
        val intent = launched(ad, 1)
        val page = Robolectric.buildActivity(SpeechVoiceSloganIntroduceActivity::class.java, intent).setup().get()
        // Setting the countdown to 0 brings the page to the timeLine of the flagged info entry,
        // and the question dialog is taken just after.
        page.voiceAdPage.updateCountdown(0)
        val dialog = ShadowDialog.getLatestDialog() as app.dialog.DuplicatesExcludeQuestionDialog
        // This lets the main looper's posted work run before the question list is touched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val list = dialog.findViewById<RecyclerView>(R.id.xlx_voice_rv_question)!!
        // The list is measured and then laid out at a 1080×1920 size; this creates the view
        // holders that findViewHolderForAdapterPosition needs.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 0 is the first answer, the one with key 1.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.xlx_voice_tv_question)!!.performClick()
        // The answer is kept under the preference duplicates_exclude_question, the same flag the
        // router test sets to reach this landing.
        waitUntil { PrefsHolder.getPrefs().getBoolean("duplicates_exclude_question", false) }
        // Five seconds of main-looper time, the duration given in advertVoiceIntroduce, are run
        // before the page is awaited.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitUntil { page.isFinishing }
        assertEquals(SpeechVoiceDuplicatesExcludeQuestionLandingActivity::class.java.name,
            shadowOf(page).nextStartedActivity.component!!.className)
        // The SDK's preferences outlive the test: the answer is not left for the next one.
        PrefsHolder.getPrefs().edit().clear().commit()
    }
}
