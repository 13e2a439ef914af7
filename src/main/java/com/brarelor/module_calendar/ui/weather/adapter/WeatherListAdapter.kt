package com.brarelor.module_calendar.ui.weather.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brarelor.module_calendar.ui.weather.WeatherListFragment

/**
 * The weather pager's pages over the caller's "city#page" list; "location#0" is the location
 * page. An entry's id is its text, so a rebuilt list with new page suffixes gets new pages.
 */
class WeatherListAdapter(fragment: Fragment, private val items: List<String>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        val city = items[position].substringBefore("#")
        return WeatherListFragment.newInstance(city, city == "location")
    }

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = items.any { it.hashCode().toLong() == itemId }
}
