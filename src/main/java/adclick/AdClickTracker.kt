package adclick

import android.net.Uri
import com.brarelor.lib_base.data.FuncBean
import router.RouterHolder

/**
 * Opens the target of a tapped function or ad entry: a web link in the app's web page, an app
 * path (with its query strings as extras) through the router.
 */
class AdClickTracker private constructor() {

    fun handleClick(bean: FuncBean?) {
        val url = bean?.url
        if (url.isNullOrEmpty()) return
        if (url.startsWith("http")) {
            RouterHolder.getInstance().build("/base/h5")
                .withString("url", url)
                .withString("title", bean.title)
                .navigation()
        } else {
            RouterHolder.getInstance().build(Uri.parse(url)).navigation()
        }
    }

    companion object {
        private val INSTANCE = AdClickTracker()

        fun getInstance(): AdClickTracker? = INSTANCE
    }
}
