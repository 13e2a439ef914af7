/*
 * Lists JuHe items in one RecyclerView, choosing for each item between a text row and an ad row.
 * onCreateViewHolder picks the holder from the view type, and onBindViewHolder dispatches on the
 * holder's class, so the two methods must agree.
 */
package com.brarelor.module_mine.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.databinding.ItemAdBinding
import com.brarelor.module_mine.data.JuHe
import com.brarelor.module_mine.databinding.LayoutQueryItemBinding

class JuHeBirthdayAdapter(val adId: String) :
    ListAdapter<JuHe, RecyclerView.ViewHolder>(JuHeBirthdayDiff()) {

    override fun getItemViewType(position: Int): Int {
        // An item with a non-empty title is a text row (type 12). Otherwise the default type 0 is
        // returned, and onCreateViewHolder turns that into an ad row.
        if (getItem(position).title.isNullOrEmpty().not()) return 12
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is JuHeBirthdayViewHolder) {
            holder.bind(getItem(position))
        } else if (holder is JuHeBirthdayADViewHolder) {
            holder.bindAd(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 12) {
            val binding = LayoutQueryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            JuHeBirthdayViewHolder(binding)
        } else {
            val binding = ItemAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            JuHeBirthdayADViewHolder(adId, binding)
        }
    }
}
