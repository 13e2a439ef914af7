/*
 * Lists one day's history events as two text lines per row, and ListAdapter's diffing decides
 * which rows change when a new list is submitted. Rows are matched by year and title and redrawn
 * when their content differs too.
 */
package com.brarelor.module_mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.data.HistoryToday
import com.brarelor.module_mine.R

/** The events of one day on HistoryTodayActivity: "year title" over the content. */
class HistoryTodayAdapter(private val context: Context) :
    ListAdapter<HistoryToday, HistoryTodayAdapter.HistoryViewHolder>(Diff) {

    /**
     * Inflates with the adapter's context rather than the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_today, parent, false))

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = getItem(position)
        // Null parts become empty: year 1949 with a null title gives "1949年 ".
        holder.title.text = "${item.year ?: ""}年 ${item.title ?: ""}"
        holder.content.text = item.content ?: ""
    }

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! fails at holder creation if the row layout lacks either id.
         */
        val title: TextView = view.findViewById(R.id.tvHistoryToday_itemTitle)!!
        val content: TextView = view.findViewById(R.id.tvHistoryToday_itemContent)!!
    }

    private object Diff : DiffUtil.ItemCallback<HistoryToday>() {
        /**
         * Two events with the same year and title count as one row even if their content differs;
         * such a change only rebinds that row.
         */
        override fun areItemsTheSame(oldItem: HistoryToday, newItem: HistoryToday) =
            oldItem.year == newItem.year && oldItem.title == newItem.title
        override fun areContentsTheSame(oldItem: HistoryToday, newItem: HistoryToday) =
            areItemsTheSame(oldItem, newItem) && oldItem.content == newItem.content
    }
}
