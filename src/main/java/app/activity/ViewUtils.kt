/*
 * Extension helpers for views, contexts and fragments: dp/px conversion, toasts, padding snapshots
 * and window-inset handling. applyInsetsPadding records the view's padding before installing an
 * insets listener, so each callback can add insets to the original padding instead of piling them
 * up. requestInsetsWhenAttached then makes sure insets are dispatched even if the view isn't
 * attached yet. UiUtils and the top-level functions only forward to the extensions.
 */
package app.activity

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Snapshot of a view's padding on both absolute and relative sides, taken once before insets
 * change it.
 */
data class PaddingState(
    val paddingLeft: Int,
    val paddingTop: Int,
    val paddingRight: Int,
    val paddingBottom: Int,
    val paddingStart: Int,
    val paddingEnd: Int,
)

fun View.getPaddingState(): PaddingState {
    return PaddingState(
        paddingLeft = paddingLeft,
        paddingTop = paddingTop,
        paddingRight = paddingRight,
        paddingBottom = paddingBottom,
        paddingStart = paddingStart,
        paddingEnd = paddingEnd,
    )
}



fun Context.dpToPx(dipValue: Float): Float {
    // The added 0.5 lets a later toInt() round to nearest: 10 dp at density 2.75 gives 28.0, which
    // truncates to 28.
    return dipValue * this.resources.displayMetrics.density + 0.5f
}

fun View.dpToPx(dipValue: Float): Float {
    return dipValue * this.resources.displayMetrics.density + 0.5f
}

fun Fragment.dpToPx(dipValue: Float): Float {
    return dipValue * this.resources.displayMetrics.density + 0.5f
}

/**
 * Renamed on the JVM because the Context.dpToPx extension compiles to the same dpToPx(Context,
 * float) signature in this file class.
 */
@JvmName("dpToPxOf")
fun dpToPx(context: Context, dipValue: Float): Float = context.dpToPx(dipValue)

fun dpToPxForView(view: View, dipValue: Float): Float = view.dpToPx(dipValue)

fun View.isRtl(): Boolean {
    return this.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

fun Context.pxToDp(pxValue: Float): Float {
    val scale = this.resources.displayMetrics.density
    // A zero or negative density is treated as 1 to avoid dividing by zero. The 0.5 is added but
    // the Float is not truncated, so 100 px at density 2 returns 50.5.
    return pxValue / (if (scale <= 0f) 1f else scale) + 0.5f
}

fun View.pxToDp(pxValue: Float): Int {
    val scale = this.resources.displayMetrics.density
    // Rounds to the nearest whole dp: 100 px at density 3 gives 33.83, which truncates to 33.
    return (pxValue / scale + 0.5f).toInt()
}

fun View.applyInsetsPadding(block: (View, WindowInsetsCompat, PaddingState) -> Unit) {
    val initialState = this.getPaddingState()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v: View, insets: WindowInsetsCompat ->
        block(v, insets, initialState)
        // Returning the insets unconsumed lets child views still receive them.
        insets
    }
    // Without this request the listener would run only at the next inset dispatch.
    this.requestInsetsWhenAttached()
}

fun View.requestInsetsWhenAttached() {
    if (this.isAttachedToWindow) {
        this.requestApplyInsets()
    } else {
        // The listener is never removed, so insets are requested again on every later attach.
        this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }
}

fun ViewPager2.setOverScrollMode(overScrollMode: Int) {
    try {
        // ViewPager2 keeps its RecyclerView private, so it is reached by reflection
        val field = this::class.java.getDeclaredField("mRecyclerView")
        field.isAccessible = true
        val recyclerView = field.get(this) as RecyclerView
        recyclerView.overScrollMode = overScrollMode
    } catch (e: Exception) {
        // Failures such as a missing field are only logged, and the over-scroll mode stays
        // unchanged.
        Logger2.logError(e.message.toString())
    }
}

fun Context.showToast(message: String) {
    Toast.makeText(
        this,
        message,
        Toast.LENGTH_LONG
    ).show()
}

/**
 * Renamed on the JVM for the same reason as dpToPxOf: it would clash with the Context.showToast
 * extension.
 */
@JvmName("showToastIn")
fun showToast(context: Context, message: String) {
    context.showToast(message)
}

fun Fragment.showToast(message: String) {
    // requireContext throws if the fragment is not attached.
    requireContext().showToast(message)
}

object UiUtils {
    fun showToast(context: Context, message: String) = context.showToast(message)

    fun px2dp(context: Context, pxValue: Int): Float = context.pxToDp(pxValue.toFloat())

    fun dp2px(context: Context, dipValue: Float): Float = context.dpToPx(dipValue)
}
