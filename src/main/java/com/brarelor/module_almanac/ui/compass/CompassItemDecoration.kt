package com.brarelor.module_almanac.ui.compass

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps between the faces in the compass row, and half a gap at both ends. */
class CompassItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val gap = (12 * recyclerView.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = gap / 2
        outRect.right = gap / 2
    }
}
