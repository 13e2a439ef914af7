package com.brarelor.lib_base.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [dataList]: each holder binds its item, and a tap on an item's view reports
 * the item and its position to [onItemClick].
 */
abstract class BaseAdapter<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {

    var dataList: List<T> = emptyList()

    var onItemClick: ((T?, Int) -> Unit)? = null

    fun setList(list: List<T>?) {
        dataList = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: BaseViewHolder.OnItemClickListener<T>) {
        @Suppress("UNCHECKED_CAST")
        onItemClick = { data, position -> listener.onItemClick(data as T, position) }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = dataList.getOrNull(position)
        holder.bind(item, position)
        holder.itemView.setOnClickListener { onItemClick?.invoke(item, holder.bindingAdapterPosition) }
    }
}
