package com.brarelor.lib_base.weight.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView whose callers set its text through setCustomText (null shows nothing). */
class ETextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setCustomText(value: String?) {
        text = value ?: ""
    }
}
