/*
 * Wraps a single scrollable child placed inside a ViewPager2 so the child receives drags along the
 * pager's axis while it can still scroll that way, and the pager receives them otherwise. On every
 * intercept pass, handleInterceptTouchEvent finds the nearest ViewPager2 ancestor. On a down event
 * it blocks ancestors from intercepting. On a move past the touch slop it lifts that block for
 * cross-axis drags, or keeps it only while the child can scroll in the drag's direction. The host
 * never intercepts events itself.
 */
package com.brarelor.lib_base.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Walks up the view tree and stops at the first ViewPager2, or returns null when none is
     * found.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View?
            v = parent as? View
            while (v !is ViewPager2 && v != null) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    /**
     * Only the first child is consulted.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The drag's sign is negated. A finger moving right by 12 (delta 12) checks
        // canScrollHorizontally(−1), content before the current position. 0 and 1 match
        // ViewPager2's horizontal and vertical orientations.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        // Without a pager ancestor there is nothing to coordinate.
        val orientation = parentViewPager?.orientation ?: return

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            initialX = e.x
            initialY = e.y
            // The request travels up the parent chain, so the pager cannot take the gesture before
            // its direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX // Calculate dx from initialX
            val dy = e.y - initialY // Calculate dy from initialY

            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL // Check ViewPager orientation

            // The pager's own axis counts half, so a drag must go twice as far along it. Example
            // with a horizontal pager: dx 20 and dy 12 give 10 against 12, so the drag counts as
            // vertical and the pager may intercept.
            val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1f
            val scaledDy = abs(dy) * if (isVpHorizontal) 1f else .5f

            // Check if the scroll amount exceeds touchSlop
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is orthogonal to the layout of ViewPager2
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel to the layout of ViewPager2
                    val canChildScroll = if (isVpHorizontal) canChildScroll(orientation, dx) else canChildScroll(orientation, dy)
                    // The pager is kept out only while the child can still scroll the way the
                    // finger is moving.
                    parent.requestDisallowInterceptTouchEvent(canChildScroll)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
