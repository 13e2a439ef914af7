// Stand-in for MagicIndicator (not served): holds one CommonNavigator and forwards page selection.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var navigator: CommonNavigator? = null

    fun setNavigator(navigator: CommonNavigator) {
        removeAllViews()
        this.navigator = navigator
        addView(navigator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Only page selection is forwarded here, whereas the library's MagicIndicator also passes page
     * scrolling and scroll-state changes to its navigator.
     */
    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }
}
