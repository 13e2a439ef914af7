package com.brarelor.module_calendar.weight.nestrecyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose own touch handling can be switched off: the list then neither scrolls nor
 * takes touches from its rows, which keep getting them (the home list, locked at its bottom, leaves
 * the drags to the news page there).
 */
class NoTouchRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var canTouch = true

    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = canTouch && super.onInterceptTouchEvent(e)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean = if (canTouch) super.onTouchEvent(e) else true
}
