/*
 * Shows a tabbed, horizontally swiping news pager inside a calendar list row, with one page per
 * entry in the user config's news list. The whole row is hidden when that list is null or empty.
 * bind only calls setupPager, which builds a fresh MainPageAdapter and a new TabLayoutMediator on
 * every call, detaching the mediator left from an earlier bind first.
 */
package com.brarelor.module_calendar.adapter.viewholder

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.brarelor.module_calendar.adapter.MainPageAdapter
import com.brarelor.module_calendar.databinding.ItemCalendarNewBinding
import com.brarelor.module_calendar.ui.CalendarNewsFragment
import config.UserConfig

class CalendarNewViewHolder(val binding: ItemCalendarNewBinding, val fragment: Fragment) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Kept across binds so the next setupPager can detach it; lateinit because it is only created
     * once a non-empty news list is seen.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator
    lateinit var adapter: MainPageAdapter

    fun setupPager() {
        val userConfig = UserConfig.getInstance()
        val list = userConfig?.newsList
        if (list == null || list.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            // Page i gets the code of list[i], and tab i later shows list[i].name, so each page
            // and its tab describe the same entry.
            val fragments = Array<Fragment>(list.size) { index ->
                CalendarNewsFragment.newInstance(
                    "YOUR_NEWS_APP_ID",
                    list[index].code
                )
            }
            adapter = MainPageAdapter(fragment, list, fragments)
            binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            binding.viewPager.adapter = adapter
            // Keeps up to five pages on each side of the visible one alive, so they are not
            // recreated while swiping.
            binding.viewPager.offscreenPageLimit = 5
            // Without this, a rebound holder would leave the previous mediator still attached to
            // the same pager and tab layout.
            if (::tabLayoutMediator.isInitialized) tabLayoutMediator.detach()
            tabLayoutMediator =
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                    tab.text = list[position].name
                }
            tabLayoutMediator.attach()
        }
    }

    fun bind() {
        setupPager()
    }
}
