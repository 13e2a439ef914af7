/*
 * Shows the function tiles from a CalendarUiData as a four-column grid and hides the row when that
 * list is null or empty. init sets the layout manager and the CalendarQueryAdapter once, so
 * bindData only trims, sorts and submits the list.
 */
package com.brarelor.module_calendar.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.adapter.CalendarQueryAdapter
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarQueryBinding
import com.brarelor.module_calendar.ui.CalendarViewModel
import app.activity.Logger2

class CalendarQueryViewHolder(
    val binding: ItemCalendarQueryBinding,
    val viewModel: CalendarViewModel,
    val mainViewModel: MainViewModel
) : RecyclerView.ViewHolder(binding.root) {

    var adapter: CalendarQueryAdapter? = CalendarQueryAdapter(viewModel)

    init {
        binding.rvList.layoutManager = GridLayoutManager(binding.root.context, 4)
        binding.rvList.adapter = adapter
    }

    fun bindData(d: CalendarUiData) {
        if (d.func.isNullOrEmpty()) {
            binding.layoutMain.visibility = View.GONE
            return
        } else {
            binding.layoutMain.visibility = View.VISIBLE
        }
        val size = d.func?.size?:0
        Logger2.log("size ++++ $size")
        val list = mutableListOf<FuncBean>()
        // Trimming runs before the sort, so it drops the last items in incoming order: with 10
        // items, count is 10 / 4 * 4 = 8, and the first 8 are kept and then sorted.
        if (size%4 == 0){
            list.addAll(d.func!!)
        } else {
            // only full rows of four are shown
            val count = size/4 * 4
            for (index in 0 until count) {
                d.func?.get(index)?.let { list.add(it) }
            }
        }
        // Sorts by FuncBean's own natural ordering.
        list.sort()
        adapter?.submitList(list)
    }

}
