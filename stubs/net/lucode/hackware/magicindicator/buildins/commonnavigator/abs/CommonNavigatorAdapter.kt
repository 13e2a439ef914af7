// Stand-in for MagicIndicator's navigator adapter and view contracts (not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView
    abstract fun getIndicator(context: Context): IPagerIndicator
}

/** A tab title that shows whether its page is selected. */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
}

/** The mark under the selected tab. */
interface IPagerIndicator {
    fun onPageSelected(position: Int, totalCount: Int)
}
