package com.brarelor.module_calendar.adapter.viewholder

import almanac.AlmanacDetail
import almanac.AlmanacRepository
import almanac.HourInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.module_calendar.R
import com.brarelor.module_calendar.databinding.ItemCalendarYiJiBinding
import java.util.Calendar

/**
 * The hour row of the selected day: the current two-hour period with its time range, its yi (from
 * HOUR_YI_JI_MAP, as 时辰宜忌 shows it) and the directions of the gods; follows the selected day.
 */
class CalendarYiJiViewHolder(fragment: Fragment, val binding: ItemCalendarYiJiBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** What the row's layout binds. */
    class YiJiData(val textColor: Int?, val hourInfo: HourInfo?, val almanacDetail: AlmanacDetail?, val iconRes: Int?)

    init {
        binding.viewModel?.enabledLiveData?.observe(fragment) { bind() }
        binding.viewModel?.changeLiveData?.observe(fragment) { bind() }
    }

    fun bind() {
        val calendar = CalendarDateManager.getInstance().selectDate.calendar.clone() as Calendar
        val now = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
        val day = AlmanacRepository.getInstance().getAlmanacDay(calendar)
        val detail = day.detail
        // Period n (子 = 0) runs from 23:00 + 2n to 00:59 + 2n.
        val period = (calendar.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12
        val start = String.format("%02d:00", (period * 2 + 23) % 24)
        val end = String.format("%02d:59", period * 2 % 24)
        val hour = AlmanacRepository.getInstance().getHourYiJi(calendar).firstOrNull { it.secondId == period }
        val hourInfo = HourInfo(
            detail.shiChen, start, end, hour?.getSuitableOrNone() ?: "无",
            detail.fuShen, detail.xiShen, detail.caiShen, detail.yangGui
        )
        val color = binding.root.context.getColor(
            if (detail.zhiShen.contains("黄道")) R.color.color_primary else R.color.text_black2
        )
        binding.setYiJiData(YiJiData(color, hourInfo, detail, null))
        binding.executePendingBindings()
    }
}
