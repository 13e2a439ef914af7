/*
 * RecyclerView list adapter for FuncBean rows. CalendarQueryDiff decides which rows change when a
 * new list is submitted. Each row is inflated from ItemQueryOperationBinding, and every view
 * holder gets the same click listener.
 */
package com.brarelor.lib_base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.brarelor.lib_base.adapter.diff.CalendarQueryDiff
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.databinding.ItemQueryOperationBinding
import app.activity.ClickListener

class CalendarQueryAdapter(val clickListener: ClickListener<FuncBean>) :
    ListAdapter<FuncBean, CalendarQueryViewHolder>(CalendarQueryDiff()) {

    override fun onBindViewHolder(holder: CalendarQueryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarQueryViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ItemQueryOperationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CalendarQueryViewHolder(binding, clickListener)
    }
}
