/*
 * Placeholder row that reuses the ad layout but hides its container at creation; bind draws
 * nothing.
 */
package com.brarelor.module_calendar.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.databinding.ItemAdBinding
import com.brarelor.module_calendar.data.CalendarUiData

class CalendarHotViewHolder(val binding: ItemAdBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.adContainer.visibility = View.GONE
    }

    fun bind(data: CalendarUiData) {
    }


}
