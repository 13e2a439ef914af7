/*
 * ViewPager2 adapter that pages through a fixed array of already-created fragments. The page count
 * comes from titles, so the fragments array needs an entry at every title index.
 */
package com.brarelor.lib_base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyPageAdapter<T>(activity: FragmentActivity, private val titles: List<T>, private val fragments: Array<Fragment> ) :
    FragmentStateAdapter(activity) {

    override fun createFragment( position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return titles.size
    }

}
