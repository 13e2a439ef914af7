package com.brarelor.lib_base.data.reward

/** /sn-video/user/accountCount: amounts as decimal text, and the days signed in. */
data class AccountData(
    val totalAmount: String?,
    val todayAmount: String?,
    val prizeBalance: String,
    val totalBalance: String?,
    val totalSignDay: Float
)
