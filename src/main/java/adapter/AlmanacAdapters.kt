/*
 * Binding adapters that fill the almanac views, passing a null hour when the detail is missing and
 * an empty string for null text.
 */
package adapter

import almanac.AlmanacDetail
import android.widget.TextView
import com.brarelor.lib_base.weight.AlmanacHourView

/** Data-binding adapters of the almanac rows. */
object AlmanacAdapters {
    @JvmStatic
    fun bindAlmanacHour(view: AlmanacHourView, detail: AlmanacDetail?) {
        view.setHour(detail?.shiChen)
    }

    @JvmStatic
    fun bindText(view: TextView, text: String?) {
        view.text = text ?: ""
    }
}
