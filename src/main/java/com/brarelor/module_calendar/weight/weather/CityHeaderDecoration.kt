/*
 * Reserves a band above the first row of each city group and paints the group's title into it.
 * getItemOffsets opens the gap for adapter positions that are keys of groups, and onDraw fills
 * that same gap for each visible child. Both look positions up the same way, so the painted band
 * lines up with the offset.
 */
package com.brarelor.module_calendar.weight.weather

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.TreeMap

/** Draws a group title (定位城市, 热门城市, A, B…) above each row whose position is a key of [groups]. */
class CityHeaderDecoration(context: Context, private val groups: TreeMap<Int, String>) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density
    /**
     * The band is 30dp, e.g. 90px at density 3. onDraw uses the same value, so the band exactly
     * fills the offset.
     */
    private val height = (30 * density).toInt()
    private val background = Paint().apply { color = Color.parseColor("#F5F5F5") }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#666666"); textSize = 13 * density }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A position of RecyclerView.NO_POSITION, as for a removed view, matches no key unless the
        // map holds -1.
        if (groups.containsKey(parent.getChildAdapterPosition(view))) outRect.top = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val title = groups[parent.getChildAdapterPosition(child)] ?: continue
            val top = child.top - height
            c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), background)
            // The baseline sits at the band's middle minus half of ascent plus descent, which
            // centres the glyphs vertically; the text starts 16dp in from the left padding.
            c.drawText(title, parent.paddingLeft + 16 * density, top + height / 2f - (text.ascent() + text.descent()) / 2, text)
        }
    }
}
