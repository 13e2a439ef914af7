/*
 * Builds the altar tab's page fragments for a ViewPager2 hosted by a parent fragment, choosing
 * each page's fragment by the tab key at that position.
 */
package com.brarelor.module_altar.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brarelor.module_altar.ui.fragment.LampListFragment
import com.brarelor.module_altar.ui.fragment.MyLampFragment

/** The altar tab's pages, one per tab key, in the order of the keys. */
class HomeTabAdapter(fragment: Fragment, private val tabs: MutableList<String>) :
    FragmentStateAdapter(fragment) {

    companion object {
        const val HOME_TAB_LAMP_LIST = "HOME_TAB_LAMP_LIST"
        const val HOME_TAB_MY_LAMP = "HOME_TAB_MY_LAMP"
    }

    override fun createFragment(position: Int): Fragment {
        // HOME_TAB_MY_LAMP gives the user's lamps; HOME_TAB_LAMP_LIST and any other key give the
        // lamp list.
        return when (tabs[position]) {
            HOME_TAB_MY_LAMP -> MyLampFragment()
            else -> LampListFragment()
        }
    }

    /**
     * The count is read from tabs each time, so changing that list needs the adapter notified.
     */
    override fun getItemCount(): Int = tabs.size
}
