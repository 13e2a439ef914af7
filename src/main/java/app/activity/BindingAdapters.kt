package app.activity

import android.graphics.Paint
import android.widget.TextView

/**
 * Binding adapters the layouts' generated bindings call.
 */
object BindingAdapters {

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text?.toString() != text?.toString()) view.text = text
    }

    @JvmStatic
    fun setStrikeThrough(view: TextView, strike: Boolean) {
        view.paintFlags = if (strike) view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
