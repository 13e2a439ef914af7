package com.brarelor.lib_base.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder that binds one item of a [BaseAdapter]: bind(item, position).
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(t: T?, position: Int)

    fun interface OnItemClickListener<T> {
        fun onItemClick(data: T, position: Int)
    }
}
