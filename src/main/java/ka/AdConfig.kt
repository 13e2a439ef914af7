package ka

/**
 * The ad SDK's app identity (app name, ids and keys, splash slot, debug switch), built once at
 * process start and kept in UserConfig.
 */
class AdConfig private constructor(
    val appName: String,
    val appId: String,
    val appKey: String,
    val posId: String,
    val splashId: String,
    val extra: String,
    val debug: Boolean,
) {
    class Builder {
        private var appName = ""
        private var appId = ""
        private var appKey = ""
        private var posId = ""
        private var splashId = ""
        private var extra = ""
        private var debug = false

        fun setAppName(value: String) = apply { appName = value }
        fun setAppId(value: String) = apply { appId = value }
        fun setAppKey(value: String) = apply { appKey = value }
        fun setPosId(value: String) = apply { posId = value }
        fun setSplashId(value: String) = apply { splashId = value }
        fun setExtra(value: String) = apply { extra = value }
        fun setDebug(value: Boolean) = apply { debug = value }

        fun build() = AdConfig(appName, appId, appKey, posId, splashId, extra, debug)
    }
}
