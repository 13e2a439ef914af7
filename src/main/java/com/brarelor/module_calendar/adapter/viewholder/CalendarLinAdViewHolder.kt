/*
 * Shows a list of func images sized to the screen width, and nudges it to the next position each
 * time the view model's query value changes.
 */
package com.brarelor.module_calendar.adapter.viewholder

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.dpToPx
import com.brarelor.module_calendar.adapter.ImageAdapter
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.ItemCalendarLinjiBinding
import com.brarelor.module_calendar.ui.CalendarViewModel

class CalendarLinAdViewHolder(
    viewModel: CalendarViewModel,
    fragment: Fragment,
    val binding: ItemCalendarLinjiBinding
) : RecyclerView.ViewHolder(binding.root) {
    var layoutManager = LinearLayoutManager(itemView.context)
    var adapter :ImageAdapter? = null
    /**
     * -1 means there is nothing to scroll; bindData sets it to 0 when images exist.
     */
    var scrollPosition = -1
    fun bindData(d: CalendarUiData) {
        if (d.func != null) {
            scrollPosition = 0
            binding.recyclerView.visibility = View.VISIBLE
            val width = itemView.context.resources.displayMetrics.widthPixels.toFloat()
            val w = width - dpToPx(itemView.context, 20f)
            binding.recyclerView.layoutParams.width = w.toInt()
            // Height keeps a 4.907 width-to-height ratio: a 1080 px screen at density 3 gives w =
            // 1020 and a height of 207.
            binding.recyclerView.layoutParams.height = (w / 4.907).toInt()
            adapter = ImageAdapter(d.func!!)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
        } else {
            scrollPosition = -1
            binding.recyclerView.visibility = View.GONE
        }
    }
    init {
        // Each holder registers one observer tied to the fragment's lifecycle, so every emission
        // scrolls it while the fragment is active.
        viewModel.queryLiveData.observe(fragment) { date ->
            autoScroll(date)
        }
    }

    fun autoScroll(date: String) {
        if (scrollPosition >= 0){
            // Cycles through 0, 1, 0, 1 and so on: after position 1 the counter reaches 2 and
            // resets.
            if (scrollPosition > 1)scrollPosition = 0
            binding.recyclerView.smoothScrollToPosition(scrollPosition)
            scrollPosition +=1
        }

    }
}
