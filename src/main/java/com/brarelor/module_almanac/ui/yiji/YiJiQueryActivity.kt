/*
 * Scans the DAYS days starting today for those whose yi words, or ji words in ji mode, contain the
 * routed name, and lists each hit with its date, week day and lunar date. The mode and name come
 * from the extras the detail page sets; a missing isYiMode means ji mode.
 */
package com.brarelor.module_almanac.ui.yiji

import almanac.AlmanacRepository
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.ui.textPage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 宜忌查询: the days from today on, within [DAYS] days, whose almanac yi words (isYiMode) or ji
 * words hold the routed name, with their week day and lunar date.
 */
@Route(path = "/almanac/yiJiQuery")
class YiJiQueryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isYiMode = intent.getBooleanExtra("isYiMode", false)
        val name = intent.getStringExtra("name").orEmpty()
        val content = textPage(getString(if (isYiMode) R.string.yi_ji_query_yi else R.string.yi_ji_query_ji, name))!!
        val format = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
        // One Calendar is reused and advanced a day per iteration, starting at the current moment.
        val date = Calendar.getInstance()
        // mapNotNull drops the days that do not match, but the date is advanced before the line is
        // returned, so every iteration moves forward, hit or not.
        val days = (0 until DAYS).mapNotNull {
            val day = AlmanacRepository.getInstance().getAlmanacDay(date)
            // Matching is on whole space-split words. Example: name 出行 matches words "出行 嫁娶", but
            // 出 does not.
            val words = (if (isYiMode) day.yiJi?.yi else day.yiJi?.ji).orEmpty().split(" ")
            val line = if (name !in words) null else
                getString(R.string.yi_ji_query_day, format.format(date.time), day.lunarData.weekDay, day.lunarData.lunarText)
            date.add(Calendar.DAY_OF_MONTH, 1)
            line
        }
        // When no day matches, the message carries the window length, 60.
        content.text = if (days.isEmpty()) getString(R.string.yi_ji_query_none, DAYS) else days.joinToString("\n")
    }

    companion object {
        const val DAYS = 60
    }
}
