package progress

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Reports the download progress of every response of the clients it builds to the listeners added.
 */
object ProgressInterceptor : Interceptor {

    private val listeners = CopyOnWriteArrayList<ProgressListener>()

    private val dispatcher = object : ProgressListener {
        override fun onProgress(progress: Long, total: Long, done: Boolean) {
            listeners.forEach { it.onProgress(progress, total, done) }
        }
    }

    fun addListener(listener: ProgressListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ProgressListener) {
        listeners.remove(listener)
    }

    /** The given builder (or a new one with 60 s timeouts) with progress reporting added. */
    fun okHttpBuilder(builder: OkHttpClient.Builder?): OkHttpClient.Builder {
        return (builder ?: OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS))
            .addNetworkInterceptor(this)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressResponseBody(body, dispatcher)).build()
    }
}
