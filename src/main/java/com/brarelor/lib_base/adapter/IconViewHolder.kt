/*
 * Binds one IconBean row: data binding sets the item and listener, and then the icon resource is
 * drawn above the title.
 */
package com.brarelor.lib_base.adapter

import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.data.IconBean
import com.brarelor.lib_base.databinding.ItemIconBinding
import app.activity.ClickListener

class IconViewHolder(val binding: ItemIconBinding, val listener: ClickListener<IconBean>) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(iconBean: IconBean) {
        binding.data = iconBean
        binding.clickListener = listener
        binding.executePendingBindings()
        // The drawable is loaded from imgResId with a null theme, so theme attributes inside it
        // are not resolved.
        binding.titleView.setDrawableTop(
            binding.root.resources.getDrawable(
                iconBean.imgResId,
                null
            )
        )
    }
}
