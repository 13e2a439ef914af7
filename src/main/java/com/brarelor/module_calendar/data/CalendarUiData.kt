package com.brarelor.module_calendar.data

import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.data.juhe.ConstellationJuHeBean
import com.brarelor.module_calendar.adapter.CalendarType

/** One row of the calendar tab: its type plus what the fragment fills in later (functions, horoscope, ad slot). */
data class CalendarUiData(
    val type: CalendarType,
    var func: List<FuncBean>? = null,
    var constellation: ConstellationJuHeBean? = null,
    var adId: String? = null,
)
