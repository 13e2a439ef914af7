/*
 * Lists CompassData faces: setData replaces the list and redraws every row. Each bind shows the
 * thumbnail and name, and turns isSelected into the view's selected state and an alpha of 1 or
 * 0.6. Selection is read from the data only at bind time, so after isSelected is flipped the list
 * needs setData or a notify call to show it.
 */
package com.brarelor.module_almanac.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.data.CompassData

/** The row of compass faces under the compass: thumbnail and name, the selected one marked. */
class AlmanacCompassHAdapter : RecyclerView.Adapter<AlmanacCompassHAdapter.Holder>() {

    var dataList: List<CompassData> = emptyList()
        private set

    private var onItemClick: ((CompassData, Int) -> Unit)? = null

    fun setData(list: List<CompassData>) {
        dataList = list
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (CompassData, Int) -> Unit) {
        onItemClick = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.iv_thumb)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_compass, parent, false))

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        holder.thumb.setImageResource(item.thumb)
        holder.name.text = item.name
        holder.itemView.isSelected = item.isSelected
        holder.itemView.alpha = if (item.isSelected) 1f else 0.6f
        // The position is read at tap time rather than bind time, so it follows rows that have
        // moved; it is NO_POSITION while the row is pending removal.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item, holder.bindingAdapterPosition) }
    }
}
