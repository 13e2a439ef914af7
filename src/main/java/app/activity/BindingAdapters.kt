/*
 * Setters the generated layout bindings call; each one writes only the view property it is named
 * for.
 */
package app.activity

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

/**
 * Binding adapters the layouts' generated bindings call.
 */
object BindingAdapters {

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        // Texts are compared as strings, so a styled and a plain text with the same characters
        // count as equal and are not set again.
        if (view.text?.toString() != text?.toString()) view.text = text
    }

    @JvmStatic
    fun setStrikeThrough(view: TextView, strike: Boolean) {
        // OR sets and AND with the inverted flag clears only the strike bit; the other paint flags
        // are left unchanged.
        view.paintFlags = if (strike) view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /** Shows the icon resource; 0 shows [fallback] (or nothing). */
    @JvmStatic
    fun setIconResource(view: ImageView, resId: Int, fallback: Drawable?) {
        if (resId != 0) view.setImageResource(resId) else view.setImageDrawable(fallback)
    }

    @JvmStatic
    fun setTitle(view: TextView, title: String?) {
        // A null title shows as empty text.
        view.text = title ?: ""
    }
}
