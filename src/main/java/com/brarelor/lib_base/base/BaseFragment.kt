package com.brarelor.lib_base.base

import androidx.fragment.app.Fragment
import app.activity.dpToPx

/** Base of the tab fragments: the heights of the system status bar and of the top bar below it. */
open class BaseFragment : Fragment() {

    fun getStatusBarHeight(): Float {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId).toFloat() else 0f
    }

    /** The status bar plus the 50dp title bar of a tab. */
    fun topBarHeight(): Float = getStatusBarHeight() + dpToPx(50f)
}
