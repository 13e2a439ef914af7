package com.brarelor.module_almanac.weight

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The day's gods' directions (喜神, 福神, 财神, 阳贵), one per line. */
class DirectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setDirections(xiShen: String?, fuShen: String?, caiShen: String?, yangGui: String?) {
        text = "喜神 ${xiShen ?: ""}\n福神 ${fuShen ?: ""}\n财神 ${caiShen ?: ""}\n阳贵 ${yangGui ?: ""}"
    }
}
