/*
 * Requests an ad for the adapter's unit id into the row's container and passes the item's content
 * along with the request.
 */
package com.brarelor.module_mine.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.databinding.ItemAdBinding
import com.brarelor.module_mine.data.JuHe
import adrequest.AdRequest
import adloader.AdLoader
import app.activity.ScreenUtils

class JuHeBirthdayADViewHolder(val adId: String, val binding: ItemAdBinding) : RecyclerView.ViewHolder(binding.root) {

    var adLoader = AdLoader()

    fun bindAd(data: JuHe?) {
        data?.run {
            // The width is the screen width minus 20. The context is cast to Activity, so a
            // non-Activity context throws here.
            val adRequest = AdRequest.AdRequestBuilder().setUnitId(adId)
                .setWidth(ScreenUtils.getScreenWidth(itemView.context).toInt() - 20)
                .setHeight(0)
                .setContainer(binding.adContainer)
                .build()
            adLoader.loadAd(itemView.context as Activity, null, adRequest, content)
        }

    }

}
