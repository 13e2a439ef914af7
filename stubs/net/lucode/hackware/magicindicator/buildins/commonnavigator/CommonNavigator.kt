// Stand-in for MagicIndicator's CommonNavigator: a row of title views over an indicator strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonNavigator(context: Context) : LinearLayout(context) {
    /** In adjust mode the titles share the width equally. */
    var isAdjustMode = false
    private val titles = LinearLayout(context)
    private val titleViews = ArrayList<IPagerTitleView>()
    private var indicator: IPagerIndicator? = null

    init {
        orientation = VERTICAL
    }

    fun setAdapter(adapter: CommonNavigatorAdapter) {
        removeAllViews()
        titles.removeAllViews()
        titleViews.clear()
        addView(titles, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            titleViews.add(title)
            // Outside adjust mode the titles keep their own widths in a fixed row, whereas the
            // library places them in a horizontal scroll view that scrolls to the selected tab.
            val params = if (isAdjustMode) LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            titles.addView(title as View, params)
        }
        indicator = adapter.getIndicator(context).also {
            addView(it as View, LayoutParams(LayoutParams.MATCH_PARENT, (3 * resources.displayMetrics.density).toInt()))
        }
        onPageSelected(0)
    }

    fun onPageSelected(position: Int) {
        titleViews.forEachIndexed { i, view ->
            if (i == position) view.onSelected(i, titleViews.size) else view.onDeselected(i, titleViews.size)
        }
        indicator?.onPageSelected(position, titleViews.size)
    }
}
