/*
 * Renders one holiday group as a title with 假期 appended, followed by one inflated row per entry in
 * the bean's list. The rows go into a container inside the item and are rebuilt from scratch on
 * every bind.
 */
package com.brarelor.module_mine.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.data.HolidayBean
import com.brarelor.module_mine.R
import com.brarelor.module_mine.databinding.LayoutHolidayBodyItemBinding

class HolidayViewHolder(val binding: LayoutHolidayBodyItemBinding) : RecyclerView.ViewHolder(
    binding.root
) {

    fun bindHoliday(holidayBean: HolidayBean) {
        binding.tvTitle.text = holidayBean.title + "假期"
        // A recycled holder still holds the previous group's rows, and clearing them first keeps
        // rows from piling up across binds.
        binding.container.removeAllViews()
        holidayBean.list?.run {
            // A null or empty list leaves the container empty, so only the title shows.
            if (isEmpty()) return@run
            forEach {
                val addTextView = LayoutInflater.from(binding.root.context)
                    .inflate(R.layout.layout_holiday_body_add, binding.container, false)
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Each lookup is force-unwrapped, so a row layout that lacks any of these ids
                // throws at bind time.
                val tvHoliday = addTextView.findViewById<TextView>(R.id.tvLayout_holiday_add_holiday)!!
                val tvTime = addTextView.findViewById<TextView>(R.id.tvLayout_holiday_add_time)!!
                val tvWeek = addTextView.findViewById<TextView>(R.id.tvLayout_holiday_add_week)!!
                val tvLunar = addTextView.findViewById<TextView>(R.id.tvLayout_holiday_add_lunar)!!
                val tvXiu = addTextView.findViewById<TextView>(R.id.tvLayout_holiday_add_xiu)!!
                val tvBu = addTextView.findViewById<TextView>(R.id.tvLayout_holiday_add_bu)!!
                val tvNum = addTextView.findViewById<TextView>(R.id.tvLayout_holiday_add_num)!!

                tvHoliday.text = it.holiday
                tvTime.text = "%s月%s日".format(it.month, it.day)
                tvWeek.text = it.weekStr
                // The lunar month and day are joined after the 农历 prefix with no separator.
                tvLunar.text = "农历%s%s".format(it.nmonth, it.nday)
                if (!TextUtils.isEmpty(it.xiu)) {
                    tvXiu.text = "休假: %s".format(it.xiu)
                } else {
                    tvXiu.text = "休假: 无"
                }
                if (!TextUtils.isEmpty(it.bu)) {
                    tvBu.text = it.bu
                }else{
                    tvBu.text = "无"
                }
                tvNum.text = "共%s天".format(it.num)
                binding.container.addView(addTextView, layoutParams)
            }
        }

    }
}
