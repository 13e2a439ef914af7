package app.activity

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

/** Data-binding adapters shared by the layouts. */
object BindingAdapters {
    /** Shows the icon resource; 0 shows [fallback] (or nothing). */
    @JvmStatic
    fun setIconResource(view: ImageView, resId: Int, fallback: Drawable?) {
        if (resId != 0) view.setImageResource(resId) else view.setImageDrawable(fallback)
    }

    @JvmStatic
    fun setTitle(view: TextView, title: String?) {
        view.text = title ?: ""
    }
}
