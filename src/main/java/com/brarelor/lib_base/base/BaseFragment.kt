package com.brarelor.lib_base.base

import androidx.fragment.app.Fragment

/** The tabs' and pages' base fragment. */
open class BaseFragment : Fragment() {

    /** The system status bar height in px, 0 when the platform names none. */
    fun statusBarHeight(): Float {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimension(resourceId) else 0f
    }
}
