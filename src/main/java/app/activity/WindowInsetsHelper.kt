package app.activity

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

/**
 * For screens drawn behind the system bars: the view it is set on (a status-bar placeholder, a
 * title bar or a root layout) takes the status bar's height as its top padding. The insets are
 * passed on unconsumed.
 */
object WindowInsetsHelper : View.OnApplyWindowInsetsListener {
    val listener: View.OnApplyWindowInsetsListener
        get() = this

    val insetsListener: View.OnApplyWindowInsetsListener
        get() = this

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val top = WindowInsetsCompat.toWindowInsetsCompat(insets, v)
            .getInsets(WindowInsetsCompat.Type.statusBars()).top
        v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        return insets
    }
}
