package com.brarelor.lib_base.data.reward

/** /sn-video/user/todayTaskCount: today's sign-in, videos watched, streak, tiers done and watch seconds. */
data class TodayTask(
    val todaySign: Boolean,
    val prizeVideoNum: Int,
    val seriesDay: Int,
    val finishLevel: Int,
    val todayTotalTime: Int
)
