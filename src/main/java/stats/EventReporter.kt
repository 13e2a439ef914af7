package stats

import analytics.AnalyticsHelper
import android.content.Context

/** Reports a tap on the daily popup (its picture or its close button) to the analytics, labelled by what was tapped. */
object EventReporter {
    private const val EVENT_ID = "id_popup"

    @JvmStatic
    fun report(context: Context?, label: String) {
        AnalyticsHelper.getInstance().trackEvent(context, EVENT_ID, "click", label)
    }
}
