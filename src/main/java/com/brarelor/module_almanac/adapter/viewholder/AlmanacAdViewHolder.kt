/*
 * Loads an ad into the item's container on every bind, requesting the "ad_almanac_main" position
 * with a width derived from the screen width.
 */
package com.brarelor.module_almanac.adapter.viewholder

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.databinding.ItemAdBinding
import com.brarelor.module_almanac.data.AlmanacUiData
import adrequest.AdRequest
import adloader.AdLoader
import app.activity.ScreenUtils

class AlmanacAdViewHolder(
    private val context: Context,
    private val binding: ItemAdBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created on the first bind and reused on later binds of this holder.
     */
    private var adLoader: AdLoader? = null

    fun bindAd(data: AlmanacUiData) {
        if (adLoader == null) {
            adLoader = AdLoader()
        }
        // The width is the screen width minus 20, and the label ends with the adapter position, so
        // position 3 gives "黄历列表3"; the item context is cast to Activity.
        adLoader?.loadAd(
            itemView.context as Activity,
            null,
            AdRequest.Builder()
                .setPosition("ad_almanac_main")
                .setWidth(ScreenUtils.getScreenWidth(itemView.context).toInt() - 20)
                .setHeight(0)
                .setContainer(binding.adContainer)
                .build(),
            "黄历列表" + absoluteAdapterPosition
        )
    }
}
