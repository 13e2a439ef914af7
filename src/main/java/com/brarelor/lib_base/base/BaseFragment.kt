package com.brarelor.lib_base.base

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. Pages drawn under the status bar size their top spacer with the
 * status-bar height.
 */
open class BaseFragment : Fragment() {

    /** The system status-bar height in px, 0 when the platform gives none. */
    fun getStatusBarHeight(): Float {
        var result = 0f
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimension(resourceId)
        }
        return result
    }

    /** A top bar drawn under the status bar: the status bar plus the 50 dp bar below it, in px. */
    fun topBarHeight(): Float = getStatusBarHeight() + 50 * resources.displayMetrics.density
}
