/*
 * Runs one whole ad session through the SDK against a BackendStandIn server. setUp points
 * SpeechVoiceManager at the server through a system property, and tearDown clears it and stops the
 * server. The test loads and shows through loadAndShow, then checks which page the show's intent
 * opens. It builds that page with Robolectric so that its lifecycle fires the listener, and then
 * closes it. The events list keeps callbacks in arrival order, so each assertion checks both which
 * callbacks fired and when.
 */
package sdk

import android.app.Activity
import android.content.Intent
import backend.BackendStandIn
import com.meltara.speech.voicereadsdk.R
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The host's load → show opens the SDK's first page; the page reports show, finishAll reports close. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkSessionTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        // The property is set before any SDK call in the test, so loading goes to this server;
        // start returns the url it listens on.
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, backend.start())
    }

    @After fun tearDown() {
        // The property is cleared because system properties outlive the test in the same JVM, and
        // a later test would otherwise get a url nobody answers.
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        backend.stop()
    }

    @Test fun showOpensTheReadPageWhichReportsShowAndClose() {
        // A "reward" entry would appear here if onRewardVerify fired, so the exact-list assertions
        // below also prove it did not.
        val events = mutableListOf<String>()
        val listener = object : SimpleVoiceAdListener() {
            override fun onAdShow() { events += "show" }
            override fun onAdClose() { events += "close" }
            override fun onRewardVerify(tagId: String, iCPM: Float, stepNum: Int) { events += "reward" }
        }
        val started: Intent = loadAndShow(listener, "u-j1")
        // Showing only starts the page's intent; nothing is reported until the page itself is
        // created.
        assertEquals(emptyList<String>(), events)

        // readFirst 1 on page 0 of an advertType 1 / sloganType 0 ad: the slogan reading page, as page 1.
        assertEquals(SpeechVoiceSloganReadActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("EXTRA_PAGE_COUNT", 0))
        assertEquals("ad-1001", started.getParcelableExtra<SingleAdDetailResult>("data")!!.adId)

        // setup() runs create, start and resume on the page, and the show report arrives during
        // them.
        val page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity::class.java, started).setup().get()
        assertEquals(listOf("show"), events)
        page.findViewById<android.view.View>(R.id.xlx_voice_iv_close)!!.performClick()
        assertTrue(page.isFinishing)
        assertEquals(listOf("show", "close"), events)

        // The ad was shown once: a second show without a new load is an error for the host.
        var error = 0
        // A fresh host activity is needed, since the first one already started the page.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SpeechVoiceSdk.getAdManger().showVoiceAd(host, object : SimpleVoiceAdListener() {
            override fun onAdError(errorCode: Int) { error = errorCode }
        })
        assertEquals(SpeechVoiceManager.ERROR_NO_AD, error)
    }
}
