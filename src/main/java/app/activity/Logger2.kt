/*
 * Thin switchable wrapper over android.util.Log. Every method checks the shared enabled flag,
 * which starts true, and uses the tag "Logger-base" when no tag or a null tag is given. The short
 * aliases only forward to the four core methods.
 */
package app.activity

import android.util.Log

object Logger2 {
    /**
     * Process-wide flag, so setEnabled(false) silences every method at once.
     */
    private var enabled: Boolean = true

    fun setEnabled(show: Boolean) {
      this.enabled = show
    }

    fun logDebug(msg: String) {
        if (enabled) Log.d("Logger-base", msg)
    }

    fun logDebugWithTag(tag: String?, msg: String) {
        if (enabled) Log.d(tag ?: "Logger-base", msg)
    }

    fun logError(msg: String) {
        if (enabled) Log.e("Logger-base", msg)
    }

    fun logErrorWithTag(tag: String?, msg: String) {
        if (enabled) Log.e(tag ?: "Logger-base", msg)
    }

    @JvmStatic
    fun log(msg: String) = logDebug(msg)

    @JvmStatic
    fun log(tag: String?, msg: String) = logDebugWithTag(tag, msg)

    fun d(msg: String) = logDebug(msg)

    fun debug(tag: String?, msg: String) = logDebugWithTag(tag, msg)

    fun error(msg: String) = logError(msg)

}
