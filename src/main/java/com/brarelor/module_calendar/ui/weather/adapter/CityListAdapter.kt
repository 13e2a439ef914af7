/*
 * Feeds a ListAdapter of CityData rows, diffed by value, to two holder kinds. Header and footer
 * rows both use the hot-cities layout, and plain rows use the one-line city layout. Binding a
 * hot-layout row shows the location group for a header or the second group for a footer. Every
 * tap, whether on a city, the located city or a hot city, ends in viewModel.submitCity with a
 * name.
 */
package com.brarelor.module_calendar.ui.weather.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_calendar.databinding.ItemCityBinding
import com.brarelor.module_calendar.databinding.ItemCityHotBinding
import com.brarelor.module_calendar.ui.weather.CityListViewModel
import com.brarelor.module_calendar.ui.weather.bean.CityData

/** The city picker's rows: the located city (header), the hot cities (footer), then the cities; a tap picks the city. */
class CityListAdapter(private val viewModel: CityListViewModel) :
    ListAdapter<CityData, RecyclerView.ViewHolder>(CityDiff()) {

    class CityViewHolder(val binding: ItemCityBinding) : RecyclerView.ViewHolder(binding.root)
    class HotViewHolder(val binding: ItemCityHotBinding) : RecyclerView.ViewHolder(binding.root)

    private class CityDiff : DiffUtil.ItemCallback<CityData>() {
        /**
         * Identity and content are both data-class equality, so a changed name or flag reads as
         * one row removed and another added rather than an in-place change.
         */
        override fun areItemsTheSame(oldItem: CityData, newItem: CityData) = oldItem == newItem
        override fun areContentsTheSame(oldItem: CityData, newItem: CityData) = oldItem == newItem
    }

    /**
     * Header and footer share view type 1 because both inflate the hot-cities layout; every other
     * row is type 0.
     */
    override fun getItemViewType(position: Int) = if (getItem(position).isHeader || getItem(position).isFooter) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) HotViewHolder(ItemCityHotBinding.inflate(inflater, parent, false))
        else CityViewHolder(ItemCityBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        if (holder is CityViewHolder) {
            holder.binding.tvContent.text = data.name
            holder.binding.root.setOnClickListener { viewModel.submitCity(data.name) }
            // Returns early so the code below runs only for a HotViewHolder.
            return
        }
        val b = (holder as HotViewHolder).binding
        // Both groups are set on each bind because a recycled holder may have shown the other
        // kind.
        b.locationGroup.visibility = if (data.isHeader) View.VISIBLE else View.GONE
        b.locationGroup2.visibility = if (data.isFooter) View.VISIBLE else View.GONE
        // An empty located name shows the placeholder text, and the tap below then does nothing.
        b.tvCityLocationText.text = data.name.ifEmpty { "未定位" }
        b.tvCityLocation.setOnClickListener { if (data.name.isNotEmpty()) viewModel.submitCity(data.name) }
        // The eight hot buttons submit their own displayed text, so they pick whatever names the
        // layout gives them; no CityData feeds them.
        listOf(b.tvCity1, b.tvCity2, b.tvCity3, b.tvCity4, b.tvCity5, b.tvCity6, b.tvCity7, b.tvCity8).forEach { tv ->
            tv.setOnClickListener { viewModel.submitCity(tv.text.toString()) }
        }
    }
}
