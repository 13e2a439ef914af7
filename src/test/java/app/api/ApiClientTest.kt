/*
 * Points ApiClient at a MockWebServer on loopback and checks both the outgoing requests and the
 * parsed BaseResponse. setUp first writes the server URL into the AppConfig.KEY_BASE_URL system
 * property and then clears the ApiClient singleton, so the next getInstance builds against this
 * server. TestApp supplies the imei and version values that appear as headers. HTTP failures
 * surface as HttpException, whereas a business failure arrives as an ordinary response carrying
 * its code. tearDown clears both the property and the singleton before shutting the server down.
 */
package app.api

import config.AppConfig
import kotlinx.coroutines.runBlocking
import net.almetro.baseUrl
import net.almetro.getLoginApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** Backend calls go through ApiClient to a loopback server, with the device headers, and parse BaseResponse. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ApiClientTest {
    private val server = MockWebServer()

    @Before fun setUp() {
        server.start()
        // The property must be set before the singleton is cleared; a client built earlier would
        // keep the old base URL.
        System.setProperty(AppConfig.KEY_BASE_URL, server.url("/").toString())
        ApiClient.setInstance(null)
        // The token set here is expected back in the accessToken header.
        AppConfig.setToken("token-1")
    }

    @After fun tearDown() {
        System.clearProperty(AppConfig.KEY_BASE_URL)
        // Without this reset, a later test could reuse a client aimed at the server that is about
        // to shut down.
        ApiClient.setInstance(null)
        server.shutdown()
    }

    @Test fun requestCarriesHeadersAndParsesResponse() {
        // The success code is the string "2000", not a number.
        server.enqueue(MockResponse().setBody("""{"code":"2000","data":{"picUrl":"http://p/1.png","linkUrl":"wnlScheme://x"}}"""))

        val response = runBlocking { ApiClient.getInstance().service.getTodayPicture() }

        assertEquals("2000", response.code)
        assertEquals("http://p/1.png", response.data?.picUrl)
        assertEquals("wnlScheme://x", response.data?.linkUrl)
        // takeRequest returns the request the server recorded, so method, path and headers can be
        // checked after the call.
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/wnl/advert/getToDayPic", request.path)
        assertEquals("token-1", request.getHeader("accessToken"))
        assertEquals("imei-test", request.getHeader("imei"))
        assertEquals("1.0.1", request.getHeader("v-name"))
        assertEquals("101", request.getHeader("v-code"))
        assertEquals("com.miguan.jxwnl", request.getHeader("pg"))
        // the manifest's CHANNEL; no N_CHANNEL, so that header falls back to "unknown"
        assertEquals("official", request.getHeader("cid"))
        assertEquals("unknown", request.getHeader("n-cid"))
        assertEquals("Android", request.getHeader("os"))
    }

    /**
     * A 500 status does not become a BaseResponse; the suspend call throws HttpException, and its
     * code() is 500.
     */
    @Test fun failedRequestThrowsHttpException() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("{}"))
        try {
            runBlocking { ApiClient.getInstance().service.getHolidayData() }
            fail("expected HttpException")
        } catch (e: HttpException) {
            assertEquals(500, e.code())
        }
    }

    /**
     * An HTTP 200 whose body code is "4001" does not throw: the code is kept and data is null.
     */
    @Test fun businessFailureKeepsCodeWithoutData() {
        server.enqueue(MockResponse().setBody("""{"code":"4001"}"""))
        val response = runBlocking { ApiClient.getInstance().service.getHolidayData() }
        assertEquals("4001", response.code)
        assertNull(response.data)
    }

    @Test fun loginApiIsBuiltOnceOnTheLoginHost() {
        // The login API takes its host from net.almetro.baseUrl rather than from the AppConfig
        // property.
        baseUrl = server.url("/").toString()
        server.enqueue(MockResponse().setBody("""{"code":"2000","data":{"token":"t9","user":{"id":"7","name":"n","sex":"男","vipEndDate":"-1"}}}"""))

        val client = ApiClient.getInstance()
        val api = client.getLoginApi()
        val user = runBlocking { api.loginIn("""{"code":"c"}""".toRequestBody("application/json".toMediaType())) }.data!!

        assertEquals("t9", user.token)
        assertEquals("-1", user.user.vipEndDate)
        assertEquals("/activity/login/loginIn", server.takeRequest().path)
        // A second getLoginApi call returns the same instance, so the login API is built only once
        // per client.
        assert(api === client.getLoginApi())
    }
}
