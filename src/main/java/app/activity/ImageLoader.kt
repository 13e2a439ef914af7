/*
 * Wraps Glide requests that put images into ImageViews. loadImage shows a white placeholder and an
 * error drawable at the image's original size. loadAvatar applies a circle or center crop.
 * loadImageIfAlive first checks isContextAlive, so no request starts for a destroyed or finishing
 * Activity. No state is kept between calls.
 */
package app.activity

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.brarelor.lib_base.R

object ImageLoader {
    /**
     * A null context counts as dead, while a non-Activity context, such as an Application, always
     * counts as alive.
     */
    fun isContextAlive(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            return !context.isDestroyed && !context.isFinishing
        }
        return true
    }

    fun loadImage(context: Context, target: ImageView, imageUri: String?, errorId: Int = R.mipmap.loading_error) {
        val placeholder = AppCompatResources.getDrawable(context, R.color.background_white)
        val opt = RequestOptions().override(
            SIZE_ORIGINAL,
            SIZE_ORIGINAL
        ).placeholder(
            placeholder
        ).error(errorId)
        // With no URI, the placeholder drawable itself is loaded, so the view shows the white
        // background instead of keeping its old image.
        if (imageUri == null) {
            Glide.with(context).load(placeholder).apply(opt).into(target)
        } else {
            Glide.with(context).load(imageUri).apply(opt).into(target)
        }
    }

    fun loadAvatar(context: Context?, target: ImageView?, imageUri: String?, isCircle: Boolean = false) {
        // Returns silently when the URI is missing or empty, or when the view or context is null,
        // and leaves the view's current image in place.
        if (imageUri.isNullOrEmpty() || target == null || context == null) {
            return
        }
        if (isCircle) {
            Glide.with(context).load(imageUri).apply(RequestOptions.circleCropTransform()).into(target)
        } else {
            Glide.with(context).load(imageUri).apply(RequestOptions.centerCropTransform()).into(target)
        }
    }

    fun loadImageIfAlive(imageView: ImageView?, url: String?) {
        if (imageView == null || url.isNullOrEmpty()) {
            return
        }
        if (!isContextAlive(imageView.context)) {
            return
        }
        Glide.with(imageView.context).load(url).centerCrop().into(imageView)
    }
}
