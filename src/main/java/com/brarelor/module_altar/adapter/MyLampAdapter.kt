/*
 * Shows the user's lamps as data-bound floor rows. Each bind sets the row's lamp variable and the
 * signboard text, runs the binding at once, and wires two tap targets: the status text to
 * onActionClick and the detail link to onDetailClick.
 */
package com.brarelor.module_altar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_altar.bean.MyLampData
import com.brarelor.module_altar.databinding.ItemMyLampFloorBinding

/**
 * The user's lamps, one floor each. The floor's action goes to onActionClick, its detail link to
 * onDetailClick.
 */
class MyLampAdapter(
    private val onActionClick: (MyLampData) -> Unit,
    private val onDetailClick: (MyLampData) -> Unit
) : RecyclerView.Adapter<MyLampAdapter.FloorViewHolder>() {

    private var lamps: List<MyLampData> = emptyList()

    fun setData(list: List<MyLampData>) {
        lamps = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloorViewHolder =
        FloorViewHolder(ItemMyLampFloorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FloorViewHolder, position: Int) {
        val lamp = lamps[position]
        holder.binding.setMyLampData(lamp)
        holder.binding.tvSignboard.setCustomText(lamp.title)
        // Running the pending bindings now, instead of on the next frame, keeps a recycled row
        // from showing the previous lamp's data for a frame.
        holder.binding.executePendingBindings()
        // Both listeners are set again on each bind, so a recycled row calls back with its current
        // lamp.
        holder.binding.tvStatusText.setOnClickListener { onActionClick(lamp) }
        holder.binding.tvMyLampDetail.setOnClickListener { onDetailClick(lamp) }
    }

    override fun getItemCount(): Int = lamps.size

    class FloorViewHolder(val binding: ItemMyLampFloorBinding) : RecyclerView.ViewHolder(binding.root)
}
