/*
 * setDrawableSize stores a size and reapplies the current top drawable (compoundDrawables index
 * 1). setDrawableTop bounds any drawable to that size before placing it, so drawables set later
 * keep the size.
 */
package com.brarelor.lib_base.weight

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView whose top drawable is drawn at a set size (its own size until one is set). */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    private var drawableWidth = 0
    private var drawableHeight = 0

    fun setDrawableSize(width: Int, height: Int) {
        drawableWidth = width
        drawableHeight = height
        setDrawableTop(compoundDrawables[1])
    }

    fun setDrawableTop(drawable: Drawable?) {
        drawable?.let {
            // Each axis falls back on its own: a size of 48×0 gives width 48 and the drawable's
            // intrinsic height.
            val w = if (drawableWidth > 0) drawableWidth else it.intrinsicWidth
            val h = if (drawableHeight > 0) drawableHeight else it.intrinsicHeight
            it.setBounds(0, 0, w, h)
        }
        setCompoundDrawables(null, drawable, null, null)
    }
}
