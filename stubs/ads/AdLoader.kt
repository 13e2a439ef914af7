// Stand-in for the content-feed ad network (not reachable here): loads one page of a channel's news
// from the backend stand-in (GET <app.baseUrl>feed/news?channel&page&placeId&uuid) on a worker thread
// and answers on the main thread: onAdLoaded with the page's items, or onAdError with code 0 when the
// feed refuses the request (unknown channel, missing placement) and -1 when it can't be reached.
package ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import config.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors

class AdLoader(
    context: Context?,
    private val placeId: String,
    private val uuid: String,
    private val listener: AdListener
) {
    private val main = Handler(Looper.getMainLooper())

    fun load(channel: String, page: Int) {
        val url = (AppConfig.baseUrl().trimEnd('/') + "/feed/news").toHttpUrl().newBuilder()
            .addQueryParameter("channel", channel)
            .addQueryParameter("page", page.toString())
            .addQueryParameter("placeId", placeId)
            .addQueryParameter("uuid", uuid)
            .build()
        worker.execute {
            try {
                val body = client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
                val answer = JsonParser.parseString(body).asJsonObject
                if (answer.get("code")?.asString != "2000") {
                    val message = answer.get("msg")?.asString
                    main.post { listener.onAdError(message, 0) }
                    return@execute
                }
                val items = answer.getAsJsonArray("data").map { NewsItem(it.asJsonObject.get("title").asString) }
                main.post { listener.onAdLoaded(items) }
            } catch (e: Exception) {
                main.post { listener.onAdError(e.message, -1) }
            }
        }
    }

    private companion object {
        val client = OkHttpClient()
        val worker = Executors.newSingleThreadExecutor()
    }
}
