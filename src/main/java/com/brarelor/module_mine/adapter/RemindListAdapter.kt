/*
 * Shows reminder groups, each as a header text with one row view per reminder, all built again on
 * every bind. A tap on a row routes to the reminder detail page with the reminder passed as a
 * Parcelable. Groups are matched by header and redrawn when any listed field of any reminder
 * differs.
 */
package com.brarelor.module_mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_mine.R
import com.brarelor.module_mine.data.RemindGroupData
import router.RouterHolder

/** The reminder list: a header per group and a row per reminder; a row opens its detail. */
class RemindListAdapter(private val context: Context) :
    ListAdapter<RemindGroupData, RemindListAdapter.GroupViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remind_group, parent, false))

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = getItem(position)
        holder.header.text = group.header
        // Holders are reused, so the previous group's rows must go before this group's are added.
        holder.rows.removeAllViews()
        // A null reminder list leaves only the header.
        group.model?.forEach { model ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_remind_row, holder.rows, false) as TextView
            // 记事 reminders show their text, all others their name.
            val title = if (model.type == "记事") model.text else model.name
            // Hour and minute are zero-padded: date D, title 会议, hour 9 and minute 5 give "D  会议
            // 09:05". A null date or title prints nothing in its place.
            row.text = String.format("%s  %s  %02d:%02d", model.date ?: "", title ?: "", model.hour, model.minute)
            row.setOnClickListener {
                // The model captured here is the one this row was built for.
                RouterHolder.router.route("/mine/remind_detail").withParcelable("model", model).navigation(context)
            }
            holder.rows.addView(row)
        }
    }

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.tvRemindGroup_header)!!
        val rows: LinearLayout = view.findViewById(R.id.lyRemindGroup_rows)!!
    }

    private object Diff : DiffUtil.ItemCallback<RemindGroupData>() {
        override fun areItemsTheSame(oldItem: RemindGroupData, newItem: RemindGroupData) = oldItem.header == newItem.header
        /**
         * Compares the listed fields of each reminder in order. A change in any other field of
         * DBRemindModel does not redraw the group, and two null lists count as equal.
         */
        override fun areContentsTheSame(oldItem: RemindGroupData, newItem: RemindGroupData) =
            oldItem.model?.map { listOf(it.id, it.type, it.date, it.text, it.name, it.hour, it.minute, it.time) } ==
                newItem.model?.map { listOf(it.id, it.type, it.date, it.text, it.name, it.hour, it.minute, it.time) }
    }
}
