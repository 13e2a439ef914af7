package testing

import app.api.ApiClient
import app.api.RewardApiClient
import backend.BackendStandIn
import config.AppConfig
import kotlinx.coroutines.runBlocking
import net.almetro.getLoginApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/** Starts the stand-in, points the app, login and reward clients at it and signs in with the WeChat code; its url. */
fun signInAt(backend: BackendStandIn, code: String): String = runBlocking {
    val url = backend.start()
    System.setProperty(AppConfig.KEY_BASE_URL, url)
    net.almetro.baseUrl = url
    ApiClient.setInstance(null)
    RewardApiClient.setInstance(null)
    val login = ApiClient.getInstance().getLoginApi()
        .loginIn("""{"code":"$code"}""".toRequestBody("application/json".toMediaType()))
    AppConfig.setToken(login.data!!.token)
    url
}

/** Undoes signInAt: no token, no base url, the stand-in stopped. */
fun signOutOf(backend: BackendStandIn) {
    AppConfig.setToken("")
    System.clearProperty(AppConfig.KEY_BASE_URL)
    backend.stop()
}

/**
 * The WeChat hub as a new app finds it: it registers the WeChat handle anew (the old one belongs to an earlier test's
 * application), and it keeps no result stream that login dialogs other tests left open would answer a one-time code on.
 */
fun freshWeChatHub() {
    val hub = event.LoginEventHub::class.java
    hub.getDeclaredField("api").apply { isAccessible = true }.set(null, null)
    (hub.getDeclaredField("results").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}
