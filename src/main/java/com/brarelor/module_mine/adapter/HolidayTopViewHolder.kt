/*
 * Binds the top card of the holiday list from one HolidayDetailBean: a styled countdown title
 * built by buildDistanceText, and a multi-line body with the date, days off, total days and
 * make-up workdays.
 */
package com.brarelor.module_mine.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.data.HolidayDetailBean
import com.brarelor.module_mine.databinding.LayoutHolidayTopItemBinding

class HolidayTopViewHolder(val binding: LayoutHolidayTopItemBinding) : RecyclerView.ViewHolder(binding.root){
    fun bindDetail(holidayDetailBean: HolidayDetailBean?){
        holidayDetailBean?.apply {
            // Both holiday and distanceDay are force-unwrapped, so a bean missing either one
            // throws here; a null bean leaves the views unchanged.
            binding.tvTitle.text = buildDistanceText(holiday!!, distanceDay!!)
            // An empty or null make-up workday value shows as 无 (none) instead of a blank.
            val content = "%s: %s月%s日(%s)\n休假: %s 共%s天\n补班: %s".format(
                holiday,
                month,
                day,
                weekStr,
                xiu,
                num,
                if (TextUtils.isEmpty(bu)) "无" else bu
            )
            binding.tvBody.text = content
        }
    }

    fun buildDistanceText(distance: String, day: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder("距离")
        // Only the holiday name is enlarged, to 28 dip, and only the day count is tinted, using a
        // packed ARGB colour int.
        spannableStringBuilder.append(distance, AbsoluteSizeSpan(28, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append("放假还有")
        spannableStringBuilder.append(day, ForegroundColorSpan(-5826797), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append("天")
        return spannableStringBuilder
    }
}
