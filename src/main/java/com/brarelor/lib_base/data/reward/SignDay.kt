package com.brarelor.lib_base.data.reward

/** /sn-video/user/daySign: the days signed in a row. */
data class SignDay(val seriesDay: Int)
