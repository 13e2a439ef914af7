/*
 * Shows the VIP fortune row. bind fills the function banner and the sign's scores from the bound
 * row. It then stores the row in the binding, so the click listeners set once in init act on it.
 */
package com.brarelor.module_calendar.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.activity.ImageLoader
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarYunBinding
import router.RouterHolder
import tracking.AdClickTracker

/**
 * The VIP fortune row: today's scores of the picked sign (Juhe, set by the fragment as
 * `constellation`) and the main_fortune function as its banner.
 */
class CalendarYunViewHolder(val binding: ItemCalendarYunBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Reads binding.data when tapped, so it follows the last bound row.
        binding.lyConstellationAd.setOnClickListener {
            binding.data?.func?.firstOrNull()?.let { AdClickTracker.getInstance()?.handleFuncClick(it) }
        }
        // Shared by the whole item and the more link. It does nothing until a constellation is
        // bound, then opens the sign page with its name as "tag".
        val openSign = View.OnClickListener {
            binding.data?.constellation?.let {
                RouterHolder.getInstance().build("/fortune/constellation").withString("tag", it.name).navigation()
            }
        }
        itemView.setOnClickListener(openSign)
        binding.tvLayoutMore.setOnClickListener(openSign)
    }

    fun bind(d: CalendarUiData) {
        val func = d.func?.firstOrNull()
        binding.lyConstellationAd.visibility = if (func == null) View.GONE else View.VISIBLE
        if (func != null) {
            ImageLoader.loadAvatar(binding.root.context, binding.ivAdLogo, func.imgUrl)
            binding.tvAdText.text = func.shareDesc
        }
        d.constellation?.let {
            binding.tvLayoutAllNumber.text = it.all
            // The bar moves only when all parses as a number, e.g. "85" gives 85f. Otherwise it
            // keeps its previous value.
            it.all?.toFloatOrNull()?.let { all -> binding.pbLayoutNumber.customProgress = all }
            binding.tvLayoutMoneyNumber.text = it.money
            binding.tvLayoutHealthNumber.text = it.health
            binding.tvLayoutWorkNumber.text = it.work
            binding.tvLayoutLoveNumber.text = it.love
        }
        // Set last so taps see this row. executePendingBindings applies the layout's bindings at
        // once rather than on the next frame.
        binding.data = d
        binding.executePendingBindings()
    }
}
