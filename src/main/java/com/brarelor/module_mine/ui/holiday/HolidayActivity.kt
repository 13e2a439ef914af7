/*
 * Lists the coming holidays on a RecyclerView built in code. In the lifecycle scope it fetches the
 * holiday data on the IO dispatcher, and treats a thrown error or a response code other than
 * "2000" as no data. When nothing comes back it shows a toast and stops. Otherwise it groups the
 * holidays into years and gives the adapter the first holiday for the top card and one row per
 * year.
 */
package com.brarelor.module_mine.ui.holiday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.Logger2
import app.activity.showToast
import app.api.ApiClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.data.HolidayBean
import com.brarelor.lib_base.data.HolidayDetailBean
import com.brarelor.module_mine.adapter.HolidayTopViewHolder
import com.brarelor.module_mine.adapter.HolidayViewHolder
import com.brarelor.module_mine.databinding.LayoutHolidayBodyItemBinding
import com.brarelor.module_mine.databinding.LayoutHolidayTopItemBinding
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * /mine/holiday (the backend's "节假日安排" links): the coming holidays of /wnl/getHolidayData,
 * the nearest one on top, then one list for each year they fall in.
 */
@Route(path = "/mine/holiday")
class HolidayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This list is the whole content view; no layout file is inflated.
        val list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context) }
        setContentView(list)
        title = "节假日安排"
        lifecycleScope.launch {
            val holidays = withContext(Dispatchers.IO) {
                try {
                    // takeIf keeps the response only when code is "2000"; any other code yields
                    // null without reading data.
                    ApiClient.getInstance().service.getHolidayData().takeIf { it.code == "2000" }?.data
                } catch (e: Throwable) {
                    // Any Throwable is logged and turned into null, so it ends in the same toast
                    // as empty data.
                    Logger2.logError("holidays failed: ${e.message}")
                    null
                }
            }
            // Null and empty both stop here, so holidays[0] below always exists.
            if (holidays.isNullOrEmpty()) {
                showToast(this@HolidayActivity, "暂无节假日数据")
                return@launch
            }
            // One list a year, named by the year its holidays fall in (today plus distanceDay).
            val years = holidays.groupBy {
                // A holiday with distanceDay "40" seen on the first of December counts forward
                // into January and lands in next year's group. A missing or non-numeric
                // distanceDay counts as 0, this year. Groups keep the order in which their first
                // holiday appears.
                Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, it.distanceDay?.toIntOrNull() ?: 0) }.get(Calendar.YEAR)
            }.map { (year, list) -> HolidayBean("${year}年", list) }
            // holidays[0] fills the top card and also stays in its year's group.
            list.adapter = HolidayAdapter(holidays[0], years)
        }
    }

    private class HolidayAdapter(val next: HolidayDetailBean, val years: List<HolidayBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Each position is its own view type, so only position 0 gets the top layout, and a
         * recycled holder only returns to its own position.
         */
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) HolidayTopViewHolder(LayoutHolidayTopItemBinding.inflate(inflater, parent, false))
            else HolidayViewHolder(LayoutHolidayBodyItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HolidayTopViewHolder) holder.bindDetail(next)
            else if (holder is HolidayViewHolder && holder.binding.container.childCount == 0) holder.bindHoliday(years[position - 1])
        }

        /**
         * One top card plus one row per year: with two years the count is 3, and positions 1 and 2
         * read years[0] and years[1].
         */
        override fun getItemCount() = 1 + years.size
    }
}
