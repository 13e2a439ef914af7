package com.brarelor.lib_base.data

/** /wnl/getAllHolidayData. */
class HolidaysBean {

    /** One day of the year: date as yyyyMMdd, status 0 = day off, 1 = work day. */
    data class Holidays(val date: String?, val status: Int)
}
