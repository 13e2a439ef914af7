package com.brarelor.lib_base.data

/** One event of /wnl/getHistoryData (its fields are read by the missing HistoryTodayAdapter). */
class HistoryToday {
    var year: String? = null
    var title: String? = null
    var content: String? = null

    /** Body of /wnl/getHistoryData: the day and month asked for. */
    data class HistoryRequestBody(val day: Int, val month: Int)
}
