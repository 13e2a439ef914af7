package com.brarelor.lib_base.data

/** One holiday of /wnl/getHolidayData. */
data class HolidayDetailBean(
    val holiday: String?,
    val distanceDay: String?,
    val month: String?,
    val day: String?,
    val weekStr: String?,
    val nmonth: String?,
    val nday: String?,
    val xiu: String?,
    val bu: String?,
    val num: String?
)
