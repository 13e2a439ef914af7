/*
 * Function entries count as the same item when their urls match; equals then decides whether the
 * matched row must be rebound.
 */
package com.brarelor.lib_base.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.brarelor.lib_base.data.FuncBean

class CalendarQueryDiff : DiffUtil.ItemCallback<FuncBean>() {
    override fun areItemsTheSame(oldItem: FuncBean, newItem: FuncBean): Boolean = oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: FuncBean, newItem: FuncBean): Boolean = oldItem == newItem
}
