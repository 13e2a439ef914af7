package sdk

import android.content.Intent
import backend.BackendStandIn
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity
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
import org.robolectric.shadows.ShadowLooper
import speech.util.PrefsHolder
import java.util.concurrent.TimeUnit

/** J1/J2/J5 in the flow: an ad that introduces first opens the introduce page; without audio it moves on to the read page. */
@RunWith(RobolectricTestRunner::class)
class FlowAIntroduceTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, backend.start())
        PrefsHolder.prefs = null
    }

    @After fun tearDown() {
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        backend.stop()
    }

    @Test fun theIntroducePageHandsOverToTheReadPage() {
        val first = loadAndShow(object : SimpleVoiceAdListener() {}, "u-intro")
        // The same ad with readFirst 0: PageRouter's page 0 is the introduce page.
        val ad = first.getParcelableExtra<SingleAdDetailResult>("data")!!.apply { readFirst = 0 }
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        app.voice.flow.PageRouter.launchPage(host, ad, null, null, null, 0)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(SpeechVoiceSloganIntroduceActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(SpeechVoiceSloganIntroduceActivity::class.java, intent).setup().get()
        assertEquals(1, page.voiceAdPage.pageImages.itemCount)
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertFalse(page.isFinishing)
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        assertTrue(page.isFinishing)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, next.component!!.className)
        assertEquals(2, next.getIntExtra("EXTRA_PAGE_COUNT", 0))
    }
}
