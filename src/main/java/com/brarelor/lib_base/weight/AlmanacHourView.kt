package com.brarelor.lib_base.weight

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.brarelor.lib_base.R

/** The twelve two-hour periods (子 … 亥) of a day in one row; the period of the shown hour is marked. */
class AlmanacHourView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val cells = HOURS.map { name ->
        TextView(context).apply {
            text = name
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.text_black2))
        }.also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    init {
        orientation = HORIZONTAL
    }

    /** Marks the period named first in [shiChen] (e.g. "午时 丙午"); null marks none. */
    fun setHour(shiChen: String?) {
        val current = shiChen?.firstOrNull()?.toString()
        cells.forEachIndexed { index, cell ->
            val selected = HOURS[index] == current
            cell.setTextColor(context.getColor(if (selected) R.color.color_primary else R.color.text_black2))
            cell.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    companion object {
        private val HOURS = listOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
    }
}
