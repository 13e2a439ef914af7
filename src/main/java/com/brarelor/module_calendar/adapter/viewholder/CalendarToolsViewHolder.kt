/*
 * Wires each tool tile in a calendar list row to a screen and logs every click as an analytics
 * event. Listeners are set once in init rather than on bind, so rebinding never stacks handlers,
 * and onBind does nothing. The "more" tile sends a tab action to MainViewModel instead of routing.
 */
package com.brarelor.module_calendar.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarToolsBinding
import com.brarelor.module_calendar.ui.CalendarViewModel
import com.umeng.analytics.MobclickAgent
import router.RouterHolder
import state.MainAction

class CalendarToolsViewHolder(
    val binding: ItemCalendarToolsBinding,
    val viewModel: CalendarViewModel,
    val mainViewModel: MainViewModel
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.tvMore.setOnClickListener {
            mainViewModel.sendAction(MainAction.Tab.MORE)
            trackClick("查看更多")
        }
        binding.lyJiemeng.setOnClickListener {
            RouterHolder.getInstance().build("/wnl/dream").navigation()
            trackClick("周公解梦")
        }
        binding.lyJiri.setOnClickListener {
            RouterHolder.getInstance().build("/almanac/yiJiDetail").navigation()
            trackClick("吉日查询")
        }
        binding.lyCalc.setOnClickListener {
            RouterHolder.getInstance().build("/almanac/calculator").navigation()
            trackClick("日期计算")
        }
        binding.lyMajiang.setOnClickListener {
            // The compass screen is opened with type 0.
            RouterHolder.getInstance().build("/almanac/almanacCompass").withInt("type", 0).navigation()
            trackClick("麻将方位")
        }
        binding.lyTransaction.setOnClickListener {
            // The day query screen opens in yi mode with a preset name instead of starting empty.
            RouterHolder.getInstance().build("/almanac/yiJiQuery").withBoolean("isYiMode", true)
                .withString("name", "交易").navigation()
            trackClick("交易吉日")
        }
        binding.lyEyeTwitching.setOnClickListener {
            RouterHolder.getInstance().build("/almanac/eyeTwitching").navigation()
            trackClick("眼跳预兆")
        }
        binding.lyHealthTips.setOnClickListener {
            RouterHolder.getInstance().build("/almanac/HealthTips").navigation()
            trackClick("健康提示")
        }
        binding.lyMole.setOnClickListener {
            RouterHolder.getInstance().build("/almanac/mole").navigation()
            trackClick("痣相预测")
        }
    }

    fun onBind(d: CalendarUiData) {

    }

    /**
     * Sends one "id_main" event that carries the tile title under "key_main_query"; a null title
     * is reported as "ad". It uses itemView's context, so any of the listeners above can call it.
     */
    fun trackClick(title: String?) {
        MobclickAgent.onEvent(
            itemView.context,
            "id_main",
            HashMap<String, String>().apply {
                put("key_main_query", title ?: "ad")
            })
    }
}
