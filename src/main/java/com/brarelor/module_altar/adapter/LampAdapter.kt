/*
 * Shows the litable lamps as item_lamp rows. setData replaces the whole list and redraws every
 * row; each bind sets the title, loads the lamp image with a placeholder and wires a tap that
 * hands that row's lamp to onLampClick.
 */
package com.brarelor.module_altar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_altar.R
import com.brarelor.module_altar.bean.LampData
import com.brarelor.module_altar.databinding.ItemLampBinding
import imageloader.ImageBindingAdapters

/** The lamps that can be lit; a tap passes the lamp to onLampClick. */
class LampAdapter(private val onLampClick: (LampData) -> Unit) :
    RecyclerView.Adapter<LampAdapter.LampViewHolder>() {

    private var lamps: List<LampData> = emptyList()

    fun setData(list: List<LampData>) {
        lamps = list
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LampViewHolder =
        LampViewHolder(ItemLampBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LampViewHolder, position: Int) {
        val lamp = lamps[position]
        holder.binding.tvTitle.text = lamp.title
        // The placeholder drawable is passed along with the image address, for when lightImg is
        // missing or not yet loaded.
        ImageBindingAdapters.loadImage(
            holder.binding.ivLamp, lamp.lightImg,
            holder.itemView.context.getDrawable(R.drawable.altar_lamp_placeholder)
        )
        // The listener is set again on each bind, so a recycled row reports the lamp it now shows.
        holder.itemView.setOnClickListener { onLampClick(lamp) }
    }

    override fun getItemCount(): Int = lamps.size

    class LampViewHolder(val binding: ItemLampBinding) : RecyclerView.ViewHolder(binding.root)
}
