package com.brarelor.lib_base.base

import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: the status-bar height their top spacers are sized to.
 */
open class BaseFragment : Fragment() {

    fun getStatusBarHeight(): Float {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimension(resourceId) else 0f
    }
}
