/*
 * Holds one data-bound query row and fills it with a FuncBean and the shared click listener.
 */
package com.brarelor.lib_base.adapter

import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.databinding.ItemQueryOperationBinding
import app.activity.ClickListener

class CalendarQueryViewHolder(val binding: ItemQueryOperationBinding, val clickListener: ClickListener<FuncBean>) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(funcBean: FuncBean) {
        binding.data = funcBean
        binding.clickListener = clickListener
        // Applies the bindings now, so a recycled row shows its new item before layout instead of
        // on the next frame.
        binding.executePendingBindings()
    }
}
