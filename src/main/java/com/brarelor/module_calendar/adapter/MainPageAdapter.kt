/*
 * Feeds a ViewPager2 with prebuilt fragments, one page per title entry.
 */
package com.brarelor.module_calendar.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brarelor.lib_base.data.NewsInfoBean

class MainPageAdapter(
    fragment: Fragment,
    val titles: List<NewsInfoBean>,
    val fragments: Array<Fragment>
) : FragmentStateAdapter(fragment) {
    /**
     * The page count follows titles, so fragments must hold at least titles.size entries or
     * createFragment throws.
     */
    override fun getItemCount(): Int = titles.size
    override fun createFragment(position: Int): Fragment = fragments[position]
}
