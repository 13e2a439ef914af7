/*
 * Shows FuncBean groups through a ListAdapter diffed by CalendarQueryDiff. Each bean's title picks
 * its view type: a null or empty title gives a header row showing groupName, and anything else
 * gives an entry bound by CalendarQueryViewHolder. That holder's click callback passes its
 * argument to AdClickTracker's handleClick, which is skipped when getInstance returns null.
 */
package com.brarelor.module_almanac.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import tracking.AdClickTracker
import com.brarelor.lib_base.adapter.CalendarQueryViewHolder
import com.brarelor.lib_base.adapter.diff.CalendarQueryDiff
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.databinding.ItemQueryOperationBinding
import com.brarelor.module_almanac.R

/**
 * The recommend groups: a bean without a title is a group header showing its groupName, every
 * other bean an entry whose tap opens its link.
 */
class AlmanacRemindAdapter : ListAdapter<FuncBean, RecyclerView.ViewHolder>(CalendarQueryDiff()) {

    class HeaderViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * An empty title counts as a header just as a null one does; for example, a bean with title ""
     * and a groupName set shows only the group name.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).title.isNullOrEmpty()) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            // The header layout's root must itself be a TextView, since the inflated view is cast
            // to one.
            HeaderViewHolder(inflater.inflate(R.layout.item_almanac_remind_header, parent, false) as TextView)
        } else {
            CalendarQueryViewHolder(ItemQueryOperationBinding.inflate(inflater, parent, false)) {
                AdClickTracker.getInstance()?.handleClick(it)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = getItem(position)
        when (holder) {
            is HeaderViewHolder -> holder.title.text = bean.groupName
            is CalendarQueryViewHolder -> holder.bind(bean)
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}
