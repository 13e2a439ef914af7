package ja

import android.content.Context
import app.activity.Logger2
import com.bytedance.sdk.openadsdk.TTAdSdk
import config.UserConfig

/**
 * Starts the ad SDK once the user has agreed to the privacy policy, with the identity MyApplication
 * put into UserConfig. It starts once per process; a start that fails may be retried by a later call.
 */
object SdkInitializer {
    @Volatile
    private var started = false

    @JvmStatic
    fun init(context: Context) {
        if (started) return
        val config = UserConfig.getInstance().getAdConfig() ?: return
        started = true
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                Logger2.logDebug("SdkInitializer ${config.appName} started")
            }

            override fun fail(code: Int, message: String?) {
                Logger2.logError("SdkInitializer start failed $code $message")
                started = false
            }
        })
    }
}
