/*
 * Creates Retrofit proxies of JuHeApi for three juhe hosts, each base URL taken from AppConfig,
 * and keeps one proxy per host on the singleton. The three getters build a proxy on first access
 * and return the cached one afterwards. createApisServiceWithAdapter instead builds a fresh proxy
 * on every call and uses a scalars converter, so responses come back as plain strings or
 * primitives. Every proxy gets its own client from buildHttpClient, with 60-second timeouts and
 * body logging but no HeaderInterceptor, so these requests carry none of the device headers.
 */
package app.api

import android.text.TextUtils
import app.activity.Logger2
import com.google.gson.Gson
import config.AppConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class JuheApiClient private constructor() {

    /**
     * One cached proxy per host; each stays null until its getter first runs and is dropped only
     * when the whole instance is replaced.
     */
    private var webServiceCache: JuHeApi? = null
    private var apisServiceCache: JuHeApi? = null
    private var vServiceCache: JuHeApi? = null

    companion object {
        private var instance: JuheApiClient? = null

        /**
         * Passing null makes the next getInstance create a new client whose three caches start
         * empty.
         */
        fun setInstance(juheApiClient: JuheApiClient?) {
            Companion.instance = juheApiClient
        }

        /**
         * Checks for null, then checks again under the class lock so concurrent first callers end
         * up with a single instance.
         */
        fun getInstance(): JuheApiClient {
            if (instance == null) {
                synchronized(JuheApiClient::class.java) {
                    if (instance == null) {
                        setInstance(JuheApiClient())
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        private fun logMessage(str: String) {
            // The same split as the main client: JSON-looking lines are tagged HttpBody and all
            // others Http, with no server-date handling.
            if (TextUtils.isEmpty(str)) return
            if (str.startsWith("{")) {
                Logger2.logErrorWithTag("HttpBody", str)
            } else {
                Logger2.logErrorWithTag("Http", str)
            }
        }
    }

    /**
     * 创建rearfit service（web.juhe.cn）
     */
    @Suppress("unused")
    val webService: JuHeApi?
        get() = webServiceCache ?: createWebService(
            JuHeApi::class.java
        ).also {
            // also stores the new proxy and still returns it, so the first access both fills the
            // cache and answers.
            webServiceCache = it
        }

    /**
     * 创建rearfit service（apis.juhe.cn）
     */
    @Suppress("unused")
    val apisService: JuHeApi?
        get() = apisServiceCache ?: createApisService(
            JuHeApi::class.java
        ).also {
            apisServiceCache = it
        }

    /**
     * 创建rearfit service（v.juhe.cn）
     */
    @Suppress("unused")
    val vService: JuHeApi?
        get() = vServiceCache ?: createVService(
            JuHeApi::class.java
        ).also {
            vServiceCache = it
        }


    /**
     * 创建rearfit service（web.juhe.cn）
     */
    private fun <T> createWebService(clz: Class<T>): T {
        val okHttpClient = buildHttpClient()
        val gson = Gson()
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.juheWebUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(clz)
    }

    /**
     * 创建rearfit service（apis.juhe.cn）
     */
    private fun <T> createApisService(clz: Class<T>): T {
        val okHttpClient = buildHttpClient()
        val gson = Gson()
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.juheApisUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(clz)
    }

    /**
     * 创建rearfit service（v.juhe.cn）
     */
    private fun <T> createVService(clz: Class<T>): T {
        val okHttpClient = buildHttpClient()
        val gson = Gson()
        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.juheVUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(clz)
    }

    /**
     * 创建rearfit service（apis.juhe.cn，Scalars 转换器）
     */
    @Suppress("unused")
    fun <T> createApisServiceWithAdapter(clz: Class<T>): T {
        // The scalars converter handles only String, primitives and their boxed types, so the
        // methods of clz must return such types.
        val okHttpClient = buildHttpClient()

        val retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.juheApisUrl())
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()

        return retrofit.create(clz)
    }

    /**
     * 构建 HTTP 客户端
     */
    private fun buildHttpClient(): OkHttpClient {
        // All four factories call this, but each call builds a separate client, so the proxies
        // share no connection pool.
        val builder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)

        // 日志拦截器
        builder.addInterceptor(
            HttpLoggingInterceptor { message ->
                logMessage(message)
            }.setLevel(HttpLoggingInterceptor.Level.BODY)
        )

        return builder.build()
    }
}
