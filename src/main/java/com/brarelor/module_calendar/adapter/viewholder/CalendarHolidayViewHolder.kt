/*
 * Fills four fixed slots with the next upcoming holidays, scanning forward one day at a time from
 * today through the almanac repository. All work runs once in init, so the slots reflect the day
 * the holder was created, and bind leaves them untouched when the holder is recycled. Each holiday
 * found takes the next slot, showing its day, month, full date, name and whole days remaining.
 */
package com.brarelor.module_calendar.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import date.DateUtils
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarHolidayBinding
import almanac.AlmanacRepository
import java.util.Calendar

class CalendarHolidayViewHolder(val binding: ItemCalendarHolidayBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: CalendarUiData) {


    }

    /**
     * Milliseconds in one day, 86,400,000, used to turn a time difference into whole days.
     */
    val dayMillis = 24 * 3600 * 1000L

    init {
        // Today keeps the current time of day; each probe Calendar below does too, so differences
        // land near whole-day multiples.
        val today = Calendar.getInstance()
        var year = today.get(Calendar.YEAR)
        var month = today.get(Calendar.MONTH) + 1
        var day = today.get(Calendar.DAY_OF_MONTH)
        var dayCount = DateUtils.getMonthDays(year, month)
        // Skips the whole scan when the month length for today is not positive.
        if (dayCount > 0) {
            var todayCount = 0
            // 最多向后查找 365 天
            var count = 0
            while (true) {
                // Past the month's last day, move to day 1 of the next month, wrapping December to
                // January of the next year.
                if (day > dayCount) {
                    month++
                    if (month > 12) {
                        month = 1
                        year++
                    }
                    dayCount = DateUtils.getMonthDays(year, month)
                    day = 1
                }
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                // Calendar months are zero-based, hence month - 1; the displayed month stays
                // one-based.
                calendar.set(Calendar.MONTH, month - 1)
                calendar.set(Calendar.DAY_OF_MONTH, day)
                //获取该日期中的节日
                val list = AlmanacRepository.getInstance().getHolidays(calendar)
                if (!list.isNullOrEmpty()) {
                    // Several holidays on one day each take their own slot, all showing the same
                    // date.
                    list.forEach { holiday ->
                        if (todayCount == 0) {
                            binding.tvDay1.text = "$day"
                            binding.tvMonth1.text = String.format("%s月", month)
                            binding.tvDate1.text = String.format("%s年%s月%s日", year, month, day)
                            binding.tvName1.text = holiday.name
                            // Truncating division: a holiday three days ahead gives about 3 ×
                            // 86,400,000 plus a few ms, so 3; today gives 0 and an empty count.
                            val calculate = calendar.timeInMillis - today.timeInMillis
                            val dayTxt = calculate / dayMillis
                            var contentTxt = ""
                            if (dayTxt > 0) contentTxt = "${dayTxt}"
                            binding.tvDaysLeft1.text = contentTxt
                        } else if (todayCount == 1) {
                            binding.tvDay2.text = "$day"
                            binding.tvMonth2.text = String.format("%s月", month)
                            binding.tvDate2.text = String.format("%s年%s月%s日", year, month, day)
                            binding.tvName2.text = holiday.name
                            val calculate = calendar.timeInMillis - today.timeInMillis
                            val dayTxt = calculate / dayMillis
                            var contentTxt = ""
                            if (dayTxt > 0) contentTxt = "${dayTxt}"
                            binding.tvDaysLeft2.text = contentTxt
                        } else if (todayCount == 2) {
                            binding.tvDay3.text = "$day"
                            binding.tvMonth3.text = String.format("%s月", month)
                            binding.tvDate3.text = String.format("%s年%s月%s日", year, month, day)
                            binding.tvName3.text = holiday.name
                            val calculate = calendar.timeInMillis - today.timeInMillis
                            val dayTxt = calculate / dayMillis
                            var contentTxt = ""
                            if (dayTxt > 0) contentTxt = "${dayTxt}"
                            binding.tvDaysLeft3.text = contentTxt
                        } else {
                            binding.tvDay4.text = "$day"
                            binding.tvMonth4.text = String.format("%s月", month)
                            binding.tvDate4.text = String.format("%s年%s月%s日", year, month, day)
                            binding.tvName4.text = holiday.name
                            val calculate = calendar.timeInMillis - today.timeInMillis
                            val dayTxt = calculate / dayMillis
                            var contentTxt = ""
                            if (dayTxt > 0) contentTxt = "${dayTxt}"
                            binding.tvDaysLeft4.text = contentTxt
                        }
                        todayCount += 1
                    }
                }
                day += 1
                count += 1
                // Stops once four slots are filled or 365 days are scanned; slots never reached
                // keep their layout defaults.
                if (todayCount < 4 && count < 365) {
                    continue
                }
                break
            }
        }

    }


}
