package com.brarelor.module_calendar.weight

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Smooth scroll that brings its target row to the top of the list. */
class JumpSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
