/*
 * Wraps the Umeng SDK behind a lazily created, process-wide singleton. Callers can run preInit,
 * then init to set logging and automatic page collection, and then trackEvent to send events that
 * each carry one key-value pair.
 */
package analytics

import android.content.Context

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.util.HashMap

class AnalyticsHelper {
    /**
     * @see [UMConfigure.init]
     */
    fun init(context: Context?, debug: Boolean, key: String, channel: String) {
        UMConfigure.setLogEnabled(debug)
        UMConfigure.init(context, key, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    fun trackEvent(context: Context?, id: String?, key: String?, value: String?) {
        context ?: return
        // If any of id, key or value is null or empty, the event is dropped silently.
        if (key?.isNotEmpty() != true || id?.isNotEmpty() != true || value?.isNotEmpty() != true) {
            return
        }
        // Capacity is 1 because exactly one entry is stored.
        val params: MutableMap<String, String> = HashMap(1)
        params[key] = value
        MobclickAgent.onEvent(context, id, params)
    }

    fun preInit(context: Context, key: String, channel: String) {
        UMConfigure.preInit(context, key, channel)
    }

    companion object {
        private var instance: AnalyticsHelper? = null

        fun getInstance(): AnalyticsHelper {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that both passed the outer check from each
            // constructing one.
            if (instance == null) {
                synchronized(AnalyticsHelper::class.java) {
                    if (instance == null) {
                        instance = AnalyticsHelper()
                    }
                }
            }
            return instance!!
        }
    }
}
