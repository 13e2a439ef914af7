/*
 * Reads orientation and the reverse-layout flag from a RecyclerView whose layout manager must be a
 * LinearLayoutManager. Both methods run checkLayoutManager before casting.
 */
package ui.sticky

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearOrientationHelper : StickyOrientation {
    override fun getOrientation(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        checkLayoutManager(layoutManager)
        return (layoutManager as LinearLayoutManager).orientation
    }

    override fun isReverseLayout(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager
        checkLayoutManager(layoutManager)
        return (layoutManager as LinearLayoutManager).reverseLayout
    }

    /**
     * check throws IllegalStateException with this message for any other layout manager, including
     * when none is set (null).
     */
    private fun checkLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        check(layoutManager is LinearLayoutManager) {
            "StickyListHeadersDecoration can only be used with a LinearLayoutManager."
        }
    }
}
