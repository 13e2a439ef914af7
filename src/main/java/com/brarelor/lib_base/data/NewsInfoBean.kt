package com.brarelor.lib_base.data

/** One news channel of /wnl/advert/getNewsInfoData. */
data class NewsInfoBean(val code: String, val name: String?)
