package com.brarelor.module_calendar.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.activity.ImageLoader
import com.brarelor.lib_base.data.ConstellationData
import com.brarelor.module_calendar.R
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarConstellationBinding
import tracker.AdClickTracker
import router.RouterHolder

class CalendarConstellationViewHolder(val binding: ItemCalendarConstellationBinding) : RecyclerView.ViewHolder(binding.root) {
    val constellations = mutableListOf<ConstellationData>(
        ConstellationData("", R.mipmap.ic_x_1_capricorn,"", false),
        ConstellationData("", R.mipmap.ic_x_2_aquarius,"", false),
        ConstellationData("", R.mipmap.ic_x_3_pisces,"", false),
        ConstellationData("", R.mipmap.ic_x_4_aries,"", false),
        ConstellationData("", R.mipmap.ic_x_5_taurus,"", false),
        ConstellationData("", R.mipmap.ic_x_6_gemini,"", false),
        ConstellationData("", R.mipmap.ic_x_7_cancer,"", false),
        ConstellationData("", R.mipmap.ic_x_8_leo,"", false),
        ConstellationData("", R.mipmap.ic_x_9_virgo,"", false),
        ConstellationData("", R.mipmap.ic_x_10_libra,"", false),
        ConstellationData("", R.mipmap.ic_x_11_scorpio,"", false),
        ConstellationData("", R.mipmap.ic_x_12_sagittarius,"", false)
        )
    init {
        // 设置点击事件
        binding.lyConstellationAd.setOnClickListener { view ->
            if (!binding.data?.func.isNullOrEmpty()) {
                AdClickTracker.getInstance()?.handleFuncClick(binding.data?.func?.get(0))
            }

        }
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
            if (d.func?.get(0)!= null){
                ImageLoader.loadAvatar(binding.root.context, binding.ivConstellationAd, d.func?.get(0)?.imgUrl)
                binding.tvConstellationAdDesc.text = d.func?.get(0)?.shareDesc
            }

        }
        if (d.constellation != null){
            val constellation = d.constellation!!
            // 取最后一个同名星座
            val data: ConstellationData? = constellations.findLast { it.name == constellation.name }
            if (data!= null){
                binding.tvConstellationName.text = data.name
                binding.tvConstellationTime.text = data.time
                binding.tvSummary.text = constellation.summary
                binding.ratingBar.rating = constellation.number / 2f
                binding.tvQFriend.text = constellation.qFriend
                binding.tvLuckyColor.text = constellation.color
                binding.tvLuckyNumber.text = constellation.number.toString()

            }
        }
        binding.data = d
        binding.executePendingBindings()
    }
}
