/*
 * Lets sticky-header code read a RecyclerView's orientation and reverse-layout flag without
 * depending on a specific layout manager.
 */
package ui.sticky

import androidx.recyclerview.widget.RecyclerView

internal interface StickyOrientation {
    fun getOrientation(recyclerView: RecyclerView): Int
    fun isReverseLayout(recyclerView: RecyclerView): Boolean
}
