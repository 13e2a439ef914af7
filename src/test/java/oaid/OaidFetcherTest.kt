/*
 * Checks OaidFetcher under Robolectric with a MockWebServer as the API base URL. fetchOaid must
 * report exactly one outcome through its callback on the main looper, even after its 3 s timeout
 * has passed. After a fetch, or after OaidFetcher.start, every ApiClient request carries the id in
 * an "oaid" header. The header is read by sending a health-tip request and inspecting what the
 * server received.
 */
package oaid

import android.os.Looper
import app.api.ApiClient
import app.api.TestApp
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** One OAID outcome per fetch, delivered on the main looper; the id then rides on every request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class OaidFetcherTest {
    private val server = MockWebServer()
    /**
     * The ids reported through onSuccess, in order; the oaid may be null.
     */
    private val results = mutableListOf<String?>()
    /**
     * The error codes reported through onError; these two lists together count the outcomes.
     */
    private val errors = mutableListOf<Int>()

    private val callback = object : OaidFetcher.OaidCallback {
        override fun onSuccess(oaid: String?, vaid: String?, aaid: String?, isLimited: Boolean) {
            results.add(oaid)
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            errors.add(errorCode)
        }
    }

    @Before fun setUp() {
        server.start()
        System.setProperty(AppConfig.KEY_BASE_URL, server.url("/").toString())
        // The singleton is cleared after the property is set, so the next getInstance builds a
        // client for this server.
        ApiClient.setInstance(null)
    }

    @After fun tearDown() {
        System.clearProperty(AppConfig.KEY_BASE_URL)
        ApiClient.setInstance(null)
        server.shutdown()
    }

    private fun oaidHeader(): String? {
        // One response is queued for each probe, so takeRequest returns the request this call just
        // made.
        server.enqueue(MockResponse().setBody("""{"code":"2000"}"""))
        runBlocking { ApiClient.getInstance().service.getHealthTip() }
        return server.takeRequest().getHeader("oaid")
    }

    @Test fun fetchCallsBackOnceAndSetsHeader() {
        OaidFetcher(callback).fetchOaid(RuntimeEnvironment.getApplication())
        // past the 3 s timeout: the late timeout must not report a second outcome
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        // Exactly one outcome overall: one success and no error.
        assertEquals(1, results.size)
        assertEquals(0, errors.size)
        val oaid = results[0]!!
        assertFalse(oaid.isEmpty())
        assertEquals(oaid, oaidHeader())
    }

    @Test fun startSetsHeaderForLaterRequests() {
        // start takes no callback; the only way to observe it is the header on a later request.
        OaidFetcher.start(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        val header = oaidHeader()

        // the device's id is the same on every fetch
        OaidFetcher(callback).fetchOaid(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(results[0], header)
    }
}
