/*
 * Displays WeatherLifeBean items in a ListAdapter, with one ItemWeatherLifeBinding cell each. A
 * tap is handed back to the bean's func together with the bean itself, so each index decides its
 * own action.
 */
package com.brarelor.module_calendar.ui.weather.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.module_calendar.databinding.ItemWeatherLifeBinding
import com.brarelor.module_calendar.ui.weather.bean.WeatherLifeBean

/** The life-index grid: icon, title and value; a tap runs the index's own func. */
class WeatherLifeAdapter : ListAdapter<WeatherLifeBean, WeatherLifeAdapter.LifeViewHolder>(LifeDiff()) {

    class LifeViewHolder(val binding: ItemWeatherLifeBinding) : RecyclerView.ViewHolder(binding.root)

    private class LifeDiff : DiffUtil.ItemCallback<WeatherLifeBean>() {
        /**
         * Rows are matched by title, so two beans with the same title are taken as the same item
         * across updates.
         */
        override fun areItemsTheSame(oldItem: WeatherLifeBean, newItem: WeatherLifeBean) = oldItem.title == newItem.title
        /**
         * Contents use data-class equality, which compares func as an object; a bean rebuilt with
         * another function instance counts as changed and rebinds.
         */
        override fun areContentsTheSame(oldItem: WeatherLifeBean, newItem: WeatherLifeBean) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifeViewHolder =
        LifeViewHolder(ItemWeatherLifeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LifeViewHolder, position: Int) {
        val bean = getItem(position)
        holder.binding.ivLifeIcon.setImageResource(bean.icon)
        holder.binding.tvLifeTitle.text = bean.title
        holder.binding.tvLifeInfo.text = bean.info
        // The listener captures this bind's bean, replacing the one set when the holder was last
        // used.
        holder.binding.root.setOnClickListener { bean.func(bean) }
    }
}
