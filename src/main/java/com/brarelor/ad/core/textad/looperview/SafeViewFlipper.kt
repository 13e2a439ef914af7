package com.brarelor.ad.core.textad.looperview

import android.content.Context
import android.widget.ViewFlipper

/**
 * A ViewFlipper that survives being detached while its flip receiver is already gone: ViewFlipper then throws
 * IllegalArgumentException from onDetachedFromWindow; here flipping just stops.
 */
class SafeViewFlipper(context: Context) : ViewFlipper(context) {
    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
        } catch (e: IllegalArgumentException) {
            stopFlipping()
        }
    }
}
