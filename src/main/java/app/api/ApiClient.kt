/*
 * Builds Retrofit proxies for the app's main backend and exposes them through a lazily created,
 * process-wide instance. Each proxy gets its own OkHttp client with 60-second timeouts, a
 * body-level logging interceptor feeding logMessage, and HeaderInterceptor for device headers,
 * with Gson decoding responses. logMessage also watches logged lines for a Date header and passes
 * it to ServerDate, so server time is refreshed as a side effect of logging.
 */
package app.api

import android.text.TextUtils
import app.activity.Logger2
import config.AppConfig
import app.time.ServerDate
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class ApiClient {

    //service cache

    val serviceCache: MutableMap<Any, Any> = LinkedHashMap()

    //service
    val service = createService(CalendarApi::class.java)

    companion object {
        @Volatile
        private var instance: ApiClient? = null

        // Double-checked locking: the unlocked check skips the lock once the client exists, and
        // the second check inside the lock stops two threads that both saw null from each creating
        // a client.
        fun getInstance(): ApiClient {
            if (instance == null) {
                synchronized(ApiClient::class.java) {
                    if (instance == null) {
                        setInstance(ApiClient())
                    }
                }
            }
            return instance!!
        }

        // Passing null clears the shared client, so the next getInstance builds a new one and its
        // service reads AppConfig.baseUrl again.
        fun setInstance(apiClient: ApiClient?) {
            Companion.instance = apiClient
        }

        @JvmStatic
        fun logMessage(str: String) {
            // Lines starting with { are treated as JSON bodies and tagged HttpBody; everything
            // else, such as request lines and headers, is tagged Http.
            if (TextUtils.isEmpty(str)) return
            if (str.startsWith("{")) {
                Logger2.logErrorWithTag("HttpBody", str)
            } else {
                Logger2.logErrorWithTag("Http", str)
                // The logging interceptor prints each header as Name: value, so a response line
                // like Date: <value> reaches here and is handed to ServerDate.update whole, name
                // included.
                if (str.startsWith("Date")){
                    ServerDate.update(str)
                }
            }
        }
    }

    /**
     * 创建rearfit service
     */
    fun <T> createService(clz: Class<T>): T {
        return buildService(AppConfig.baseUrl(), clz)
    }

    //build service
    /**
     * 生成服务类
     *
     * @param baseUrl 服务地址。
     * @param clz 服务接口。
     * @return api服务。
     */
    fun <T> buildService(baseUrl: String, clz: Class<T>): T {
        // Logging is added before HeaderInterceptor, so it runs outermost: it logs requests before
        // the custom headers are attached, while response headers such as Date still pass through
        // it.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)

        //开启日志
        builder.addInterceptor(
            HttpLoggingInterceptor { message: String ->
                logMessage(message)
            }.setLevel(
                HttpLoggingInterceptor.Level.BODY
            )
        )
        //添加自定义请求头信息
        builder.addInterceptor(HeaderInterceptor())
        val okHttpClient = builder.build()
        val gson = Gson()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        // A new OkHttpClient is built on every call, so proxies made here do not share connection
        // pools.
        return retrofit.create(clz)
    }
}
