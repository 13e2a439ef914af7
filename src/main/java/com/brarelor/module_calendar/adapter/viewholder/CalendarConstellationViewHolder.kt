/*
 * Renders the daily horoscope row: the sign's name and dates, summary, rating, friend sign, lucky
 * color and number, plus an optional promo strip from the first func entry. Click listeners are
 * wired once in init and read binding.data when tapped, so they act on whatever bind last stored.
 * bind looks the sign up by name in a fixed twelve-sign table for its label and date range.
 */
package com.brarelor.module_calendar.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.activity.ImageLoader
import com.brarelor.lib_base.data.ConstellationData
import com.brarelor.module_calendar.R
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarConstellationBinding
import com.brarelor.module_calendar.ui.CalendarViewModel
import tracking.AdClickTracker
import router.RouterHolder
import uievents.UiEvent

class CalendarConstellationViewHolder(val binding: ItemCalendarConstellationBinding, viewModel: CalendarViewModel) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Fixed table of the twelve signs in calendar order; bind reads only name and time from it.
     */
    val constellations = mutableListOf<ConstellationData>(
        ConstellationData("摩羯座", R.mipmap.ic_x_1_capricorn,"12.22 - 1.19", false),
        ConstellationData("水瓶座", R.mipmap.ic_x_2_aquarius,"1.20 - 2.18", false),
        ConstellationData("双鱼座", R.mipmap.ic_x_3_pisces,"2.19 - 3.20", false),
        ConstellationData("白羊座", R.mipmap.ic_x_4_aries,"3.21 - 4.19", false),
        ConstellationData("金牛座", R.mipmap.ic_x_5_taurus,"4.20 - 5.20", false),
        ConstellationData("双子座", R.mipmap.ic_x_6_gemini,"5.21 - 6.21", false),
        ConstellationData("巨蟹座", R.mipmap.ic_x_7_cancer,"6.22 - 7.22", false),
        ConstellationData("狮子座", R.mipmap.ic_x_8_leo,"7.23 - 8.22", false),
        ConstellationData("处女座", R.mipmap.ic_x_9_virgo,"8.23 - 9.22", false),
        ConstellationData("天秤座", R.mipmap.ic_x_10_libra,"9.23 - 10.23", false),
        ConstellationData("天蝎座", R.mipmap.ic_x_11_scorpio,"10.24 - 11.22", false),
        ConstellationData("射手座", R.mipmap.ic_x_12_sagittarius,"11.23 - 12.21", false)
        )
    init {
        // 设置点击事件
        binding.lyConstellationAd.setOnClickListener { view ->
            if (!binding.data?.func.isNullOrEmpty()) {
                AdClickTracker.getInstance()?.handleFuncClick(binding.data?.func?.get(0))
            }

        }
        // The sign's name and dates open the sign picker; the rest of the row the sign's fortune.
        val pickSign = View.OnClickListener { viewModel.sendEvent(UiEvent.ShowConstellation) }
        binding.tvConstellationName.setOnClickListener(pickSign)
        binding.tvConstellationTime.setOnClickListener(pickSign)
        // With no constellation bound, tapping the row does nothing; otherwise the sign name goes
        // to the fortune page as its tag.
        itemView.setOnClickListener { view ->
            if (binding.data?.constellation != null) {
                RouterHolder.getInstance().build(
                    "/fortune/constellation"
                ).withString("tag", binding.data?.constellation?.name).navigation()
            }
        }
    }

    fun bind(d: CalendarUiData) {
        if (d.func.isNullOrEmpty()){
            binding.lyConstellationAd.visibility = View.GONE
        } else{
            binding.lyConstellationAd.visibility = View.VISIBLE
            // Only the first entry's image and description are shown; a null first entry leaves
            // the strip visible with its old content.
            if (d.func?.get(0)!= null){
                ImageLoader.loadAvatar(binding.root.context, binding.ivConstellationAd, d.func?.get(0)?.imgUrl)
                binding.tvConstellationAdDesc.text = d.func?.get(0)?.shareDesc
            }

        }
        if (d.constellation != null){
            val constellation = d.constellation!!
            // 取最后一个同名星座
            val data: ConstellationData? = constellations.findLast { it.name == constellation.name }
            // If the name is not in the table, none of the text views change, so a recycled row
            // keeps the previous item's values.
            if (data!= null){
                binding.tvConstellationName.text = data.name
                binding.tvConstellationTime.text = data.time
                binding.tvSummary.text = constellation.summary
                // Shown as stars at half the number: a number of 7 gives 3.5.
                binding.ratingBar.rating = constellation.number / 2f
                binding.tvQFriend.text = constellation.qFriend
                binding.tvLuckyColor.text = constellation.color
                binding.tvLuckyNumber.text = constellation.number.toString()

            }
        }
        // Stored after the views are filled so the click listeners read this item;
        // executePendingBindings applies layout bindings now instead of on the next frame.
        binding.data = d
        binding.executePendingBindings()
    }
}
