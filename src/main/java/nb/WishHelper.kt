package nb

import analytics.AnalyticsHelper
import android.content.Context

/** Reports a step of the lamp-wish flow (e.g. "点灯许愿" on submit) to the analytics. */
object WishHelper {
    fun track(context: Context?, label: String) {
        AnalyticsHelper.getInstance().trackEvent(context, "id_altar", "click", label)
    }
}
