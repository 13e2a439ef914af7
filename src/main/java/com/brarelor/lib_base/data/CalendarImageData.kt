package com.brarelor.lib_base.data

/** Today's picture mark of /wnl/advert/getToDayPic and the link it opens. */
data class CalendarImageData(val picUrl: String?, val linkUrl: String?)
