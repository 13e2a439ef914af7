/*
 * Icons count as the same list item when their ids match; equals then decides whether the row
 * needs rebinding.
 */
package com.brarelor.lib_base.adapter

import androidx.recyclerview.widget.DiffUtil
import com.brarelor.lib_base.data.IconBean

class IconDiff : DiffUtil.ItemCallback<IconBean>() {
    override fun areItemsTheSame(oldItem: IconBean, newItem: IconBean): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: IconBean, newItem: IconBean): Boolean = oldItem == newItem
}
