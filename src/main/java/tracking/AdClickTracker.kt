package tracking

import android.net.Uri
import app.activity.ActivityStack
import com.brarelor.lib_base.data.ADDataBean
import com.brarelor.lib_base.data.FuncBean
import router.RouterHolder

/**
 * Opens what a function entry or an inner ad links to: a web link in the app's web page
 * (/base/h5), anything else as a route path (its query strings become extras), started from the app's screen on
 * top for request 123, so the main screen hears when a reward screen sends the user to watch videos (result 123).
 */
class AdClickTracker private constructor() {

    fun track(func: FuncBean?) = open(func?.url, func?.title)

    fun handleFuncClick(func: FuncBean?) = open(func?.url, func?.title)

    fun handleClick(func: FuncBean?) = open(func?.url, func?.title)

    fun recordClick(func: FuncBean?) = open(func?.url, func?.title)

    fun trackClick(ad: ADDataBean.InnerListAd?) = open(ad?.url, null)

    private fun open(url: String?, title: String?) {
        if (url.isNullOrEmpty()) return
        if (url.startsWith("http")) {
            RouterHolder.getInstance().build("/base/h5").withString("url", url).withString("title", title).navigation()
        } else {
            val postcard = RouterHolder.getInstance().build(Uri.parse(url))
            val top = ActivityStack.activities.lastOrNull { !it.isFinishing }
            if (top != null) postcard.navigation(top, 123) else postcard.navigation()
        }
    }

    companion object {
        private val tracker = AdClickTracker()

        @JvmStatic
        fun getInstance(): AdClickTracker = tracker

        @JvmStatic
        fun instance(): AdClickTracker = tracker
    }
}
