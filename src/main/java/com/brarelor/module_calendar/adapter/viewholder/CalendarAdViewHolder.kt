/*
 * Loads one ad into the row's container when the bound item carries a non-empty ad id, sized to
 * the screen width.
 */
package com.brarelor.module_calendar.adapter.viewholder

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.activity.Logger2
import app.activity.ScreenUtils
import com.brarelor.lib_base.databinding.ItemAdBinding
import com.brarelor.module_calendar.data.CalendarUiData
import adrequest.AdRequest
import adloader.AdLoader

class CalendarAdViewHolder(val binding: ItemAdBinding) : RecyclerView.ViewHolder(binding.root) {

    var adManager = AdLoader()

    fun bindAd(data: CalendarUiData) {
        Logger2.logDebug("${data.adId}")
        // A null or empty id skips loading, and nothing here clears a recycled container.
        data.adId?.let {
            if (it.isNotEmpty()) {
                // Width is the screen width in dp less 20; for example, a 360 dp screen asks for
                // 340.
                val request = AdRequest.AdRequestBuilder()
                    .setAdId(it)
                    .setWidth(ScreenUtils.px2dp(
                            itemView.context, ScreenUtils.getScreenWidth(itemView.context
                            )) - 20
                    )
                    .setHeight(0)
                    .setContainer(binding.adContainer)
                    .build()
                // The item view's context is cast to Activity, so the list must be inflated from
                // an Activity context or this throws.
                adManager.loadAd(
                    itemView.context as Activity,
                    null,
                    request,
                    "${data.adId}"
                )
            }
        }
    }
}
