/*
 * Tests of how PageRouter chooses pages, with no backend: ads are built locally from a base JSON
 * plus per-test fields. The launched helper runs launchPage from a bare host activity and returns
 * the intent it started, which shows the read or introduce page chosen for a page count. The
 * landing helper instead builds a read page with page count 2 and every extra it needs, then runs
 * a PageRouter as a step on the page's tracker. It returns the landing intent and whether the page
 * finished.
 */
package sdk

import android.app.Activity
import android.content.Intent
import app.voice.flow.PageRouter
import com.google.gson.Gson
import com.meltara.speech.voicereadsdk.bean.resp.AdvertAppInfo
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceDuplicatesExcludeQuestionLandingActivity
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity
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
import speech.util.PrefsHolder

/** PageRouter picks the read/intro page by the ad's types, and the landing page from page 2 on. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkRouterTest {
    private val gson = Gson()

    @Before fun setUp() {
        PrefsHolder.prefs = null
        // ensureContext hands the SDK manager the test application; no server URL is set in this
        // class.
        SpeechVoiceManager.getVoiceManager().ensureContext(RuntimeEnvironment.getApplication())
    }

    /**
     * The base ad is a read type (advertType "1") that reads first (readFirst 1) and has no app
     * info. Each top-level key of json is then set on the public field of that name, parsed with
     * the field's generic type so lists and nested objects keep their types. A key with no such
     * public field makes getField throw NoSuchFieldException.
     */
    private fun ad(json: String): SingleAdDetailResult = gson.fromJson(
        """{"adId":"a1","logId":"l1","tagId":"t1","adName":"示例","advertType":"1","readFirst":1,
           "advertAppInfo":{"hasAdvertAppInfo":false},"packetImgList":[],"text":{}}""", SingleAdDetailResult::class.java).also {
        gson.fromJson(json, com.google.gson.JsonObject::class.java).entrySet().forEach { (k, v) ->
            SingleAdDetailResult::class.java.getField(k).set(it, gson.fromJson(v, SingleAdDetailResult::class.java.getField(k).genericType))
        }
    }

    /**
     * The bare host's shadow keeps the started intent, so the routed page can be read without
     * building it.
     */
    private fun launched(detail: SingleAdDetailResult, pageCount: Int): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PageRouter.launchPage(host, detail, null, null, null, pageCount)
        return shadowOf(host).nextStartedActivity
    }

    @Test fun readOrIntroducePageFollowsTheAdTypes() {
        // Home turn (readFirst 1, page 0) of a read-type ad: by sloganType.
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, launched(ad("""{"sloganType":0}"""), 0).component!!.className)
        assertEquals(SpeechVoiceQuestionActivity::class.java.name, launched(ad("""{"sloganType":3}"""), 0).component!!.className)
        assertEquals(SpeechVoiceOpenActivity::class.java.name, launched(ad("""{"sloganType":4}"""), 0).component!!.className)
        // readFirst 0 reads on the second turn instead, and introduces first.
        assertEquals(SpeechVoiceSloganIntroduceActivity::class.java.name, launched(ad("""{"readFirst":0}"""), 0).component!!.className)
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, launched(ad("""{"readFirst":0}"""), 1).component!!.className)
        // After the home turn: the introduce page by mode, advertType, showType and full screen.
        assertEquals(SpeechVoiceSoundFullActivity::class.java.name, launched(ad("""{"introduceFullScreen":true}"""), 1).component!!.className)
        assertEquals(SpeechVoicePictureFullActivity::class.java.name, launched(ad("""{"showType":3}"""), 1).component!!.className)
        assertEquals(SpeechVoiceLiveVideoStyle2Activity::class.java.name, launched(ad("""{"mode":11,"livePageShowModel":2,"advertType":"2"}"""), 1).component!!.className)
        // advertType 2 is not a read type: even its home turn introduces.
        assertEquals(SpeechVoiceTiktokMallIntroduceActivity::class.java.name, launched(ad("""{"advertType":"2"}"""), 0).component!!.className)

        // The extras the next page reads; a user's skip travels to exactly one launch.
        PageRouter.userClickedSkip = true
        // With page count 0, the extras checked below are the count passed on to the next page,
        // the skip flag, and the ad itself.
        val intent = launched(ad("{}"), 0)
        // The count handed on is one more than the count given: 0 becomes 1.
        assertEquals(1, intent.getIntExtra("EXTRA_PAGE_COUNT", 0))
        assertTrue(intent.getBooleanExtra("userClickSkip", false))
        // Launching clears the flag, so the skip reaches this one launch only.
        assertFalse(PageRouter.userClickedSkip)
        assertEquals("l1", intent.getParcelableExtra<SingleAdDetailResult>("data")!!.logId)
    }

    /** A read page of the given count runs the router as its step; the page it opens, and whether it finished. */
    private fun landing(detail: SingleAdDetailResult, config: String = """{"spotVoice":{}}""", over: String = """{"pageShowModel":1}"""): Pair<Intent, Boolean> {
        // All four extras are supplied and page count 2 is given, so the page has no need to ask a
        // server for its config, retry-install or over-page data.
        val intent = Intent(RuntimeEnvironment.getApplication(), SpeechVoiceSloganReadActivity::class.java)
            .putExtra("data", detail).putExtra("EXTRA_PAGE_COUNT", 2)
            .putExtra("EXTRA_PAGE_CONFIG", gson.fromJson(config, PageConfig::class.java))
            .putExtra("EXTRA_RETRY_INSTALL", gson.fromJson("{}", RetryInstallResult::class.java))
            .putExtra("EXTRA_OVER_PAGE", gson.fromJson(over, OverPageResult::class.java))
        val page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity::class.java, intent).setup().get()
        // The page reads first; the router step then runs on the page's chain.
        PageRouter(page, page, page.adResult).start(page.tracker)
        // Finishing shows that the read page gave way to the landing, not just started it on top.
        return shadowOf(page).nextStartedActivity to page.isFinishing
    }

    @Test fun fromPageTwoTheRouterOpensTheLandingPage() {
        // A type-3 ad with readingNoReward 0 gets the multiple reward landing together with the
        // over-page data.
        val multiple = landing(ad("""{"advertType":"3","readingNoReward":0}"""))
        assertEquals(SpeechVoiceMultipleRewardLandingActivity::class.java.name, multiple.first.component!!.className)
        assertTrue(multiple.first.hasExtra("OVER_PAGE_DATA"))
        assertTrue(multiple.second)
        // readingNoReward 1 instead picks the single reward landing.
        assertEquals(SpeechVoiceMultipleRewardSingleActivity::class.java.name,
            landing(ad("""{"advertType":"3","readingNoReward":1}""")).first.component!!.className)

        // mode 1 lands on the clock page, which takes the ad under the key "ad_detail" and not
        // "data".
        val clock = landing(ad("""{"mode":1}""")).first
        assertEquals(SpeechVoiceClockLandingActivity::class.java.name, clock.component!!.className)
        assertEquals("a1", clock.getParcelableExtra<SingleAdDetailResult>("ad_detail")!!.adId)
        assertEquals(SpeechVoicePopupWhiteLandingActivity::class.java.name,
            landing(ad("""{"mode":6}"""), over = """{"pageShowModel":2}""").first.component!!.className)

        // The user's answer to the duplicate-install question sends a type-3 ad to its own landing.
        PrefsHolder.getPrefs().edit().putBoolean("duplicates_exclude_question", true).commit()
        assertEquals(SpeechVoiceDuplicatesExcludeQuestionLandingActivity::class.java.name,
            landing(ad("""{"advertType":"3"}""")).first.component!!.className)
    }

    @Test fun aLandingThatFailsFallsBackToTheClockPage() {
        // With no advertAppInfo the landing fails, and the router falls back to the clock page and
        // still finishes the read page.
        val broken = ad("{}").apply { advertAppInfo = null as AdvertAppInfo? }
        val (intent, finished) = landing(broken)
        assertEquals(SpeechVoiceClockLandingActivity::class.java.name, intent.component!!.className)
        assertTrue(finished)
    }
}
