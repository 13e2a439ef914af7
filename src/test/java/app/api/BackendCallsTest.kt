package app.api

import app.AppContext
import backend.BackendStandIn
import config.AppConfig
import kotlinx.coroutines.runBlocking
import net.almetro.getLoginApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's own API clients, pointed by the host settings at the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class BackendCallsTest {
    private val backend = BackendStandIn()

    @Before fun start() {
        val url = backend.start()
        System.setProperty(AppConfig.KEY_BASE_URL, url)
        net.almetro.baseUrl = url
        ApiClient.setInstance(null)
        RewardApiClient.setInstance(null)
    }

    @After fun stop() {
        AppConfig.setToken("")
        backend.stop()
    }

    @Test fun loginTokenIsCarriedToTheRewardAccount() = runBlocking {
        val body = """{"code":"wx-code-1"}""".toRequestBody("application/json".toMediaType())
        val login = ApiClient.getInstance().getLoginApi().loginIn(body)
        assertEquals("2000", login.code)
        val token = login.data!!.token
        AppConfig.setToken(token)

        val account = RewardApiClient.getInstance().service.getAccountCount()
        assertEquals("2000", account.code)
        assertEquals(0f, account.data!!.totalSignDay)

        // Another token is another (unknown) user: the backend refuses it.
        AppConfig.setToken("not-a-token")
        val refused = RewardApiClient.getInstance().service.getAccountCount()
        assertNotEquals("2000", refused.code)
        assertNull(refused.data)

        // A WeChat code is good once: the same code again is refused.
        assertEquals("4003", ApiClient.getInstance().getLoginApi().loginIn(body).code)
    }
}
