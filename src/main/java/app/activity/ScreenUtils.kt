package app.activity

import android.content.Context

/** Screen size in pixels and dp/px conversions (through the extensions in ViewUtils.kt). */
object ScreenUtils {
    fun getScreenWidth(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()

    fun getScreenHeight(context: Context): Float = context.resources.displayMetrics.heightPixels.toFloat()

    fun toPx(context: Context, dp: Float): Int = context.dpToPx(dp).toInt()

    fun px2dp(context: Context, px: Float): Int = context.pxToDp(px).toInt()

    fun screenWidthDp(context: Context): Float = context.pxToDp(getScreenWidth(context))
}
