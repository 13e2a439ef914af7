package config

import app.AppContext
import app.activity.ApkInstaller
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID

/**
 * App-wide settings. Every host the app talks to is read from a system property, so a test or a
 * run can point it at another server (e.g. a loopback one); without the property the app's own
 * host is used.
 */
class AppConfig {

    /** The app's distribution channel, as read from the manifest. */
    @JvmField
    var channel: String? = null

    @JvmField
    var newsEnabled = false

    fun isNewsEnabled(): Boolean = newsEnabled

    companion object {
        const val KEY_BASE_URL = "app.baseUrl"
        const val KEY_LOGIN_URL = "app.loginUrl"
        const val KEY_JUHE_WEB_URL = "app.juheWebUrl"
        const val KEY_JUHE_APIS_URL = "app.juheApisUrl"
        const val KEY_JUHE_V_URL = "app.juheVUrl"
        const val KEY_IP_LOOKUP_URL = "app.ipLookupUrl"

        /** Channel groups: the Baidu channels, the huawei channel and the unnamed one. */
        @JvmField
        val FIRST_CHANNELS = arrayOf("bd", "bd1", "bd2", "baidu")

        @JvmField
        val SECOND_CHANNELS = arrayOf("huawei")

        @JvmField
        val THIRD_CHANNELS = arrayOf("unknown")

        @Volatile
        private var instance: AppConfig? = null

        @Volatile
        private var token: String = ""

        @Volatile
        private var uuid: String? = null

        /** Uptime of the last floating-card show, shared by every activity. */
        @JvmStatic
        var lastCardShowTime = 0L

        @JvmStatic
        fun getInstance(): AppConfig {
            return instance ?: synchronized(AppConfig::class.java) {
                instance ?: AppConfig().also {
                    it.channel = runCatching { ApkInstaller.getChannel(AppContext.getContext()) }.getOrNull()
                    instance = it
                }
            }
        }

        private fun setting(key: String, default: String): String {
            val value = System.getProperty(key)
            return if (value.isNullOrEmpty()) default else value
        }

        @JvmStatic
        fun baseUrl(): String = setting(KEY_BASE_URL, "http://api.example/")

        @JvmStatic
        fun loginUrl(): String = setting(KEY_LOGIN_URL, "http://login.example:9094/")

        @JvmStatic
        fun juheWebUrl(): String = setting(KEY_JUHE_WEB_URL, "https://web.juhe.cn")

        @JvmStatic
        fun juheApisUrl(): String = setting(KEY_JUHE_APIS_URL, "https://apis.juhe.cn")

        @JvmStatic
        fun juheVUrl(): String = setting(KEY_JUHE_V_URL, "https://v.juhe.cn")

        @JvmStatic
        fun ipLookupUrl(): String = setting(KEY_IP_LOOKUP_URL, "https://ifconfig.co/json")

        @JvmStatic
        fun getConverterFactory(): Converter.Factory = GsonConverterFactory.create()

        /** The token sent as the accessToken header; null clears it. */
        @JvmStatic
        fun setToken(value: String?) {
            token = value ?: ""
        }

        /** Keeps the token of a fresh login; the user row keeps it across starts. */
        @JvmStatic
        fun saveToken(value: String?) = setToken(value)

        @JvmStatic
        fun accessToken(): String = token

        @JvmStatic
        fun setUuid(value: String) {
            uuid = value
        }

        /**
         * The id used when the device gives none: the stored uuid, else a random 16-char one kept
         * for this process.
         */
        @JvmStatic
        fun defaultDeviceId(): String {
            return uuid ?: synchronized(AppConfig::class.java) {
                uuid ?: UUID.randomUUID().toString().replace("-", "").substring(0, 16).also { uuid = it }
            }
        }
    }
}
