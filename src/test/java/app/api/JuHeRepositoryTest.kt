/*
 * Points JuheApiClient at a MockWebServer through the AppConfig.KEY_JUHE_APIS_URL property and
 * clears its singleton so it is rebuilt for this server. Responses are queued in the order the
 * calls are made: weather first, then the life index. The weather response is parsed into nested
 * result fields; the life index comes back as the unparsed body string.
 */
package app.api

import com.brarelor.lib_base.data.juhe.JuHeRepository
import config.AppConfig
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Juhe calls are form posts to the configured host; the life index comes back as raw text. */
@RunWith(RobolectricTestRunner::class)
class JuHeRepositoryTest {
    private val server = MockWebServer()

    @Before fun setUp() {
        server.start()
        System.setProperty(AppConfig.KEY_JUHE_APIS_URL, server.url("/").toString())
        JuheApiClient.setInstance(null)
    }

    @After fun tearDown() {
        System.clearProperty(AppConfig.KEY_JUHE_APIS_URL)
        JuheApiClient.setInstance(null)
        server.shutdown()
    }

    @Test fun weatherIsParsedAndLifeIndexIsRaw() {
        // Missing fields are allowed: only city, realtime and future appear, and wid holds day and
        // night codes.
        server.enqueue(MockResponse().setBody("""{"error_code":0,"result":{"city":"北京","realtime":{"wid":"01","aqi":"42"},"future":[{"date":"2026-12-16","wid":{"day":"00","night":"01"}}]}}"""))
        val life = """{"error_code":0,"reason":"查询成功!","result":{"life":{}}}"""
        server.enqueue(MockResponse().setBody(life))

        val weather = runBlocking { JuHeRepository.weather("北京") }!!
        assertEquals("北京", weather.result?.city)
        assertEquals("42", weather.result?.realtime?.aqi)
        assertEquals("01", weather.result?.future?.get(0)?.wid?.night)
        val request = server.takeRequest()
        assertEquals("/simpleWeather/query", request.path)
        // The body is form-encoded: the key comes first, then the city as percent-encoded UTF-8
        // bytes.
        assertEquals("key=YOUR_JUHE_APP_KEY&city=%E5%8C%97%E4%BA%AC", request.body.readUtf8())

        // lifeIndex returns the body text unchanged, so it equals the queued string exactly.
        assertEquals(life, runBlocking { JuHeRepository.lifeIndex("北京") })
        assertEquals("/simpleWeather/life", server.takeRequest().path)
    }
}
