package com.brarelor.module_almanac.ui.yiji

import almanac.AlmanacRepository
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.ui.textPage
import lunar.LunarUtils.GAN
import lunar.LunarUtils.ZHI
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 时辰宜忌 of the selected day (the day the home tab's hour row shows): its twelve hours from
 * HOUR_YI_JI_MAP, each with its time range, gan-zhi, yi and ji.
 */
@Route(path = "/almanac/yiJiHour")
class YiJiHourActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val calendar = CalendarDateManager.getInstance().selectDate.calendar
        val day = AlmanacRepository.getInstance().getAlmanacDay(calendar)
        val date = SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(calendar.time)
        val content = textPage(getString(R.string.yi_ji_hour_title, date, day.detail.dayGanZhi))!!
        // Hour n (子 = 0) runs from 23:00 + 2n to 00:59 + 2n; its stem follows the day's stem.
        content.text = AlmanacRepository.getInstance().getHourYiJi(calendar).joinToString("\n\n") {
            val branch = it.secondId
            getString(R.string.yi_ji_hour_row, ZHI[branch], (branch * 2 + 23) % 24, branch * 2,
                GAN[(it.firstId % 10 * 2 + branch) % 10] + ZHI[branch], it.getSuitableOrNone(), it.getUnsuitableOrNone())
        }
    }
}
