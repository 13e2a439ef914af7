package config

import com.brarelor.lib_base.data.ADDataBean
import com.brarelor.lib_base.data.NewsInfoBean
import ka.AdConfig

/**
 * In-memory copy of what the server and the start-up code configured for this run: the ad SDK
 * identity, the ad config served under sp_key_ad (set by setAd), the news channels and the
 * member state.
 */
class UserConfig private constructor() {
    private var adConfig: AdConfig? = null

    /** The last ad config set with setAd; null until the server's config was read. */
    var adRaw: ADDataBean.Ad? = null
        private set

    /** Ad slots by position: "splash", "table" and each template's position. */
    @get:JvmName("adMap")
    var adMap: HashMap<String, ADDataBean.SplashAndTableAd>? = null
        private set

    var innerAds: List<ADDataBean.InnerAd>? = null
        private set

    var newsList: List<NewsInfoBean>? = null

    @get:JvmName("isVipFlag")
    var isVip: Boolean = false

    fun isVip(): Boolean = isVip

    fun setAdConfig(config: AdConfig) {
        adConfig = config
    }

    fun getAdConfig(): AdConfig? = adConfig

    fun setAd(ad: ADDataBean.Ad?) {
        adRaw = ad
        innerAds = ad?.inner?.filterNotNull()
        adMap = ad?.let {
            HashMap<String, ADDataBean.SplashAndTableAd>().apply {
                it.splash?.let { splash -> put("splash", splash) }
                it.table?.let { table -> put("table", table) }
                it.template?.forEach { template ->
                    if (!template.position.isNullOrEmpty()) put(template.position!!, template)
                }
            }
        }
    }

    fun getAdMap(): HashMap<String, ADDataBean.SplashAndTableAd>? = adMap

    /** The server-side switches are on once it served an ad config. */
    fun isFeatureEnabled(): Boolean = adRaw != null

    /** The ad SDK identity is known. */
    fun isReady(): Boolean = adConfig != null

    /** The ad SDK app id, or null before setAdConfig. */
    fun getId(): String? = adConfig?.appId

    companion object {
        private val config = UserConfig()

        @JvmStatic
        fun getInstance(): UserConfig = config

        @JvmStatic
        fun instance(): UserConfig = config
    }
}
