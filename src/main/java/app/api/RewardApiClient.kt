/*
 * Singleton holding a RewardApi proxy against the main base URL, built the same way as ApiClient:
 * 60-second timeouts, body logging, then HeaderInterceptor, with Gson decoding. Its logMessage
 * only tags lines and never updates server time.
 */
package app.api

import android.text.TextUtils
import app.activity.Logger2
import config.AppConfig
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RewardApiClient {

    val service = createService(RewardApi::class.java)

    companion object {

        // Passing null forces the next getInstance to build a new proxy, which reads
        // AppConfig.baseUrl again.
        fun setInstance(rewardApiClient: RewardApiClient?) {
            Companion.instance = rewardApiClient
        }

        // Double-checked: because the field is volatile, the unlocked outer check sees a fully
        // built instance once it is set, and later calls skip the lock.
        fun getInstance(): RewardApiClient {
            if (instance == null) {
                synchronized(RewardApiClient::class.java) {
                    if (instance == null) {
                        setInstance(RewardApiClient())
                    }
                }
            }
            return instance!!
        }

        @Volatile
        private var instance: RewardApiClient? = null

        @JvmStatic
        fun logMessage(str: String) {
            if (TextUtils.isEmpty(str)) return
            if (str.startsWith("{")) {
                Logger2.logErrorWithTag("HttpBody", str)
            } else {
                Logger2.logErrorWithTag("Http", str)
            }
        }
    }

    //服务接口
    /**
     * 创建rearfit service
     */
    private fun <T> createService(clz: Class<T>): T {
        // Logging is added first, so it runs outside HeaderInterceptor and its request log does
        // not show the added headers.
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
            .baseUrl(AppConfig.baseUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return retrofit.create(clz)
    }
}
