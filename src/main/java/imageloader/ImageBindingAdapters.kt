package imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.activity.ImageLoader
import com.bumptech.glide.Glide

/** Image loading for data-binding layouts. */
object ImageBindingAdapters {

    /** Loads url into view; with no url, or while it loads or if it fails, shows placeholder. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
        if (url.isNullOrEmpty() || !ImageLoader.isContextAlive(view.context)) {
            view.setImageDrawable(placeholder)
            return
        }
        Glide.with(view.context).load(url).placeholder(placeholder).error(placeholder).into(view)
    }
}
