package sdk

import backend.BackendStandIn
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import speech.util.PrefsHolder
import testing.waitUntil

/** A read page without the config and retry-install extras asks the SDK server for them. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkPageBaseTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, backend.start())
        PrefsHolder.prefs = null
    }

    @After fun tearDown() {
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        backend.stop()
    }

    @Test fun pageConfigAndRetryInstallComeFromTheServer() {
        var shows = 0
        val intent = loadAndShow(object : SimpleVoiceAdListener() {
            override fun onAdShow() { shows++ }
        }, "u-j3")
        val page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity::class.java, intent).setup().get()
        assertEquals(1, shows)
        waitUntil { page.pageConfig != null && page.retryInstallResult != null }
        // The steps of the page share the server's config.
        assertSame(page.pageConfig, page.tracker.state.pageConfig)
        assertEquals(1, page.pageConfig.volumeAdjusting.isShow)
        assertEquals("示例应用", page.retryInstallResult.sponsorName)

        // An ad that must have its slogan read first does not count as shown on open.
        val forced = Robolectric.buildActivity(SpeechVoiceSloganReadActivity::class.java, intent.putExtra("data",
            intent.getParcelableExtra<SingleAdDetailResult>("data")!!.apply { readFirstSloganForce = true })).setup().get()
        assertEquals(1, shows)
        forced.finish()
    }
}
