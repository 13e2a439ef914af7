// Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {
    /** 0: the line spans the whole tab. */
    var mode = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var position = 0
    private var count = 0

    fun setColors(vararg colors: Int) {
        if (colors.isNotEmpty()) paint.color = colors[0]
        invalidate()
    }

    override fun onPageSelected(position: Int, totalCount: Int) {
        this.position = position
        count = totalCount
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (count == 0) return
        // Each tab is taken as width divided by count whatever mode holds, whereas the library
        // places the line from each title's measured position.
        val tab = width.toFloat() / count
        canvas.drawRect(tab * position, 0f, tab * (position + 1), height.toFloat(), paint)
    }
}
