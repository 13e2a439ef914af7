package com.brarelor.module_almanac.weight

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The day's five phases (纳音) of the year, month, day and hour pillars, one per line. */
class WuXingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun bindDetails(year: String?, month: String?, day: String?, hour: String?) {
        text = "年 ${year ?: ""}\n月 ${month ?: ""}\n日 ${day ?: ""}\n时 ${hour ?: ""}"
    }
}
