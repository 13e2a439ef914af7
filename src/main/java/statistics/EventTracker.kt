/*
 * Thin wrappers over AnalyticsHelper.trackEvent that pass the id as both of its first two string
 * arguments; the title overloads fix the id to id_click or id_tool_click.
 */
package statistics

import analytics.AnalyticsHelper
import android.content.Context

/**
 * Click and event statistics, reported through [AnalyticsHelper].
 */
object EventTracker {

    fun trackEvent(context: Context?, id: String, value: String?) =
        AnalyticsHelper.getInstance().trackEvent(context, id, id, value)

    fun trackClick(context: Context?, id: String, value: String?) = trackEvent(context, id, value)

    fun trackClick(context: Context?, title: String?) = trackEvent(context, "id_click", title)

    fun trackToolClick(context: Context?, title: String?) = trackEvent(context, "id_tool_click", title)
}
