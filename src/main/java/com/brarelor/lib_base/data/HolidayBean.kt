package com.brarelor.lib_base.data

/** One holiday with its dates. */
data class HolidayBean(val title: String?, val list: List<HolidayDetailBean>?)
