/*
 * Shows one text item in a list; tapping it opens the almanac query screen in yi mode with that
 * text as its name, and logs an analytics event carrying the same text.
 */
package com.brarelor.module_calendar.adapter

import android.widget.TextView
import analytics.AnalyticsHelper
import androidx.recyclerview.widget.RecyclerView
import router.RouterHolder

class LuckyDayViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
    fun bind(text: String) {
        textView.setOnClickListener { navigateToYiJiQuery(text) }
        textView.text = text
    }

    /**
     * 可宜查询界面
     */
    fun navigateToYiJiQuery(name: String) {
        RouterHolder.getInstance().build(
            "/almanac/yiJiQuery"
        ).withBoolean("isYiMode", true)
            .withString("name", name)
            .navigation()
        AnalyticsHelper.getInstance().trackEvent(itemView.context, "id_main", "key_main_action_yiji", "$name")
    }

}
