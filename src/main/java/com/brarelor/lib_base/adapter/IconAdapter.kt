/*
 * List adapter for IconBean rows built from ItemIconBinding, with IconDiff deciding which rows
 * change on submitList. An optional drawable size, set through setSize, is applied to the title
 * view of each newly created row.
 */
package com.brarelor.lib_base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.brarelor.lib_base.data.IconBean
import com.brarelor.lib_base.databinding.ItemIconBinding
import app.activity.ClickListener

class IconAdapter(val listener: ClickListener<IconBean>) :
    ListAdapter<IconBean, IconViewHolder>(IconDiff()) {
    private var width = 0
    private var height = 0
    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val binding = ItemIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Zero in either dimension means no size was set, so the layout's default size stays. The
        // size is read only when a holder is created, so setSize must come before rows are
        // created, and existing holders keep their old size.
        if (width != 0 && height != 0) {
            binding.titleView.setDrawableSize(width, height)
        }
        return IconViewHolder(binding, listener)
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}
