package ad

import com.brarelor.lib_base.data.FuncBean
import router.RouterHolder

/**
 * Opens what a tapped function entry links to: an app route ("/group/page") or a web page in
 * /base/h5.
 */
class AdClickTracker private constructor() {

    fun recordClick(bean: FuncBean?) {
        val url = bean?.url ?: return
        when {
            url.startsWith("http") -> RouterHolder.getInstance().build("/base/h5")
                .withString("url", url).withString("title", bean.title).navigation()
            url.startsWith("/") -> RouterHolder.getInstance().build(url).navigation()
        }
    }

    companion object {
        private val tracker = AdClickTracker()

        fun getInstance(): AdClickTracker? = tracker
    }
}
